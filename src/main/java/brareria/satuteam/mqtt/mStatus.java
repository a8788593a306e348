/*
 * Holds the latest outcome as a flag plus message, starting as success with empty text.
 */
package brareria.satuteam.mqtt;

public class mStatus {
    public boolean status_;
    public String  message_;

    public mStatus(){
        status_ = true;
        message_ = "";
    }

    public void set(boolean status, String message){
        status_ = status;
        message_ = message;
    }
}
