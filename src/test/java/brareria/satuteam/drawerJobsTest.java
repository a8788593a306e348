/*
 * Exercises the main activity's drawer items: the category editor and how it saves, adding a
 * friend by email, the mood diary, and the help, store and about items. It also checks directly
 * the libParse and libMood parsers that those screens use. Drawer items open by selecting an index
 * on main.result. The screen that results is then found as the fragment in layout_fragment or as
 * the next started activity. dialogAfter records the latest dialog, runs a click and waits for a
 * newer dialog. waitForReplies holds the test until no SweetAlert progress dialog is showing, so
 * server replies are applied before the asserts.
 */
package brareria.satuteam;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonValue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import brareria.satuteam.activity.uiFriendList;
import brareria.satuteam.dialog.dialogCategory;
import brareria.satuteam.dialog.dialogEditJob;
import brareria.satuteam.dialog.dialogStringInput;
import brareria.satuteam.fragment.fragmentCategory;
import brareria.satuteam.fragment.fragmentProjects;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mUser;
import brareria.satuteam.plugin.lib.libMood;
import brareria.satuteam.plugin.lib.mMoodReport;
import brareria.satuteam.plugin.uiMood;
import brareria.satuteam.plugin.uiMoodListReport;
import brareria.satuteam.plugin.uiMoodReason;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-21: categories, friends, the mood diary and the outward drawer items. */
public class drawerJobsTest extends appTestBase {

    // ---- job 18 ---------------------------------------------------------------------------------

    @Test
    public void categoriesAreAddedEditedHiddenDeletedAndSaved() throws Exception {
        // A newly registered user starts with no categories.
        uiMain main = start("cats");
        fragmentCategory screen = openCategories(main);
        assertEquals(Arrays.asList(), rowNames(screen));
        for (String name : new String[]{"Fruit", "Tools", "Old"}) {
            // Each category gets its own dialog, opened from the toolbar menu item named by the
            // category_new string.
            dialogCategory add = dialogAfter(() -> {
                main.toolbar_btn_menu.performClick();
                clickPopupMenuItem(main.getString(R.string.category_new));
            });
            ((EditText) add.findViewById(R.id.input_text)).setText(name);
            add.findViewById(R.id.btn_submit).performClick();
        }
        assertEquals(Arrays.asList("Fruit", "Tools", "Old"), rowNames(screen));

        // Save on the toolbar: a question, then the editor reloads with the server's message.
        SweetAlertDialog question = dialogAfter(() -> main.btn_toolbar_cmd1.performClick());
        // The question and the result alert are separate dialogs, so each one is awaited after the
        // action that brings it up.
        SweetAlertDialog saved = dialogAfter(() -> confirm(question));
        assertEquals("Categories saved", alertMessage(saved));
        // Saving reloads the editor as a different fragment instance, so the old reference is
        // passed in to wait for a new one.
        screen = newCategoryScreen(main, screen);
        assertEquals(Arrays.asList("Fruit", "Tools", "Old"), rowNames(screen));
        // After the save the first category carries a server id of at least 1.
        assertTrue(main.list_category.get(0).id_ >= 1);
        // The flag is flipped in the model and then restored, since row() builds its view from the
        // adapter's current data.
        main.list_category.get(0).editable_ = false; // as a category the server marks not editable
        // A category that is not editable hides both its edit and its visibility controls.
        assertEquals(View.INVISIBLE, row(screen, 0).findViewById(R.id.btn_edit).getVisibility());
        assertEquals(View.INVISIBLE, row(screen, 0).findViewById(R.id.text_visibility).getVisibility());
        main.list_category.get(0).editable_ = true;

        // Rename the first, hide the second, delete the third.
        View first = row(screen, 0);
        dialogCategory edit = dialogAfter(() -> first.findViewById(R.id.btn_edit).performClick());
        ((EditText) edit.findViewById(R.id.input_text)).setText("Fruits");
        edit.findViewById(R.id.btn_submit).performClick();
        // text_visibility toggles hiding, and text_delete marks the row deleted while leaving it
        // in the list.
        row(screen, 1).findViewById(R.id.text_visibility).performClick();
        row(screen, 2).findViewById(R.id.text_delete).performClick();
        assertEquals(main.getString(R.string.eye_slash_code), text(row(screen, 1), R.id.text_visibility));
        // A row marked deleted stays listed, with its edit button hidden.
        assertEquals(View.INVISIBLE, row(screen, 2).findViewById(R.id.btn_edit).getVisibility());

        // Back with changes asks; Yes saves and returns to the project list, where the new task
        // dialog's picker offers the visible categories under their new names.
        confirm(dialogAfter(() -> main.btn_toolbar_back.performClick()));
        waitFor("the project list", () -> main.FRAGMENT_ID == 1 && screen(main) instanceof fragmentProjects);
        dialogStringInput name = dialogAfter(() -> {
            main.toolbar_btn_menu.performClick();
            clickPopupMenuItem(main.getString(R.string.gproject_new));
        });
        ((EditText) name.findViewById(R.id.input_text)).setText("Shop");
        // Creating a project brings up two alerts in turn; cancelling the first and confirming the
        // second leads to the task dialog.
        SweetAlertDialog step1 = dialogAfter(() -> name.findViewById(R.id.btn_submit).performClick());
        SweetAlertDialog step2 = dialogAfter(() -> cancel(step1));
        dialogEditJob job = dialogAfter(() -> confirm(step2));
        Spinner picker = job.findViewById(R.id.spinner_category);
        // The picker offers one category: the hidden and the deleted ones are left out, and the
        // renamed one shows its new name.
        assertEquals(1, picker.getCount());
        assertEquals("Fruits", picker.getItemAtPosition(0));
        job.findViewById(R.id.btn_cancel).performClick();

        screen = openCategories(main);
        // After the save the deleted category is gone and the hidden one keeps its hidden glyph.
        assertEquals(Arrays.asList("Fruits", "Tools"), rowNames(screen));
        assertEquals(main.getString(R.string.eye_slash_code), text(row(screen, 1), R.id.text_visibility));

        // Back with changes, No: returns without saving.
        row(screen, 0).findViewById(R.id.text_visibility).performClick();
        // No on the question discards the toggle, so on reopening the first category still shows
        // eye_code.
        cancel(dialogAfter(() -> main.btn_toolbar_back.performClick()));
        waitFor("the project list", () -> screen(main) instanceof fragmentProjects);
        screen = openCategories(main);
        assertEquals(main.getString(R.string.eye_code), text(row(screen, 0), R.id.text_visibility));
    }

