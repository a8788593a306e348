/*
 * Drives uiMain through Robolectric the way a user would: each test registers and logs in a fresh
 * user, sometimes seeds projects by posting JSON to the server, then clicks toolbar menus, fills
 * dialogs and waits for list rows. It then asserts on toolbar text, rows, tabs, started intents,
 * the clipboard and toasts. The helpers at the bottom do the finding: rows renders every adapter
 * position and reads one TextView, rowView and tapRow climb from a visible text to its ListView
 * child, and dialog polls the shown dialogs for a visible matching text. lastCode is per-instance
 * state that createAtServer overwrites, so it holds only the code of the project made last.
 */
package brareria.satuteam;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brareria.satuteam.activity.uiFriendList;
import brareria.satuteam.libGlobal.libUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 7-10 and 15-17 through uiMain: the project list, the new-project wizard, a project from a
 * template code, opening a project, copying its code, the archive and the templates.
 */
public class projectJobsTest extends appTestBase {

    @Test
    public void projectListShowsAtStartAndFromTheDrawer() throws Exception {
        uiMain main = newUser("Lena");
        // A new user lands on the project list, so the toolbar already shows the project title
        // before any navigation.
        assertEquals(str(R.string.gproject_title), main.toolbar_title.getText().toString());
        createAtServer(main, "Garden");
        String garden = lastCode;
        createAtServer(main, "Pond");
        // Reads the id of the first task in Garden's job list so the claim below can name it; Pond
        // gets no claim.
        int dig = serverPost("getVendorMenu", "do_number", garden).get("data").asArray().get(0).asObject().getInt("id", 0);
        // Posting one order claim gives Garden an open claim, which is what its row's message
        // badge reflects.
        serverPostJson("claimOrder", String.format("{\"project_code\":\"%s\",\"project_creator\":%d,\"project_status\":\"order\","
                + "\"project_desc\":\"\",\"project_id\":0,\"itemlist\":[{\"id\":%d,\"load\":1}]}", garden, main.curUser.user_id, dig));
        // Selecting drawer entry 1 reloads the project list, which now holds the two projects made
        // at the server after login.
        main.result.setSelection(1, true);
        waitForRow(main, "Garden");
        // Both rows show the same role because this user created both projects.
        assertEquals(List.of("Role : ADMIN", "Role : ADMIN"), rows(main, R.id.text_description));
        // a row drawn for Pond (no open claim) and reused for Garden (one) shows Garden's badge
        ListView list = main.findViewById(R.id.list_view);
        // The row order is not asserted, so Garden's position is looked up; 1 - at is then Pond's
        // position (at 0 gives 1, at 1 gives 0).
        int at = rows(main, R.id.text_title).indexOf("Garden");
        View row = list.getAdapter().getView(1 - at, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.frame_nmessage).getVisibility());
        // Reusing Pond's row as convertView for Garden checks that getView sets the badge
        // visibility both ways instead of only switching it on.
        assertEquals(View.VISIBLE, list.getAdapter().getView(at, row, list).findViewById(R.id.frame_nmessage).getVisibility());
    }

    @Test
    public void newProjectWizardSavesCategoriesTasksAndOffersFriends() {
        uiMain main = newUser("Nora");
        main.toolbar_btn_menu.performClick();
        // The wizard is a chain: name dialog, category question, category screen, job list
        // question, job screen, friends question, members screen; each step waits for the next
        // dialog or fragment.
        clickPopupMenuItem(str(R.string.gproject_new));
        Dialog name = dialog(str(R.string.gproject_new));
        type(name, R.id.input_text, "Kitchen");
        name.findViewById(R.id.btn_submit).performClick();
        click(dialog("Create Categories ?"), "Create New");

        // The wait ends once uiMain reports the fragment id the test expects for the category
        // screen.
        waitFor("the category screen", () -> main.FRAGMENT_ID == 39);
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem(str(R.string.category_new));
        Dialog category = dialog(str(R.string.category_new));
        type(category, R.id.input_text, "Walls");
        category.findViewById(R.id.btn_submit).performClick();
        assertEquals(List.of("Walls"), rows(main, R.id.text_title));
        main.btn_toolbar_cmd1.performClick();
        // Saving the categories from the toolbar asks for confirmation; answering yes leads to the
        // job list question.
        click(dialog(str(R.string.save_modified_string)), str(R.string.yes_string));

        click(dialog("Create Job List"), "Create");
        Dialog job = dialog("New Job");
        type(job, R.id.input_job_name, "Paint");
        type(job, R.id.input_job_load, "5");
        // The new job dialog preselects the category just saved, so the task is filed under it
        // without touching the spinner.
        assertEquals("Walls", ((android.widget.Spinner) job.findViewById(R.id.spinner_category)).getSelectedItem());
        job.findViewById(R.id.btn_submit).performClick();
        // A task's load is shown as done over planned, 0 of 5 for a new task.
        assertEquals(List.of("0/5"), rows(main, R.id.text_load));
        main.toolbar_btn_menu.performClick(); // the toolbar's task menu draws its task too
        clickPopupMenuItem(str(R.string.job_new_task));
        Dialog second = dialog(str(R.string.job_new_task));
        type(second, R.id.input_job_name, "Trim");
        type(second, R.id.input_job_load, "2");
        second.findViewById(R.id.btn_submit).performClick();
        // Idling the main looper lets the ListView lay out before getChildCount, which counts only
        // attached child views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two children mean the job dialog and the toolbar's task menu each added a row.
        assertEquals(2, ((ListView) main.findViewById(R.id.list_view)).getChildCount());
        main.btn_toolbar_cmd1.performClick();
        click(dialog(str(R.string.project_update_question)), str(R.string.yes_string));

        click(dialog("Add Friends ?"), "Add");
        waitFor("the members", () -> main.FRAGMENT_ID == 41 && rows(main, R.id.text_1).contains("Nora"));
        assertEquals(str(R.string.finished_string), main.btn_toolbar_cmd1.getText().toString());
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem(str(R.string.friend_new_member));
        // The member menu starts uiFriendList with view id 2 and the new project's code, which
        // begins with PRJ.
        Intent friends = shadowOf(main).getNextStartedActivity();
        assertEquals(uiFriendList.class.getName(), friends.getComponent().getClassName());
        assertEquals(2, friends.getIntExtra(libUrl.view_id, -1));
        assertTrue(friends.getStringExtra(libUrl.project_do_code1).startsWith("PRJ"));
        main.result.setSelection(1, true);
        waitForRow(main, "Kitchen");
    }

    @Test
    public void projectFromTemplateCodeIsListed() {
        uiMain main = newUser("Omar");
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem(str(R.string.gproject_from_template));
        Dialog code = dialog(str(R.string.gproject_from_template));
        // The first field takes the template code; the confirmation dialog names the template it
        // resolved to.
        type(code, R.id.input_text1, "2;TPLEVENT");
        type(code, R.id.input_text2, "Summer party");
        code.findViewById(R.id.btn_submit).performClick();
        click(dialog("Project 'Summer party' created from template 'Team event'"), "Close");
        waitForRow(main, "Summer party");
    }

    @Test
    public void openingAProjectShowsItsTabs() throws Exception {
        uiMain main = withProject("Roof");
        assertEquals("Roof", main.toolbar_title.getText().toString());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Titles are read from each tab's custom view, since the tabs are drawn from a layout with
        // a text_title view.
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text_title)).getText().toString());
        assertEquals(Arrays.asList("CHAT", "TASK", "TO DO", "CHECK", "DONE"), titles);
        tabs.getTabAt(1).select();
        // The Task tab shows Dig, the one task createAtServer puts in every project.
        assertTrue(findView(main.getWindow().getDecorView(), v -> hasText(v, "Dig")) != null);
    }

    @Test
    public void projectCodeIsCopiedToTheClipboard() throws Exception {
        uiMain main = withProject("Barn");
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem(str(R.string.project_copy_code));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text equals the grup_id that postCreateProject returned for this project.
        assertEquals(lastCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy project 'Barn' to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void archiveListsOpensAndRestoresAProject() throws Exception {
        uiMain main = withProject("Shed");
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem(str(R.string.project_to_archive));
        click(dialog("Move Project 'Shed' to Archive ?"), str(R.string.yes_string));
        click(dialog("Project 'Shed' moved to the archive"), "Ok");
        // Shed was this user's only project, so after archiving the list screen shows no rows.
        waitFor("the list without it", () -> main.FRAGMENT_ID == 1 && rows(main, R.id.text_title).isEmpty());

        // Drawer entry 7 opens the archive list.
        main.result.setSelection(7, true);
        waitForRow(main, "Shed");
        tapRow(main, "Shed");
        waitFor("the archived tasks", () -> rows(main, R.id.text_title).contains("Dig"));
        // Dig was created with load 3 and never claimed, so its archived row still shows 3
        // remaining.
        assertEquals(List.of("3"), rows(main, R.id.text_remain));
        main.btn_toolbar_back.performClick();
        waitForRow(main, "Shed");
        // A tap on the row opens the archived tasks; the row's edit button starts the restore
        // instead.
        rowView(main, "Shed").findViewById(R.id.btn_edit).performClick();
        click(dialog(str(R.string.archive_move_to_project_question)), str(R.string.yes_string));
        click(dialog("Project 'Shed' restored from the archive"), "Ok");
        // With its only project restored, the archive shows its empty notice.
        dialog("You have no archived projects yet");
        main.result.setSelection(1, true);
        waitForRow(main, "Shed");
    }

    @Test
    public void templatesOpenAndCreateAProject() {
        uiMain main = newUser("Tara");
        // Drawer entry 10 lists the templates, expected as three rows in this order.
        main.result.setSelection(10, true);
        waitForRow(main, "Office move");
        assertEquals(Arrays.asList("Office move", "Team event", "Software sprint"), rows(main, R.id.text_title));
        tapRow(main, "Office move");
        waitFor("the template tasks", () -> rows(main, R.id.text_title).contains("Pack boxes"));
        // Loads of the Office move template's four tasks, in list order.
        assertEquals(Arrays.asList("20", "20", "1", "8"), rows(main, R.id.text_load));
        main.btn_toolbar_back.performClick();
        waitForRow(main, "Team event");
        rowView(main, "Team event").findViewById(R.id.btn_edit).performClick();
        clickPopupMenuItem(str(R.string.template_create_project));
        click(dialog(str(R.string.template_copy_to_project_question)), str(R.string.yes_string));
        Dialog name = dialog(str(R.string.gproject_new_from_template));
        type(name, R.id.input_text, "Offsite");
        name.findViewById(R.id.btn_submit).performClick();
        // Waiting for this confirmation dialog is itself the check that the project was made.
        dialog("Project 'Offsite' created from template 'Team event'");
        main.result.setSelection(1, true);
        waitForRow(main, "Offsite");
    }

    // ---- helpers ----------------------------------------------------------------------------

    String lastCode;

    static String str(int id) {
        // Resolving through the application gives the same text the UI shows, so comparisons
        // follow the string resources.
        return app().getString(id);
    }

    /** A new user logged in; the first project list is empty and says so. */
    static uiMain newUser(String name) {
        String email = uniqueEmail(name.toLowerCase());
        try {
            registerUser(name, email, "pw1");
        } catch (Exception e) {
            // The checked exception is rethrown unchecked so tests without a throws clause can
            // call newUser.
            throw new RuntimeException(e);
        }
        uiMain main = logIn(email, "pw1");
        // Waiting for the empty-list notice also means the first list load has finished before the
        // test acts.
        dialog("You have no projects yet");
        return main;
    }

    /** A user with one project made at the server, opened from the list by a tap. */
    uiMain withProject(String name) throws Exception {
        // The owner is named after the project plus "owner", so each withProject test registers
        // its own user.
        uiMain main = newUser(name + "owner");
        createAtServer(main, name);
        main.result.setSelection(1, true);
        waitForRow(main, name);
        tapRow(main, name);
        waitFor("the project screen", () -> main.findViewById(R.id.tabLayout) != null && main.FRAGMENT_ID == 21);
        return main;
    }

    /** Setup straight at the stand-in: a project with one task, as postCreateProject makes it. */
    void createAtServer(uiMain main, String name) throws Exception {
        // The body holds one task, Dig with load 3 in category 0, which the tab, archive and
        // clipboard tests rely on.
        String body = String.format("{\"project_name\":\"%s\",\"project_desc\":\"\",\"project_codename\":\"\",\"project_creator\":%d,"
                + "\"itemlist\":[{\"item_name\":\"Dig\",\"item_desc\":\"Beds\",\"item_category\":0,\"load\":3}]}", name, main.curUser.user_id);
        // The code is grup_id of the first row in the response's data array, or "" when that field
        // is absent.
        lastCode = serverPostJson("postCreateProject", body).get("data").asArray().get(0).asObject().getString("grup_id", "");
    }

    /** The text of view id in each row the screen's list shows. */
    static List<String> rows(uiMain main, int id) {
        List<String> out = new ArrayList<>();
        ListView list = main.findViewById(R.id.list_view);
        // An empty result when no list or adapter is on screen lets waitFor conditions poll before
        // the screen is built.
        if (list == null || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        return out;
    }

    static void waitForRow(uiMain main, String title) {
        waitFor("the row " + title, () -> rows(main, R.id.text_title).contains(title));
    }

    /** The row of the list on screen that shows the title. */
    static View rowView(uiMain main, String title) {
        ListView list = main.findViewById(R.id.list_view);
        // hasText only matches shown views, so this waits until the title is actually visible
        // inside the list.
        waitFor("the row " + title + " on screen", () -> findView(list, v -> hasText(v, title)) != null);
        View row = findView(list, v -> hasText(v, title));
        while (row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    static void tapRow(uiMain main, String title) {
        ListView list = main.findViewById(R.id.list_view);
        View row = rowView(main, title);
        // The row's position is passed both as position and as item id.
        list.performItemClick(row, list.getPositionForView(row), list.getPositionForView(row));
    }

    /** Waits for a dialog on show that shows the text. */
    static Dialog dialog(String text) {
        // A one-element array lets the lambda record the match, since it cannot assign a local
        // variable.
        Dialog[] found = new Dialog[1];
        waitFor("a dialog showing " + text, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && findView(d.getWindow().getDecorView(), v -> hasText(v, text)) != null) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    static void click(Dialog dialog, String button) {
        // Only a Button whose visible text equals the label exactly is clicked.
        findView(dialog.getWindow().getDecorView(), v -> v instanceof android.widget.Button && hasText(v, button)).performClick();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static boolean hasText(View v, String text) {
        // The whole text must match and the view must be shown, so hidden views with the same text
        // are ignored.
        return v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text);
    }
}
