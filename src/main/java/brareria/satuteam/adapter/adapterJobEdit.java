/*
 * Lists jobs in a ListView, each row showing a one-based number, name, description, category name
 * and current over initial load. A delete toggle flips the job's bdelete flag in place and asks
 * fragment_p to redraw. A job marked for delete hides its edit button and shows a red delete
 * control. Editing and the delete toggle are handed to fragment_p, which this adapter null-checks
 * before use.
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
import brareria.satuteam.fragment.fragmentJobEdit;
import brareria.satuteam.fragment.fragmentTemplateOpen;
import brareria.satuteam.model.mJob;

/**
 * Two constructors, each setting only one of fragment_p or fragment_t. The edit and delete clicks
 * go to fragment_p, which only the fragmentJobEdit constructor sets; the template-open rows ignore
 * them.
 */
public class adapterJobEdit extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mJob> clist;
    fragmentJobEdit fragment_p;
    /**
     * Set to null explicitly; fragment_p has no initialiser and is null by default.
     */
    fragmentTemplateOpen fragment_t = null;

    public adapterJobEdit(Activity a, Context mContext_, fragmentJobEdit fragment, ArrayList<mJob> list) {
        clist = list;
        mContext = mContext_;
        fragment_p = fragment;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public adapterJobEdit(Activity a, Context mContext_, fragmentTemplateOpen fragmentTemplateOpen, ArrayList<mJob> list) {
        clist = list;
        mContext = mContext_;
        fragment_t = fragmentTemplateOpen;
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
            vi = inflater.inflate(R.layout.adapter_job_edit, null);
        }
        final mJob m_job = clist.get(position);

        TextView title = (TextView) vi.findViewById(R.id.text_title);
        TextView description = (TextView) vi.findViewById(R.id.text_description);
        TextView category = (TextView) vi.findViewById(R.id.text_category);

        TextView load = (TextView) vi.findViewById(R.id.text_load);

        // Numbering is one-based from the list position, so position 0 shows as "1. name".
        title.setText(String.format("%d. %s", position + 1, m_job.job_name));
        description.setText(String.format("Desc : %s", m_job.job_desc));
        // Each job must have a non-null category_, or binding the row throws NullPointerException.
        category.setText(String.format("Category : %s", m_job.category_.name_));
        // Shows current over initial load, for example job_load 3 and job_load_init 10 give
        // "3/10".
        load.setText(String.format("%d/%d", m_job.job_load, m_job.job_load_init));

        final TextView btn_edit = (TextView)vi.findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fragment_p != null) fragment_p.editJob(m_job);
            }
        });

        TextView bdelete = (TextView)vi.findViewById(R.id.text_delete);
        // Red delete control and hidden edit button mark a job for removal; the delete control
        // stays visible so the mark can be undone.
        if(m_job.bdelete){
            btn_edit.setVisibility(View.INVISIBLE);
            bdelete.setTextColor(vi.getResources().getColor(R.color.red_base));
        }else{
            btn_edit.setVisibility(View.VISIBLE);
            bdelete.setTextColor(vi.getResources().getColor(R.color.DarkGray0));
        }


        bdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemoveStatus(m_job);
            }
        });

        return vi;
    }

    private void setRemoveStatus(mJob m_job){
        // With no fragment_p there is nothing to redraw, so the flag is left unchanged as well.
        if(fragment_p == null) return;
        m_job.bdelete = !m_job.bdelete;
        fragment_p.update_ui();
    }
}