    @Test
    public void categorySaveBodyAndPickerListsFollowTheEdits() throws Exception {
        mUser user = new mUser("u", "u@mail.example");
        user.user_id = 7;
        ArrayList<mCategory> list = new ArrayList<>();
        // category() takes its arguments in this order: id, name, visible, modified, deleted.
        list.add(category(3, "Kept", true, false, false));
        list.add(category(4, "Say \"hi\"\\ now", false, true, false));
        list.add(category(0, "New", true, true, false));
        list.add(category(5, "Gone", true, true, true));
        // An unmodified list gives an empty string rather than a body with no rows.
        assertEquals("", libParse.listCategoryToString(new ArrayList<>(list.subList(0, 1)), user));
        // a category added and deleted again before saving is not sent
        assertEquals("", libParse.listCategoryToString(new ArrayList<>(Arrays.asList(category(0, "Dropped", true, true, true))), user));

        // The unmodified row is dropped, and the other three keep list order: the modified
        // existing id becomes update, id 0 becomes create, and the deleted row becomes delete.
        JSONObject body = new JSONObject(libParse.listCategoryToString(list, user));
        assertEquals(7, body.getInt("category_creator"));
        JSONArray rows = body.getJSONArray("category");
        assertEquals(3, rows.length());
        // Quotes and backslashes in the name survive the JSON round trip, and a hidden category is
        // sent with visibility 0.
        assertRow(rows.getJSONObject(0), 4, "Say \"hi\"\\ now", 0, "update");
        assertRow(rows.getJSONObject(1), 0, "New", 1, "create");
        assertRow(rows.getJSONObject(2), 5, "Gone", 1, "delete");

        // Pickers: new tasks see only visible categories; an edited task also keeps its own
        // hidden category, and otherwise gets the uncategorized entry.
        assertEquals(Arrays.asList("Kept", "New", "Gone"), names(libParse.getVisibleCategory(list)));
        // Category 4 is hidden but belongs to the edited task, so it stays in its list position.
        assertEquals(Arrays.asList("Kept", "Say \"hi\"\\ now", "New", "Gone"), names(libParse.getEditCategory(list, 4)));
        ArrayList<mCategory> forVisible = libParse.getEditCategory(list, 3);
        // When the task's own category 3 is visible, no hidden one is added; instead an entry with
        // an empty name is appended.
        assertEquals(Arrays.asList("Kept", "New", "Gone", ""), names(forVisible));
        assertEquals(0, forVisible.get(3).id_);
    }

