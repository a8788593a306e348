/*
 * Creates a new account from the form and sends the user back to login on success. register_user
 * checks that the email, password and full name are filled and that both passwords match, then
 * posts the fields. url_receive_data shows the server's error or a success dialog whose confirm
 * button opens uiLogin. Every exit starts uiLogin and finishes this activity.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libOkhttpThread;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.model.mModel;

public class uiRegisterUser extends base0Activity {

    String device_id;

    Button btn_register;

    EditText input_username;
    EditText input_password;
    EditText input_password_repeat;
    EditText input_email;

    @Override
    public void onBackPressed() {
        // Back opens login explicitly, because uiLogin finished itself when it opened this screen.
        Intent myIntent = new Intent(getApplicationContext(), uiLogin.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_register_user);
        // Runs before any listener is attached, so register_user can only be reached after it has
        // run.
        init_http();

        device_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        input_username = (EditText) findViewById(R.id.input_username);
        input_password = (EditText) findViewById(R.id.input_password);
        input_password_repeat = (EditText) findViewById(R.id.input_password_repeat);
        input_email = (EditText) findViewById(R.id.input_email);

        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register_user();
            }
        });

        TextView link_login = (TextView)findViewById(R.id.link_login);
        link_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLoginPage();
            }
        });

    }

    public void register_user() {
        // The local names differ from the views: UserName comes from the email box, and FullName
        // from the username box.
        String UserName = input_email.getText().toString();
        String PassWord = input_password.getText().toString();
        String PassWord2 = input_password_repeat.getText().toString();
        String FullName = input_username.getText().toString();

        // The repeat box is not part of the empty check; an empty repeat with a filled password
        // fails the match test below instead.
        if ((UserName.length() == 0) || (PassWord.length() == 0) || (FullName.length() == 0)) {
            libMessage.showAlertError(context,
                    "Error",
                    "Please fill input data"
            );
        } else {
            // equals compares exactly and nothing here is trimmed, so a trailing space in either
            // box counts as a mismatch.
            if (!(PassWord.equals(PassWord2))) {
                libMessage.showAlertError(context,
                        "Error",
                        "Password not match"
                );
            } else {

                // The full name is sent under both the username and name keys.
                String[][] post = {
                        {libUrl.username_key, FullName},
                        {libUrl.password_key, PassWord},
                        {libUrl.email_key, UserName},
                        {libUrl.name_key, FullName},
                        {libUrl.phone_key, "123"},
                };

                String url = libUrl.RegisterUserUrl;
                libString.printdebug(url);

                // This is the screen's only request, so url_receive_data below always handles its
                // reply.
                libOkhttpThread ht = new libOkhttpThread(
                        this,
                        client,
                        JSON,
                        url,
                        null,
                        post,
                        "Register User",
                        "post",
                        "raw",
                        1);

                ht.execute();
            }
        }
    }

    @Override
    public void url_receive_data(String response) {
        libString.printdebug(response);
        mModel mdl = new mModel(response);
        // On failure the activity stays open with the form as typed, so the user can correct it
        // and send again.
        if (!mdl.Status()) {
            libMessage.showAlert(context, mdl);
        } else {
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(mdl.dialog)
                    .setContentText(mdl.message)
                    .setConfirmText("Close")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // Login opens only after the user confirms, and gotoLoginPage finishes
                            // this screen.
                            gotoLoginPage();
                        }
                    })
                    .show();
        }
    }

    private void gotoLoginPage() {
        Intent myIntent = new Intent(getApplicationContext(), uiLogin.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
