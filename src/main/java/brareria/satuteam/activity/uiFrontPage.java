/*
 * Start screen that decides where a launch leads. With a known current user, it fetches that
 * user's category list and opens uiMain with it; otherwise it sends the user to uiLogin. The reply
 * arrives in url_receive_data, which either opens uiMain or shows the server's error and stays
 * put.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libHttpThread;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.model.mModel;
import brareria.satuteam.uiMain;

public class uiFrontPage extends base0Activity
{
    int INTERNET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_frontpage1);

        // getSupportActionBar returns null when the theme has no action bar, so this line relies
        // on the screen's theme providing one.
        getSupportActionBar().hide();

        Button btn_login = (Button)findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), uiLogin.class);
                startActivity(myIntent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                finish();
            }
        });

        // initBase0 runs before open_ui_main, which reads curUser.
        initBase0();
        // Both flags are false, so this automatic check shows no "Uknown user" alert.
        open_ui_main(false, false);
    }

    private void open_ui_main(boolean show_message, boolean show_front_page) {

        // When getuser is false, the login screen opens carrying the current user's extras, and
        // this screen finishes.
        if (curUser.getuser) {
            urlGetCategoryList();
            return;
        } else {
            if (show_message)
                libMessage.showAlertError(context,
                        "Error",
                        "Uknown user");

            Intent front = new Intent(getApplicationContext(), uiLogin.class);

            curUser.setIntentUser(front);
            startActivity(front);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so this screen leaves only by opening uiMain or uiLogin.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void urlGetCategoryList() {

        INTERNET_ID = libId.DRAWER_CATEGORY;

        String[][] post = {

                {libUrl.userid1_key, Integer.toString(curUser.user_id)},
                {libUrl.mode_key, "all"},

        };

        String url = libString.getFullPostUrl(libUrl.GetListCategoryUrl, post);
        libHttpThread ht = new libHttpThread(
                this,
                client,
                JSON,
                url,
                "Get List Category",
                "post",
                "raw");
        ht.execute();
    }

    @Override
    public void url_receive_data(String response) {
        libString.printdebug(response);
        mModel mod = new mModel(response);
        // On failure nothing navigates, so the user stays here with the login button.
        if(!mod.Status()) {
            libMessage.showAlert(uiFrontPage.this, mod);
        } else {
            Intent main = new Intent(getApplicationContext(), uiMain.class);
            curUser.setIntentUser(main);
            // The category data from the reply is passed through under category_key, the same key
            // uiLogin fills from the stored user.
            main.putExtra(libUrl.category_key, mod.data);
            startActivity(main);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }
}
