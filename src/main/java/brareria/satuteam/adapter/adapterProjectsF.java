/*
 * Binds a list of mJob items to list rows, each showing a numbered job name, the remaining amount,
 * a progress text and a progress bar. getView reuses a recycled row when one is given, otherwise
 * inflates a new one, then fills every field from the job at that position. Count and items are
 * read straight from the list passed to the constructor, so changes to that list appear once the
 * list view redraws.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.fragment.fragmentProjectsF;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mJob;

public class adapterProjectsF extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater = null;


    ArrayList<mJob> clist;
    fragmentProjectsF fragment;

    public adapterProjectsF(Activity activity, Context context,
                            fragmentProjectsF fragment, ArrayList<mJob> clist) {
        super();
        this.clist = clist;
        this.mContext = context;
        this.fragment = fragment;

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int position) {
        return clist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View vi = view;

        // A new row is inflated only when no recycled view is offered; every field is set again
        // below, so a reused row never keeps the previous job's text or progress.
        if (vi == null)
            vi = inflater.inflate(R.layout.adapter_projects_f, null);

        final mJob item = clist.get(position);

        TextView txt_title = (TextView) vi.findViewById(R.id.text_title);
        TextView txt_status = (TextView) vi.findViewById(R.id.text_progress);
        TextView txt_remain = (TextView) vi.findViewById(R.id.text_remain);

        // Remaining is the initial load minus the current load, e.g. init 10 and load 4 gives 6;
        // it goes negative if the load ever exceeds the initial value.
        int remain = item.job_load_init - item.job_load;

        // Positions are zero-based, so adding 1 numbers rows from 1: position 0 shows "1. <name>".
        String tmpTitle = String.format("%d. %s",(position+1),
                item.job_name);
        String tmpLoadRemain = String.format("%d", remain);


        // libString.setProgress receives the remaining, initial and current load, and its result
        // becomes the text of text_progress.
        String progressText = libString.setProgress(remain,
                    item.job_load_init,
                    item.job_load);

        txt_title.setText(tmpTitle);
        txt_remain.setText(tmpLoadRemain);
        txt_status.setText(progressText);

        ProgressBar progressBar = (ProgressBar) vi.findViewById(R.id.progressbar); // initiate the progress bar
        // With max set to the initial load and progress to the current load, the bar fills by
        // their ratio, e.g. 4 of 10 shows 40%.
        progressBar.setMax(item.job_load_init);
        progressBar.setProgress(item.job_load);

        return vi;
    }
}
