/*
 * Drives the project screen against the server that the test base talks to. Each test registers
 * users, builds a project through server calls and logs in. It then clicks through the task list,
 * the claim dialogs, the tabs, the task editor and the members screen. The helpers share one
 * pattern: rows() lays out a list, row() finds a row by a text substring, a view in that row is
 * clicked, and the test then waits for a dialog or for one of the activity's lists (list_claim_c,
 * list_claim_d, list_claim_e, list_user_in_group) to reach a given size. fragment() and shown()
 * look pages up by class each time, so assertions read the page that is visible now.
 */
package brareria.satuteam;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import brareria.satuteam.activity.uiFriendList;
import brareria.satuteam.chat.messageHandler.msgHandler;
import brareria.satuteam.fragment.fragmentJobEdit;
import brareria.satuteam.fragment.fragmentProjects;
import brareria.satuteam.fragment.fragmentProjectsAExpandable;
import brareria.satuteam.fragment.fragmentProjectsC;
import brareria.satuteam.fragment.fragmentProjectsD;
import brareria.satuteam.fragment.fragmentProjectsE;
import brareria.satuteam.fragment.fragmentUsersInGroup;
import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-14 on a project made at the stand-in server and opened from uiMain's list. */
public class claimJobsTest extends appTestBase {

    /** Logs in, taps the project in the list and waits for the project screen's tabs. */
    static uiMain open(String email, String project) {
        uiMain main = logIn(email, "pw");
        // Waiting for at least one row keeps the search below from running over a list that is
        // still empty while it loads.
        waitFor("project list", () -> rows(main.findViewById(R.id.list_view)).size() > 0);
        ListView list = main.findViewById(R.id.list_view);
        // Every row whose title matches exactly is clicked; project names within one test differ,
        // so a single item click opens the project.
        for (View row : rows(list))
            if (text(row, R.id.text_title).equals(project)) list.performItemClick(row, list.indexOfChild(row), 0);
        // The Done tab's fragment being visible is the sign that all the project's pages are
        // attached.
        waitFor("project tabs", () -> fragment(main, fragmentProjectsE.class) != null);
        return main;
    }

