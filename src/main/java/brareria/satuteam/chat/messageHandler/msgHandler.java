/*
 * Translates between typed command lines and the JSON chat protocol for a chat activity.
 * command_parse replaces password fields with their hash, and handleOutMsg splits a line on spaces
 * and maps its fields, chosen by command name and field count, into a JSON object returned as a
 * string. handleInMsg parses a JSON reply, dispatches on its cmd and qr members, stores the object
 * in the shared InMsg slot through setMsgToFragment and asks the activity to refresh, alert or
 * send follow-up commands. The isOnline flag of the shared bcl instance gates those follow-ups.
 */
package brareria.satuteam.chat.messageHandler;

import brareria.satuteam.activity.base5ChatActivity;
import brareria.satuteam.chat.base.bcl;
import brareria.satuteam.chat.base.bco;
import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import brareria.satuteam.chat.security.crypto;
import brareria.satuteam.chat.usertopic.UserTopicList;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libString;

public class msgHandler {
    private final base5ChatActivity activity_;

    // informasi user, topic, prop
    private final UserTopicList UTList;

    // msg to UI
    private final JsonObject[] InMsg;

    // cryptograhpy class
    private final crypto cry;

    //json
    private JsonObject jinfo;

    // base class
    private final bcl bc;

    /**
     * The InMsg array is held by reference, so the caller sees every object stored into it.
     */
    public msgHandler(base5ChatActivity activity, bcl bc, crypto cry, JsonObject[] InMsg, UserTopicList UTList){
        // jinfo stays null until the first handleInMsg call.
        this.jinfo = null;
        this.activity_ = activity;
        this.bc = bc;
        this.cry = cry;
        this.InMsg = InMsg;
        this.UTList = UTList;

    }




    public String replaceString(String input, String from){
        // Literal replacement, not a regex: "a/ELNb" with from "/ELN" gives "a", a newline, then
        // "b".
        return input.replace(from, "\n");
    }

    // drops the first field, keeps the rest joined by delim
    public String stripMsgHeader(String input, String delim) {
        int i;
        String strip = "";
        if (input != null) {
            // delim is a regex for split; "a b c" with " " gives "b c " with a trailing delim, and
            // input with a single field gives the empty string.
            String[] ret = input.split(delim);

            if (ret.length > 1) {
                for (i = 1; i < ret.length; i++) {
                    strip = strip + ret[i] + delim;
                }
            }
        }

        return strip;
    }



    public String command_parse(String input){
        String output = input;
        // Only the login and PURGECONN shapes are rewritten; any other line is returned unchanged.
        String[] tmp=input.split(bco.sP);
        String saltedpass;

        // login userID password
        if((tmp.length==3) && (tmp[0].equals("login"))) {
            // reconstruct
            saltedpass = cry.msgHash(tmp[2]);

            // "login u1 pw" becomes "login u1 " followed by cry.msgHash of pw; the login keyword
            // is matched case-sensitively here.
            output = String.format("%s %s %s", tmp[0], tmp[1],  saltedpass);
        }
        else if(tmp.length==4){
            // PURGECONN is matched in any case, and only its fourth field, the password, is
            // hashed.
            if(tmp[0].equalsIgnoreCase(bco.PURGECONN)){
                //PURGECONN timedelay rootID password
                saltedpass = cry.msgHash(tmp[3]);

                output = String.format("%s %s %s %s", tmp[0],  tmp[1], tmp[2], saltedpass);
            }

        }


        return output;
    }



    public void setMsgToFragment(int idx_fragment, JsonObject jsoninfo){
        if(jsoninfo!=null)
        {
            System.out.println("setMsgToFragment "+idx_fragment+" "+
                    jsoninfo.toString());
        }else{
            System.out.println("setMsgToFragment "+idx_fragment+" "+
                    "null");
        }

        // idx_fragment appears only in the log; every call overwrites InMsg[0], so only the most
        // recent object is kept.
        this.InMsg[0] = jsoninfo;
    }

