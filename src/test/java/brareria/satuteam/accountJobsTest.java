/*
 * Drives the account screens the way a user would: each test builds a screen with Robolectric,
 * types into its fields, clicks its buttons, and then follows the app from screen to screen with
 * nextActivity and expectDialog. Users and categories that a test only needs as a starting point
 * are made with direct server calls from appTestBase. The tests check the screens the app opens,
 * the user saved in Realm, and the dialog texts against the server's replies. Every email gets a
 * nanoTime suffix, so tests that share one server never clash on a registration.
 */
package brareria.satuteam;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brareria.satuteam.activity.uiChangePassword;
import brareria.satuteam.activity.uiForgotPassword;
import brareria.satuteam.activity.uiLogin;
import brareria.satuteam.activity.uiRegisterUser;
import brareria.satuteam.model.mCategory;
import brareria.satuteam.realm.model.realmUser;
import brareria.satuteam.realm.realmSatutim;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-6 of the account screens, run through the app's own screens against the stand-ins. */
public class accountJobsTest extends appTestBase {

    // Job 1: email, password and a skin -> postLogin -> uiMain with the user's categories and that skin.
    @Test
    public void logInOpensMainWithCategoriesAndChosenSkin() throws Exception {
        String email = uniqueEmail("ana");
        // Registers the user and logs in at the server once to learn the numeric id, because the
        // category request below must name its creator.
        int id = registerUserAndReadId("Ana", email, "pw1");
        // Creates both categories for this user in one JSON request; id 0 together with crud
        // "create" marks each entry as new.
        serverPostJson("crudCategory", "{\"category_creator\":" + id + ",\"category\":["
                + "{\"id\":0,\"name\":\"Kitchen\",\"visibility\":1,\"crud\":\"create\"},"
                + "{\"id\":0,\"name\":\"Bar\",\"visibility\":1,\"crud\":\"create\"}]}");

        // setup() runs the whole create, start and resume sequence, so the form is ready to type
        // into when it returns.
        uiLogin login = Robolectric.buildActivity(uiLogin.class).setup().get();
        type(login, R.id.input_username, email);
        type(login, R.id.input_password, "pw1");
        ((Spinner) login.findViewById(R.id.skin_type)).setSelection(2); // "Satutim 2"
        login.findViewById(R.id.btn_login).performClick();
        // Waits on the main looper until the login reply has arrived and the app has started
        // uiMain, then builds that screen from the intent the app sent.
        uiMain main = nextActivity(uiMain.class);

        assertEquals(id, main.curUser.user_id);
        List<String> names = new ArrayList<>();
        // Reads the names in list order, so the assertion below also checks that the categories
        // come back in the order they were created.
        for (mCategory c : main.list_category) names.add(c.name_);
        assertEquals(List.of("Kitchen", "Bar"), names);
        assertEquals("Satutim 2", main.skin_.app_name);
        // The toolbar's background colour shows that the chosen skin was applied to the views, not
        // just stored in skin_.
        assertEquals(Color.parseColor("#6A1B9A"),
                ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        // Login must save the email and password in Realm; this is what lets the launcher log in
        // by itself in the next test.
        realmUser saved = new realmSatutim().getActiveUser();
        assertEquals(email, saved.getUser_email());
        assertEquals("pw1", saved.getUser_password());
    }

    // Job 2: the launcher, started while Realm holds a logged-in user, logs that user in.
    @Test
    public void launcherLogsTheSavedUserInByItself() throws Exception {
        String email = uniqueEmail("budi");
        registerUser("Budi", email, "pw2");
        // logIn leaves Budi saved in Realm; clearSavedUser only runs before each test, so the
        // saved user is still there for the launch below.
        logIn(email, "pw2");

        // No fields are typed and no button is clicked: uiLogin finds the saved user and starts
        // uiMain on its own.
        Robolectric.buildActivity(uiLogin.class).setup();
        uiMain again = nextActivity(uiMain.class);
        assertEquals(email, again.curUser.user_email);
        assertEquals("Budi", again.curUser.user_name);
    }

    // Job 3: the link on login -> uiRegisterUser -> postRegAdmin -> success dialog -> login.
    @Test
    public void registerThroughTheLinkThenLogIn() throws Exception {
        String email = uniqueEmail("citra");
        uiLogin login = Robolectric.buildActivity(uiLogin.class).setup().get();
        login.findViewById(R.id.link_register).performClick();
        uiRegisterUser register = nextActivity(uiRegisterUser.class);
        type(register, R.id.input_username, "Citra Dewi");
        type(register, R.id.input_email, email);
        type(register, R.id.input_password, "pw3");
        type(register, R.id.input_password_repeat, "pw3");
        register.findViewById(R.id.btn_register).performClick();

        // Passing null as the previous dialog accepts any new dialog apart from a progress dialog,
        // because this is the first dialog of the test.
        SweetAlertDialog done = expectDialog(null, SweetAlertDialog.SUCCESS_TYPE,
                "Account created for " + email + ", please log in");
        // Confirming the success dialog is what takes the app back to the login screen.
        confirm(done);
        uiLogin back = nextActivity(uiLogin.class);
        type(back, R.id.input_username, email);
        type(back, R.id.input_password, "pw3");
        back.findViewById(R.id.btn_login).performClick();
        assertEquals("Citra Dewi", nextActivity(uiMain.class).curUser.user_name);
    }

    // Job 4: the link on login -> uiForgotPassword -> retrievePassword -> the token shown -> uiChangePassword.
    @Test
    public void forgotPasswordShowsTokenAndOpensChangePassword() throws Exception {
        String email = uniqueEmail("dedi");
        registerUser("Dedi", email, "pw4");
        uiLogin login = Robolectric.buildActivity(uiLogin.class).setup().get();
        login.findViewById(R.id.link_forgot_password).performClick();
        uiForgotPassword forgot = nextActivity(uiForgotPassword.class);
        // The spaces around the email test that the screen trims its input; the server would not
        // find the padded address.
        type(forgot, R.id.input_email, " " + email + " ");
        forgot.findViewById(R.id.btn_email_me).performClick();

        // The type and text are checked separately rather than with expectDialog, because the
        // message ends with a token that changes on every run.
        SweetAlertDialog sent = waitForDialog(null);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, sent.getAlerType());
        // Pattern.quote keeps the dots in the email from acting as regex wildcards; the token must
        // be exactly six digits.
        assertTrue(alertMessage(sent), alertMessage(sent).matches("A token was sent to " + Pattern.quote(email) + "\\. Token: \\d{6}"));
        confirm(sent);
        nextActivity(uiChangePassword.class);
    }