    // ---- job 19 ---------------------------------------------------------------------------------

    @Test
    public void friendIsFoundByEmailAndAdded() throws Exception {
        String friendEmail = uniqueEmail("frida+team"); // a plus must reach the server as typed
        registerUser("Frida Friend", friendEmail, "pw2");
        uiMain main = start("host");
        // Selection 25 starts uiFriendList as a new activity instead of replacing the fragment.
        main.result.setSelection(25, true);
        uiFriendList friends = nextActivity(uiFriendList.class);
        assertEquals(1, main.FRAGMENT_ID); // the list's Menu still works on return
        // The friend list loads from the server, so waiting for the replies makes the empty
        // adapter below the server's real answer.
        waitForReplies();
        ListView list = friends.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());

        String unknown = uniqueEmail("nobody");
        // An address with no account is refused with an alert that names it.
        SweetAlertDialog refused = askForFriend(friends, unknown);
        assertEquals("No user has the email " + unknown, alertMessage(refused));
        confirm(refused);

        SweetAlertDialog question = askForFriend(friends, friendEmail);
        assertEquals("Are you sure to add '" + friendEmail + "' to your friend list ?", alertMessage(question));
        SweetAlertDialog added = dialogAfter(() -> confirm(question));
        assertEquals("Frida Friend is now your friend", alertMessage(added));
        confirm(added);
        // Closing the success alert reloads the list from the server.
        waitFor("the reloaded list", () -> list.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter, so no layout pass
        // is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Frida Friend", text(row, R.id.text_1));
        assertEquals("(" + friendEmail + ")", text(row, R.id.text_2));
    }

    // ---- job 20 ---------------------------------------------------------------------------------

    @Test
    public void moodDiaryListsOnlyThisModesEntries() throws Exception {
        uiMain main = start("mood");
        // the mood screen dates the entry in 24-hour time: in a zone where it is now 14:xx
        TimeZone zone = TimeZone.getDefault();
        // Worked example: at 10:xx UTC, (38 - 10) % 24 = 4 gives GMT+4 and a local 14:xx; at 15:xx
        // UTC the offset is 23 and 15 + 23 = 38, which is again 14:xx.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (38 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24));
        main.result.setSelection(23, true);
        String date = text(nextActivity(uiMood.class).getWindow().getDecorView(), R.id.text_date);
        // Restoring the default zone keeps the change from leaking into later tests.
        TimeZone.setDefault(zone);
        // 15 is also accepted, because the hour can turn between computing the offset and the
        // screen reading the clock.
        assertTrue(date, date.matches(".* 1[45]:\\d\\d"));

        // Selection 24 opens the closing mode; with no reasons ticked and an empty line, the row
        // shows only the label.
        uiMoodListReport closing = saveMood(main, 24, R.id.layout_bad, new int[0], "");
        assertEquals(main.getString(R.string.closing_history_text), closing.toolbar_title.getText().toString());
        assertEquals(Arrays.asList("Reason : "), reportRows(closing, R.drawable.emotion_parah));

        // Reasons 0 and 2 are ticked, and their labels are joined in list order ahead of the typed
        // line.
        uiMoodListReport opening = saveMood(main, 23, R.id.layout_good, new int[]{0, 2}, "busy day");
        assertEquals(main.getString(R.string.opening_history_text), opening.toolbar_title.getText().toString());
        assertEquals(Arrays.asList("Reason : jual banyak promosi, dipuji atasan busy day"),
                reportRows(opening, R.drawable.emotion_senang));

        // a typed quote or backslash is kept, and the server gets each report as valid JSON
        closing = saveMood(main, 24, R.id.layout_bad, new int[0], "said \"no\" \\ twice");
        // The closing list holds both closing entries and none from the opening mode; with no
        // reason ticked, the typed line follows an extra space.
        assertEquals(Arrays.asList("Reason : ", "Reason :  said \"no\" \\ twice"), reportRows(closing, R.drawable.emotion_parah));
        // Json.parse throws on any stored content that is not valid JSON, which fails the test.
        for (JsonValue m : serverPost("getPluginContent", "user_id", "" + main.curUser.user_id, "plugin_id", "1").get("data").asArray())
            Json.parse(m.asObject().getString("content", ""));
    }

