/*
 * Shows the current user's friends and lets them add a friend by email. When opened with a project
 * code, it also sends the ticked friends to that project. Four requests share one handler: each
 * sender stores its libId constant in HTTP_URL_ID before executing, and url_receive_data switches
 * on that field. Adding a friend is a chain: showAddItemDialog, the email search, a yes/no dialog,
 * the add request, then a fresh list load. The user, skin, view mode and project code all come
 * from the starting intent's extras.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.adapter.adapterUserFriend;
import brareria.satuteam.dialog.dialogStringInput;
import brareria.satuteam.libGlobal.libHttpThread;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libOkhttpThread;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.menu.menuFriendsList;
import brareria.satuteam.model.mModel;
import brareria.satuteam.model.mUser;
import brareria.satuteam.skin.mSkin;

public class uiFriendList extends base1DrawerActivity {

    menuFriendsList friend_menu;

    adapterUserFriend adapter;
    /**
     * The same list object is handed to the adapter in onCreate, filled on the friend-list reply,
     * and scanned by getSelectedUser for ticked entries.
     */
    ArrayList<mUser> list;
    ListView list_view;
    int selected_item;

    // id of the pending request, read back in url_receive_data
    int HTTP_URL_ID;
    /**
     * Taken from the intent extras in onCreate and sent as given with joinMemberToProject.
     */
    String project_code;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is swallowed, so leaving happens through the toolbar back button
        // or closeThisActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void toolbarButtonHandler(){
        btn_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with no result set, unlike closeThisActivity, which reports
                // SHOW_USER_IN_GROUP.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_friend_list);

        // The list and adapter exist before getFromUrlData runs, so the friend-list reply always
        // has a bound list to fill.
        list = new ArrayList<>();
        list_view = (ListView) findViewById(R.id.list_view);
        adapter = new adapterUserFriend(this, context, list);
        list_view.setAdapter(adapter);

        initBase0();

        Bundle b = getIntent().getExtras();
        // getExtras returns null when the intent carries none, and b.getInt below would then
        // throw, so callers must pass extras.
        curUser = new mUser(b);
        int view_id = b.getInt(libUrl.view_id);
        project_code = b.getString(libUrl.project_do_code1);

        skin_ = new mSkin(b);

        initToolbar();
        toolbarButtonHandler();
        selected_item = -1;

        // A view_id of 0 passes false as the second flag and a plain 1 as the third argument. Any
        // other value passes true with R.string.add_string, and btn_toolbar_cmd1's listener below
        // sends the ticked friends to the project.
        if (view_id == 0) {
            setActivityToolbarWithBack(
                    true,
                    false,
                    1);
        } else {
            setActivityToolbarWithBack(
                    true,
                    true,
                    R.string.add_string);
        }

        friend_menu = new menuFriendsList(uiFriendList.this);

        toolbar_btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friend_menu.createMenu(v);
            }
        });

        toolbar_title.setText(getResources().getString(R.string.drawer_friend_list));

        // The friend list is loaded here and again after each confirmed add.
        getFromUrlData();

        btn_toolbar_cmd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarBtn1();
            }
        });

    }

    private void onToolbarBtn1() {
        // Nothing is sent when no friend is ticked, because the joined id string is then empty.
        String s = getSelectedUser();
        libString.printdebug(s);
        if (s.length() > 0) {
            joinMemberToProject(s);
        }
    }

    private void getFromUrlData() {

        // For libHttpThread requests, getFullPostUrl folds these pairs into the url instead of
        // sending them as a separate body.
        String[][] post = {

                {libUrl.userid1_key, Integer.toString(curUser.user_id)},

        };

        HTTP_URL_ID = libId.DRAWER_FRIEND_LIST;

        String url = libString.getFullPostUrl(libUrl.GetFriendListUrl, post);
        libString.printdebug(url);
        libHttpThread ht = new libHttpThread(
                this,
                client,
                JSON,
                url,
                "Get Data",
                "post",
                "raw");
        ht.execute();
    }

    private void checkMemberEmail(String email) {

        String[][] post = {

                {libUrl.userid1_key, Integer.toString(curUser.user_id)},

                {libUrl.email_key, email}

        };

        // The search reply comes back through url_receive_data to showDialogAddFriend, which asks
        // for confirmation before anything is added.
        HTTP_URL_ID = libId.SEARCH_FRIEND_BY_EMAIL;

        String url = libString.getFullPostUrl(libUrl.SearchFriendByEmailUrl, post);
        libString.printdebug(url);
        libHttpThread ht = new libHttpThread(
                this,
                client,
                JSON,
                url,
                "Check User by Email",
                "post",
                "raw");
        ht.execute();
    }

    private void addMemberEmail(mUser user) {

        String[][] post = {

                {libUrl.userid1_key, Integer.toString(curUser.user_id)},

                {libUrl.friendid_key, Integer.toString(user.user_id)}

        };

        HTTP_URL_ID = libId.ADD_FRIEND_BY_EMAIL;

        String url = libUrl.AddFriendByEmailUrl;
        libString.printdebug(url);

        libOkhttpThread ht = new libOkhttpThread(
                this,
                client,
                JSON,
                url,
                null,
                post,
                "Add Friend",
                "post",
                "raw",
                1);

        ht.execute();

    }

    /**
     * members is the slash-joined id string built by getSelectedUser, for example "4/9".
     */
    private void joinMemberToProject(String members) {

        String[][] post = {

                {libUrl.project_do_code1, project_code},

                {libUrl.members_key, members}

        };

        HTTP_URL_ID = libId.JOIN_FRIENDS_TO_PROJECT;

        String url = libUrl.JoinFriendsToProjectUrl;
        libString.printdebug(url);

        libOkhttpThread ht = new libOkhttpThread(
                this,
                client,
                JSON,
                url,
                null,
                post,
                "Join Friends to Project",
                "post",
                "raw",
                1);

        ht.execute();
    }

    @Override
    public void url_receive_data(String response) {

        final mModel mdl = new mModel(response);

        // Any failed reply shows the server's message and stops here, whichever request it
        // answers, so no case below runs on failure.
        if (!mdl.Status()) {
            libMessage.showAlert(context, mdl);
            return;
        }

        // With one shared field, each reply is interpreted by the request started most recently;
        // an id not listed here is ignored.
        switch (HTTP_URL_ID) {
            case libId.JOIN_FRIENDS_TO_PROJECT:
                closeThisActivity();
                break;

            case libId.ADD_FRIEND_BY_EMAIL:
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(mdl.dialog)
                        .setContentText(mdl.message)
                        .setConfirmText(getString(R.string.ok_string))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The reload waits for the confirm tap, then refreshes the rows
                                // with the newly added friend.
                                getFromUrlData();
                            }
                        })
                        .show();
                break;

            case libId.DRAWER_FRIEND_LIST:
                // Parsing goes into the adapter's own list, so notifying the adapter redraws the
                // rows without rebinding it.
                libParse.stringToUserList(list, mdl.data);
                adapter.notifyDataSetChanged();
                break;

            case libId.SEARCH_FRIEND_BY_EMAIL:
                // The search data becomes an mUser whose user_id is what addMemberEmail later
                // sends and whose email the dialog shows.
                showDialogAddFriend(new mUser(0, mdl.data));
                break;
        }
    }

    /**
     * Starts the add-by-email chain: the typed email goes to checkMemberEmail, and the dialog
     * closes at once; the outcome appears later as a confirmation or an error.
     */
    public void showAddItemDialog() {
        new dialogStringInput(context)
                .setTitleText(getString(R.string.friend_add_new))
                .setInput1Hint(getString(R.string.friend_email))
                .setTitleSkin(skin_)
                .setCancelClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput dialog) {
                        dialog.cancel();
                    }
                })
                .setYesClickListener(new dialogStringInput.OnBookCancelClickListener() {
                    @Override
                    public void onClick(dialogStringInput dialog) {
                        String s = dialog.strInput;
                        checkMemberEmail(s);
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void showDialogAddFriend(final mUser friend) {
        String m = String.format("Are you sure to add '%s' to your friend list ?", friend.user_email);
        new SweetAlertDialog(uiFriendList.this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.friend_add_new))
                .setContentText(m)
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
                        addMemberEmail(friend);
                        sDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Joins the user_id of every entry whose getuser flag is set, in list order, separated by '/'.
     * With ids 4 and 9 ticked, the loop builds "4/9/" and the trailing slash is cut to give "4/9".
     * With none ticked, the result stays "" and the cut is skipped.
     */
    private String getSelectedUser() {
        String s = "";
        for (int i = 0; i < list.size(); i++) {
            mUser user = list.get(i);
            if (user.getuser) {
                s = String.format("%s%d/", s, user.user_id);
            }
        }

        if (s.length() > 0) {
            s = s.substring(0, s.length() - 1);
        }

        return s;
    }

    private void closeThisActivity(){
        // The result intent carries no extras; only the result code tells the caller what
        // happened.
        Intent output = new Intent();
        setResult(libId.SHOW_USER_IN_GROUP, output);
        finish();
    }
}
