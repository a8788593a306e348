/*
 * Signs a user in, either from the form or automatically from the user saved in the realm store,
 * and then opens uiMain. Both paths fill UserName and PassWord and call urlLoginUser, which saves
 * the chosen skin, checks the fields and posts them. url_receive_data parses the reply into the
 * realm user, saves it with the password that was sent, and moves on. The realmSatutim instance is
 * opened in onCreate and closed in onDestroy. An update check started in onCreate may open
 * uiUpdate through updateApp_receive_data.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libGlobal;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libOkhttpThread;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.model.mModel;
import brareria.satuteam.realm.model.realmUser;
import brareria.satuteam.realm.realmSatutim;
import brareria.satuteam.skin.mSkin;
import brareria.satuteam.uiMain;
import brareria.satuteam.update.libVersion;
import brareria.satuteam.update.uiUpdate;

public class uiLogin extends base0Activity {

    Button btn_login;

    EditText input_username;
    EditText input_password;
    Spinner skin_type;

    /**
     * Filled just before each urlLoginUser call and read again in url_receive_data, so the
     * password saved is the one that was sent.
     */
    String UserName;
    String PassWord;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the realmSatutim created in onCreate.
        realm.closeConnection();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_login);
        init_http();
        initBase0();

        // Created before checkPreviousUserLogin and before any reply can arrive, since both use
        // it.
        realm = new realmSatutim();

        checkUpdate(libGlobal.CHECK_UPDATE);

        input_username = (EditText) findViewById(R.id.input_username);
        input_password = (EditText) findViewById(R.id.input_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        skin_type = (Spinner) findViewById(R.id.skin_type);

        TextView link_register = (TextView) findViewById(R.id.link_register);
        TextView link_forgot_password = (TextView) findViewById(R.id.link_forgot_password);

        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserName = input_username.getText().toString();
                PassWord = input_password.getText().toString();
                urlLoginUser();
            }

        });

        link_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoRegisterPage();
            }

        });

        link_forgot_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoForgotPasswordPage();
            }

        });

        checkPreviousUserLogin();
    }

    public void urlLoginUser() {

        // The skin file name is derived from the spinner text, so "Dark Blue" becomes
        // "darkblue.skn". It is written before the empty-field check, so the choice is kept even
        // when login is refused.
        String skin = skin_type.getSelectedItem().toString();
        skin = skin.toLowerCase().replace(" ", "") + ".skn";
        preference_write = preference_read.edit();
        preference_write.putString(mSkin.SKIN_KEY, skin);
        preference_write.apply();

        // Auto-login passes through the same check, so a saved user with an empty email or
        // password is stopped here too.
        if ((UserName.length() == 0) || (PassWord.length() == 0)) {
            libMessage.showAlertError(context,
                    getString(R.string.information_string),
                    getString(R.string.please_fill_parameter)
            );
            return;
        }

        String[][] post = {

                {libUrl.email_key, UserName},

                {libUrl.password_key, PassWord},

                {libUrl.device_id_key, "0"},

        };

        String url = libUrl.LoginUserUrl;
        libString.printdebug(url);

        libOkhttpThread ht = new libOkhttpThread(
                this,
                client,
                JSON,
                url,
                null,
                post,
                "Check User Login",
                "post",
                "raw",
                1);

        ht.execute();

    }

    /**
     * Logs in without input when the realm store has an active user whose login flag is set;
     * otherwise the form waits for the button.
     */
    public void checkPreviousUserLogin() {
        realmUser user = realm.getActiveUser();
        if (user != null) {
            if (user.isLogin_status()) {
                UserName = user.getUser_email();
                PassWord = user.getUser_password();
                urlLoginUser();
            }
        }
    }

    @Override
    public void url_receive_data(String response) {
        libString.printdebug(response);
        mModel mdl = new mModel(response);

        if (mdl.Status()) {
            realm.readUser(mdl.data);
            // A negative id in the parsed user stops here with an information alert, before
            // anything is saved or opened.
            if (realm.curUser.getUser_id() < 0) {
                libMessage.showAlertInformation(context,
                        getString(R.string.information_string),
                        getString(R.string.error_user_id));
                return;
            }

            // The password is stored with the user because checkPreviousUserLogin reads it back
            // for the next automatic login.
            realm.curUser.setUser_password(PassWord);
            realm.saveUser();
            openMainWindow();
        } else {
            libMessage.showAlert(context, mdl);
        }
    }

    private void openMainWindow() {
        Intent main = new Intent(getApplicationContext(), uiMain.class);
        // uiMain receives the category stored with the user, under the same key uiFrontPage uses.
        main.putExtra(libUrl.category_key, realm.curUser.getUser_category());
        startActivity(main);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    private void gotoRegisterPage() {
        Intent myIntent = new Intent(getApplicationContext(), uiRegisterUser.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    private void gotoForgotPasswordPage() {
        Intent myIntent = new Intent(getApplicationContext(), uiForgotPassword.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    @Override
    public void updateApp_receive_data(String response) {
        // When the version check reports that an update is needed, uiUpdate opens with the server
        // version. This activity is not finished, so the login screen stays underneath.
        lib_version = new libVersion(AppName, response);
        if (lib_version.needUpdate(context, show_success_update_message)) {
            Intent myIntent = new Intent(getApplicationContext(), uiUpdate.class);
            myIntent.putExtra(libVersion.version_key, lib_version.server_version);
            startActivity(myIntent);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

}
