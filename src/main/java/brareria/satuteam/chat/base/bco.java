/*
 * Defines the chat protocol's shared vocabulary as static strings and ints: JSON member names such
 * as cmd, qr, DIRC and note, their values such as C2S and sucs, the command keywords, security
 * levels, tab ids and entry type flags. msgHandler and msgMqtt build and match messages against
 * these values, so changing a string here changes what is sent and which replies are recognised.
 * The fields are public and not final, so any code can reassign them at run time.
 */
package brareria.satuteam.chat.base;

public class bco {
    public static String S2Cb = "S2Cb";
    public static String S2Cs = "S2Cs";

    public static String LOGOFF = "logoff";
    public static String PRECONN = "preconn";

    /**
     * DIRC is the JSON key for message direction; handleOutMsg sets it to C2S on every outgoing
     * object.
     */
    public static String DIRC = "DIRC";
    public static String C2S = "C2S";
    public static String S2C = "S2C";
    /**
     * cmd and qr are the first members handleInMsg reads; a reply missing either is logged and
     * dropped.
     */
    public static String CMD = "cmd";
    public static String QR = "qr";
    public static String FAIL = "fail";
    /**
     * Success marker compared against the qr value of incoming replies.
     */
    public static String SUCS = "sucs";

    public static String ONLINE = "online";
    public static String OFFLINE = "offline";
    public static String NREG = "nreg";
    public static String REG = "reg";


    /**
     * Security levels take the values 0 to 3, from root down to plain user.
     */
    public static int secLevelRoot = 0;
    public static int secLevelSuperAdmin = 1;
    public static int secLevelAdmin = 2;
    public static int secLevelUser = 3;


    /**
     * Field separator for command lines; msgHandler and msgMqtt pass it to String.split, which
     * treats it as a regular expression, so "a  b" with two spaces splits into "a", an empty field
     * and "b".
     */
    public static String sP = " ";
    public static String YO = "yo";
    public static String bs = "/";
    public static String rootTopic = "/root";
    public static String pC = "c_";
    /**
     * msgHandler.replaceString(input, ELN) turns each ELN marker into a newline.
     */
    public static String ELN = "/ELN";

    public static String SUBSCRIBE = "subs";
    public static String UNSUBSCRIBE = "unsubs";


    public static String LOGIN = "login";
    public static String EXIT = "exit";
    public static String CONNECT = "connect";
    public static String SETPARAM = "setparam";
    public static String PURGECONN = "purgeconn";
    public static String PURGEREPLY = "purgereply";


    public static String CLOSEALLCONN = "closeallconn";
    public static String STATCONN = "statconn";

    public static String MSGUSER = "msguser";
    public static String MSGTOPIC = "msgtopic";
    public static String FORCELOGOFF = "forcelogoff";

    public static String STATINFO = "statinfo";




    public static String STATUSERTOPIC = "statusertopic";


    public static String RTRVCHATID = "rtrvchatid";
    public static String RTRVCHATTOPIC = "rtrvchattopic";



    public static String RESETDBUSER = "resetdbuser";
    public static String RESETDBTOPIC = "resetdbtopic";
    public static String RESETDBCHAT = "resetdbchat";


    public static String REGUSER = "reguser";
    public static String UNREGUSER = "unreguser";
    public static String STATUSER = "statuser";


    public static String REGPROJECT = "regproject";
    public static String UNREGPROJECT = "unregproject";
    public static String STATPROJECT = "statproject";


    public static String REGJOB = "regjob";
    public static String UNREGJOB = "unregjob";


    public static String REGTOPIC = "regtopic";
    public static String UNREGTOPIC = "unregtopic";
    public static String STATTOPIC = "stattopic";
    public static String JOINTOPIC = "jointopic";
    public static String LEAVETOPIC = "leavetopic";

    public static String STATWHO = "statwho";

    /**
     * Same positions as the tab indices in bcl; msgHandler passes these ids to setMsgToFragment.
     */
    public static int idTabSetting = 0;
    public static int idTabUserlist = 1;
    public static int idTabChat = 2;

    public static String[] getTabTitle(){
        String[] title = {"Setting", "Userlist", "Chat"};
        return title;
    }

    /**
     * @brief get number of tab. Same as get legth of tab title
     * */
    public static int getNumOfTab(){
        return getTabTitle().length;
    }

    public static String serverAddr = "ws://chat.example:5252";

    /**
     * MSGNOTIF replies are the only ones that also trigger the notification update in handleInMsg.
     */
    public static String MSGNOTIF = "msgnotif";
    public static String NOTE = "note";

    public static String STAT = "stat";


    // type
    public static int typeUser = 0x01;
    /**
     * typeUser and typeTopic are distinct single bits, so a mask holding both equals 0x03.
     */
    public static int typeTopic  = 0x02;
}
