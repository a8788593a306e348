/*
 * Parses one claim history entry (user, status, note, timestamp) from a JSON object. If any key
 * fails, init() blanks all four fields, so mClaim.getNoteHistory sees empty strings rather than
 * nulls.
 */
package brareria.satuteam.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mClaimHistory {
    public String username;
    public String status_desc;
    public String note;
    public String timestamp;

    public mClaimHistory(JSONObject jObject){
        try {
            this.username = jObject.getString("username");
            this.status_desc = jObject.getString("status_desc");
            this.note = jObject.getString("note");
            this.timestamp = jObject.getString("timestamp");

        } catch (JSONException e) {
            e.printStackTrace();
            init();
        }
    }

    public void init(){
        this.username = "";
        this.status_desc = "";
        this.note   = "";
        this.timestamp = "";
    }
}
