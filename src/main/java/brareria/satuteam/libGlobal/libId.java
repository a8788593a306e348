/*
 * Central table of integer codes, string keys and tab definitions shared across the app. The int
 * codes tag drawer entries, requests and dialog actions. Within that group, each value from 0 to
 * 54 is used at most once, and 34 to 36 and 44 are left free. The other constants fix the notes
 * separators, notification group names, claim statuses, CRUD verbs, privilege levels, and the tab
 * labels and icons.
 */
package brareria.satuteam.libGlobal;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

public class libId {
    public static final int DRAWER_PROFILE=0;
    public static final int DRAWER_LIST_PROJECT=1;
    public static final int DRAWER_LOGOUT=2;
    public static final int DRAWER_ABOUT=3;
    public static final int DRAWER_NEW_PROJECT=4;
    public static final int DRAWER_OPEN_PROJECT=5;
    public static final int DRAWER_ADD_PROJECT_CODE=6;
    public static final int DRAWER_ARCHIVE=7;
    public static final int MOVE_PROJECT_TO_ARCHIVE=8;
    public static final int MOVE_ARCHIVE_TO_PROJECT=9;
    public static final int DRAWER_TEMPLATE=10;
    public static final int CREATE_PROJECT_FROM_TEMPLATE=11;
    public static final int DRAWER_OPEN_TEMPLATE=12;
    public static final int DRAWER_UPDATE_PROJECT=13;
    public static final int DRAWER_OPEN_ARCHIVE=14;
    public static final int DRAWER_CLAIM_JOB=15;
    public static final int DRAWER_CLAIM_LIST=16;

    /**
     * fragmentUsersInGroup's swipe listener passes this code to ask the activity to reload the
     * member list.
     */
    public static final int SHOW_USER_IN_GROUP=17;

    public static final int CREATE_PROJECT_FROM_TEMPLATE_CODE=18;


    public static final int EDIT_PROJECT=19;

    /**
     * Declared out of numeric order: 50 sits between UNDEFINED5 (49) and EDIT_USER_PRIVILAGE_ADMIN
     * (51).
     */
    public static final int DRAWER_UPDATE_PROJECT_JOB_CONTENTS_AND_BACK=50;

    public static final int DRAWER_UPDATE_PROJECT_JOB_CONTENTS=20;
    public static final int DRAWER_OPEN_PROJECT_INFO=21;

    public static final int UNFOLLOW_USER_FROM_PROJECT=22;

    public static final int DRAWER_OPENING=23;
    public static final int DRAWER_CLOSING=24;

    public static final int DRAWER_FRIEND_LIST=25;
    public static final int SEARCH_FRIEND_BY_EMAIL=26;

    public static final int ADD_FRIEND_BY_EMAIL=27;
    public static final int JOIN_FRIENDS_TO_PROJECT=28;
    public static final int POPUP_YO=29;

    public static final int DRAWER_CATEGORY=30;
    public static final int CRUD_CATEGORY=31;

    public static final int MENU_HELP=32;
    public static final int MENU_TELL_A_FRIEND=33;

    public static final int UNDEFINED1=45;
    public static final int UNDEFINED2=46;
    public static final int UNDEFINED3=47;
    public static final int UNDEFINED4=48;
    public static final int UNDEFINED5=49;

    public static final int CRUD_CATEGORY_AND_EXIT=53;

    /**
     * Codes 42 and 43 are lower than the 45 to 49 block but are declared after it.
     */
    public static final int EDIT_USER_ROLE=43;
    public static final int UPLOAD_PICTURE_REQUEST_CODE=42;

    public static String NOTES_SEPARATOR="||";
    /**
     * The regex form of NOTES_SEPARATOR for String.split. "|" means alternation in a regex, so the
     * escapes are needed: "a||b".split(NOTES_SEPARATOR_REGEX) gives ["a","b"]. Change both fields
     * together.
     */
    public static String NOTES_SEPARATOR_REGEX="\\|\\|";

    public static String NOTIF_CHAT_GROUP="SATUTIM.CHAT_NOTIF";
    public static String NOTIF_GROUP="SATUTIM.NOTIF";

    /**
     * Five consecutive codes, 37 to 41.
     */
    public static final int CREATE_PROJECT0=37;
    public static final int CREATE_PROJECT1=38;
    public static final int CREATE_PROJECT2=39;
    public static final int CREATE_PROJECT3=40;
    public static final int CREATE_PROJECT4=41;

    public static final String CLAIM_ORDER="ORDER";
    public static final String CLAIM_CHECK="CHECK";
    public static final String CLAIM_REORDER="REORDER";
    public static final String CLAIM_DONE="DONE";
    public static final String CLAIM_EXPDONE="EXPDONE";
    public static final String CLAIM_RECHECK="RECHECK";

    /**
     * Tab positions in the same order as MenuTab: Chat 0, Task 1, To Do 2, Check 3, Done 4.
     */
    public static final int FRAGMENT_CHAT=0;
    public static final int FRAGMENT_JOBS=1;
    public static final int FRAGMENT_ORDER=2;
    public static final int FRAGMENT_CEK=3;
    public static final int FRAGMENT_SELESAI=4;

    public static final int PROJECT_STATUS_NEW=0;
    public static final int PROJECT_STATUS_OPEN=1;

    public static final String CrudCreate="create";
    public static final String CrudDelete="delete";
    public static final String CrudUpdate="update";

    /**
     * fragmentUsersInGroup.setUserPrivilage turns 52 into LEVEL_MEMBER and any other id, 51
     * included, into LEVEL_ADMIN.
     */
    public static final int EDIT_USER_PRIVILAGE_ADMIN = 51;
    public static final int EDIT_USER_PRIVILAGE_MEMBER = 52;

    /**
     * Not final, unlike the codes above, so these levels can be reassigned at run time.
     */
    public static int LEVEL_ADMIN = 1;
    public static int LEVEL_MEMBER = 2;

    public static String LOG_OUT="Logout";

    /**
     * Five labels, one for each FRAGMENT_* position.
     */
    public static final String[] MenuTab=new String[]{"Chat","Task","To Do","Check","Done"};
    /**
     * Seven icons against the five labels in MenuTab, so indexing by tab position reaches only the
     * first five.
     */
    public static final FontAwesome.Icon[] MenuIconTab=new FontAwesome.Icon[]{
            FontAwesome.Icon.faw_list,
            FontAwesome.Icon.faw_plus_circle,
            FontAwesome.Icon.faw_pencil,
            FontAwesome.Icon.faw_check,
            FontAwesome.Icon.faw_handshake_o,
            FontAwesome.Icon.faw_line_chart,
            FontAwesome.Icon.faw_snapchat
    };

    public static final int LENGTH_ID_INT = 4;

    public static String ADMIN_KEY = "ADMIN";

    public static String URL_SUCCESS = "success";
    public static String URL_FAIL = "fail";

    public static final int SPEECH_TO_TEXT = 54;
}
