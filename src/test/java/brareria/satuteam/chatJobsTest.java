/*
 * Runs two logged-in members, Ann and Ben, on one project at the same time, each with their own
 * uiMain and chat socket, so that what one member sends can be checked on the other's screen.
 * twoMembers must run first in each test: it registers both users at the server, makes the
 * project, joins Ben to it and logs both in, and the tests then act through views, simulated
 * activity results and reflected private fields. Text is read back through helpers that walk the
 * rendered views and the shown dialogs and notifications. The last test feeds frames straight into
 * msgHandler to check how commands are parsed and when incoming frames are ignored.
 */
package brareria.satuteam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brareria.satuteam.activity.uiLogin;
import brareria.satuteam.chat.base.bcl;
import brareria.satuteam.chat.messageHandler.msgHandler;
import brareria.satuteam.libGlobal.libSound;
import brareria.satuteam.model.mNotif;
import brareria.satuteam.realm.realmSatutim;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22 (project chat) and 23 (notices pushed over the chat socket), two members at once. */
public class chatJobsTest extends appTestBase {
    /**
     * Set by twoMembers; JUnit makes a new instance for each test, so these never carry over from
     * one test to the next.
     */
    uiMain ann, ben;
    int annId, benId;
    String project;

    /** Ann makes a project from a seeded template, Ben joins it; Ann logs in and opens it (Ben too if asked). */
    void twoMembers(boolean benOpens) throws Exception {
        String annMail = uniqueEmail("ann"), benMail = uniqueEmail("ben");
        annId = registerUserAndReadId("Ann", annMail, "pw");
        benId = registerUserAndReadId("Ben", benMail, "pw");
        // The nanoTime suffix makes the name unique, so the name lookup in createOfficeMoveProject
        // finds only this test's project.
        project = "Move " + System.nanoTime();
        // Adds Ben as a member by the project code that the template copy returned.
        serverPost("postJoinBulk", "do_code", createOfficeMoveProject(annId, project), "members", "" + benId);
        ann = logIn(annMail, "pw");
        openProject(ann);
        new realmSatutim().clearTableUser(); // the launcher would log Ann in again otherwise
        ben = logIn(benMail, "pw");
        if (benOpens) openProject(ben);
    }

    /** Taps the project's row in the list, as a user does, and waits for the chat tab. */
    static void openProject(uiMain m) {
        // Each user belongs to this one project only, so once both the data list and the ListView
        // hold one entry, row 0 is the project.
        waitFor("online with the project list", () -> m.isUserOnline() && m.list_project.size() == 1
                && m.findViewById(R.id.list_view) != null && ((ListView) m.findViewById(R.id.list_view)).getCount() == 1);
        ListView list = m.findViewById(R.id.list_view);
        // Uses a row built by the adapter, because the ListView may not have laid out its child
        // views yet in the test.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("the chat tab", () -> m.findViewById(R.id.chat_list_view) != null);
    }

    /** Every text the views show, depth first. */
    static void texts(View v, List<String> out) {
        // Collects parents before their children and children in index order, which is the order
        // chat() relies on.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The chat rows as shown: "name: text" for other members, "me: text" for one's own. */
    static List<String> chat(uiMain m) {
        ListView lv = m.findViewById(R.id.chat_list_view);
        ListAdapter ad = lv.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) {
            List<String> t = new ArrayList<>();
            texts(ad.getView(i, null, lv), t);
            // A row with exactly three TextViews is read as another member's row, using its first
            // two texts; any other count is read as one's own row, using its first text.
            rows.add(t.size() == 3 ? t.get(0) + ": " + t.get(1) : "me: " + t.get(0));
        }
        return rows;
    }

    static TextView field(uiMain m) {
        return m.findViewById(R.id.textInputChat);
    }

    /**
     * The same button sends when the field holds text and starts voice input when it is empty.
     */
    static void send(uiMain m, String text) {
        field(m).setText(text);
        m.findViewById(R.id.enter_chat1).performClick();
    }

    static void waitForRow(uiMain m, String row) {
        waitFor(row, () -> chat(m).contains(row));
    }

    @Test
    public void chatHistoryLoadsAndMessagesReachBothMembers() throws Exception {
        twoMembers(false);
        send(ann, "   "); // blank text is not sent
        send(ann, "Hello team");
        waitForRow(ann, "me: Hello team");
        // A sent message clears the input field.
        assertEquals("", field(ann).getText().toString());

        openProject(ben); // the history of the topic loads on open
        waitForRow(ben, "Ann: Hello team");

        ben.findViewById(R.id.emojiButton).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(0);
        // U+1F600 lies outside the Basic Multilingual Plane, so toChars returns a surrogate pair
        // and the String is built from both chars.
        String grin = new String(Character.toChars(0x1F600));
        assertEquals(grin, field(ben).getText().toString());
        send(ben, "Hi Ann " + field(ben).getText());
        waitForRow(ben, "me: Hi Ann " + grin);
        waitForRow(ann, "Ben: Hi Ann " + grin);
        // Ben's list holds the loaded history row and his own reply, and nothing twice.
        assertEquals(Arrays.asList("Ann: Hello team", "me: Hi Ann " + grin), chat(ben));
    }