    @Test
    public void moodListKeepsOnlyTheRequestedMode() {
        // The outer array is JSON, while each content field holds an inner object written with =
        // before its content value, the form parseListMood is fed here.
        String data = "[{\"id\":1,\"timestamp\":\"t1\",\"content\":\"{\\\"id\\\":2, \\\"mood_type\\\":0, \\\"content\\\"=\\\"a\\\"}\"},"
                + "{\"id\":2,\"timestamp\":\"t2\",\"content\":\"{\\\"id\\\":5, \\\"mood_type\\\":1, \\\"content\\\"=\\\"b c\\\"}\"},"
                + "{\"id\":3,\"timestamp\":\"t3\",\"content\":\"{\\\"id\\\":3, \\\"mood_type\\\":0, \\\"content\\\"=\\\"\\\"}\"}]";
        ArrayList<mMoodReport> list = new ArrayList<>();
        // Mode 0 keeps entries 1 and 3, whose inner mood_type is 0, in array order.
        libMood.parseListMood(list, data, 0);
        assertEquals(2, list.size());
        // mood_ is taken from the inner object's id, here 2.
        assertEquals(2, list.get(0).mood_);
        assertEquals("a", list.get(0).content_);
        assertEquals("t3", list.get(1).timestamp_);
        // A second call with mode 1 replaces the list's contents instead of adding to them.
        libMood.parseListMood(list, data, 1);
        assertEquals(1, list.size());
        assertEquals(5, list.get(0).mood_);
        assertEquals("b c", list.get(0).content_);
        // id_ comes from the outer object's id, so it is 2 while mood_ is 5.
        assertEquals(2, list.get(0).id_);
    }

    // ---- job 21 ---------------------------------------------------------------------------------

    @Test
    public void helpAndTellAFriendOpenTheirPagesAndAboutDoesNothing() throws Exception {
        uiMain main = start("help");
        main.result.setSelection(32, true);
        // Selection 32 leaves the app through an ACTION_VIEW intent.
        Intent help = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://help.example", help.getDataString());

        main.result.setSelection(33, true);
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=brareria.leantime", store.getDataString());
        // Opening those outside pages leaves FRAGMENT_ID unchanged.
        assertEquals(1, main.FRAGMENT_ID);

        Dialog before = ShadowDialog.getLatestDialog();
        main.result.setSelection(3, true);
        waitForReplies();
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The same latest dialog before and after selection 3 shows that it opened no dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertTrue(screen(main) instanceof fragmentProjects);
        assertEquals(View.GONE, main.toolbar_btn_menu.getVisibility());
    }

    // ---- helpers --------------------------------------------------------------------------------

    private uiMain start(String who) throws Exception {
        String email = uniqueEmail(who);
        registerUser("Dana " + who, email, "pw1");
        uiMain main = logIn(email, "pw1");
        // Waiting for the replies as well lets the project list finish loading before the test
        // acts.
        waitFor("the project list", () -> screen(main) instanceof fragmentProjects);
        waitForReplies();
        return main;
    }

    private static Fragment screen(uiMain main) {
        // Returns the fragment in the main content container, which drawer selections replace.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment);
    }

