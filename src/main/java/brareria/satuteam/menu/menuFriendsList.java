/*
 * Shows a one-entry popup on the friend list screen. Its only action opens that screen's dialog
 * for adding a friend.
 */
package brareria.satuteam.menu;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brareria.satuteam.R;
import brareria.satuteam.activity.uiFriendList;
import brareria.satuteam.libGlobal.libId;

public class menuFriendsList {


    uiFriendList activity;
    Context context;

    public menuFriendsList(uiFriendList p) {
        this.activity = p;
        this.context = p.context;
    }

    public void createMenu(View imageView) {
        PopupMenu popup = new PopupMenu(this.context, imageView);

        // The item id is libId.SEARCH_FRIEND_BY_EMAIL, the same constant the click switch tests,
        // so the two must change together.
        popup.getMenu().add(Menu.NONE, libId.SEARCH_FRIEND_BY_EMAIL, Menu.NONE, R.string.friend_add_new);


        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    // add new friend
                    case libId.SEARCH_FRIEND_BY_EMAIL:
                        activity.showAddItemDialog();
                        break;

                }

                // The click counts as handled even when its id matches no case.
                return true;
            }
        });
    }


}
