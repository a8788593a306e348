/*
 * Supplies a fixed list of mood reasons, and turns a JSON array of mood reports into mMoodReport
 * objects filtered by mood type.
 */
package brareria.satuteam.plugin.lib;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class libMood {
    /**
     * Builds a new list of eight fixed strings on each call, so callers may change it freely.
     */
    public static ArrayList<String> getListReason(){
        ArrayList<String> ret = new ArrayList<String>();
        ret.add("jual banyak promosi");
        ret.add("mendapat senyum pelanggan");
        ret.add("dipuji atasan");
        ret.add("mendapat apresiasi teman");

        ret.add("alat kerja bermasalah");
        ret.add("diomeli pelanggan");
        ret.add("ditegur atasan");
        ret.add("kesal dengan rekan kerja");
        return ret;
    }

    /**
     * Clears ret first, then keeps only the items whose nested mood_type equals moodType. For
     * example, moodType 2 with items of types 1, 2 and 2 leaves two items. If the text is not an
     * array or an element is not an object, parsing stops and ret keeps only the items added
     * before that point.
     */
    public static void parseListMood(ArrayList<mMoodReport> ret , String listMood , int moodType){
        ret.clear();
        try{
            JSONArray moodArray = new JSONArray(listMood);
            int len = moodArray.length();
            for(int idx = 0 ; idx < len ; idx ++){
                JSONObject item = moodArray.getJSONObject(idx);
                mMoodReport newItem = new mMoodReport(item);
                if(newItem.mood_type == moodType){
                    ret.add(newItem);
                }
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static String getReasonMoodId(){
        return "id_mood";
    }
}
