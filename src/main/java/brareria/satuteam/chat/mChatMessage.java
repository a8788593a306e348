/*
 * Holds one chat row for adapterChatList. The main constructor resolves the sender's name and
 * email from a user list, marks image messages and picks SELF or OTHER. getMessageTime then
 * shortens the stored timestamp for display.
 */
package brareria.satuteam.chat;

import java.util.ArrayList;

import org.json.JSONObject;

import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.model.UserType;
import brareria.satuteam.model.mUser;

public class mChatMessage {
    public String msgText;
    public String msgDate;
    public String msgUserName;
    public String msgUserEmail;
    public String msgImage;
    public UserType userType;

    // Messages from today show only the time part, older ones the full date.
    public String getMessageTime() {
        String currentime = libString.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        // Compares the yyyy-MM-dd part with today. A same-day stamp such as "yyyy-MM-dd 14:05:09"
        // gives " 14:05:09", keeping the leading space.
        if (currentime.substring(0,10).equals(msgDate.substring(0,10))) {
            return msgDate.substring(10, msgDate.length());
        }
        else
            return msgDate;
    }
    /**
     * Linear search that returns the first user with that ID, or null if none matches.
     */
    private mUser getUser(ArrayList<mUser> list, int i_userID) {
        int i;
        for (i=0;i<list.size();i++) {
            if (list.get(i).user_id==i_userID)
                return list.get(i);
        }
        return null;
    }
    public mChatMessage(int l_or_r, ArrayList<mUser> list, String time, int userid, String message) {
        msgDate = time;
        if (message.length()>=7) {
            libString.printdebug("-" + message + "-");
            // Only bodies of at least 7 characters that start with IMAGE: count as images. For
            // those, the text becomes IMAGE: and msgImage holds the whole body, prefix included.
            if (message.substring(0,6).equals("IMAGE:")) {
                msgText = "IMAGE:";
                msgImage = message.substring(0,message.length());
            }
            else {
                msgText=message;
            }
        }
        else {
            msgText=message;
        }
        mUser u=getUser(list, userid);
        if (u==null)  {
            // Unknown senders show their numeric ID as both name and email.
            msgUserName =Integer.toString(userid);
            msgUserEmail =Integer.toString(userid);
        }
        else {
            msgUserName = u.user_name;
            msgUserEmail = u.user_email;
        }
        if (l_or_r==0) {
            userType = UserType.SELF;
        }
        else {
            userType = UserType.OTHER;
        }
    }

    public mChatMessage(String message) {
        userType = UserType.OTHER;
    }

    public mChatMessage(JSONObject jmsg) {
    }

    public String getMessageText() {
        return msgText;
    }

    public UserType getUserType() {
        return userType;
    }
}
