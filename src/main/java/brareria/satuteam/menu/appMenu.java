/*
 * Builds one popup-menu handler for each area of the main activity, all bound to the same
 * activity. It routes a tap to the right handler by view id. showMenu is the single entry point:
 * it matches the id against libId constants and calls createMenu on the chosen handler, with the
 * tapped view as the anchor. An id that matches no case shows nothing.
 */
package brareria.satuteam.menu;

import android.view.View;

import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.libGlobal.libId;

public class appMenu {


    public menuProjectsParent menu_project_parent;
    public menuProject menu_project;
    public menuTask menu_task;
    public menuCategory menu_category;
    public menuUserGroup menu_users_group;

    public appMenu(base8MainActivity activity) {
        menu_project_parent = new menuProjectsParent(activity);
        menu_project = new menuProject(activity);
        menu_task = new menuTask(activity);
        menu_users_group = new menuUserGroup(activity);
        menu_category = new menuCategory(activity);

    }

    // Picks the popup menu that belongs to the current view id.
    public void showMenu(View v, int id_view) {

        // Some handlers serve two ids: EDIT_PROJECT and CREATE_PROJECT1 both open the task menu,
        // and CREATE_PROJECT2 and DRAWER_CATEGORY both open the category menu.
        switch (id_view) {
            case libId.EDIT_PROJECT:
                menu_task.createMenu(v);
                return;


            case libId.SHOW_USER_IN_GROUP:
            case libId.CREATE_PROJECT4:
                menu_users_group.createMenu(v);
                return;

            case libId.DRAWER_OPEN_PROJECT_INFO:
                menu_project.createMenu(v);
                return;

            case libId.DRAWER_LIST_PROJECT:
                menu_project_parent.createMenu(v);
                return;

            case libId.CREATE_PROJECT2:
            case libId.DRAWER_CATEGORY:
                menu_category.createMenu(v);
                return;

            case libId.CREATE_PROJECT1:
                menu_task.createMenu(v);
                return;
        }

    }

}
