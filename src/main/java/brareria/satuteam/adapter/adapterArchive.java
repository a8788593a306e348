/*
 * Lists archived projects in a ListView, one row per project showing its name and description. The
 * row's edit button opens a yes/no dialog. On yes, the chosen project is put into the host
 * activity's curProject and the activity's connectToUrl is called with the move-archive-to-project
 * request id. The host activity therefore has to be a base8MainActivity, since the adapter casts
 * to it and uses its fields.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mProject;

public class adapterArchive extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater = null;

    ArrayList<mProject> clist;
    base8MainActivity activity_;

    public adapterArchive(Activity a, Context mContext_, ArrayList<mProject> list) {
        // The cast throws ClassCastException if the adapter is built with any other activity type.
        activity_ = (base8MainActivity)a;
        clist = list;
        mContext = mContext_;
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
        // A recycled row view is reused as is; only the text and the click listener are reset
        // below.
        if(convertView == null){
            vi = inflater.inflate(R.layout.adapter_archive, null);
        }
        // Final so the click listener can capture it; because the listener is set again on every
        // bind, a recycled row always acts on its current project.
        final mProject mItem = clist.get(position);

        TextView title = (TextView) vi.findViewById(R.id.text_title);
        TextView description = (TextView) vi.findViewById(R.id.text_description);

        title.setText(String.format("%s", mItem.name_));
        description.setText(String.format("Desc : %s", mItem.desc_));

        TextView btn_edit = (TextView)vi.findViewById(R.id.btn_edit);

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                move_archive_to_project(mItem);
            }
        });

        return vi;
    }

    private void move_archive_to_project(final mProject mItem)
    {
        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
        pDialog.setTitleText(mContext.getString(R.string.question_string))
                .setContentText(mContext.getString(R.string.archive_move_to_project_question))
                .setCancelText(mContext.getString(R.string.no_string))
                .setConfirmText(mContext.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancelling only closes the dialog; curProject and the activity are left
                        // untouched.
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The project is handed to the activity through its curProject field,
                        // which is set before connectToUrl runs with the request id.
                        activity_.curProject = mItem;
                        // request index: move archive to project
                        activity_.connectToUrl(libId.MOVE_ARCHIVE_TO_PROJECT);
                        sDialog.cancel();
                    }
                })
                .show();

    }

}
