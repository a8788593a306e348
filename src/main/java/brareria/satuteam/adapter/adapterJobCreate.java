/*
 * Lists jobs being created in a ListView, with each row showing a job's name, description and its
 * initial load over a starting count of zero. The row's edit button passes the job to the owning
 * fragmentJobCreate's editJob, so all editing is done by the fragment, which also owns the list.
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
import brareria.satuteam.fragment.fragmentJobCreate;
import brareria.satuteam.model.mJob;

public class adapterJobCreate extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mJob> clist;
    fragmentJobCreate fragment_;

    public adapterJobCreate(Activity a, Context mContext_, fragmentJobCreate fragment, ArrayList<mJob> list) {
        clist = list;
        mContext = mContext_;
        fragment_ = fragment;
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
            // A recycled row view is reused; the texts and the edit listener are set again below.
            vi = inflater.inflate(R.layout.adapter_job, null);
        }
        final mJob m_job = clist.get(position);

        TextView title = (TextView) vi.findViewById(R.id.text_title);
        TextView description = (TextView) vi.findViewById(R.id.text_description);
        TextView load = (TextView) vi.findViewById(R.id.text_load);

        title.setText(String.format("%s", m_job.job_name));
        description.setText(String.format("Desc : %s", m_job.job_desc));
        // Current load is always shown as 0 here, for example job_load_init 5 shows as "0/5".
        load.setText(String.format("0/%d", m_job.job_load_init));

        TextView btn_edit = (TextView)vi.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same mJob object held in the list, so edits the fragment makes to it
                // show on the next redraw.
                fragment_.editJob(m_job);
            }
        });


        return vi;
    }

}
