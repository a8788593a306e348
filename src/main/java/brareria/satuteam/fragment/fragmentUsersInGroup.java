/*
 * Lists the members of the hosting activity's group in a swipe-to-refresh list and sends member
 * actions back to that activity. The host must be a base8MainActivity, because the fragment casts
 * getActivity() to it and reads curUser, list_user_in_group and curProject from it.
 * onActivityCreated wires up the views and binds the list once through RefreshListTicket. A swipe
 * only asks the activity to fetch SHOW_USER_IN_GROUP, and the spinner keeps turning until
 * RefreshListTicket runs again. Removing a member or changing a privilege goes through a yes/no
 * dialog and reaches the activity only on confirm.
 */
package brareria.satuteam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.activity.base8MainActivity;
import brareria.satuteam.adapter.adapterUserInGroup;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.model.mUser;

public class fragmentUsersInGroup extends Fragment {
    ListView list_view;
    base8MainActivity activity_;
    adapterUserInGroup adapter;
    /**
     * Points at the activity's list_user_in_group object itself, not a copy, and is reassigned
     * only in RefreshListTicket.
     */
    public ArrayList<mUser> list;
    mUser curUser;

    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity_=(base8MainActivity)getActivity();
        curUser=((base8MainActivity)getActivity()).curUser;

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        list_view=(ListView)getView().findViewById(R.id.list_view);

        mSwipeRefreshLayout = (SwipeRefreshLayout) this.getView().findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.blue_base,
                R.color.green_base);

        // Must come after list_view and mSwipeRefreshLayout are assigned, since RefreshListTicket
        // uses both.
        RefreshListTicket();

        // The listener only starts the fetch; it neither rebinds the list nor stops the spinner
        // itself.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((base8MainActivity)getActivity()).connectToUrl(libId.SHOW_USER_IN_GROUP);
            }
        });
    }

    /**
     * Reads the description of the activity's current project and throws NullPointerException if
     * curProject is null.
     */
    public String getUserDescInCurrentProject(){
        base8MainActivity act=(base8MainActivity)getActivity();
        return act.curProject.desc_;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users_in_group, container, false);
    }

    /**
     * Builds a fresh adapter over the activity's current list on every call, handing it this
     * fragment, and then stops the refresh spinner. update_ui only notifies the existing adapter,
     * so a list the activity has replaced with a new object is picked up only here.
     */
    public void RefreshListTicket() {
        list= ((base8MainActivity)getActivity()).list_user_in_group;
        adapter = new adapterUserInGroup(getActivity(),getContext(),this, curUser, list);
        list_view.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Needs RefreshListTicket to have run first; before that, adapter is null and this throws
     * NullPointerException.
     */
    public void update_ui(){
        adapter.notifyDataSetChanged();
    }

    public void unFollowUser(final mUser _user){
        // For example, user_name "dev" gives the prompt "Remove user 'dev' ?".
        String tanya = String.format("Remove user '%s' ?", _user.user_name);
        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.question_string))
                .setContentText(tanya)
                .setCancelText(getString(R.string.no_string))
                .setConfirmText(getString(R.string.yes_string))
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
                        // Only the Yes button reaches the activity, passing the user's id; No just
                        // closes the dialog.
                        activity_.unFollowUserFromProject(_user.user_id);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Maps the requested action to a level. An id of EDIT_USER_PRIVILAGE_MEMBER (52) gives
     * LEVEL_MEMBER (2) and the member prompt; any other id, including EDIT_USER_PRIVILAGE_ADMIN
     * (51), gives LEVEL_ADMIN (1).
     */
    public void setUserPrivilage(final mUser _user, final int id){
        int set_level = libId.LEVEL_ADMIN;
        String tanya = getString(R.string.make_group_admin);
        if(id == libId.EDIT_USER_PRIVILAGE_MEMBER){
            set_level = libId.LEVEL_MEMBER;
            tanya = getString(R.string.make_group_member);
        }
        // A final copy lets the anonymous confirm listener capture the level; set_level itself is
        // reassigned and so cannot be captured.
        final int level = set_level;
        new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.change_privilage))
                .setContentText(tanya)
                .setCancelText(getString(R.string.no_string))
                .setConfirmText(getString(R.string.yes_string))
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
                        // Both the original action id and the derived level go to the activity.
                        activity_.urlSetUserPrivilage(id, _user, level);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Unlike the other member actions, this runs at once with no confirmation dialog.
     */
    public void addEmailToFriend(final mUser _user){
        activity_.addFriendByEmail(_user);
    }
}
