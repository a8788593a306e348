/*
 * Turns JSON text from server responses into the app's model lists, and turns a category list back
 * into a request body. The stringTo methods clear the caller's list first and then fill it element
 * by element, so a parse error is printed and leaves only the entries read before it. Parsed
 * categories are then filtered for display by getVisibleCategory or getEditCategory and located by
 * id with getSelectedCategoryIndex, while listCategoryToString serializes only the changed
 * entries.
 */
package brareria.satuteam.libGlobal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.model.mCategory;
import brareria.satuteam.model.mClaim;
import brareria.satuteam.model.mProject;
import brareria.satuteam.model.mTemplate;
import brareria.satuteam.model.mUser;

public class libParse {
    /**
     * Reads grup_id from the first object of a JSON array into do_number; an empty array or
     * unparsable text returns a fresh mProject that this method has not filled.
     */
    static public mProject getSuccessSubmitProject(String listproject) {
        mProject project = new mProject();
        try {
            JSONArray ja = new JSONArray(listproject);
            if (ja.length() > 0)
                project.do_number = ja.getJSONObject(0).getString("grup_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return project;
    }

    /**
     * Compares id_ values, not references. No match returns 0, the same as a match at the first
     * position: ids [3, 5, 9] with id 5 give 1, and with id 4 give 0.
     */
    public static int getSelectedCategoryIndex(ArrayList<mCategory> array_category, mCategory category) {
        for (int i = 0; i < array_category.size(); i++) {
            if (array_category.get(i).id_ == category.id_)
                return i;
        }
        return 0;
    }

    /**
     * Keeps every visible category plus a hidden one only when its id is current_id, so an item's
     * existing category stays selectable after being hidden.
     */
    public static ArrayList<mCategory> getEditCategory(
            ArrayList<mCategory> array_category,
            int current_id
    ) {
        ArrayList<mCategory> listcategory = new ArrayList<>();
        boolean existance = false;
        for (int i = 0; i < array_category.size(); i++) {
            if (array_category.get(i).visibility_)
                listcategory.add(
                        new mCategory(array_category.get(i)) // tampilkan semua yg hidup
                );
            else {
                if (array_category.get(i).id_ == current_id) {
                    listcategory.add(new mCategory(array_category.get(i))); // tampilkan kategori yg z dipilih
                    existance = true;
                }
            }
        }
        // existance is set only by a hidden match, so the default entry is added whenever
        // current_id is visible or absent: visible [1, 2], hidden [3] and current_id 3 give [1, 2,
        // 3]; current_id 2 gives [1, 2, default].
        if (!existance) { // aktifkan penamaan UNCATEGORIZED
            libString.printdebug("Add UNCATEGORIZED");
            listcategory.add(new mCategory()); // UNCATEGORIZED DEFAULT
        }
        return listcategory;
    }

    public static ArrayList<mCategory> getVisibleCategory(ArrayList<mCategory> array_category) {
        ArrayList<mCategory> listcategory = new ArrayList<>();
        for (int i = 0; i < array_category.size(); i++) {
            if (array_category.get(i).visibility_)
                listcategory.add(new mCategory(array_category.get(i)));
        }
        return listcategory;
    }
    public static void stringToCategoryList(ArrayList<mCategory> array_category, String str_load) {
        System.out.println(str_load);
        array_category.clear();
        // The raw text is printed even outside debug mode; empty input leaves the list empty
        // without parsing.
        if (str_load.length() == 0) return;
        JSONArray ja = null;
        try {
            ja = new JSONArray(str_load);
            for (int i = 0, len = ja.length(); i < len; i++) {
                JSONObject obb = ja.getJSONObject(i);
                array_category.add(new mCategory(obb));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns an empty string when no entry qualifies, letting the caller skip sending.
     */
    public static String listCategoryToString(ArrayList<mCategory> mList, mUser user) {
        String str_json = "{";
        str_json = String.format("%s\"category_creator\":%d,\n" , str_json, user.user_id);
        str_json = String.format("%s\"category\":[\n" , str_json);
        int idx = 0;
        for (int i = 0; i < mList.size(); i++) {
            mCategory item = mList.get(i);
            String str_inner = "";
            // Only modified entries are sent; an entry marked deleted that never had a positive id
            // is left out entirely.
            if (item.bmodif_ && !(item.bdelete && item.id_ <= 0)) {
                // name is quoted and escaped so it cannot break the JSON structure
                str_inner = String.format("%s\"visibility\":%d,\n",
                                String.format("%s\"name\":%s,\n",
                                        String.format("%s\"id\":%d,\n",
                                                idx != 0 ? ",{" : "{"
                                                , item.id_)
                                        , JSONObject.quote(item.name_))
                                , item.visibility_ ? 1 : 0);
                // The guard above means a deleted entry reaching here has a positive id and gets
                // delete; otherwise id_ <= 0 means create and a positive id means update.
                if (item.bdelete) {
                    if (item.id_ >= 0)
                        str_inner = String.format("%s\"crud\":\"%s\"}\n", str_inner, "delete");
                } else if (item.id_ <= 0)
                    str_inner = String.format("%s\"crud\":\"%s\"}\n", str_inner, "create");
                else
                    str_inner = String.format("%s\"crud\":\"%s\"\n}", str_inner, "update");
                idx++;
            }
            str_json = String.format("%s%s\n", str_json, str_inner);
        }
        str_json = String.format("%s]\n", str_json);
        str_json = String.format("%s}\n", str_json);

        // idx counts emitted entries and makes later ones open with ,{. Example: user_id 7 and one
        // changed new entry with id 0, name A, visible give
        // {"category_creator":7,"category":[{"id":0,"name":"A","visibility":1,"crud":"create"}]}
        // plus newlines.
        if (idx == 0) str_json = "";
        return str_json;
    }
    /**
     * Each element must itself be an array and is returned as its JSON text; a non-array element
     * ends parsing with the earlier items kept.
     */
    static public ArrayList<String> parseHttpNotif(String respond) {
        ArrayList<String> ListNotif = new ArrayList<>();
        try {
            JSONArray jsa = new JSONArray(respond);
            for (int i = 0, len = jsa.length(); i < len; i++) {
                JSONArray ja = jsa.getJSONArray(i);
                ListNotif.add(ja.toString());
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return ListNotif;
    }
    static public void stringToUserList(ArrayList<mUser> array_user, String respond) {
        array_user.clear();

        try {

            JSONArray jsa = new JSONArray(respond);
            for (int i = 0, len = jsa.length(); i < len; i++) {
                JSONObject job = jsa.getJSONObject(i);
                array_user.add(new mUser(job));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static public void stringToUserList1(ArrayList<mUser> array_user, String respond) {
        array_user.clear();

        try {
            // The response is an object whose user field holds the user array as JSON text, which
            // is handed to stringToUserList.
            JSONObject jo_ = new JSONObject(respond);
            stringToUserList(array_user, jo_.getString("user"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sorts claims by exact, case-sensitive status_desc into three caller-owned lists: ORDER or
     * REORDER, CHECK or RECHECK, DONE or EXPDONE; a claim with any other status is parsed and then
     * dropped.
     */
    static public void stringToClaimList(
            ArrayList<mClaim> claim_order
            , ArrayList<mClaim> claim_check
            , ArrayList<mClaim> claim_done
            , String respond) {
        claim_order.clear();
        claim_check.clear();
        claim_done.clear();
        try {
            JSONArray listclaim = new JSONArray(respond);
            for (int i = 0, len = listclaim.length(); i < len; i++) {
                JSONObject jobject = listclaim.getJSONObject(i);
                mClaim claim = new mClaim(jobject);
                if (claim.status_desc.equals("ORDER") || claim.status_desc.equals("REORDER"))
                    claim_order.add(claim);

                else if (claim.status_desc.equals("CHECK") || claim.status_desc.equals("RECHECK"))
                    claim_check.add(claim);

                else if (claim.status_desc.equals("DONE") || claim.status_desc.equals("EXPDONE"))
                    claim_done.add(claim);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static public void stringToListProject(ArrayList<mProject> array_, String respond) {
        array_.clear();

        try {

            JSONArray jsa = new JSONArray(respond);
            for (int i = 0, len = jsa.length(); i < len; i++) {
                JSONObject job = jsa.getJSONObject(i);
                array_.add(new mProject(job));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static public void stringToListTemplate(ArrayList<mTemplate> array_, String respond) {
        array_.clear();

        try {

            JSONArray jsa = new JSONArray(respond);
            for (int i = 0, len = jsa.length(); i < len; i++) {
                JSONObject job = jsa.getJSONObject(i);
                array_.add(new mTemplate(job));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
