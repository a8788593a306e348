/*
 * Runs the job step of a three-step project creation wizard over the current project's job list.
 * On activity creation it binds the list to the activity's curProject.jobs_ and opens one dialog
 * chosen by the activity's INTERNET_ID. Step 1 either skips to step 2 or hands off to the category
 * screen. Step 2 opens the job editor, and step 3 either returns to the project list or sends the
 * CREATE_PROJECT4 request. New jobs are appended to the shared job list. A confirmed edit only
 * redraws the rows.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterJobCreate;
import brareria.satuteam.dialog.dialogEditJob;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;

public class fragmentJobCreate extends Fragment {
    ListView list_view;

    public ArrayList<mJob> list;
    adapterJobCreate Adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's curProject must already be set; its jobs_ list is shared, not copied, so
        // jobs added here land directly in that project.
        curProject = ((base8MainActivity) getActivity()).curProject;
        list = curProject.jobs_;
        list_view = (ListView) getView().findViewById(R.id.list_view);
        Adapter = new adapterJobCreate(getActivity(), getContext(), this, list);
        list_view.setAdapter(Adapter);
        Adapter.notifyDataSetChanged();

        // Pick the wizard step from the request id the activity is handling
        int INTERNET_ID = ((base8MainActivity) getActivity()).INTERNET_ID;
        // Any other id opens no dialog and just shows the job list.
        if (INTERNET_ID == libId.CREATE_PROJECT1){
            showCategoryQuestion();
        } else if (INTERNET_ID == libId.CREATE_PROJECT2){
            showCreateJobInformation();
        } else if (INTERNET_ID == libId.CREATE_PROJECT3){
            showAddFriendQuestion();
        }
    }

    /**
     * Step 3. Skip returns to the project list, and Add sends the CREATE_PROJECT4 request through
     * the activity. Each button closes the dialog after starting its action.
     */
    private void showAddFriendQuestion() {
        SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText("Step 3")
                .setContentText("Add Friends ?")
                .setCancelText("Skip")
                .setConfirmText("Add")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        ((base8MainActivity) getActivity()).load_fragment(libId.DRAWER_LIST_PROJECT);
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        ((base8MainActivity) getActivity()).connectToUrl(libId.CREATE_PROJECT4);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Snapshot of the activity's curProject taken in onActivityCreated; a later change to the
     * activity's field is not seen here.
     */
    mProject curProject;
    /**
     * Step 1. Skip continues to step 2 inside this fragment without leaving it, while Create New
     * leaves for the category screen.
     */
    private void showCategoryQuestion() {
        SweetAlertDialog sweetDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
        sweetDialog.setTitleText("Step 1")
                .setContentText("Create Categories ?")
                .setCancelText("Skip")
                .setConfirmText("Create New")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        showCreateJobInformation();
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        ((base8MainActivity) getActivity()).openCategory(libId.CREATE_PROJECT2, libId.CREATE_PROJECT2);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Step 2 is a warning dialog with only a Create button and no Skip, so its one way forward is
     * the job editor.
     */
    private void showCreateJobInformation() {
        SweetAlertDialog sweetDialog1 = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
        sweetDialog1.setTitleText("Step 2")
                .setContentText("Create Job List")
                .setConfirmText("Create")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The editor is opened before this dialog's animated dismissal begins.
                        showAddJobDialog();
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_job_create, container, false);
        unbinder = ButterKnife.bind(this,v);

        return v;
    }

    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Edits an existing job using the categories from libParse.getVisibleCategory over the
     * activity's list. Confirm never adds or removes a list element. It only redraws, so any
     * change shows only if it reached the job objects in the list.
     */
    public void editJob(mJob mt) {
        ArrayList<mCategory> list_category =
                ((base8MainActivity) getActivity()).list_category;

        dialogEditJob editJobDialog = new dialogEditJob(getContext(), mt)
                .setTitleText("Edit Job")
                .setListCategory(libParse.getVisibleCategory(list_category))
                .setCancelClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob dialog) {
                        Adapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                });
        editJobDialog.show();
    }

    /**
     * Appending to list also appends to curProject.jobs_, since both names refer to one list.
     */
    private void addJob(mJob job) {
        list.add(job);
        Adapter.notifyDataSetChanged();
    }

    private void showAddJobDialog() {
        ArrayList<mCategory> list_category =
                ((base8MainActivity) getActivity()).list_category;
        // Blank job with empty strings and 0. It reaches the list only on confirm, so Cancel
        // simply drops it.
        mJob job = new mJob("", "", 0);
        dialogEditJob editJobDialog = new dialogEditJob(getContext(), job)
                .setTitleText("New Job")
                .setListCategory(libParse.getVisibleCategory(list_category))
                .setCancelClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob dialog) {
                        // Adds the dialog's job_ field, whatever object the dialog holds at that
                        // point.
                        addJob(dialog.job_);
                        dialog.cancel();
                    }
                });
        editJobDialog.show();
    }


    /**
     * Needs onActivityCreated to have built the adapter.
     */
    public void update_ui(){
        Adapter.notifyDataSetChanged();
    }
}
