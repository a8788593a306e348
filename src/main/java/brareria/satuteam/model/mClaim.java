/*
 * Builds a claim from a server JSON object whose "detail" and "history" values are themselves
 * JSON-array strings, parsed into mClaimDetail and mClaimHistory lists. The class then renders the
 * history notes and the detail items as small HTML fragments for display. The note getters split
 * claim_note on libId.NOTES_SEPARATOR_REGEX and pick one segment.
 */
package brareria.satuteam.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.libGlobal.libId;

public class mClaim {
    public int    claim_id;
    public String detail;
    public String status_desc;
    public String claim_note;
    public String claim_updated_time;
    public String username;
    public ArrayList<mClaimDetail> data;
    public ArrayList<mClaimHistory> history;

    public mClaim(JSONObject jObject){
        this.data = new ArrayList<>();
        this.history = new ArrayList<>();
        try{
            this.claim_id = jObject.getInt("claim_id");
            this.detail   = jObject.getString("detail");

            // detail arrives as a string, so it is parsed a second time into an array, and each
            // element becomes an mClaimDetail.
            JSONArray jArray    = new JSONArray(this.detail);
            int count = jArray.length();
            for(int i = 0; i < count; i++){
                JSONObject claimDetail = jArray.getJSONObject(i);
                this.data.add(new mClaimDetail(claimDetail));
            }

            String hist = jObject.getString("history");
            jArray  = new JSONArray(hist);
            count = jArray.length();
            for(int i = 0; i < count; i++){
                JSONObject histObject = jArray.getJSONObject(i);
                this.history.add(new mClaimHistory(histObject));
            }

            this.status_desc = jObject.getString("status_desc");
            this.claim_note  = jObject.getString("claim_note");
            this.claim_updated_time = jObject.getString("claim_updated_time");
            this.username = jObject.getString("username");

        }catch(JSONException e){
            e.printStackTrace();
            // init() resets only the string fields; claim_id and any detail or history entries
            // parsed before the failure are kept.
            init();
        }
    }

    public void init(){
        this.detail = "";
        this.status_desc = "";
        this.claim_note  = "";
        this.claim_updated_time = "";
        this.username = "";
    }

    public String getNote2(){
        // String.split drops trailing empty segments, so a note ending with the separator yields
        // fewer parts; for example, parts [a, b] give "b" here and "" from getNote3.
        String[] note = this.claim_note.split(libId.NOTES_SEPARATOR_REGEX);
        if(note.length>=2) return note[1];
        else return "";
    }

    public String getNote3(){
        String[] note = this.claim_note.split(libId.NOTES_SEPARATOR_REGEX);
        if(note.length>=3) return note[2];
        else return "";
    }

    public String getNoteHistory() {
        int count = this.history.size();
        // Each entry adds "<b>+ user (time)</b><br>note", with a <br> only between entries; an
        // empty history returns this header alone.
        String ans = "<u>Note : </u><br>";
        for(int i=0; i<count; i++){
            mClaimHistory hist = this.history.get(i);
            ans = String.format("%s<b>+ %s (%s)</b><br>%s",
                    ans, hist.username, hist.timestamp, hist.note);
            if(i != count-1){
                ans = String.format("%s<br>", ans);
            }
        }
        return ans;
    }

    public String getDetailListInHtml() {
        String detail_html = String.format("");
        for(int i=0; i<this.data.size(); i++){
            // Both branches produce the same text because detail_html is still empty on the first
            // pass; items (Pipe,3),(Bolt,5) give "+ Pipe (3)<br>+ Bolt (5)", and an empty list
            // gives "".
            if(i==0) {
                detail_html = String.format("+ %s%s (%d)",
                        detail_html, this.data.get(i).item_name, this.data.get(i).detail_load);

            }
            else
                detail_html = String.format("%s+ %s (%d)",
                        detail_html, this.data.get(i).item_name, this.data.get(i).detail_load);
            if(i<this.data.size()-1) {
                detail_html = String.format("%s<br>", detail_html);
            }
        }
        return detail_html;
    }
}
