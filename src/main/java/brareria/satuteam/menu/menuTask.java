/*
 * Shows the task popup used while a project is being created or edited, and applies the chosen
 * action to that project. createMenu copies activity.curProject into the curProject field, and
 * both the add-task and rename paths work on that copy. They therefore affect the project that was
 * current when the popup last opened. New tasks are appended to the project's job list and the
 * activity is asked to refresh its task list, while a rename changes the name in memory and the
 * title bar.
 */
package brareria.satuteam.menu;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.dialog.dialogEditJob;
import brareria.satuteam.dialog.dialogStringInput;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;

public class menuTask {

    base8MainActivity activity;
    Context context;
    /**
     * Set on every createMenu call and null until the first one, so addJob and editProject rely on
     * createMenu having run.
     */
    mProject curProject;

    public menuTask(base8MainActivity p) {
        this.activity = p;
        this.context = p.context;
    }

    public void createMenu(View imageView) {
        PopupMenu popup = new PopupMenu(this.context, imageView);

        this.curProject = this.activity.curProject;
        popup.getMenu().add(Menu.NONE, 45, Menu.NONE, R.string.job_new_task);


        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {

                    // add task
                    case 45:


                        addNewTask();
                        break;

                    // edit project name
                    case 46:


                        editProject();
                        break;

                }

                return true;
            }
        });
    }


    private void addJob(mJob job) {
        // The job is marked with crud "create" before it is appended. updateEditProjectTaskList is
        // then called so the displayed list includes the added job.
        job.crud = "create";
        curProject.jobs_.add(job);
        activity.updateEditProjectTaskList();
    }

    private void addNewTask() {
        // Starts from new mJob("", "", 0) and hands it to the dialog to fill in.
        mJob job = new mJob("", "", 0);
        new dialogEditJob(context, job)
                .setTitleText(context.getString(R.string.job_new_task))
                .setListCategory(libParse.getVisibleCategory(this.activity.list_category))
                .setJobNameHint(this.context.getString(R.string.job_name_hint))
                .setJobDescHint(this.context.getString(R.string.job_desc_hint))
                .setJobLoadHint(this.context.getString(R.string.job_load_hint))
                .setYesButton(context.getString(R.string.add_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setTitleSkin(this.activity.skin_)
                .setCancelClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob sDialog) {
                        sDialog.cancel();
                    }
                })
                .setYesClickListener(new dialogEditJob.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogEditJob sDialog) {
                        // On yes, the dialog's job_ goes through addJob. Cancel discards it and
                        // nothing is added.
                        addJob(sDialog.job_);

                        sDialog.cancel();
                    }

                })
                .show();
    }


    private void editProject() {
        new dialogStringInput(context)
                .setTitleText(context.getString(R.string.gproject_new))
                .setInput1Hint(this.context.getString(R.string.gproject_new_hint1))
                .setInput1(this.curProject.name_)
                .setTitleSkin(this.activity.skin_)
                .setYesButton(context.getString(R.string.submit_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setCancelClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput sDialog) {
                        sDialog.cancel();
                    }
                })
                .setYesClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput sDialog) {
                        // Only the in-memory name and the title bar change here. For a name Alpha,
                        // the title becomes the toolbar_edit string, a space and Alpha.
                        curProject.name_ = sDialog.strInput;
                        activity.setTitleBar(context.getString(R.string.toolbar_edit) + " " + curProject.name_);

                        sDialog.cancel();
                    }

                })
                .show();
    }


}
