/*
 * Builds the popup for the open project's info panel and runs the chosen action through the main
 * activity. createMenu reads activity.curProject once and captures it, so the copy and edit
 * actions use the project that was current when the popup opened. The archive action reads
 * curProject again at the moment it runs. Admin-only entries depend on the project's desc_
 * equalling libId.ADMIN_KEY, so curProject and its desc_ must be set before createMenu is called.
 */
package brareria.satuteam.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mProject;

public class menuProject {

    base8MainActivity activity;
    Context context;

    public menuProject(base8MainActivity p) {
        this.activity = p;
        this.context = activity.context;
    }

    public void createMenu(View imageView) {
        PopupMenu popup = new PopupMenu(this.context, imageView);
        final mProject project = this.activity.curProject;

        popup.getMenu().add(Menu.NONE, libId.SHOW_USER_IN_GROUP, Menu.NONE, R.string.project_users_in_group);
        // only the admin may edit the project
        if (project.desc_.equals(libId.ADMIN_KEY))
            popup.getMenu().add(Menu.NONE, libId.EDIT_PROJECT, Menu.NONE, R.string.project_edit);
        // Id 45 is a literal, not a libId constant, and the switch below tests the same literal,
        // so it must stay distinct from the other three ids in this popup.
        popup.getMenu().add(Menu.NONE, 45, Menu.NONE, R.string.project_copy_code);
        popup.getMenu().add(Menu.NONE, libId.MOVE_PROJECT_TO_ARCHIVE, Menu.NONE, R.string.project_to_archive);

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // EDIT_PROJECT can only arrive here when the admin check above has added that
                // item.
                switch (item.getItemId()) {

                    case libId.SHOW_USER_IN_GROUP:

                        show_user_in_group();
                        break;

                    case 45:

                        action_copy_code(project);

                        break;

                    case libId.MOVE_PROJECT_TO_ARCHIVE:

                        move_project_to_archive();
                        break;

                    case libId.EDIT_PROJECT:

                        editProject(project);
                        break;

                }

                return true;
            }
        });
    }


    private void editProject(mProject project) {
        // The status is set to PROJECT_STATUS_OPEN before loading. A brand-new project in
        // menuProjectsParent gets PROJECT_STATUS_NEW instead.
        this.activity.PROJECT_STATUS = libId.PROJECT_STATUS_OPEN;
        this.activity.editProjectFromUrl(project);
    }

    /**
     * Copies the project's do_number, not its name, to the clipboard. The toast names the project
     * by name_, so for a project named Alpha it reads Copy project 'Alpha' to clipboard.
     */
    private void action_copy_code(mProject project) {
        /* Gets a handle to the clipboard service. */
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("text", project.do_number);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        String toast_text = String.format("Copy project '%s' to clipboard", project.name_);


        Toast.makeText(this.context, toast_text, Toast.LENGTH_LONG).show();

    }


    private void move_project_to_archive() {
        final mProject project = this.activity.curProject;
        // The archive request is sent only from the confirm button, and cancel just closes the
        // dialog. connectToUrl receives only the action id; the project is used here only to name
        // it in the question.
        new SweetAlertDialog(this.context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Question")
                .setContentText(String.format("Move Project '%s' to Archive ?", project.name_))
                .setCancelText(this.context.getString(R.string.no_string))
                .setConfirmText(this.context.getString(R.string.yes_string))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        activity.connectToUrl(libId.MOVE_PROJECT_TO_ARCHIVE);
                        sDialog.cancel();
                    }
                })
                .show();

    }


    private void show_user_in_group() {
        activity.urlGetListUserInGroup(libId.SHOW_USER_IN_GROUP);
    }
}
