package brareria.satuteam.chat.base;

public class bco1 {
    /**
     * Same values as the bcl tab indices. msgHandler passes these to setMsgToFragment.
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
     * NOTE and STAT are keys read from incoming JSON. MSGNOTIF is handled both outgoing and
     * incoming.
     */
    public static String MSGNOTIF = "msgnotif";
    public static String NOTE = "note";

    public static String STAT = "stat";


    // type
    public static int typeUser = 0x01;
    public static int typeTopic  = 0x02;


}