    @Test
    public void voiceFillsTheFieldAndAPictureGoesOut() throws Exception {
        twoMembers(true);
        ann.urlGetListUserInGroup(17); // project menu "members", then back to the project
        // Switching fragments removes the chat list from the view tree, so its absence confirms
        // the members view is showing.
        waitFor("the members", () -> ann.FRAGMENT_ID == 17 && ann.findViewById(R.id.chat_list_view) == null);
        ann.findViewById(R.id.btn_toolbar_back).performClick();
        waitFor("the chat tab", () -> ann.findViewById(R.id.chat_list_view) != null);

        ann.findViewById(R.id.enter_chat1).performClick(); // empty field: the microphone
        Intent voice = shadowOf(ann).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // The recognizer returns two candidates; the field must take the first.
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("see you at nine", "sea you")));
        shadowOf(ann).receiveResult(voice, Activity.RESULT_OK, spoken);
        assertEquals("see you at nine", field(ann).getText().toString());
        ann.findViewById(R.id.enter_chat1).performClick();
        waitForRow(ben, "Ann: see you at nine");
        waitForRow(ann, "me: see you at nine"); // still on the project, not sent back to the list
        // The fragment id is still 21 after sending.
        assertEquals(21, ann.FRAGMENT_ID);

        ann.findViewById(R.id.attachButton).performClick();
        Intent chooser = shadowOf(ann).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Lets the content resolver open the picked URI, so the app can read the image bytes to
        // send them.
        shadowOf(ann.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(ann).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // The row text shows only the IMAGE: prefix; the picture data goes into the message's
        // msgImage field.
        waitForRow(ben, "Ann: IMAGE:");
        // Index 1 because the voice message above is the first row in Ben's list.
        assertEquals("IMAGE:iVBORw==", ben.list_chat.get(1).msgImage);
    }

    @Test
    public void yoReachesTheOtherMemberAsPopupAndNotification() throws Exception {
        twoMembers(true);
        // The pool must report its sample loaded before the Yo arrives, or the sound cannot be
        // recorded as played.
        ShadowSoundPool benSound = sounds(ben);
        ann.findViewById(R.id.enter_yo).performClick();
        waitFor("the Yo popup", () -> shadowOf(app()).getLatestPopupWindow() != null);
        List<String> popup = new ArrayList<>();
        texts(shadowOf(app()).getLatestPopupWindow().getContentView(), popup);
        assertEquals(Arrays.asList("'Ann' at", project, "has sent a Yo!"), popup);
        // The Yo notification is looked up by its id, 29.
        Notification yo = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(29);
        assertEquals("'Ann' at '" + project + "' has sent a Yo!", yo.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(benSound.wasResourcePlayed(libSound.Sound_[libSound.IDX_NOTIF_YO]));
    }

    @Test
    public void offlineTextStaysAndDestroyClosesTheSocketWithoutReconnecting() throws Exception {
        twoMembers(false);
        // The socket is a private field, so it is reached by reflection; closeBlocking returns
        // only once the close has finished.
        ReflectionHelpers.<WebSocketClient>getField(ann, "cc").closeBlocking();
        waitFor("Ann offline", () -> !ann.isUserOnline());
        send(ann, "Still here");
        // Offline, send leaves the text in the field instead of clearing it.
        assertEquals("Still here", field(ann).getText().toString()); // nothing went out
        waitFor("Ben online", ben::isUserOnline);
        // Remembered so that any dialog shown during destroy would be noticed below.
        Dialog last = ShadowDialog.getLatestDialog();
        new Instrumentation().callActivityOnDestroy(ann);
        new Instrumentation().callActivityOnDestroy(ben);
        assertEquals(last, ShadowDialog.getLatestDialog()); // Ann's closed socket: no reconnect, no dialog
        // Destroying uiMain must close Ben's socket and end the thread that handled it; both are
        // read through reflection.
        waitFor("Ben's socket closed", ReflectionHelpers.<WebSocketClient>getField(ben, "cc")::isClosed);
        waitFor("Ben's socket thread ended", () -> !ReflectionHelpers.<HandlerThread>getField(ben, "mHandlerThread").isAlive());
    }

    /** Lets the activity's sound pool report its samples loaded, as a device does, and returns it. */
    static ShadowSoundPool sounds(uiMain m) {
        SoundPool pool = ReflectionHelpers.getField(m, "soundPool");
        // Only sample 0 is reported loaded.
        shadowOf(pool).notifyResourceLoaded(libSound.Sound_[0], true);
        return shadowOf(pool);
    }

    /**
     * Returns the first posted notification whose title matches, or null when none does.
     */
    static Notification notification(String title) {
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        return null;
    }

    /** Presses the confirm button of the showing alert with this title. */
    static void confirm(String title) {
        // Overloads the base confirm with a title lookup, for tests where several alerts may be
        // shown.
        waitFor(title, () -> alert(title) != null);
        confirm(alert(title));
    }

    static Dialog alert(String title) {
        // Searches every shown dialog rather than only the latest one, because a notice dialog and
        // a reply dialog can be up together.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof SweetAlertDialog && title.equals(text(d, cn.pedant.SweetAlert.R.id.title_text))) return d;
        return null;
    }

    /** The Task tab's rows as shown. */
    static List<String> tasks(uiMain m) {
        ExpandableListView lv = m.findViewById(R.id.expandableListView);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        List<String> t = new ArrayList<>();
        // Lists child titles group by group, so the result follows the order the tab shows them
        // in.
        for (int g = 0; g < ad.getGroupCount(); g++)
            for (int c = 0; c < ad.getChildrenCount(g); c++)
                t.add(((TextView) ad.getChildView(g, c, false, null, lv).findViewById(R.id.text_title)).getText().toString());
        return t;
    }

    @Test
    public void claimAndUpdateByOneMemberRefreshTheOtherMembersTabs() throws Exception {
        twoMembers(true);
        ShadowSoundPool benSound = sounds(ben);
        ExpandableListView annTasks = ann.findViewById(R.id.expandableListView);
        // Selects the first task of the first group through its row's pick button, as a tap would.
        annTasks.getExpandableListAdapter().getChildView(0, 0, false, null, annTasks).findViewById(R.id.btn_pilih).performClick();
        ann.findViewById(R.id.btn_update).performClick();
        Dialog claim = waitForDialog(null);
        claim.findViewById(R.id.btn_submit).performClick(); // To Do
        // Passing the claim dialog makes the wait return the next dialog, the note prompt, rather
        // than the claim dialog again.
        Dialog note = waitForDialog(claim);
        ((TextView) note.findViewById(R.id.input_text)).setText("on it");
        note.findViewById(R.id.btn_submit).performClick();
        confirm("Claim"); // the claim reply, then the notice 16 goes out

        // Ben's claim list fills from the notice alone; Ben does nothing.
        waitFor("Ben's claim list", () -> ben.list_claim_c.size() == 1);
        // The custom view of tab 2 carries the badge that must become visible on Ben's screen.
        View badge = ((TabLayout) ben.findViewById(R.id.tabLayout)).getTabAt(2).getCustomView();
        assertEquals(View.VISIBLE, badge.findViewById(R.id.text_symbol).getVisibility());
        waitFor("the claim notification", () -> notification("Claim Task") != null);
        assertEquals("Project '" + project + "' Claimed !", notification("Claim Task").extras.getString(Notification.EXTRA_TEXT));
        assertTrue(benSound.wasResourcePlayed(libSound.Sound_[libSound.IDX_NOTIF_SOUND]));

        ann.editProjectFromUrl(ann.curProject); // project menu "edit"
        waitFor("the task editor", () -> ann.FRAGMENT_ID == 19 && ann.findViewById(R.id.list_view) != null);
        ListView rows = ann.findViewById(R.id.list_view);
        // Row 1 is the second template task, "Label boxes", which is renamed here.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_edit).performClick();
        Dialog edit = waitForDialog(note);
        ((TextView) edit.findViewById(R.id.input_job_name)).setText("Label crates");
        edit.findViewById(R.id.btn_submit).performClick();
        ann.findViewById(R.id.btn_toolbar_cmd1).performClick(); // save, then the notice 20 goes out
        confirm("Question");
        waitFor("Ben's renamed task", () -> tasks(ben).contains("Label crates"));
        // The template has four tasks (two plus one plus one); renaming must keep the count at
        // four.
        assertEquals(4, tasks(ben).size());
        assertFalse(tasks(ben).contains("Label boxes"));
        waitFor("the update notification", () -> notification("Update Project") != null);
        assertEquals("Project '" + project + "' updated !", notification("Update Project").extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void forcedLogOffShowsTheDialogClearsTheUserAndStaysOnLogin() throws Exception {
        twoMembers(false);
        // Ben logged in last, so Realm holds him as the active user.
        assertEquals(benId, new realmSatutim().getActiveUser().getUser_id());
        ann.sendMessage("forcelogoff " + benId); // the stand-in relays it to Ben's socket
        waitFor("the warning", () -> alert("Force Logoff") != null);
        // The warning text is compared exactly as the app shows it.
        assertEquals("Admin memaksa anda logoff", alertMessage(alert("Force Logoff")));
        confirm("Force Logoff");
        assertNull(new realmSatutim().getActiveUser());
        // Only Ben's screen closes; Ann, who sent the command, is not affected.
        assertTrue(ben.isFinishing());
        assertFalse(ann.isFinishing());
        uiLogin login = nextActivity(uiLogin.class);
        // Lets the login screen finish starting; it must not forward straight on, because the
        // saved user was cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        assertEquals("", ((TextView) login.findViewById(R.id.input_username)).getText().toString());
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void chatFramesFollowTheirRules() throws Exception {
        // Only handleOutMsg is used on this handler, which turns a typed command line into a JSON
        // frame, so the other constructor arguments are left empty.
        msgHandler out = new msgHandler(null, new bcl(), null, new JsonObject[1], null);
        JsonObject notice = Json.parse(out.handleOutMsg("msgnotif PRJ1   20{\"message\":\"1 task saved\"}")).asObject();
        // The command and the topic are split off at single spaces, and the rest, leading spaces
        // included, becomes the body.
        assertEquals("  20{\"message\":\"1 task saved\"}", notice.getString("msgBody", ""));
        mNotif n = new mNotif(notice);
        // mNotif reads the id from the padded front of the body ("  20" gives 20) and keeps the
        // rest as msgBody.
        assertEquals(20, n.id);
        assertEquals("PRJ1", n.topic);
        assertEquals("{\"message\":\"1 task saved\"}", n.msgBody);
        // A body of "20" alone is too short to hold the padded id, so the id is -1.
        assertEquals(-1, new mNotif(Json.object().add("topic", "PRJ1").add("msgBody", "20")).id);
        // The spaces inside a topic message body are kept.
        assertEquals("aGkgYWxs c2Vl", Json.parse(out.handleOutMsg("msgtopic PRJ1 aGkgYWxs c2Vl")).asObject().getString("msgBody", ""));
        assertEquals("12", Json.parse(out.handleOutMsg("forcelogoff 12")).asObject().getString("userID", ""));
        assertEquals("unknown cmd", Json.parse(out.handleOutMsg("login 7 pw")).asObject().getString("note", ""));

        String mail = uniqueEmail("cy");
        registerUser("Cy", mail, "pw");
        uiMain cy = logIn(mail, "pw");
        Dialog noProjects = waitForDialog(null);
        waitFor("online", cy::isUserOnline);
        msgHandler in = ReflectionHelpers.getField(cy, "msghandler");
        // The template for an incoming notice frame: sendID is the sender's user id and msgBody
        // the padded notice.
        String notif = "{\"cmd\":\"msgnotif\",\"qr\":\"sucs\",\"topic\":\"PRJ1\",\"sendID\":%d,\"msgBody\":\"%s\"}";
        // The quotes are escaped twice because this JSON reply is placed inside the msgBody string
        // of the outer frame.
        String update = "  20{\\\"request\\\":\\\"success\\\",\\\"data\\\":[[]]}";
        in.handleInMsg(String.format(notif, cy.userID, update)); // one's own update: no notification
        in.handleInMsg(String.format(notif, cy.userID + 1000, "  29'Ann' at;PRJ1")); // a Yo needs three parts
        in.handleInMsg("{\"cmd\":\"forcelogoff\",\"qr\":\"sucs\",\"userID\":" + (cy.userID + 1000) + "}");
        in.handleInMsg("{\"cmd\":\"login\",\"note\":\"no qr\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // None of the four frames above may show a popup, a dialog or a notification.
        assertNull(shadowOf(app()).getLatestPopupWindow());
        assertEquals(noProjects, ShadowDialog.getLatestDialog());
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        in.handleInMsg(String.format(notif, cy.userID + 1000, update));
        // The same update from another sender does post the notification; the project name in its
        // text is empty here.
        assertEquals("Project '' updated !", notification("Update Project").extras.getString(Notification.EXTRA_TEXT));
        in.handleInMsg("{\"cmd\":\"login\",\"qr\":\"fail\",\"note\":\"Chat login failed\"}");
        // A login frame with qr "fail" shows its note in a new dialog, which is why the earlier
        // dialog is passed as the previous one.
        assertEquals("Chat login failed", alertMessage(waitForDialog(noProjects)));
    }
}
