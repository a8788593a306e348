/*
 * Checks that the launcher intent opens uiLogin, that the login screen shows its email and
 * password fields and a non-empty skin spinner, and that pressing login with only an email filled
 * in raises an error alert.
 */
package brareria.satuteam;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import brareria.satuteam.activity.uiLogin;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class startTest extends appTestBase {

    @Test
    public void launcherShowsLoginAndRefusesAnEmptyPassword() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(uiLogin.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and can be clicked.
        uiLogin login = Robolectric.buildActivity(uiLogin.class, launch).setup().get();

        EditText email = login.findViewById(R.id.input_username);
        assertTrue(email.isShown());
        assertTrue(login.findViewById(R.id.input_password).isShown());
        assertTrue(((Spinner) login.findViewById(R.id.skin_type)).getCount() > 0);
        email.setText("someone@mail.example");
        login.findViewById(R.id.btn_login).performClick();

        SweetAlertDialog error = waitForDialog(null);
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertEquals(login.getString(R.string.please_fill_parameter), alertMessage(error));
    }
}