    /** Waits for a category screen other than the given one. */
    private static fragmentCategory newCategoryScreen(uiMain main, Fragment before) {
        // A created view is required too, so the returned fragment is ready for findViewById.
        waitFor("the category screen", () -> screen(main) != before && screen(main) instanceof fragmentCategory
                && screen(main).getView() != null);
        return (fragmentCategory) screen(main);
    }

    private static fragmentCategory openCategories(uiMain main) {
        Fragment before = screen(main);
        // Selection 30 opens the category editor.
        main.result.setSelection(30, true);
        return newCategoryScreen(main, before);
    }

    private static View row(fragmentCategory screen, int i) {
        ListView list = screen.getView().findViewById(R.id.list_view);
        return list.getAdapter().getView(i, null, list);
    }

    private static List<String> rowNames(fragmentCategory screen) {
        ListView list = screen.getView().findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        // Counts adapter items rather than child views, so every category is listed whatever the
        // screen size.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(text(row(screen, i), R.id.text_title));
        return names;
    }

    private static SweetAlertDialog askForFriend(uiFriendList friends, String email) {
        dialogStringInput input = dialogAfter(() -> {
            friends.toolbar_btn_menu.performClick();
            clickPopupMenuItem(friends.getString(R.string.friend_add_new));
        });
        ((EditText) input.findViewById(R.id.input_text)).setText(email);
        // Returns whichever alert the submit brings up: the refusal or the confirmation question.
        return dialogAfter(() -> input.findViewById(R.id.btn_submit).performClick());
    }

    private uiMoodListReport saveMood(uiMain main, int drawerId, int moodId, int[] reasons, String line) {
        // The drawer index picks the mood mode; the mood screen, the reason screen and the report
        // list each start as new activities.
        main.result.setSelection(drawerId, true);
        uiMood mood = nextActivity(uiMood.class);
        mood.findViewById(moodId).performClick();
        uiMoodReason reason = nextActivity(uiMoodReason.class);
        ListView list = reason.findViewById(R.id.list_view);
        for (int i : reasons) ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.check_menu)).performClick();
        ((EditText) reason.findViewById(R.id.text_report)).setText(line);
        reason.findViewById(R.id.text_save).performClick();
        uiMoodListReport report = nextActivity(uiMoodListReport.class);
        // The report list fetches its rows from the server after the save.
        waitForReplies();
        return report;
    }

    private static List<String> reportRows(uiMoodListReport report, int picture) {
        ListView list = report.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Every row must show the given mood picture, checked through the resource its
            // background was created from.
            assertEquals(picture, shadowOf(row.findViewById(R.id.text_mood).getBackground()).getCreatedFromResId());
            rows.add(text(row, R.id.txt_reason));
        }
        return rows;
    }

    private static mCategory category(int id, String name, boolean visible, boolean modified, boolean deleted) {
        mCategory c = new mCategory(id, name);
        c.visibility_ = visible;
        c.bmodif_ = modified;
        c.bdelete = deleted;
        return c;
    }

    private static void assertRow(JSONObject row, int id, String name, int visibility, String crud) throws Exception {
        assertEquals(id, row.getInt("id"));
        assertEquals(name, row.getString("name"));
        assertEquals(visibility, row.getInt("visibility"));
        assertEquals(crud, row.getString("crud"));
    }

    private static List<String> names(List<mCategory> list) {
        List<String> names = new ArrayList<>();
        for (mCategory c : list) names.add(c.name_);
        return names;
    }

    /** Waits until no request's progress dialog is showing. */
    private static void waitForReplies() {
        waitFor("the replies", () -> {
            // Only a SweetAlert of PROGRESS_TYPE that is showing counts as a pending request;
            // other dialogs don't hold up the wait.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d instanceof SweetAlertDialog
                        && ((SweetAlertDialog) d).getAlerType() == SweetAlertDialog.PROGRESS_TYPE) return false;
            return true;
        });
    }

    /** Runs the action and returns the dialog it brings up (not a request's progress dialog). */
    private static <T extends Dialog> T dialogAfter(Runnable action) {
        // Captured before the action, so the dialog returned is the one the action brings up and
        // not one already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        return waitForDialog(before);
    }

    private static void cancel(SweetAlertDialog d) {
        // Uses the SweetAlert library's own cancel_button id.
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }
}