    public String handleOutMsg(String input){

        // parse input
        String[] ret = input.split(bco.sP);
        // split returns at least one element for any non-null string, so ret[0] always exists.
        String cmd = ret[0];
        System.out.println(cmd);

        // Every outgoing object starts with DIRC set to C2S and cmd set to the command as typed,
        // keeping its case even though the matching below ignores case.
        JsonObject jobj = Json.object().add(bco.DIRC, bco.C2S).add(bco.CMD, cmd);


        // STATINFO, STATCONN, STATUSER, STATTOPIC, STATWHO,
        // STATUSERTOPIC, STATPROJECT, RESETDBUSER, RESETDBTOPIC, RESETDBCHAT, LOGOFF, CLOSEALLCONN
        if(( cmd.equalsIgnoreCase(bco.STATINFO) ||
                cmd.equalsIgnoreCase(bco.STATCONN) ||
                cmd.equalsIgnoreCase(bco.STATUSER) ||
                cmd.equalsIgnoreCase(bco.STATTOPIC) ||
                cmd.equalsIgnoreCase(bco.STATWHO) ||
                cmd.equalsIgnoreCase(bco.STATUSERTOPIC) ||
                cmd.equalsIgnoreCase(bco.STATPROJECT) ||
                cmd.equalsIgnoreCase(bco.RESETDBUSER) ||
                cmd.equalsIgnoreCase(bco.RESETDBTOPIC) ||
                cmd.equalsIgnoreCase(bco.RESETDBCHAT) ||
                cmd.equalsIgnoreCase(bco.LOGOFF) ||
                cmd.equalsIgnoreCase(bco.CLOSEALLCONN))
                && (ret.length == 1)) {
            //nothing to do
        } else if ((cmd.equalsIgnoreCase(bco.PURGEREPLY)) && (ret.length == 2)) {//PURGEREPLY salt
            // PURGEREPLY with exactly one argument sends it as salt.
            jobj.set("salt", ret[1]);
        } else if (( (cmd.equalsIgnoreCase(bco.PURGEREPLY))
                || (cmd.equalsIgnoreCase(bco.FORCELOGOFF)) )
                && ( ret.length == 2) ) { // FORCELOGOFF userID
            // FORCELOGOFF with one argument sends it as userID.
            jobj.set("userID", ret[1]);
        } else if ((cmd.equalsIgnoreCase(bco.UNREGTOPIC) || cmd.equalsIgnoreCase(bco.RTRVCHATTOPIC)) &&
                (ret.length == 2)) {    // UNREGTOPIC / RTRVCHATTOPIC topic
            jobj.set("topic", ret[1]);
        } else if ((cmd.equalsIgnoreCase(bco.UNREGUSER)) && (ret.length == 2)) {//UNREGUSER userID
            jobj.set("userID", ret[1]);

        } else if ((cmd.equalsIgnoreCase(bco.UNREGPROJECT)) && (ret.length == 2)) {//UNREGPROJECT projTitle
            jobj.set("projTitle", ret[1]);

        } else if ((cmd.equalsIgnoreCase(bco.LOGIN)) && (ret.length == 4)) { // LOGIN userID password imei
            // Needs exactly four fields; the three values are copied as given, with no hashing
            // here.
            jobj.set("userID", ret[1]);
            jobj.set("password", ret[2]);
            jobj.set("imei", ret[3]);

        } else if ((cmd.equalsIgnoreCase(bco.JOINTOPIC) || cmd.equalsIgnoreCase(bco.LEAVETOPIC)) && (ret.length == 3)) {
            // JOINTOPIC
            // LEAVETOPIC topic userID
            jobj.set("topic", ret[1]);
            // JOINTOPIC and LEAVETOPIC share the field order topic, then userID.
            jobj.set("userID", ret[2]);


        } else if ((cmd.equalsIgnoreCase(bco.RTRVCHATID)) && (ret.length == 3)) {//RTRVCHATID sendID recvID
            jobj.set("sendID", ret[1]);
            jobj.set("recvID", ret[2]);

        } else if ((cmd.equalsIgnoreCase(bco.UNREGJOB)) && (ret.length == 3)) {    //UNREGJOB projTitle jobTitle
            jobj.set("projTitle", ret[1]);
            jobj.set("jobTitle", ret[2]);
        } else if ((cmd.equalsIgnoreCase(bco.SETPARAM)) && (ret.length == 3)) {    // SETPARAM param value
            jobj.set("param", ret[1]);
            jobj.set("value", ret[2]);

        } else if ((cmd.equalsIgnoreCase(bco.PURGECONN)) && (ret.length == 4)) { //PURGECONN timedelay rootID password
            jobj.set("timedelay", ret[1]);
            jobj.set("rootID", ret[2]);
            jobj.set("password", ret[3]);

        } else if((cmd.equalsIgnoreCase(bco.REGUSER)) && (ret.length == 4)) { // REGUSER userID password secLevel
            jobj.set("userID", ret[1]);
            jobj.set("password", ret[2]);
            jobj.set("secLevel", ret[3]);

        } else if ((cmd.equalsIgnoreCase(bco.MSGUSER))) { // MSGUSER receiverID message
            // The split limit keeps spaces inside the body: "msguser 7 hi there" gives recvID "7"
            // and msgBody "hi there". These free-text branches do not check ret.length, so at
            // least three fields are required or result[2] throws ArrayIndexOutOfBoundsException.
            String[] result = input.split(bco.sP, 3);
            jobj.set("recvID", result[1]);
            jobj.set("msgBody", result[2]);

        } else if((cmd.equalsIgnoreCase(bco.MSGTOPIC))) { //MSGTOPIC topic message
            String[] result = input.split(bco.sP, 3);
            jobj.set("topic", result[1]);
            jobj.set("msgBody", result[2]);
        } else if ((cmd.equalsIgnoreCase(bco.REGTOPIC))) {//REGTOPIC topic info
            String[] result = input.split(bco.sP, 3);
            jobj.set("topic", result[1]);
            jobj.set("info", result[2]);
        } else if ((cmd.equalsIgnoreCase(bco.REGPROJECT)) ) {//REGPROJECT projTitle info
            String[] result = input.split(bco.sP, 3);
            jobj.set("projTitle", result[1]);
            jobj.set("info", result[2]);
        } else if((cmd.equalsIgnoreCase(bco.REGJOB))) {//REGJOB projTitle jobTitle info
            // Limit 4 keeps spaces only in info; projTitle and jobTitle must be single words.
            String[] result = input.split(bco.sP, 4);
            jobj.set("projTitle", result[1]);
            jobj.set("jobTitle", result[2]);
            jobj.set("info", result[3]);
        } else if ((cmd.equalsIgnoreCase(bco.MSGNOTIF))) { // MSGNOTIF topic message
            String[] result = input.split(bco.sP, 3);
            jobj.set("topic", result[1]);
            jobj.set("msgBody", result[2]);
        }

        else
        {
            // Reached for unlisted commands and for listed ones with the wrong field count, such
            // as "statinfo x" with two fields; set rewrites cmd with the same value, and the
            // object is still returned with the note added.
            jobj.set(bco.CMD, cmd);
            jobj.set("note", "unknown cmd");
        }




        return jobj.toString();
    }



