package brareria.satuteam.chat.usertopic;

/**
 * A chat topic the user takes part in, known by its name.
 */
public class UserTopic {
    public String name;
}
