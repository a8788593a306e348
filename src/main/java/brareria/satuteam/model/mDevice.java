/*
 * Holds device details and converts them to and from a semicolon-separated string; it can also
 * load them from a JSON string. getFullInfo writes the five fields in the same order the string
 * constructor reads them back.
 */
package brareria.satuteam.model;

import org.json.JSONException;
import org.json.JSONObject;

public class mDevice {
    public int device_id;
    public String device_emei;
    public String device_desc;
    public int device_distrik;
    public String device_phone;

    public mDevice(){
         device_id = -1;
         device_emei = "";
         device_desc = "";
         device_distrik = -1;
         device_phone = "";
    }

    public mDevice(String string){
        device_id = -1;
        device_emei = "";
        device_desc = "";
        device_distrik = -1;
        device_phone = "";

        // Pre-increment pairs index with a minimum token count, so only tokens that are present
        // are read: "5;abc" sets the id and emei and leaves the rest at their defaults. A
        // non-numeric first or fourth token, or an empty input, throws NumberFormatException out
        // of the constructor.
        String[] token = string.split(";");
        int index = 0;
        if (token.length>=(++index)) device_id = Integer.parseInt(token[index-1]);
        if (token.length>=(++index)) device_emei = token[index-1];
        if (token.length>=(++index)) device_desc = token[index-1];
        if (token.length>=(++index)) device_distrik = Integer.parseInt(token[index-1]);
        if (token.length>=(++index)) device_phone = token[index-1];
    }

    public void fromJson(String str){
        try{
            JSONObject jObject = new JSONObject(str);
            this.device_id   = jObject.getInt("device_id");
            this.device_emei = jObject.getString("device_imei");
            this.device_desc = jObject.getString("device_desc");
            this.device_distrik = jObject.getInt("device_distrik");
            this.device_phone = jObject.getString("device_phone");

        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * The trailing ";" does no harm when the string is read back, because split drops trailing
     * empty tokens.
     */
    public String getFullInfo(){
        return Integer.toString(this.device_id)+";"+
                this.device_emei+";"+
                this.device_desc+";"+
                Integer.toString(this.device_distrik)+";"+
                this.device_phone+";";

    }
}