    public void handleInMsg(String input){

        String cmd, QR;
        // whether CX or hyperconnect, the message shall be json-based
        jinfo = Json.parse(input).asObject();
        try {
            // get returns null for a missing member and asString throws on a non-string; both land
            // in the catch, which logs and drops the reply.
            cmd = jinfo.get(bco.CMD).asString();
            QR = jinfo.get(bco.QR).asString();
        } catch (Exception e){
            libString.printdebug(e.getMessage());
            return;
        }

        if((cmd!=null) && (QR!=null)) {
            if( cmd.equals("onOpen") && (QR.equals(bco.SUCS))) {
                // A successful connection open hands the reply to the settings slot.
                setMsgToFragment(bco.idTabSetting, jinfo);
            } else if (cmd.equals(bco.LOGIN)) {
                if (!QR.equals(bco.SUCS)) {
                    // A failed login shows the reply's note member as an alert; a successful one
                    // does nothing here.
                    libMessage.showAlertInformation(activity_.context, "Information", jinfo.get(bco.NOTE).asString());
                }
            } else if( (cmd.equals(bco.LOGOFF) || cmd.equals(bco.UNREGUSER) ||
                    (cmd.equals("onClose") && jinfo.get(bco.STAT).asString().equals(bco.ONLINE)))
                    && QR.equals(bco.SUCS) )
            {
                // onClose libak dari HyperConnect
                // LOGOUT CX
            } else if((cmd.equals(bco.STATUSERTOPIC)) && (QR.equals(bco.SUCS))) {
                // A successful user and topic status reply goes to the user list slot.
                setMsgToFragment(bco.idTabUserlist, jinfo);
            } else if ((cmd.equals(bco.RTRVCHATID )) && (QR.equals(bco.SUCS))) {
                setMsgToFragment(bco.idTabChat, jinfo);

            } else if((cmd.equals(bco.RTRVCHATTOPIC ))) {
                if(QR.equals(bco.SUCS)){
                    setMsgToFragment(bco.idTabChat, jinfo);
                } else {
                    // remove topic, this will call recreate topic list
                    setMsgToFragment(bco.idTabChat, null);
                }

                // The chat fragment is refreshed whether the topic fetch succeeded or null was
                // stored to clear it.
                activity_.update_ui(libId.FRAGMENT_CHAT);
            } else if(cmd.equals(bco.MSGNOTIF)) {
                if (QR.equals(bco.SUCS)) {
                    setMsgToFragment(bco.idTabChat, jinfo);
                    // Only a successful notification updates the notification UI; a failed one is
                    // dropped.
                    activity_.update_notif_ui();
                }
            } else if (  (cmd.equalsIgnoreCase(bco.REGUSER)) ||
                    (cmd.equalsIgnoreCase(bco.REGTOPIC)) ||
                    (cmd.equalsIgnoreCase(bco.UNREGTOPIC)) ||
                    (cmd.equalsIgnoreCase(bco.JOINTOPIC)) ||
                    (cmd.equalsIgnoreCase(bco.LEAVETOPIC)) ) {
                // nothing to do

            } else if( cmd.equalsIgnoreCase(bco.MSGTOPIC)) {
                // A topic message triggers a follow-up request only while online.
                if(bc.isOnline) {
                    try {
                        // hanya update topic jika topic sama, atau buat baru
                        if(jinfo.get("topic").asString().equalsIgnoreCase(activity_.topic)) {
                            // For the topic the activity shows, matched case-insensitively, its
                            // chat is fetched again with "rtrvchattopic <topic>"; any other topic
                            // refreshes the user and topic list instead.
                            String cmdx =bco.RTRVCHATTOPIC + bco.sP + activity_.topic;
                            activity_.sendMessage(cmdx);
                        } else
                        {
                            activity_.sendMessage(bco.STATUSERTOPIC);
                        }
                    } catch (NullPointerException e) {
                        // A reply without a topic member makes get return null, and the resulting
                        // exception lands here.
                        libString.printdebug(e.getMessage());
                    }
                }

            } else if( cmd.equalsIgnoreCase(bco.FORCELOGOFF) ){
                if((bc.isOnline) && (QR.equals(bco.SUCS))) {
                    // userID must be a JSON number; asInt runs outside any try.
                    activity_.forceLogOff(jinfo.get("userID").asInt());
                }
            }

        }else{
            System.out.println("debug :"+input);
        }
    }
}
