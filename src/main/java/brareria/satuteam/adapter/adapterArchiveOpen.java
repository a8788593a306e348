/*
 * Shows jobs in a read-only ListView, one row per job with its name, a progress text and the
 * remaining load. Each bind computes the remainder from the job's fields and builds the progress
 * text with libString.setProgress. No row has click handling.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.fragment.fragmentArchiveOpen;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.mJob;

public class adapterArchiveOpen extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mJob> clist;
    fragmentArchiveOpen fragment_t;

    public adapterArchiveOpen(Activity a, Context mContext_, fragmentArchiveOpen fragmentArchiveOpen, ArrayList<mJob> list) {
        clist = list;
        mContext = mContext_;
        fragment_t = fragmentArchiveOpen;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return clist.size();
    }

    public Object getItem(int position) {
        return clist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if(convertView == null){
            vi = inflater.inflate(R.layout.adapter_archive_open, null);
        }

        mJob m_job = clist.get(position);

        TextView title = (TextView) vi.findViewById(R.id.text_title);
        TextView description = (TextView) vi.findViewById(R.id.text_description);
        TextView progress = (TextView) vi.findViewById(R.id.text_progress);
        TextView remain = (TextView) vi.findViewById(R.id.text_remain);
        // Remaining load is the initial load minus the current load, for example job_load_init 10
        // and job_load 3 give 7; it goes negative if the current load exceeds the initial one.
        int remain_value = m_job.job_load_init - m_job.job_load;

        title.setText(String.format("%s", m_job.job_name));
        description.setText(String.format("Desc : %s", m_job.job_desc));
        remain.setText(String.format("%d", remain_value));
        progress.setText(libString.setProgress(m_job.job_load, m_job.job_load_init, m_job.job_load));

        // The description is filled in but then hidden on every bind, so it never shows in this
        // list.
        description.setVisibility(View.GONE);


        return vi;
    }

}
