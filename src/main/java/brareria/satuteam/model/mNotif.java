/*
 * Builds a notification from a minimal-json object whose msgBody starts with a fixed-width id
 * field of libId.LENGTH_ID_INT characters, followed by the message text.
 */
package brareria.satuteam.model;

import com.eclipsesource.json.JsonObject;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.libGlobal.libId;

public class mNotif {
    public int id;
    public String msgBody;
    public String topic;

    public mNotif(JsonObject jsonObject ){
        this.init();
        // Every exception is caught: a missing key, or a body shorter than the id field, leaves id
        // -1 and msgBody empty, though topic may already be set.
        try {
            String msgBody = jsonObject.get("msgBody").asString();
            this.topic = jsonObject.get("topic").asString();
            // the first four characters carry the notification id
            this.id = libConvert.stringToInt(msgBody.substring(0, libId.LENGTH_ID_INT).trim());
            this.msgBody = msgBody.substring(libId.LENGTH_ID_INT, msgBody.length());
        }catch(Exception e) {
            System.out.println("mNotif : "+e.getMessage());
        }
    }


    private void init(){
        this.id  = -1;
        this.msgBody = "";
        this.topic = "";
    }
}
