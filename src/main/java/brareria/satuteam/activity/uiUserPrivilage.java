/*
 * Shows a screen listing users through adapterUserPrivilage, using the current user, project code
 * and skin read from the launching intent's extras. onCreate binds an empty list to the list view
 * first, then reads the extras and sets up the toolbar. The back key ends the screen through
 * closeThisActivity, which hands the result code back to the caller.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import brareria.satuteam.R;
import brareria.satuteam.adapter.adapterUserPrivilage;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.model.mUser;
import brareria.satuteam.plugin.baseMoodPlugin;
import brareria.satuteam.skin.mSkin;

public class uiUserPrivilage extends baseMoodPlugin {

    // variable for ui

    adapterUserPrivilage adapter;
    ArrayList<mUser> list;
    ListView list_view;

    // variable for defined
    String project_code;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling never runs and the result
        // code below is always set before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeThisActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_user_privilage);

        ButterKnife.bind(this);

        list = new ArrayList<>();
        list_view=(ListView) findViewById(R.id.list_view);

        adapter = new adapterUserPrivilage(this, context, list);
        list_view.setAdapter(adapter);

        initBase0();
        // The launching intent must carry extras; the user, project code and skin are all built
        // from this one Bundle.
        Bundle extra  = getIntent().getExtras();
        curUser = new mUser(extra);
        project_code = extra.getString(libUrl.project_do_code1);
        skin_ = new mSkin(extra);

        initToolbar();

        toolbar_title.setText(getResources().getString(R.string.user_privilage));
    }

    private void removeCurrentUserFromList() {
        // Walking from the end lets remove(i) shift only entries already visited; every entry
        // matching the email is removed, duplicates included.
        for(int i = list.size() - 1;i >=0;i--){
            mUser user_ = list.get(i);
            if(user_.user_email.equals(curUser.user_email)){
                list.remove(i);
            }
        }
    }

    // procedure for data
    private void closeThisActivity() {
        // The caller tells this screen's result apart only by the SHOW_USER_IN_GROUP code; the
        // intent carries no data.
        Intent intent = new Intent();
        setResult(libId.SHOW_USER_IN_GROUP, intent);
        finish();
    }

}
