package brareria.satuteam.chat.usertopic;

import java.util.ArrayList;

/**
 * The user's topics; names are compared ignoring case, as the chat compares topics.
 */
public class UserTopicList {
    private final ArrayList<UserTopic> list = new ArrayList<>();

    /**
     * null when no topic has that name.
     */
    public UserTopic findUserTopicbyName(String name){
        for(UserTopic ut : list){
            if(ut.name.equalsIgnoreCase(name)) return ut;
        }
        return null;
    }

    public void deleteUserTopic(String name){
        UserTopic ut = findUserTopicbyName(name);
        if(ut != null) list.remove(ut);
    }
}
