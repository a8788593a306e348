/*
 * Holds a project's header fields and its job list. It fills the list from a server JSON array,
 * either flat or grouped by category for an expandable list, and writes hand-built JSON request
 * bodies for creating a project, sending edits and submitting claims. fillJob and
 * fillJobExpandable both rebuild jobs_ from scratch, but only fillJobExpandable populates
 * listMenuGroup and listMenuChild, and it keeps jobs_ in group order. The jobs' crud and bdelete
 * marks drive isModified and decide which items editProjectToJson sends.
 */
package brareria.satuteam.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.libGlobal.libUrl;

public class mProject {
    public String do_number;//DO no
    public String name_; //vendor nama
    public String desc_; //Deskripsi Project
    public String code_name;
    public int count_job;
    //--------------SPECIAL------------------------------------------------------------
    public ArrayList<mJob> jobs_;
    //this 2 used for Expandable list view
    public HashMap<String, ArrayList<mJob>> listMenuChild;// key : group menu; value : children menu
    public ArrayList<String> listMenuGroup; // list group menu in json


    public mProject(){
        init();
    }

    public mProject(String name){
        init();
        this.name_ = name;
    }

    /**
     * Only header fields are read here; jobs are loaded separately through fillJob or
     * fillJobExpandable. A missing key leaves the remaining fields at their init() values.
     */
    public mProject(JSONObject jObject){
        init();
        try{
            this.do_number = jObject.getString("do_number");
            this.name_      = jObject.getString("vendor_nama");
            this.desc_      = jObject.getString("desc");
            this.count_job	= jObject.getInt("count");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public void fillJob(String json){//for jobs_-based classic listview (not expandable)
        // Replaces the grouping collections with new empty ones rather than clearing them, so a
        // map or list a caller obtained earlier keeps its old contents. On a JSON error midway,
        // jobs parsed before it stay in jobs_.
        jobs_.clear();
        listMenuGroup = new ArrayList<>();
        listMenuChild = new HashMap<>();
        try{
            JSONArray menuArray = new JSONArray(json);
            int count = menuArray.length();
            for(int i = 0; i < count; i++){
                JSONObject jObject = menuArray.getJSONObject(i);
                mJob menu = new mJob(jObject);

                this.jobs_.add(menu);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * A project counts as modified as soon as one job has a non-empty crud string or a delete mark.
     */
    public boolean isModified(){
        for(int i = 0; i < this.jobs_.size(); i++){
            if(this.jobs_.get(i).crud.length() != 0 || this.jobs_.get(i).bdelete)return true;
        }
        return false;
    }
    public void fillJobExpandable(String json){//for jobs_-based expandable list view
        // Clears the grouping collections in place, unlike fillJob, so references held elsewhere
        // see the new contents.
        listMenuGroup.clear();
        listMenuChild.clear();
        jobs_.clear();
        JSONArray menuArray = null;
        int count = 0;
        try {
            menuArray = new JSONArray(json);
            count = menuArray.length();
            for(int i = 0; i < count; i++){
                JSONObject jObject = menuArray.getJSONObject(i);
                //=========================ADDITIONAL: CHECK AVAILABILITY OF GROUPING================
                String group = jObject.getString(libUrl.category_key);//get the group key
                boolean bfound = false;
                for(int j = 0; j < listMenuGroup.size(); j++){
                    if(listMenuGroup.get(j).equals(group)){
                        bfound = true;
                        break;
                    }
                }
                if(bfound == false)listMenuGroup.add(group);//add group to group list
                //=========================================================================
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Natural String order is case-sensitive, so "Pipe" sorts before "pipe".
        if(listMenuGroup.size() != 0)Collections.sort(listMenuGroup);
        //============================FILL CHILD=======================================
        ArrayList<Boolean> listCheck = new ArrayList<Boolean> ();
        try {
            // listCheck marks array elements already assigned to a group, so each element lands in
            // at most one child list. Example: categories Pipe, Bolt, Pipe give groups [Bolt,
            // Pipe]; Bolt takes element 1, Pipe takes 0 and 2, and jobs_ ends as [1, 0, 2].
            for(int i = 0; i < count; i++)listCheck.add(false);
            for(int i = 0; i < this.listMenuGroup.size(); i++){
                String groupName = this.listMenuGroup.get(i);
                ArrayList<mJob > listChild_ = new ArrayList<mJob>();
                for(int j = 0; j < count; j++){
                    if(listCheck.get(j) == true)continue;
                    JSONObject jObject = menuArray.getJSONObject(j);
                    // Each unassigned element is parsed again for every group it is tested
                    // against. The match ignores case, so if groups "Pipe" and "pipe" both exist,
                    // the first in sorted order claims all their jobs and the other gets an empty
                    // list.
                    mJob menu = new mJob(jObject);
                    if(menu.category_.name_.equalsIgnoreCase(groupName)){
                        listCheck.set(j, true);
                        listChild_.add(menu);
                        jobs_.add(menu);
                    }
                }
                // Every group gets an entry, even an empty list. If the first pass stopped on a
                // JSON error, count is still the full length, so elements whose group was never
                // collected are left out of jobs_.
                this.listMenuChild.put(groupName, listChild_);//put the children in the adapter
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public boolean isSameProject(String json){
        try{
            JSONArray result = new JSONArray(json);
            // Only the first element is examined, compared by do_number ignoring case. An empty
            // array throws on index 0 and ends in the catch, which returns false.
            for(int i = 0; i < 1; i++){
                JSONObject jObject_ = result.getJSONObject(i);
                mJob jobTMP = new mJob(jObject_);
                if(jobTMP.do_number.equalsIgnoreCase(this.do_number))return true;
            }
            return false;
        }catch(JSONException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the collections here, so the fill methods and serializers can use them without null
     * checks.
     */
    private void init(){
        this.do_number  = "";
        this.name_      = "";
        this.desc_      = "";
        this.code_name 	= "";
        this.count_job  = 0;
        //================SPECIAL================
        this.jobs_ = new ArrayList<mJob>();
        this.listMenuGroup = new ArrayList<String>();//used for grouping job categories
        this.listMenuChild = new HashMap<String, ArrayList<mJob>>();
    }

    /**
     * Builds the create-order body by string concatenation. The project name and each job's name
     * and description pass through JSONObject.quote, which adds the quotes and escapes. Each item
     * sends its category id and its job_load_init as load, and the last item gets no trailing
     * comma.
     */
    public String toJson(int creator){//To Create NEW ORDER
        String json = "";
        json = String.format("%s{\n", json);
        json = String.format("%s\"project_name\":%s,\n", json, JSONObject.quote(this.name_));
        json = String.format("%s\"project_desc\":\"%s\",\n", json, this.desc_);
        json = String.format("%s\"project_codename\":\"%s\",\n", json, this.code_name);
        json = String.format("%s\"project_creator\":%d,\n", json, creator);
        json = String.format("%s\"itemlist\":[\n", json);
        for(int i = 0; i < this.jobs_.size(); i++){
            json = String.format("%s{\n", json);
            json = String.format("%s\"item_name\":%s,\n", json, JSONObject.quote(this.jobs_.get(i).job_name));
            json = String.format("%s\"item_desc\":%s,\n", json, JSONObject.quote(this.jobs_.get(i).job_desc));
            json = String.format("%s\"item_category\":%d,\n", json, this.jobs_.get(i).category_.id_);
            json = String.format("%s\"load\":%d\n",json, this.jobs_.get(i).job_load_init);
            if(i == jobs_.size() - 1)json = String.format("%s}\n", json);
            else json = String.format("%s},\n", json);
        }
        json = String.format("%s]\n", json);
        json = String.format("%s}\n", json);
        return json;
    }

    public String editProjectToJson(int creator){//To Edit ORDER
        String json = "";
        json = String.format("%s{\n", json);
        json = String.format("%s\"project_name\":%s,\n", json, JSONObject.quote(this.name_));
        json = String.format("%s\"project_desc\":\"%s\",\n", json, this.desc_);
        json = String.format("%s\"project_code\":\"%s\",\n", json, this.do_number);
        json = String.format("%s\"project_creator\":%d,\n", json, creator);
        json = String.format("%s\"itemlist\":[\n", json);
        String crud;
        boolean bdelete;
        int modifCount = 0;
        // Only jobs with a non-blank crud or a delete mark are sent, as in isModified except that
        // crud is trimmed here. Deleted jobs send menu_id as id and crud "delete"; the others send
        // id_ and their own crud. Example: jobs with crud "", with crud "update", and with a
        // delete mark give two items.
        for(int i = 0; i < this.jobs_.size(); i++){
            crud = this.jobs_.get(i).crud.trim();
            bdelete = this.jobs_.get(i).bdelete;
            if(bdelete == false && crud.length() == 0)continue;

            json = String.format("%s{\n", json);

            if(bdelete)json = String.format("%s\"id\":%d,\n", json, this.jobs_.get(i).menu_id);
            else json = String.format("%s\"id\":%d,\n", json, this.jobs_.get(i).id_);

            json = String.format("%s\"item_name\":%s,\n", json, JSONObject.quote(this.jobs_.get(i).job_name));
            json = String.format("%s\"item_desc\":%s,\n", json, JSONObject.quote(this.jobs_.get(i).job_desc));
            json = String.format("%s\"item_category\":%d,\n", json, this.jobs_.get(i).category_.id_);
            json = String.format("%s\"load\":%d,\n",json, this.jobs_.get(i).job_load_init);
            if(bdelete)json = String.format("%s\"crud\":\"%s\"\n", json, "delete");
            else json = String.format("%s\"crud\":\"%s\"\n", json, this.jobs_.get(i).crud);

            json = String.format("%s},\n", json);
            modifCount++;
        }
        // Each item ends with "},\n", so cutting the last two characters drops the final comma and
        // newline. With nothing to send, the method returns "" instead of JSON.
        if(modifCount > 0){
            json = json.substring(0, json.length()-2);//remove tail
        }else{
            return "";
        }

        json = String.format("%s]\n", json);
        json = String.format("%s}\n", json);
        return json;
    }


    /**
     * Sends the claimed jobs from listJobClaimed, not jobs_, with job_load_submit as load and an
     * empty crud. codeName goes into project_desc, the status is lowercased and project_id is 0.
     */
    public String toClaimJobOrder(int creator, String codeName, ArrayList<mJob> listJobClaimed, String status){
        String json = "{\n";

        json = String.format("%s\"project_name\":%s,\n", json, JSONObject.quote(this.name_));
        json = String.format("%s\"project_desc\":%s,\n", json, JSONObject.quote(codeName));
        json = String.format("%s\"project_creator\":%d,\n", json, creator);
        json = String.format("%s\"project_code\":\"%s\",\n", json, do_number);
        json = String.format("%s\"project_codename\":\"\",\n", json);
        json = String.format("%s\"project_status\":\"%s\",\n", json, status.toLowerCase());
        json = String.format("%s\"project_id\":0,\n", json);
        json = String.format("%s\"itemlist\":[\n", json);

        int count = listJobClaimed.size();
        for(int i = 0; i < count; i++){
            json = String.format("%s{\n", json);

            json = String.format("%s\"id\":%d,\n", json, listJobClaimed.get(i).id_);
            json = String.format("%s\"item_name\":%s,\n", json, JSONObject.quote(listJobClaimed.get(i).job_name));
            json = String.format("%s\"item_desc\":%s,\n", json, JSONObject.quote(listJobClaimed.get(i).job_desc));
            json = String.format("%s\"item_category\":%d,\n", json, listJobClaimed.get(i).category_.id_);
            json = String.format("%s\"load\":%d,\n",json, listJobClaimed.get(i).job_load_submit);
            json = String.format("%s\"crud\":\"\"\n", json);
            if(i==listJobClaimed.size()-1)json = String.format("%s}\n", json);
            else json = String.format("%s},\n", json);
        }


        json = String.format("%s]\n", json);
        json = String.format("%s}\n", json);
        return json;
    }

    /**
     * Sends the claim's detail lines instead of jobs: each line keeps its detail_id and
     * detail_load, and project_id carries claim.claim_id. Unlike toClaimJobOrder, the status is
     * sent unchanged.
     */
    public String toClaimJobCheck(int creator, String codeName, mClaim claim, String status){
        String json = "{\n";

        json = String.format("%s\"project_name\":%s,\n", json, JSONObject.quote(this.name_));
        json = String.format("%s\"project_desc\":%s,\n", json, JSONObject.quote(codeName));
        json = String.format("%s\"project_creator\":%d,\n", json, creator);
        json = String.format("%s\"project_code\":\"%s\",\n", json, do_number);
        json = String.format("%s\"project_codename\":\"\",\n", json);
        json = String.format("%s\"project_status\":\"%s\",\n", json, status);
        json = String.format("%s\"project_id\":%d,\n", json, claim.claim_id);
        json = String.format("%s\"itemlist\":[\n", json);

        ArrayList<mClaimDetail> list = claim.data;
        int count = list.size();
        for(int i = 0; i < count; i++){
            int category = 0;
            // The category is found by matching the job name to the item name exactly; if several
            // jobs match, the last one wins, and no match sends 0.
            for(mJob job : this.jobs_) if(job.job_name.equals(list.get(i).item_name)) category = job.category_.id_;
            json = String.format("%s{\n", json);

            json = String.format("%s\"id\":%d,\n", json, list.get(i).detail_id);
            json = String.format("%s\"item_name\":%s,\n", json, JSONObject.quote(list.get(i).item_name));
            json = String.format("%s\"item_desc\":\"\",\n", json);
            json = String.format("%s\"item_category\":%d,\n", json, category);
            json = String.format("%s\"load\":%d,\n",json, list.get(i).detail_load);
            json = String.format("%s\"crud\":\"\"\n", json);
            if(i==list.size()-1)json = String.format("%s}\n", json);
            else json = String.format("%s},\n", json);
        }


        json = String.format("%s]\n", json);
        json = String.format("%s}\n", json);
        return json;
    }
}
