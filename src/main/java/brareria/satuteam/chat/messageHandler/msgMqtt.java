/*
 * Rewrites typed command lines before sending, replacing the password field with the first 41
 * characters of its hash for cx logins, REGUSER and PURGECONN.
 */
package brareria.satuteam.chat.messageHandler;

import brareria.satuteam.activity.base6ChatActivity;
import brareria.satuteam.chat.base.bcl;
import brareria.satuteam.chat.base.bco;
import brareria.satuteam.chat.security.crypto;

public class msgMqtt {

    private final base6ChatActivity uiMainActivity;
    private final bcl bc;
    private final crypto cry;

    public msgMqtt(bcl bc, crypto cry, base6ChatActivity uiMainActivity){
        this.uiMainActivity = uiMainActivity;
        this.bc = bc;
        this.cry = cry;
    }


    public String command_parse(String input){
        String output = input;
        String[] tmp=input.split(bco.sP);
        String saltedpass;

        // Four-field login: "login cx u1 pw" becomes "login u1 " plus the 41-char hash prefix,
        // dropping the transport field; other transports keep the password as typed.
        if((tmp.length==4) && (tmp[0].equals("login"))) {
            // login via cx
            if ( tmp[1].equalsIgnoreCase("cx") ) {
                // reconstruct
                saltedpass = cry.msgHash(tmp[3]).substring(0, 41);

                output = String.format("%s %s %s", tmp[0], tmp[2], saltedpass);
            } else {
                // login via others, password passed through unchanged
                output = String.format("%s %s %s", tmp[0], tmp[2], tmp[3]);
            }
        }
        else if(tmp[0].equalsIgnoreCase(bco.REGUSER) && (tmp.length>=5)){
            // Checked before the generic four-field branch; limit 5 keeps spaces in the last
            // field, so "reguser a b pw lvl 2" hashes pw and keeps "lvl 2" intact.
            String[] result=input.split(bco.sP, 5);
            // reconstruct
            saltedpass = cry.msgHash(result[3]).substring(0,41);

            output = String.format("%s %s %s %s %s", result[0],result[1], result[2], saltedpass, result[4] );
        }
        else if(tmp.length==4){
            if(tmp[0].equalsIgnoreCase(bco.PURGECONN)){
                // substring(0, 41) requires a hash of at least 41 characters, or it throws.
                saltedpass = cry.msgHash(tmp[3]).substring(0, 41);
                output = String.format("%s %s %s %s", tmp[0],  tmp[1], tmp[2], saltedpass);
            }

        }
        return output;
    }
}
