/*
 * Holds a template's header fields and job list, filled from server JSON the same way as mProject.
 * encode and decode convert the id and code to and from a two-part "id;code" string.
 */
package brareria.satuteam.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mTemplate
{
    public int template_id;
    public   String template_name;
    public   String   template_code;
    public   String   template_desc;
    public   int		template_creator;
    public   String   template_codename;

    public ArrayList<mJob> jobs_;

    public mTemplate(){
        init();
    }

    /**
     * A missing key leaves the fields after it at their init() values; jobs_ is loaded separately
     * by fillJob.
     */
    public mTemplate(JSONObject jObject){
        init();
        try{
            this.template_id = jObject.getInt("template_id");
            this.template_name = jObject.getString("template_name");
            this.template_code = jObject.getString("template_code");
            this.template_desc      = jObject.getString("template_desc");
            this.template_creator	= jObject.getInt("template_creator");
            this.template_codename = jObject.getString("template_codename");
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Clears jobs_ before parsing; on a JSON error midway, the jobs read before it remain.
     */
    public void fillJob(String json){
        jobs_.clear();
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

    private void init() {
        template_id = -1;
        this.template_name =  "";
        this.template_code = "";
        this.template_desc = "";
        this.template_creator = -1;
        this.template_codename = "";

        this.jobs_ = new ArrayList<mJob>();
    }

    public String encode(){
        // Example: id 12 with code ABC gives "12;ABC".
        return String.format("%d;%s", this.template_id, this.template_code);
    }
    public boolean decode(String qrCode){
        // Requires exactly two tokens, so a code containing ";" does not decode back. On a bad
        // number it returns false before changing any field; on success both fields are
        // overwritten.
        String [] tokens = qrCode.split(";");
        if (tokens.length!=2) return false;
        try{
            this.template_id = Integer.valueOf(tokens[0]);
        }catch(NumberFormatException e){
            return false;
        }
        this.template_code = tokens[1];
        return true;
    }
}
