/*
 * Offers the project list popup with two ways to start a project, each collecting text in an input
 * dialog and passing it to the main activity. A new project is built from a single name and
 * created through activity.createProject. A project from a template needs a template code and a
 * name, which are decoded and requested in that order. A further dialog for joining by code passes
 * its input to activity.joinProjectUsingCode.
 */
package brareria.satuteam.menu;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.dialog.dialogString2Input;
import brareria.satuteam.dialog.dialogStringInput;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mProject;

public class menuProjectsParent {

    base8MainActivity activity;
    Context context;

    public menuProjectsParent(base8MainActivity p) {
        this.activity = p;
        this.context = p.context;
    }

    public void createMenu(View imageView) {
        PopupMenu popup = new PopupMenu(this.context, imageView);
        popup.getMenu().add(Menu.NONE, libId.DRAWER_NEW_PROJECT, Menu.NONE, R.string.gproject_new);
        popup.getMenu().add(Menu.NONE, libId.CREATE_PROJECT_FROM_TEMPLATE_CODE, Menu.NONE, R.string.gproject_from_template);

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // new project
                    case libId.DRAWER_NEW_PROJECT:

                        newProject();
                        break;

                    // project from template
                    case libId.CREATE_PROJECT_FROM_TEMPLATE_CODE:
                        createProjectFromTemplate();
                        break;

                }

                return true;
            }
        });
    }


    private void newProject() {
        // The cancel button only closes the dialog, and nothing reaches the activity.
        new dialogStringInput(context)
                .setTitleText(context.getString(R.string.gproject_new))
                .setInput1Hint(this.context.getString(R.string.gproject_new_hint1))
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

                        // PROJECT_STATUS is set to PROJECT_STATUS_NEW before createProject runs,
                        // so the field already holds that value during the call.
                        activity.PROJECT_STATUS = libId.PROJECT_STATUS_NEW;
                        // The project is built from the typed name alone, and the dialog closes
                        // only after the create call returns.
                        mProject project = new mProject(sDialog.strInput);


                        // CREATE_PROJECT1 is the same id that appMenu.showMenu routes to the task
                        // menu.
                        activity.createProject(project, libId.CREATE_PROJECT1);

                        sDialog.cancel();
                    }

                })
                .show();
    }

    /**
     * Reads two inputs: strInput1 is decoded as a template and strInput2 is used as the project
     * name.
     */
    private void createProjectFromTemplate() {
        new dialogString2Input(context)
                .setTitleText(context.getString(R.string.gproject_from_template))
                .setInput1Hint(this.context.getString(R.string.gproject_from_template_hint1))
                .setInput2Hint(this.context.getString(R.string.gproject_from_template_hint2))
                .setYesButton(context.getString(R.string.submit_string))
                .setNoButton(context.getString(R.string.cancel_string))
                .setTitleSkin(this.activity.skin_)
                .setCancelClickListener(new dialogString2Input.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogString2Input sDialog) {
                        sDialog.cancel();
                    }
                })
                .setYesClickListener(new dialogString2Input.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogString2Input sDialog) {
                        // decode runs before the request, so activity.curTemplate already holds
                        // the decoded first input when the request starts with only the name.
                        activity.curTemplate.decode(sDialog.strInput1);
                        String projectName = sDialog.strInput2;
                        activity.urlCreateProjectFromTemplateCode(projectName);

                        sDialog.cancel();
                    }

                })
                .show();
    }


    /**
     * Unlike the other two dialogs, this one uses fixed English title and hint text and sets no
     * title skin or button labels. Its yes handler passes the typed code to joinProjectUsingCode
     * and then closes.
     */
    private void joinProjectFromCode() {
        new dialogStringInput(context)
                .setTitleText("Join Project")
                .setInput1Hint("Project Code")
                .setCancelClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput sDialog) {
                        sDialog.cancel();
                    }
                })
                .setYesClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput sDialog) {
                        activity.joinProjectUsingCode(sDialog.strInput);
                        sDialog.cancel();
                    }

                })
                .show();
    }


}
