package brareria.satuteam;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import brareria.satuteam.activity.uiLogin;
import brareria.satuteam.realm.realmSatutim;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.serverMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the stand-in servers run once per test JVM, the Realm store starts
 * empty, and replies of the app's background requests are awaited on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class appTestBase {

    @BeforeClass
    public static void startServers() {
        serverMain.ensureStarted();
    }

    @Before
    public void clearSavedUser() {
        new realmSatutim().clearTableUser();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static String uniqueEmail(String who) {
        return who + System.nanoTime() + "@mail.example";
    }

    /** Runs the main looper until the condition holds; replies of the app's requests land there. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts, checks its class and brings it up. */
    protected static <T extends Activity> T nextActivity(Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until a dialog other than the given one is showing and returns it. */
    protected static Dialog waitForDialog(Dialog previous) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Registers a user straight at the stand-in server, for tests whose job starts later. */
    protected static void registerUser(String name, String email, String password) throws Exception {
        FormBody form = new FormBody.Builder().add("username", name).add("password", password)
                .add("email", email).add("name", name).add("phone", "123").build();
        Request request = new Request.Builder().url("http://server.example:82/smartresto/postRegAdmin.php")
                .post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (!body.contains("\"success\"")) fail("registration failed: " + body);
        }
    }

    /** Logs in through the launcher as a user would and returns the main screen it opens. */
    protected static uiMain logIn(String email, String password) {
        uiLogin login = Robolectric.buildActivity(uiLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return nextActivity(uiMain.class);
    }
}
