/*
 * Screen that sets a new password from an account email and a token. The submit button checks the
 * fields and posts them through libOkhttpThread; the server reply comes back in url_receive_data,
 * which shows either the error or a success dialog leading to the login screen. Back and the login
 * link both lead to the login screen too.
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

public class uiChangePassword  extends base0Activity {
    EditText input_email;
    EditText input_password;
    EditText input_password_repeat;
    EditText input_token;

    @Override
    public void onBackPressed() {
        // Back opens login as a fresh activity and closes this one instead of popping the stack.
        startActivity(new Intent(this.getApplicationContext(), uiLogin.class));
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
        setContentView(R.layout.ui_change_password);
        // Runs before the button is wired, so the base class's HTTP setup is in place before any
        // submit.
        init_http();

        input_token = (EditText) findViewById(R.id.input_token);
        input_email = (EditText) findViewById(R.id.input_email);
        input_password = (EditText) findViewById(R.id.input_password);
        input_password_repeat = (EditText) findViewById(R.id.input_password_repeat);

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updatePassword();
            }
        });

        TextView link_login = (TextView) findViewById(R.id.link_login);
        link_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoLoginPage();
            }
        });
    }

    /**
     * Only the email is trimmed; token and passwords go out exactly as typed. An empty email,
     * password or token shows the same email_is_empty message, and the repeat must equal the
     * password exactly.
     */
    public void updatePassword(){
        String token = input_token.getText().toString();
        String email = input_email.getText().toString().trim();
        String password = input_password.getText().toString();
        String password_repeat = input_password_repeat.getText().toString();

        if (email.length() == 0 || password.length() == 0 || token.length() == 0){
            libMessage.showAlertError(context,getString(R.string.error_string),getString(R.string.email_is_empty));
            return;
        }

        if( !password.equals(password_repeat) ){
            libMessage.showAlertError(context,getString(R.string.error_string),getString(R.string.password_not_match));
            return;
        }

        // Three key/value rows: column 0 holds the key name from libUrl, column 1 the value.
        String [][] param = new String[3][2];
        param[0][0] = libUrl.email_key;
        param[0][1] = email;

        param[1][0] = libUrl.new_password_key;
        param[1][1] = password;

        param[2][0] = libUrl.token_key;
        param[2][1] = token;

        String url = libUrl.changePasswordByTokenUrl;
        libString.printdebug(url);
        // The server's reply is handled in url_receive_data.
        new libOkhttpThread(this,client,JSON,url,null,param,"Retrieve Password","post","raw",1).execute();

    }

    @Override
    public void url_receive_data(String responString){
        libString.printdebug(responString);

        mModel response = new mModel(responString);
        if (response.Status() != true) {
            libMessage.showAlert(context, response);
        }else{
            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText(response.dialog)
                    .setContentText(response.message)
                    .setConfirmText(getString(R.string.close_string))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            gotoLoginPage();
                        }
                    }).show();
        }
    }

    /**
     * Finishes this screen after starting login, so back does not return here.
     */
    private void gotoLoginPage(){
        Intent passActivity = new Intent(getApplicationContext(), uiLogin.class);
        startActivity(passActivity);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
