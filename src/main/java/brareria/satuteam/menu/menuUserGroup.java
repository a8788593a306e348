/*
 * Shows a popup for adding members to the current project, but only when the project's desc_
 * equals libId.ADMIN_KEY. For any other project, createMenu returns before a popup is created.
 */
package brareria.satuteam.menu;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.libGlobal.libId;

public class menuUserGroup {

    base8MainActivity activity;
    Context context;

    public menuUserGroup(base8MainActivity p) {
        this.activity = p;
        this.context = p.context;
    }

    public void createMenu(View imageView) {


        // only the admin may add members
        if (!this.activity.curProject.desc_.equals(libId.ADMIN_KEY))
            return;

        PopupMenu popup = new PopupMenu(this.context, imageView);
        // The single entry reuses libId.DRAWER_FRIEND_LIST as its item id, and choosing it opens
        // the friend list screen through the activity.
        popup.getMenu().add(Menu.NONE, libId.DRAWER_FRIEND_LIST, Menu.NONE, R.string.friend_new_member);

        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // invite member
                    case libId.DRAWER_FRIEND_LIST:

                        activity.showFriendListActivity();
                        break;

                }

                // Every click is reported as handled.
                return true;
            }
        });
    }


}
