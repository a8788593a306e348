/*
 * Carries one user's identity and session fields between server JSON, Android intents and debug
 * output. Each constructor fills part of the fields from a JSON string, a JSONObject or an intent
 * Bundle, and JSON parse failures fall back to init(), which resets the identity fields to an
 * empty user with id -1. setIntentUser writes the same keys that the Bundle constructors read, so
 * screens pass the user along by putting it into an Intent and rebuilding it from getExtras().
 */
package brareria.satuteam.model;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.libGlobal.libEncryption;
import brareria.satuteam.libGlobal.libString;
import brareria.satuteam.libGlobal.libUrl;

public class mUser {
    /**
     * Set true only by the two JSON-string constructors after every key was read; all other paths
     * leave it false.
     */
    public boolean getuser;

    public int user_id;

    public String user_name;
    public String user_email;
    public String user_password;
    public String user_desc;
    public long   timestamp_;

    public String role_name;
    public String category_;

    public boolean login_status;
    public int     mode_;

    public mUser(String name, String email){
        init();
        user_name = name;
        user_email = email;
    }

    /**
     * Reads "user_id", "prami_name", "role_name" and the category key; a missing key or malformed
     * JSON throws JSONException, and init() then overwrites the fields already assigned.
     */
    public mUser(String json_string){
        if (json_string == "") {
            init();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(json_string);

            user_id = jsonObj.getInt("user_id");
            user_name = jsonObj.getString("prami_name");
            role_name = jsonObj.getString("role_name");
            category_ = jsonObj.getString(libUrl.category_key);

            getuser = true;
        }catch (JSONException ex){
            init();
        }

    }

    /**
     * The type argument is never read; it only selects this overload, which reads "username" and
     * "email" instead of the name and role keys.
     */
    public mUser(int type, String json_string){
        if (json_string == "") {
            init();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(json_string);

            user_id = jsonObj.getInt("user_id");
            user_name = jsonObj.getString("username");
            user_email = jsonObj.getString("email");

            getuser = true;
        }catch (JSONException ex){
            init();
        }
    }

    /**
     * Reads "user_id", "username", "desc" and "email"; on failure init() resets them, and getuser
     * stays false on both paths.
     */
    public mUser(JSONObject jsonObj){
        try {
            user_id = jsonObj.getInt("user_id");
            user_name = jsonObj.getString("username");
            user_desc = jsonObj.getString("desc");
            user_email = jsonObj.getString("email");
        }catch (JSONException ex){
            init();
        }
    }

    private void init(){
        getuser = false;

        user_id = -1;
        user_name = "";

        role_name = "";
        user_desc = "";
        user_email = "";

        login_status = false;

        mode_ = 0;
    }

    public void setIntentUser(Intent intent){
        intent.putExtra(libUrl.userid_key, user_id);
        intent.putExtra(libUrl.username_key, user_name);
        intent.putExtra(libUrl.role_key, role_name);
        intent.putExtra(libUrl.email_key, user_email);
    }

    public mUser(Bundle extra){
        user_id =  extra.getInt(libUrl.userid_key);
        user_name =  extra.getString(libUrl.username_key);

        role_name = extra.getString(libUrl.role_key);
        user_email = extra.getString(libUrl.email_key);
    }

    /**
     * Writes this object's mode_, not the mode argument, so callers passing 0 still forward the
     * current mode to the next screen.
     */
    public void setIntentUser(Intent intent, int mode){
        intent.putExtra(libUrl.userid_key, user_id);
        intent.putExtra(libUrl.username_key, user_name);
        intent.putExtra(libUrl.role_key, role_name);
        intent.putExtra(libUrl.email_key, user_email);

        intent.putExtra(libUrl.mode_key, mode_);
    }

    /**
     * Bundle.getInt returns 0 when a key is absent, so a missing mode or id reads as 0 rather than
     * failing.
     */
    public mUser(Bundle extra, int mode){
        user_id =  extra.getInt(libUrl.userid_key);
        user_name =  extra.getString(libUrl.username_key);

        role_name = extra.getString(libUrl.role_key);
        user_email = extra.getString(libUrl.email_key);
        user_email = extra.getString(libUrl.email_key);

        mode_ = extra.getInt(libUrl.mode_key);
    }

    public void printUser(){
        libString.printdebug("Id : " + Integer.toString(user_id));
        libString.printdebug("Username : " + user_name);
        libString.printdebug("EMail : " + user_email);
    }

    /**
     * Both checks must pass: the name must match exactly, then the hash of the given password must
     * equal user_password; a null name throws NullPointerException.
     */
    public boolean isSameUser(String name, String password){
        if(!name.equals(user_name)){
            return false;
        }
        String pass = libEncryption.createHash(password);
        if(!pass.equals(user_password)){
            return false;
        }
        return true;
    }
}
