/*
 * Lists a group's members with name, email and an action button, hiding the button on the row of
 * the current user. The fragment's getUserDescInCurrentProject decides the mode: when it equals
 * libId.ADMIN_KEY, the button shows each member's user_desc and opens an admin menu for changing
 * privilege or removing the member; otherwise it shows an edit label and opens a menu for adding
 * the member as a friend. Every menu choice calls back into fragmentUsersInGroup, which does the
 * work.
 */
package brareria.satuteam.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.fragment.fragmentUsersInGroup;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mUser;

public class adapterUserInGroup extends BaseAdapter {

    public Context context;

    fragmentUsersInGroup fragment;
    public LayoutInflater inflater;


    ArrayList<mUser> clist;
    mUser curUser;

    public adapterUserInGroup(Activity activity, Context context,
                              fragmentUsersInGroup fragment, mUser user,
                              ArrayList<mUser> clist) {


        this.clist = clist;
        this.context = context;
        this.fragment = fragment;
        this.curUser = user;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return clist.size();
    }

    @Override
    public Object getItem(int i) {
        return clist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;

        if (v == null)
            v = inflater.inflate(R.layout.adapter_users_in_group, null);

        final mUser item = clist.get(i);

        TextView txt_1 = (TextView) v.findViewById(R.id.text_1);
        TextView txt_2 = (TextView) v.findViewById(R.id.text_2);
        TextView txt_edit = (TextView) v.findViewById(R.id.btn_edit);

        txt_1.setText(item.user_name);
        txt_2.setText(String.format("(%s)", item.user_email));

        // Matching on email hides the button on the current user's own row, so a user never opens
        // a menu on themselves; user_email must be non-null on every item or equals throws.
        if (item.user_email.equals(curUser.user_email))
            txt_edit.setVisibility(View.GONE);
        else
            txt_edit.setVisibility(View.VISIBLE);

        // The viewer's role is read again on every bind, so a role change takes effect once the
        // list redraws.
        if (fragment.getUserDescInCurrentProject().equals(libId.ADMIN_KEY)) {
            txt_edit.setText(item.user_desc);
        } else {
            txt_edit.setText(R.string.string_edit);
        }

        // The listener is replaced on every bind, so a recycled row's button acts on the member
        // now shown.
        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createMenu(v, item);
            }
        });

        return v;
    }


    private void createMenu(View v, mUser item) {
        // The role is checked again at click time rather than reused from binding, so the menu
        // matches the viewer's current role.
        if (fragment.getUserDescInCurrentProject().equals(libId.ADMIN_KEY)) {
            // active popup menu for admin
            createMenuForAdmin(v, item);
        } else {
            // active popup menu for member
            createMenuForMember(v, item);
        }
    }

    private void createMenuForMember(View view, final mUser item_) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(context, view);

        // Members get a single entry, which passes the tapped user to fragment.addEmailToFriend.
        popup.getMenu().add(Menu.NONE, libId.ADD_FRIEND_BY_EMAIL, Menu.NONE, R.string.friend_add_to);

        popup.show();

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case libId.ADD_FRIEND_BY_EMAIL: {
                        fragment.addEmailToFriend(item_);
                        break;
                    }

                }

                return true;
            }
        });
    }

    private void createMenuForAdmin(View view, final mUser item_) {
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(context, view);

        // The admin menu offers the opposite of the member's current level: an admin gets "make
        // member" and anyone else gets "make admin".
        if (item_.user_desc.equals(libId.ADMIN_KEY))
            popup.getMenu().add(Menu.NONE, libId.EDIT_USER_PRIVILAGE_MEMBER, Menu.NONE, R.string.make_group_member);
        else
            popup.getMenu().add(Menu.NONE, libId.EDIT_USER_PRIVILAGE_ADMIN, Menu.NONE, R.string.make_group_admin);

        // The removal label is the resource text followed by a space and the member's name, e.g.
        // "<remove text> <name>".
        popup.getMenu().add(Menu.NONE, libId.UNFOLLOW_USER_FROM_PROJECT, Menu.NONE,
                String.format("%s %s", context.getString(R.string.project_remove_user), item_.user_name));

        popup.show();

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    // Both privilege ids fall through to one call and pass the chosen id along, so
                    // the fragment learns which level was picked.
                    case libId.EDIT_USER_PRIVILAGE_ADMIN:
                    case libId.EDIT_USER_PRIVILAGE_MEMBER: {
                        fragment.setUserPrivilage(item_, item.getItemId());
                        break;
                    }

                    case libId.UNFOLLOW_USER_FROM_PROJECT: {
                        fragment.unFollowUser(item_);
                        break;
                    }

                }

                // Returning true marks every click as handled, including ids that match no case.
                return true;
            }
        });
    }

}