    /** The fragment of that class on screen; the project screen's pages are in its own manager. */
    static <T extends Fragment> T fragment(uiMain main, Class<T> type) {
        // Searches the activity's fragments and one level of their child managers, where the
        // project screen keeps its tab pages; deeper nesting is not searched.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only visible fragments count, so a page held in a manager but hidden is skipped; the
            // first match in manager order wins.
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c) && c.isVisible()) return type.cast(c);
        }
        // waitFor conditions rely on null meaning the page is not on screen yet.
        return null;
    }

    static List<View> rows(ViewGroup list) {
        // Robolectric does not lay views out on its own, so the list is measured and laid out at a
        // fixed 480 by 2000 pixels; only rows that fit in that height get child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<View> out = new ArrayList<>();
        // Returns child views rather than adapter items, so for an expandable list the group
        // header rows are included too.
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    static View row(ViewGroup list, int id, String title) {
        // Matching uses contains, so the first row whose text holds the title wins; passing an id
        // other than text_title lets the same lookup match member names.
        for (View r : rows(list)) if (text(r, id).contains(title)) return r;
        // Failing with the title makes a missing row readable in the report instead of a later
        // null pointer.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void claimSelectedTasksAsToDoAndAsDone() throws Exception {
        String email = uniqueEmail("claimer");
        createOfficeMoveProject(registerUserAndReadId("Claire", email, "pw"), "Move A");
        uiMain main = open(email, "Move A");
        ViewGroup tasks = shown(main, fragmentProjectsAExpandable.class, R.id.expandableListView);
        // Before any claim the task shows 20 units remaining.
        assertEquals("20", text(row(tasks, R.id.text_title, "Pack boxes"), R.id.text_remain));
        // Each btn_pilih click marks a task for the claim dialog that btn_update opens.
        for (String task : new String[]{"Pack boxes", "Book the van", "Set up desks"})
            row(tasks, R.id.text_title, task).findViewById(R.id.btn_pilih).performClick();
        shown(main, fragmentProjectsAExpandable.class, R.id.btn_update).performClick();
        Dialog claim = waitForDialog(null);
        ListView selected = claim.findViewById(R.id.list_view);
        // A selected row's remove control must be visible, and removing it asks for confirmation
        // first.
        View remove = row(selected, R.id.text_title, "Set up desks").findViewById(R.id.text_hapus);
        assertTrue(remove.isShown());
        remove.performClick();
        confirm(waitForDialog(claim));
        // the window manager gives the claim dialog its focus back; Robolectric does not
        claim.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        assertEquals(2, rows(selected).size());
        // After the removal, the pick button of the deselected task in the task list has this text
        // colour.
        assertEquals(Color.parseColor("#3F51B5"), ((TextView) row(tasks, R.id.text_title, "Set up desks").findViewById(R.id.btn_pilih)).getCurrentTextColor());
        // text_tambah raises the claimed quantity by one, from the starting 1 to 2.
        row(selected, R.id.text_title, "Pack boxes").findViewById(R.id.text_tambah).performClick();
        assertEquals("2", text(row(selected, R.id.text_title, "Pack boxes"), R.id.text_quantity));
        // Submitting opens the note dialog that note() fills in; the tabs only update after that.
        claim.findViewById(R.id.btn_submit).performClick();
        note(claim, "first load");
        waitFor("To Do tab", () -> main.list_claim_c.size() == 1);
        // Remaining counts drop by the claimed quantities: 20 - 2 = 18 for the first task, and the
        // second task's single unit leaves 0.
        assertEquals("18", text(row(tasks, R.id.text_title, "Pack boxes"), R.id.text_remain));
        assertEquals("0", text(row(tasks, R.id.text_title, "Book the van"), R.id.text_remain));
        // The To Do card lists each claimed task with its quantity in brackets, one per line.
        assertEquals("+ Pack boxes (2)\n+ Book the van (1)", text(rows(tab(main, fragmentProjectsC.class)).get(0), R.id.text_claim));

        row(tasks, R.id.text_title, "Label boxes").findViewById(R.id.btn_pilih).performClick();
        shown(main, fragmentProjectsAExpandable.class, R.id.btn_update).performClick();
        claim = waitForDialog(null);
        // btn_completed files the claim straight into the Done tab instead of To Do.
        claim.findViewById(R.id.btn_completed).performClick();
        note(claim, "all labelled");
        waitFor("Done tab", () -> main.list_claim_e.size() == 1);
        // 20 - 1 = 19, because this task was claimed at the starting quantity of 1.
        assertEquals("19", text(row(tasks, R.id.text_title, "Label boxes"), R.id.text_remain));
        View done = rows(tab(main, fragmentProjectsE.class)).get(0);
        assertEquals("+ Label boxes (1)", text(done, R.id.text_claim));
        assertTrue(text(done, R.id.text_description).contains("all labelled"));
    }

    /** Types the note into dialogClaimJob, submits it and closes the success dialog that follows. */
    static void note(Dialog previous, String note) {
        // Passing null accepts whatever dialog shows next; otherwise the dialog must follow
        // previous.
        Dialog dialog = waitForDialog(previous);
        ((TextView) dialog.findViewById(R.id.input_text)).setText(note);
        dialog.findViewById(R.id.btn_submit).performClick();
        // The success alert must follow the note dialog, so a failed request shows up here as a
        // wrong alert type.
        SweetAlertDialog success = waitForDialog(dialog);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, success.getAlerType());
        confirm(success);
    }

    static ViewGroup tab(uiMain main, Class<? extends Fragment> type) {
        return shown(main, type, R.id.recycler_view);
    }

    /** A view of the fragment of that class on screen. */
    static <T extends View> T shown(uiMain main, Class<? extends Fragment> type, int id) {
        // Throws a NullPointerException if no fragment of that class is visible, so callers wait
        // for the page first.
        return fragment(main, type).getView().findViewById(id);
    }

    @Test
    public void moveAClaimToCheckAndDone() throws Exception {
        String email = uniqueEmail("mover");
        int uid = registerUserAndReadId("Moe", email, "pw");
        String code = createOfficeMoveProject(uid, "Move B");
        // Reads the first job of the new project from the server; a missing id falls back to 0.
        int job = serverPost("getVendorMenu", "do_number", code).get("data").asArray().get(0).asObject().getInt("id", 0);
        // Claims 4 units of that job directly through the server, with a note, so the project
        // opens with one card already in To Do.
        serverPostJson("claimOrder", String.format("{\"project_code\":\"%s\",\"project_creator\":%d,\"project_status\":\"order\","
                + "\"project_desc\":\"taken\",\"project_id\":0,\"itemlist\":[{\"id\":%d,\"load\":4}]}", code, uid, job));
        uiMain main = open(email, "Move B");
        View todo = rows(tab(main, fragmentProjectsC.class)).get(0);
        assertEquals("+ Pack boxes (4)", text(todo, R.id.text_claim));

        // text_submit on a To Do card moves it to Check once a note is entered.
        todo.findViewById(R.id.text_submit).performClick();
        note(null, "packed");
        waitFor("Check tab", () -> main.list_claim_d.size() == 1);
        assertEquals(0, rows(tab(main, fragmentProjectsC.class)).size());
        View check = rows(tab(main, fragmentProjectsD.class)).get(0);
        // A Check card's title is its position followed by the claimer's name.
        assertEquals("1. Moe", text(check, R.id.text_title));

        check.findViewById(R.id.text_submit).performClick();
        note(null, "looks fine");
        waitFor("Done tab", () -> main.list_claim_e.size() == 1);
        assertEquals(0, rows(tab(main, fragmentProjectsD.class)).size());
        String history = text(rows(tab(main, fragmentProjectsE.class)).get(0), R.id.text_description);
        // The Done card's history keeps all three notes: the server claim, the move to Check and
        // the approval.
        assertTrue(history, history.contains("taken") && history.contains("packed") && history.contains("looks fine"));
    }

    @Test
    public void editTasksSaveOnTheToolbarThenOnBack() throws Exception {
        String email = uniqueEmail("editor");
        createOfficeMoveProject(registerUserAndReadId("Ed", email, "pw"), "Move C");
        uiMain main = open(email, "Move C");
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem("Edit Tasks");
        waitFor("task editor", () -> fragment(main, fragmentJobEdit.class) != null);
        ListView edit = shown(main, fragmentJobEdit.class, R.id.list_view);
        // The project made by createOfficeMoveProject starts with four tasks.
        assertEquals(4, rows(edit).size());

        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem("New Task");
        // New Task opens the same editor dialog that later edits the task again, all before
        // anything is saved.
        editJob("Hire movers", "3");
        row(edit, R.id.text_title, "Hire movers").findViewById(R.id.btn_edit).performClick();
        editJob("Hire a crew", "2");
        row(edit, R.id.text_title, "Set up desks").findViewById(R.id.btn_edit).performClick();
        editJob("Set up \"chairs\"", "6");
        // btn_toolbar_cmd1 saves: first a question, then a second dialog once it is confirmed.
        main.btn_toolbar_cmd1.performClick();
        Dialog question = waitForDialog(null);
        confirm(question);
        Dialog saved = waitForDialog(question);
        assertEquals(5, rows(edit).size());
        // text_load reads claimed over load, so a new task with load 2 shows 0/2.
        assertEquals("0/2", text(row(edit, R.id.text_title, "Hire a crew"), R.id.text_load));
        assertEquals("0/6", text(row(edit, R.id.text_title, "Set up \"chairs\""), R.id.text_load));
        confirm(saved);

        // Deleting without saving leaves unsaved changes, so going back asks first, and confirming
        // saves the deletion.
        row(edit, R.id.text_title, "Book the van").findViewById(R.id.text_delete).performClick();
        main.btn_toolbar_back.performClick();
        confirm(waitForDialog(saved));
        waitFor("project screen", () -> fragment(main, fragmentProjectsAExpandable.class) != null);
        ViewGroup tasks = shown(main, fragmentProjectsAExpandable.class, R.id.expandableListView);
        List<String> titles = new ArrayList<>();
        // Group header rows have no pick button, so filtering on it keeps only the task titles.
        for (View r : rows(tasks)) if (r.findViewById(R.id.btn_pilih) != null) titles.add(text(r, R.id.text_title));
        // The added task comes first, the deleted one is gone, and the edited name keeps its
        // quotes.
        assertEquals("[Hire a crew, Pack boxes, Label boxes, Set up \"chairs\"]", titles.toString());
    }

    /** Fills dialogEditJob on show and submits it. */
    static void editJob(String name, String load) {
        Dialog dialog = waitForDialog(null);
        ((TextView) dialog.findViewById(R.id.input_job_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.input_job_load)).setText(load);
        dialog.findViewById(R.id.btn_submit).performClick();
        // Waiting for the dialog to close keeps the next click from landing while it is still up.
        waitFor("dialog closed", () -> !dialog.isShowing());
    }

    @Test
    public void membersJoinFromTheFriendListThenChange() throws Exception {
        String email = uniqueEmail("admin"), friend = uniqueEmail("friend"), other = uniqueEmail("other");
        int admin = registerUserAndReadId("Ada", email, "pw"), bea = registerUserAndReadId("Bea", friend, "pw"),
                cid = registerUserAndReadId("Cy", other, "pw");
        serverPost("addFriend", "user_id", "" + admin, "friend_id", "" + bea);
        createOfficeMoveProject(admin, "Team D");
        // The admin is also made a member of a project that the third user created; the end of the
        // test opens it.
        serverPost("postJoinBulk", "do_code", createOfficeMoveProject(cid, "Team E"), "members", "" + admin);
        uiMain main = open(email, "Team D");
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem("Members");
        waitFor("members", () -> fragment(main, fragmentUsersInGroup.class) != null);
        ListView members = shown(main, fragmentUsersInGroup.class, R.id.list_view);
        assertEquals(1, rows(members).size());
        // The creator's own row hides its edit button.
        assertEquals(View.GONE, rows(members).get(0).findViewById(R.id.btn_edit).getVisibility());

        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem("Add Member");
        uiFriendList friends = nextActivity(uiFriendList.class);
        ListView list = friends.findViewById(R.id.list_view);
        waitFor("friends", () -> rows(list).size() == 1);
        row(list, R.id.text_1, "Bea").findViewById(R.id.checkbox).performClick();
        // A freshly built adapter view also shows the check, so the selection lives in the
        // adapter's data and not only in the clicked view.
        assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.checkbox)).isChecked());
        friends.btn_toolbar_cmd1.performClick();
        waitFor("friend list closed", friends::isFinishing);
        assertEquals(17, shadowOf(friends).getResultCode());
        // Robolectric does not return an activity result by itself, so the friend list's result is
        // handed to the main activity's pending request here.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 17, shadowOf(friends).getResultIntent());
        waitFor("Bea joined", () -> main.list_user_in_group.size() == 2);
        ListView joined = shown(main, fragmentUsersInGroup.class, R.id.list_view);
        assertEquals("MEMBER", text(row(joined, R.id.text_1, "Bea"), R.id.btn_edit));

        member(main, "Bea", "Make Admin");
        // The joined member is expected at index 1, after the creator.
        waitFor("Bea is admin", () -> main.list_user_in_group.size() == 2 && main.list_user_in_group.get(1).user_desc.equals("ADMIN"));
        assertEquals("ADMIN", text(row(shown(main, fragmentUsersInGroup.class, R.id.list_view), R.id.text_1, "Bea"), R.id.btn_edit));
        member(main, "Bea", "Remove Bea");
        waitFor("Bea removed", () -> main.list_user_in_group.size() == 1);
        assertEquals(1, rows(shown(main, fragmentUsersInGroup.class, R.id.list_view)).size());

        main.btn_toolbar_back.performClick();
        // The first back leaves the members screen and the second leaves the project for the
        // project list.
        main.btn_toolbar_back.performClick();
        waitFor("project list", () -> fragment(main, fragmentProjects.class) != null && rows(main.findViewById(R.id.list_view)).size() == 2);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size()); // the project's pages went with it
        // A chat reply that arrives after the project's pages are gone must not break the steps
        // that follow.
        ReflectionHelpers.<msgHandler>getField(main, "msghandler").handleInMsg("{\"cmd\":\"rtrvchattopic\",\"qr\":\"sucs\",\"chat\":[]}"); // a late chat reply
        ListView projects = main.findViewById(R.id.list_view);
        View team = row(projects, R.id.text_title, "Team E");
        projects.performItemClick(team, projects.indexOfChild(team), 0);
        // Also checks curProject, so the wait does not end on the earlier project's tabs.
        waitFor("project tabs", () -> fragment(main, fragmentProjectsE.class) != null && main.curProject.name_.equals("Team E"));
        main.toolbar_btn_menu.performClick();
        clickPopupMenuItem("Members");
        waitFor("members", () -> fragment(main, fragmentUsersInGroup.class) != null);
        ListView team2 = shown(main, fragmentUsersInGroup.class, R.id.list_view);
        // On a project the admin did not create, the creator's row shows Edit, and its menu can
        // add that user as a friend.
        assertEquals("Edit", text(row(team2, R.id.text_1, "Cy"), R.id.btn_edit));
        row(team2, R.id.text_1, "Cy").findViewById(R.id.btn_edit).performClick();
        clickPopupMenuItem("Add to Friend List");
        SweetAlertDialog added = waitForDialog(null);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, added.getAlerType());
        assertEquals("Cy is now your friend", alertMessage(added));
    }

    /** Picks an item of a member row's menu on the members screen and confirms the question. */
    static void member(uiMain main, String name, String item) {
        // btn_edit opens the member's popup menu; each item asks a question, which is then
        // confirmed.
        row(shown(main, fragmentUsersInGroup.class, R.id.list_view), R.id.text_1, name).findViewById(R.id.btn_edit).performClick();
        clickPopupMenuItem(item);
        confirm(waitForDialog(null));
    }
}