    // Job 5: uiChangePassword with the token -> changePassTok -> login refuses the old password
    // with the server's message and takes the new one.
    @Test
    public void changePasswordWithTokenThenLogInWithTheNewOne() throws Exception {
        String email = uniqueEmail("eka");
        registerUser("Eka", email, "old5");
        // Asks the server for a token directly and pulls the digits out of its reply message; the
        // forgot-password screen itself is covered by the test above.
        Matcher token = Pattern.compile("Token: (\\d+)").matcher(
                serverPost("retrievePassword", "email", email).getString("message", ""));
        assertTrue(token.find());

        uiChangePassword change = Robolectric.buildActivity(uiChangePassword.class).setup().get();
        type(change, R.id.input_email, email);
        type(change, R.id.input_token, token.group(1));
        type(change, R.id.input_password, "new5");
        type(change, R.id.input_password_repeat, "new5");
        change.findViewById(R.id.btn_submit).performClick();
        SweetAlertDialog changed = expectDialog(null, SweetAlertDialog.SUCCESS_TYPE,
                "Your password was changed, please log in");
        confirm(changed);

        uiLogin login = nextActivity(uiLogin.class);
        type(login, R.id.input_username, email);
        type(login, R.id.input_password, "old5");
        login.findViewById(R.id.btn_login).performClick();
        // Passing the success dialog as the previous one makes the wait skip it and catch the new
        // refusal shown on the same login screen.
        expectDialog(changed, SweetAlertDialog.WARNING_TYPE, "Wrong email or password");
        type(login, R.id.input_password, "new5");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(email, nextActivity(uiMain.class).curUser.user_email);
    }

