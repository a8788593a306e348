/*
 * Lists the current project's jobs for editing and shares the jobs_ list with the activity's
 * curProject. A tap routed through editJob opens an edit dialog themed with the activity's skin
 * and strings. Confirming marks the job for update unless it is still waiting to be created, then
 * redraws. Cancelling touches no flag and no row.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterJobEdit;
import brareria.satuteam.dialog.dialogEditJob;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;

public class fragmentJobEdit extends Fragment {
    ListView list_view;

    public ArrayList<mJob> list;
    adapterJobEdit Adapter;
    base8MainActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached so editJob can read string resources and skin_ from the activity.
        activity = (base8MainActivity) getActivity();
        curProject = ((base8MainActivity) getActivity()).curProject;
        // Shared reference, so crud changes made in editJob are visible on the activity's
        // curProject.
        list = curProject.jobs_;
        list_view = (ListView) getView().findViewById(R.id.list_view);
        Adapter = new adapterJobEdit(getActivity(), getContext(), this, list);
        list_view.setAdapter(Adapter);
        Adapter.notifyDataSetChanged();
    }


    mProject curProject;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_job_edit, container, false);
        return v;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void editJob(mJob job_) {
        ArrayList<mCategory> list_category =
                ((base8MainActivity) getActivity()).list_category;

        dialogEditJob editJobDialog = new dialogEditJob(getContext(), job_)
                .setTitleText(getActivity().getString(R.string.job_edit_task))
                .setListCategory(libParse.getEditCategory(list_category, job_.category_.id_))
                .setJobNameHint(activity.getString(R.string.job_name_hint))
                .setJobDescHint(activity.getString(R.string.job_desc_hint))
                .setJobLoadHint(activity.getString(R.string.job_load_hint))
                .setTitleSkin(activity.skin_)
                .setNoButton(activity.getString(R.string.cancel_string))
                .setYesButton(activity.getString(R.string.submit_string))
                .setCancelClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob dialog) {
                        // Only confirm sets crud to "update", and a new job stays "create" until
                        // it is saved. Cancel leaves the flag as it was.
                        if (!job_.crud.equals("create")) job_.crud = "update";
                        Adapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                });
        editJobDialog.show();
    }

    /**
     * Needs onActivityCreated to have set Adapter first.
     */
    public void update_ui(){
        Adapter.notifyDataSetChanged();
    }
}
