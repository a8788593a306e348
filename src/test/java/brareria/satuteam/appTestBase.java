package brareria.satuteam;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import brareria.satuteam.activity.uiLogin;
import brareria.satuteam.realm.realmSatutim;
import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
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

    /** Waits until a dialog other than the given one is showing and returns it; a request's progress dialog is passed over. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T waitForDialog(Dialog previous) {
        waitFor("a dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d != previous && d.isShowing() && !(d instanceof SweetAlertDialog
                    && ((SweetAlertDialog) d).getAlerType() == SweetAlertDialog.PROGRESS_TYPE);
        });
        return (T) ShadowDialog.getLatestDialog();
    }

    /** Registers a user straight at the stand-in server, for tests whose job starts later. */
    protected static void registerUser(String name, String email, String password) throws Exception {
        serverPost("postRegAdmin", "username", name, "password", password, "email", email, "name", name, "phone", "123");
    }

    /** Logs in through the launcher as a user would and returns the main screen it opens. */
    protected static uiMain logIn(String email, String password) {
        uiLogin login = Robolectric.buildActivity(uiLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.input_username)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return nextActivity(uiMain.class);
    }

    /** Setup straight at the stand-in server: form fields as name/value pairs; the reply must be a success. */
    protected static JsonObject serverPost(String endpoint, String... form) throws Exception {
        FormBody.Builder fields = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) fields.add(form[i], form[i + 1]);
        return serverPost(endpoint, fields.build());
    }

    /** The same as serverPost with a JSON body. */
    protected static JsonObject serverPostJson(String endpoint, String json) throws Exception {
        return serverPost(endpoint, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    private static JsonObject serverPost(String endpoint, RequestBody body) throws Exception {
        Request request = new Request.Builder().url("http://server.example:82/smartresto/" + endpoint + ".php")
                .post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = Json.parse(response.body().string()).asObject();
            assertEquals(reply.toString(), "success", reply.getString("request", ""));
            return reply;
        }
    }

    /** Registers a user at the server as registerUser does and returns the id postLogin gives it. */
    protected static int registerUserAndReadId(String name, String email, String password) throws Exception {
        registerUser(name, email, password);
        return serverPost("postLogin", "email", email, "password", password, "device_id", "0")
                .get("data").asObject().getInt("user_id", -1);
    }

    /**
     * A project for this user from the seeded template 1 (Packing: Pack boxes 20, Label boxes 20;
     * Setup: Set up desks 8; Transport: Book the van 1), made at the server; returns its code.
     */
    protected static String createOfficeMoveProject(int userId, String projectName) throws Exception {
        serverPost("postCreateFromTemp", "user_id", "" + userId, "template_code", "TPLMOVE", "template_id", "1",
                "project_name", projectName);
        for (JsonValue p : serverPost("getProjects", "user_id", "" + userId).get("data").asArray())
            if (p.asObject().getString("vendor_nama", "").equals(projectName)) return p.asObject().getString("do_number", "");
        throw new AssertionError("no project " + projectName);
    }

    /** Clicks the item with this title in the popup menu on show, as a tap on its row does. */
    protected static void clickPopupMenuItem(String title) {
        waitFor("a popup menu", () -> shadowOf(app()).getLatestPopupWindow() != null
                && shadowOf(app()).getLatestPopupWindow().isShowing());
        ListView items = (ListView) findView(shadowOf(app()).getLatestPopupWindow().getContentView(), v -> v instanceof ListView);
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (String.valueOf(items.getAdapter().getItem(i)).equals(title)) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        fail("no menu item " + title);
    }

    /** The first view under root, depth first, that passes the test, or null. */
    protected static View findView(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        return null;
    }

    /** The text of the TextView with this id under root, or "" when there is none. */
    protected static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** The message a SweetAlertDialog shows. */
    protected static String alertMessage(Dialog alert) {
        return text(alert, cn.pedant.SweetAlert.R.id.content_text);
    }

    /** Presses the confirm button of a SweetAlertDialog. */
    protected static void confirm(Dialog alert) {
        alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
