/*
 * Lets a user ask the server to send a password-reset email, then moves them on to the
 * change-password screen. The button handler trims and checks the email, then posts it through
 * libOkhttpThread. url_receive_data either shows the server's error or shows a success dialog
 * whose confirm button opens uiChangePassword. Every way out of this screen, including back,
 * starts another activity and finishes this one, so it never stays on the back stack.
 */
package brareria.satuteam.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class uiForgotPassword extends base0Activity {

    /**
     * Read only when the button is pressed, so it has to be bound in onCreate before any click can
     * arrive.
     */
    EditText input_email;

    @Override
    public void onBackPressed() {
        // Back opens the login screen explicitly instead of popping the stack, because uiLogin
        // finished itself when it opened this screen.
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

        setContentView(R.layout.ui_forgot_password);
        // Runs before any listener is attached, so a click can only reach retrieve_password after
        // it has run.
        init_http();

        input_email = (EditText) findViewById(R.id.input_email);
        Button btn_email_me = (Button) findViewById(R.id.btn_email_me);

        btn_email_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrieve_password();
            }
        });

        TextView link_login = (TextView) findViewById(R.id.link_login);
        TextView link_have_code = (TextView) findViewById(R.id.link_have_code);

        link_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLoginPage();
            }
        });

        link_have_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who already holds a reset code can skip the request and go straight to
                // changing the password.
                gotoChangePasswordPage();
            }
        });

    }

    public void retrieve_password() {
        // Surrounding spaces are trimmed, so an entry of only spaces counts as empty and is
        // rejected below.
        String UserName = input_email.getText().toString().trim();
        if (UserName.length() == 0) {
            libMessage.showAlertError(context,
                    "Error",
                    "Please fill your email"
            );
        } else {

            String[][] post = {

                    {libUrl.email_key, UserName},

            };

            String url = libUrl.retrievePasswordUrl;
            libString.printdebug(url);

            // The post pairs travel as a separate argument here rather than folded into the url;
            // this is the screen's only request, so url_receive_data below always handles its
            // reply.
            libOkhttpThread ht = new libOkhttpThread(
                    this,
                    client,
                    JSON,
                    url,
                    null,
                    post,
                    "Retrieve Password",
                    "post",
                    "raw",
                    1);

            ht.execute();
        }
    }

    @Override
    public void url_receive_data(String response) {
        libString.printdebug(response);
        mModel mdl = new mModel(response);
        // A false status shows the server's message and leaves the user on this screen to correct
        // the email.
        if (!mdl.Status()) {
            libMessage.showAlert(context, mdl);
        } else {
            // On success the dialog's title and text come from the server reply, and only the
            // confirm tap moves on to uiChangePassword.
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(mdl.dialog)
                    .setContentText(mdl.message)
                    .setConfirmText(getString(R.string.close_string))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            gotoChangePasswordPage();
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

    private void gotoChangePasswordPage() {
        Intent myIntent = new Intent(getApplicationContext(), uiChangePassword.class);
        startActivity(myIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
