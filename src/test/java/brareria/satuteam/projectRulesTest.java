/*
 * Checks mProject's JSON builders and list parsing, plus the mUser and mDevice models, without a
 * screen or server. jobs turns compact "id name|category|stock_init" rows into job list JSON,
 * project fills an mProject named Move from five such rows, and claim builds one claim-list row
 * whose detail is a nested array or JSON text. Tests then change tasks and compare the bodies from
 * toJson, editProjectToJson, toClaimJobOrder and toClaimJobCheck, and the three lists filled by
 * libParse.stringToClaimList, field by field.
 */
package brareria.satuteam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brareria.satuteam.libGlobal.libEncryption;
import brareria.satuteam.libGlobal.libParse;
import brareria.satuteam.model.mClaim;
import brareria.satuteam.model.mDevice;
import brareria.satuteam.model.mJob;
import brareria.satuteam.model.mProject;
import brareria.satuteam.model.mUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the claim and edit jobs rest on: the JSON the project builds and the lists it parses; the user and device models. */
public class projectRulesTest {

    /** A getVendorMenu / getPrjInfo job list; each row is "id name|category|stock_init". */
    static String jobs(String... rows) throws Exception {
        JSONArray a = new JSONArray();
        for (String r : rows) {
            String[] f = r.split("\\|");
            // The id is the number before the first space and the rest is the name, so "2 Pack
            // boxes|Packing|20" gives id 2, name Pack boxes, category Packing, stock_init 20.
            int id = Integer.parseInt(f[0].substring(0, f[0].indexOf(' ')));
            // menu_id is ten times the id, which lets the edit test tell which of the two ids a
            // body row carries.
            a.put(new JSONObject().put("id", id).put("menu_id", id * 10).put("name", f[0].substring(f[0].indexOf(' ') + 1))
                    .put("desc", "d").put("stock_init", Integer.parseInt(f[2])).put("stock", 0).put("do_number", "PRJ1")
                    .put("category_id", 0).put("category", f[1]));
        }
        return a.toString();
    }

    static mProject project() throws Exception {
        mProject p = new mProject("Move");
        p.do_number = "PRJ1";
        p.fillJobExpandable(jobs("1 Set up desks|Setup|8", "2 Pack boxes|Packing|20", "3 Book the van|Transport|1",
                "4 Label boxes|Packing|20", "5 Hire movers||2"));
        return p;
    }

    static List<String> names(List<mJob> jobs) {
        List<String> out = new ArrayList<>();
        for (mJob j : jobs) out.add(j.job_name);
        return out;
    }

    @Test
    public void fillJobExpandableGroupsByCategoryInPlace() throws Exception {
        mProject p = project();
        // Groups come out sorted, with the empty category first.
        assertEquals(Arrays.asList("", "Packing", "Setup", "Transport"), p.listMenuGroup);
        assertEquals(Arrays.asList("Pack boxes", "Label boxes"), names(p.listMenuChild.get("Packing")));
        // jobs_ is flattened group by group in that order, keeping input order within a group.
        assertEquals(Arrays.asList("Hire movers", "Pack boxes", "Label boxes", "Set up desks", "Book the van"), names(p.jobs_));
        // the Task tab holds these collections: a refill must reuse them
        List<String> groups = p.listMenuGroup;
        p.fillJobExpandable(jobs("6 Order food|Catering|3"));
        // assertSame shows the refill clears and reuses the same list object rather than replacing
        // it.
        assertSame(groups, p.listMenuGroup);
        assertEquals(Arrays.asList("Catering"), p.listMenuGroup);
        assertEquals(1, p.listMenuChild.size());
        assertEquals(1, p.jobs_.size());
    }

