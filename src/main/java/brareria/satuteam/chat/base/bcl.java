/*
 * Holds chat client constants: command names, tab positions and tab titles as statics, plus
 * per-instance reply keywords and two connection flags. msgHandler reads isOnline from the bcl
 * instance it is given, so every holder of that instance shares the flags.
 */
package brareria.satuteam.chat.base;

public class bcl {
    public static String CMD_STAT_USER = "statusertopic";
    public static String CMD_STAT_WHO = "statwho";
    public static String PURGECONN = "purgeconn";
    public static String CLOSEALLCONN = "closeallconn";

    /**
     * Each index is the position of its title in getTabTitle: 0 Setting, 1 Userlist, 2 Chat.
     */
    public static int tabSettingIdx = 0;
    public static int tabUserlistIdx = 1;
    public static int tabChatIdx = 2;


    public static String[] getTabTitle(){
        // A new array is built on every call, so getNumOfTab returns 3.
        String[] title = {"Setting", "Userlist", "Chat"};
        return title;
    }

    /**
     * @brief get number of tab. Same as get legth of tab title
     * */
    public static int getNumOfTab(){
        return getTabTitle().length;
    }


    // internal state
    public final String INFO = "info";
    public final String cSp = " ";
    public final String STAT = "stat";
    public final String MSG = "msg";
    public final char cTopic = '@';
    public final String FAIL = "fail";
    public final String SUCCESS = "success";
    public final String ERROR = "error";
    public final String RESET = "reset";
    public final String RESULT = "result";


    public boolean isConnect = false;
    public boolean isOnline = false;
}
