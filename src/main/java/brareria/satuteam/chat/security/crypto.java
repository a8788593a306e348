package brareria.satuteam.chat.security;

import brareria.satuteam.libGlobal.libEncryption;

public class crypto {

    /**
     * The password hash sent in chat commands: 41 characters, so msgMqtt's cut to 41 keeps it
     * whole and both handlers send the same value.
     */
    public String msgHash(String password){
        return libEncryption.createHash(password);
    }
}
