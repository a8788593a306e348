/*
 * Parses one claim line item from a JSON object. On any missing or mistyped key, init() resets
 * every field, so a partly read item ends up with id -1, empty name and status, and zero load.
 */
package brareria.satuteam.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mClaimDetail {
    public int detail_id;
    public String item_name;
    public int detail_load;
    public String status_desc;

    public mClaimDetail(JSONObject jObject){
        try {
            this.detail_id   = jObject.getInt("detail_id");
            this.item_name   = jObject.getString("item_name");
            this.status_desc = jObject.getString("status_desc");
            this.detail_load = jObject.getInt("detail_load");

        } catch (JSONException e) {
            e.printStackTrace();
            init();
        }
    }
    public void init(){
        this.detail_id   = -1;
        this.item_name   = "";
        this.detail_load = 0;
        this.status_desc = "";
    }


}