    // Job 6: drawer item "Log out" -> question -> Realm user cleared, logoff on the chat socket -> login.
    @Test
    public void logOutFromTheDrawer() throws Exception {
        String email = uniqueEmail("fajar");
        registerUser("Fajar", email, "pw6");
        uiMain main = logIn(email, "pw6");
        // The logoff frame can only go out on an open socket, so the test waits for the chat
        // connection before it logs out.
        waitFor("the chat socket", main::isUserOnline);

        // The chat server runs in this JVM and writes its log to System.out; the stream is swapped
        // so that its logoff line can be read, and it is restored in finally even when an
        // assertion fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Drawer item 2 is "Log out"; passing true to setSelection fires the selection
            // listener, as a tap on the item does.
            main.result.setSelection(2, true);
            SweetAlertDialog question = expectDialog(null, SweetAlertDialog.NORMAL_TYPE, "Logout from application ?");
            confirm(question);
            nextActivity(uiLogin.class);
            assertTrue(main.isFinishing());
            // Realm must no longer hold an active user, otherwise the login screen would start
            // uiMain again.
            assertNull(new realmSatutim().getActiveUser());
            waitFor("logoff at the chat server", () ->
                    printed.toString().contains("[standin chat] user " + main.curUser.user_id + " logged off"));
        } finally {
            System.setOut(out);
        }
        assertNull("the login screen must not log back in", shadowOf(app()).getNextStartedActivity());
    }

    // The checks the screens make before sending anything.
    @Test
    public void formsRefuseEmptyFieldsAndDifferentPasswords() {
        // Username and repeated password are still empty here, so the empty-field check must run
        // before the password comparison.
        uiRegisterUser register = Robolectric.buildActivity(uiRegisterUser.class).setup().get();
        type(register, R.id.input_email, uniqueEmail("gita"));
        type(register, R.id.input_password, "pw");
        register.findViewById(R.id.btn_register).performClick();
        Dialog d = expectDialog(null, SweetAlertDialog.ERROR_TYPE, "Please fill input data");
        type(register, R.id.input_username, "Gita");
        // Both fields are filled now, but "pw" and "wp" differ, so the screen reaches the mismatch
        // check.
        type(register, R.id.input_password_repeat, "wp");
        register.findViewById(R.id.btn_register).performClick();
        d = expectDialog(d, SweetAlertDialog.ERROR_TYPE, "Password not match");

        uiForgotPassword forgot = Robolectric.buildActivity(uiForgotPassword.class).setup().get();
        // An email of only spaces counts as empty, which shows that the field is trimmed before
        // the check.
        type(forgot, R.id.input_email, "  ");
        forgot.findViewById(R.id.btn_email_me).performClick();
        d = expectDialog(d, SweetAlertDialog.ERROR_TYPE, "Please fill your email");

        uiChangePassword change = Robolectric.buildActivity(uiChangePassword.class).setup().get();
        type(change, R.id.input_email, "gita@mail.example");
        type(change, R.id.input_password, "pw");
        change.findViewById(R.id.btn_submit).performClick();
        // With the token still empty, the screen shows the text of its email_is_empty resource, so
        // the expected text is read from the same resource.
        d = expectDialog(d, SweetAlertDialog.ERROR_TYPE, change.getString(R.string.email_is_empty));
        type(change, R.id.input_token, "123456");
        type(change, R.id.input_password_repeat, "wp");
        change.findViewById(R.id.btn_submit).performClick();
        expectDialog(d, SweetAlertDialog.ERROR_TYPE, change.getString(R.string.password_not_match));
        // None of the refused forms may have started another screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // The server's refusals reach the user as its own message, and the screen stays.
    @Test
    public void serverRefusalsShowTheServersMessage() throws Exception {
        String email = uniqueEmail("hadi");
        registerUser("Hadi", email, "pw");

        uiRegisterUser register = Robolectric.buildActivity(uiRegisterUser.class).setup().get();
        type(register, R.id.input_username, "Hadi Two");
        type(register, R.id.input_email, email);
        type(register, R.id.input_password, "pw");
        type(register, R.id.input_password_repeat, "pw");
        register.findViewById(R.id.btn_register).performClick();
        // A second registration with the same email is refused with the server's own warning text.
        Dialog d = expectDialog(null, SweetAlertDialog.WARNING_TYPE, "The email " + email + " is already registered");

        uiForgotPassword forgot = Robolectric.buildActivity(uiForgotPassword.class).setup().get();
        type(forgot, R.id.input_email, uniqueEmail("nobody"));
        forgot.findViewById(R.id.btn_email_me).performClick();
        d = expectDialog(d, SweetAlertDialog.WARNING_TYPE, "No account uses that email");

        uiChangePassword change = Robolectric.buildActivity(uiChangePassword.class).setup().get();
        type(change, R.id.input_email, email);
        // Five digits cannot match a token the server issued, so the server refuses the change and
        // the screen shows its message.
        type(change, R.id.input_token, "12345");
        type(change, R.id.input_password, "new");
        type(change, R.id.input_password_repeat, "new");
        change.findViewById(R.id.btn_submit).performClick();
        expectDialog(d, SweetAlertDialog.WARNING_TYPE, "The token does not match this email");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Sets the text directly, without key events; the screens read their fields only when a button
     * is clicked.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the dialog so that the next expectDialog can pass it as the previous one and wait
     * for a newer dialog.
     */
    private static SweetAlertDialog expectDialog(Dialog previous, int type, String text) {
        SweetAlertDialog d = waitForDialog(previous);
        assertEquals(type, d.getAlerType());
        assertEquals(text, alertMessage(d));
        return d;
    }
}
