/*
 * Shows a popup with a single new-category entry, anchored on the tapped view, and passes the
 * chosen entry to the main activity.
 */
package brareria.satuteam.menu;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;

public class menuCategory {

    base8MainActivity activity;
    Context context;

    public menuCategory(base8MainActivity p) {
        this.activity = p;
        this.context = p.context;
    }

    public void createMenu(View imageView) {
        PopupMenu popup = new PopupMenu(this.context, imageView);
        popup.getMenu().add(Menu.NONE, 30, Menu.NONE, R.string.category_new);
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Item ids 45 and 46 set the activity's category list visibility to 1 and 0, and
                // id 30 asks the activity to add a category. Any other id does nothing.
                switch (item.getItemId()) {
                    // hide all categories
                    case 46:

                        activity.showCategoryListVisibilty(0);
                        break;

                    // show all categories
                    case 45:

                        activity.showCategoryListVisibilty(1);

                        break;

                    // new category
                    case 30:

                        activity.addCategory();
                        break;

                }

                // Returning true marks the click as handled for every id, including ids that match
                // no case.
                return true;
            }
        });
    }


}