    @Test
    public void editProjectToJsonSendsOnlyChangedRows() throws Exception {
        mProject p = project();
        assertFalse(p.isModified());
        // With nothing changed the edit body is the empty string.
        assertEquals("", p.editProjectToJson(7));
        p.jobs_.get(4).bdelete = true;                  // Book the van, only marked
        assertTrue("a delete mark alone asks to save on Back", p.isModified());
        p.jobs_.get(1).crud = "update";                 // Pack boxes
        p.jobs_.get(3).crud = "update";                 // Set up desks, then marked too
        p.jobs_.get(3).bdelete = true;
        mJob added = new mJob("Hire a crew", "two", 2);
        added.crud = "create";
        p.jobs_.add(added);

        // Only rows with a crud value or a delete mark are sent; Label boxes and Hire movers are
        // left out.
        JSONObject body = new JSONObject(p.editProjectToJson(7));
        assertEquals("PRJ1", body.getString("project_code"));
        assertEquals(7, body.getInt("project_creator"));
        JSONArray items = body.getJSONArray("itemlist");
        assertEquals(4, items.length());
        // Update rows carry the task id, delete rows the menu_id (id 1 gives 10, id 3 gives 30),
        // and a created task -1; a delete mark outweighs an update, as for Set up desks.
        String[][] expected = {{"2", "update", "Pack boxes"}, {"10", "delete", "Set up desks"},
                {"30", "delete", "Book the van"}, {"-1", "create", "Hire a crew"}};
        for (int i = 0; i < 4; i++) {
            JSONObject item = items.getJSONObject(i);
            assertEquals(expected[i][0], "" + item.getInt("id"));
            assertEquals(expected[i][1], item.getString("crud"));
            assertEquals(expected[i][2], item.getString("item_name"));
        }
        // The created task's load is the third mJob constructor argument.
        assertEquals(2, items.getJSONObject(3).getInt("load"));
    }

    @Test
    public void claimBuildersCarryStatusIdsAndLoads() throws Exception {
        mProject p = project();
        // In jobs_ order index 1 is Pack boxes (id 2) and index 4 is Book the van (id 3).
        mJob pack = p.jobs_.get(1), van = p.jobs_.get(4);
        pack.job_load_submit = 2;
        van.job_load_submit = 1;
        JSONObject order = new JSONObject(p.toClaimJobOrder(7, "my note", new ArrayList<>(Arrays.asList(pack, van)), "EXPDONE"));
        // The status is sent lower-cased, and a new order has project_id 0.
        assertEquals("expdone", order.getString("project_status"));
        assertEquals(0, order.getInt("project_id"));
        assertEquals("my note", order.getString("project_desc"));
        assertEquals("PRJ1", order.getString("project_code"));
        JSONArray items = order.getJSONArray("itemlist");
        assertEquals(2, items.length());
        assertEquals(2, items.getJSONObject(0).getInt("id"));
        assertEquals(2, items.getJSONObject(0).getInt("load"));
        assertEquals(3, items.getJSONObject(1).getInt("id"));
        assertEquals(1, items.getJSONObject(1).getInt("load"));

        pack.category_.id_ = 5;
        van.category_.id_ = 9;
        // claim(31, ...) gives details 32 and 33 with loads 4 and 1.
        mClaim claim = new mClaim(new JSONObject(claim(31, "ORDER", false)));
        JSONObject check = new JSONObject(p.toClaimJobCheck(7, "checked", claim, "check"));
        assertEquals("check", check.getString("project_status"));
        assertEquals(31, check.getInt("project_id"));
        items = check.getJSONArray("itemlist");
        assertEquals(2, items.length());
        // The check body takes the claim id as project_id and each detail's detail_id and
        // detail_load, so Pack boxes goes as 32 with load 4.
        assertEquals(32, items.getJSONObject(0).getInt("id"));
        assertEquals(4, items.getJSONObject(0).getInt("load"));
        assertEquals(33, items.getJSONObject(1).getInt("id"));
        // each detail carries its own task's category
        assertEquals(5, items.getJSONObject(0).getInt("item_category"));
        assertEquals(9, items.getJSONObject(1).getInt("item_category"));
    }

