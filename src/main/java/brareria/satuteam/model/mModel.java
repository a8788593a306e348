/*
 * Wraps one server response: a JSON object holding request, data, dialog and message strings. An
 * empty response becomes a no-connection state and unparseable JSON becomes a failure state. Both
 * fallbacks set request to libId.URL_FAIL, which Status() compares against libId.URL_SUCCESS.
 */
package brareria.satuteam.model;

import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libUrl;

public class mModel {//this model is for response from server

    public String  request ;
    public String  data    ;
    public String  dialog  ;
    public String message;

    public mModel(String response){

        // data is not assigned by either fallback, so it stays null unless parsing reached that
        // key before failing.
        if ("".equals(response)) {
            setNoConnection();
            return;
        }

        try{
            JSONObject rootJObject = new JSONObject(response);

            request = rootJObject.getString("request");
            data    = rootJObject.getString("data");
            dialog  = rootJObject.getString("dialog");
            message = rootJObject.getString("message");

        }catch(JSONException e){
            setFails();
        }
    }

    public void setNoConnection(){
        request = libId.URL_FAIL;
        dialog  = "Informasi";
        message = libUrl.msg_error_connection;
    }

    public void setFails(){
        request = libId.URL_FAIL;
        dialog  = "Informasi";
        message = "Uknown Error";
    }


    public boolean Status(){

        // True only when request equals libId.URL_SUCCESS exactly.
        if (request.equals(libId.URL_SUCCESS)) return true;
        return false;
    }

    public void print(){
        System.out.println("---------- mModel -----------");
        System.out.println("request : "+request);
        System.out.println("data : "+data);
        System.out.println("dialog : "+dialog);
        System.out.println("message : "+message);
    }
}
