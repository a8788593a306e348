/*
 * Holds one mood report read from a JSON object whose "content" field is itself a JSON string.
 * That inner string carries the mood number, the reason text and the mood type.
 */
package brareria.satuteam.plugin.lib;

import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.libGlobal.libString;

public class mMoodReport {
    public int mood_ = 0 ;
    public String content_ = "";
    public int id_ = -1;
    public String timestamp_ = "";
    public int mood_type = 0;

    public mMoodReport(JSONObject input){
        init();
        // Fields are read in order, and the first missing or mistyped key ends the try. Fields
        // read before it keep their parsed values, and the rest keep init's defaults.
        try {
            id_ = input.getInt("id");
            timestamp_= input.getString("timestamp");
            String content = input.getString("content");
            JSONObject j_content = new JSONObject(content);
            mood_ = j_content.getInt("id");
            content_ = j_content.getString("content");
            mood_type = j_content.getInt("mood_type");
        } catch (JSONException e) {
            libString.printdebug(e.getMessage());
        }
    }

    public void init(){
        id_ = -1;
        timestamp_ = "";
        mood_ = 0;
        content_ = "";
        mood_type = 0;
    }
}