    @Test
    public void buildersKeepQuotesAndBackslashesInNamesAndNotes() throws Exception {
        mProject p = project();
        // The text holds a double quote and a backslash, the characters JSON strings must escape.
        String odd = "Say \"hi\" \\ now";
        mJob pack = p.jobs_.get(1);
        p.name_ = pack.job_name = pack.job_desc = odd;
        pack.crud = "update";
        String[] bodies = {p.toJson(7), p.editProjectToJson(7), p.toClaimJobOrder(7, odd, new ArrayList<>(Arrays.asList(pack)), "ORDER"),
                p.toClaimJobCheck(7, odd, new mClaim(new JSONObject(claim(31, "ORDER", false))), "check")};
        // Position of Pack boxes in each body's itemlist: 1 in toJson, matching its place in
        // jobs_, 0 in the edit and order bodies where it is the only row, and -1 skips the item
        // check for the check body.
        int[] packAt = {1, 0, 0, -1};
        for (int i = 0; i < bodies.length; i++) {
            JSONObject body = new JSONObject(bodies[i]);
            assertEquals(odd, body.getString("project_name"));
            // Only the two claim bodies carry the note as project_desc.
            if (i >= 2) assertEquals(odd, body.getString("project_desc"));
            if (packAt[i] < 0) continue;
            assertEquals(odd, body.getJSONArray("itemlist").getJSONObject(packAt[i]).getString("item_name"));
            assertEquals(odd, body.getJSONArray("itemlist").getJSONObject(packAt[i]).getString("item_desc"));
        }
    }

    @Test
    public void userAndDeviceCompareAndReadTheirOwnFields() {
        mUser user = new mUser("Ann", "ann@mail.example");
        // The stored password is a hash from libEncryption.createHash while isSameUser gets plain
        // text; name and password must both match.
        user.user_password = libEncryption.createHash("pw1");
        assertTrue(user.isSameUser("Ann", "pw1"));
        assertFalse(user.isSameUser("Ben", "pw1"));
        assertFalse(user.isSameUser("Ann", "pw2"));
        // getFullInfo returns the semicolon text unchanged, and a one-field text still yields the
        // device id.
        assertEquals("5;abc;x;2;p;", new mDevice("5;abc;x;2;p;").getFullInfo());
        assertEquals(7, new mDevice("7").device_id);
    }

    /** A getClaimList row with two details, given as a nested array or as JSON text. */
    static String claim(int id, String status, boolean detailAsText) throws Exception {
        // Detail ids are id+1 and id+2 with loads 4 and 1, each carrying the claim's status.
        JSONArray detail = new JSONArray("[{\"detail_id\":" + (id + 1) + ",\"item_name\":\"Pack boxes\",\"status_desc\":\"" + status
                + "\",\"detail_load\":4},{\"detail_id\":" + (id + 2) + ",\"item_name\":\"Book the van\",\"status_desc\":\"" + status
                + "\",\"detail_load\":1}]");
        // With detailAsText the array is stored as a JSON string, the second shape the parser must
        // accept.
        return new JSONObject().put("claim_id", id).put("detail", detailAsText ? detail.toString() : detail)
                .put("history", new JSONArray()).put("status_desc", status).put("claim_note", "n")
                .put("claim_updated_time", "2026-01-01 10:00:00").put("username", "Ann").toString();
    }

    @Test
    public void claimListSortsByStatusIntoToDoCheckAndDone() throws Exception {
        ArrayList<mClaim> todo = new ArrayList<>(), check = new ArrayList<>(), done = new ArrayList<>();
        String[] statuses = {"ORDER", "CHECK", "REORDER", "DONE", "RECHECK", "EXPDONE"};
        JSONArray list = new JSONArray();
        // Claim ids run 10 to 60 in status order; even indexes get the detail as text, so both
        // shapes go through the parser.
        for (int i = 0; i < statuses.length; i++) list.put(new JSONObject(claim(10 * (i + 1), statuses[i], i % 2 == 0)));
        libParse.stringToClaimList(todo, check, done, list.toString());
        // ORDER and REORDER land in To Do, CHECK and RECHECK in Check, DONE and EXPDONE in Done.
        assertEquals("[10, 30]", ids(todo));
        assertEquals("[20, 50]", ids(check));
        assertEquals("[40, 60]", ids(done));
        assertEquals("+ Pack boxes (4)<br>+ Book the van (1)", todo.get(1).getDetailListInHtml());
        assertEquals("+ Pack boxes (4)<br>+ Book the van (1)", check.get(0).getDetailListInHtml());
        // a refill replaces what the tabs show
        libParse.stringToClaimList(todo, check, done, "[" + claim(70, "DONE", false) + "]");
        assertEquals("[][][70]", ids(todo) + ids(check) + ids(done));
    }

    static String ids(List<mClaim> claims) {
        List<Integer> out = new ArrayList<>();
        for (mClaim c : claims) out.add(c.claim_id);
        // List.toString formatting makes an empty list read "[]", as the refill assertion expects.
        return out.toString();
    }
}
