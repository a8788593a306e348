/*
 * Runs one HTTP request off the UI thread behind a progress dialog and hands the response to the
 * calling activity's url_receive_data. onPreExecute shows the dialog on the UI thread, and
 * doInBackground makes a blocking OkHttp call. onPostExecute then parses the body as the
 * constructor chose and dismisses the dialog. A network failure or malformed JSON reaches the
 * activity as an empty string.
 */
package brareria.satuteam.libGlobal;

import android.graphics.Color;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.activity.base0Activity;

public class libHttpThread extends AsyncTask<String, String, String> {
    SweetAlertDialog pDialog;
    base0Activity cur_ui;
    OkHttpClient client;
    MediaType JSON;
    String cur_url;
    String str_progressbar;
    String send_mode;
    String parse_method;
    int mode;

    /**
     * send_ selects the HTTP method ("post", "delete", anything else GET), and parse_ selects the
     * result type ("json", "jsonarray", otherwise the raw string). parse_ must not be null,
     * because onPostExecute switches on it outside any NullPointerException handler.
     */
    public libHttpThread(base0Activity _ui, OkHttpClient _client,MediaType _json, String url, String progress_txt, String send_, String parse_){
        cur_ui=_ui;
        client=_client;
        JSON=_json;
        cur_url=url;
        str_progressbar = progress_txt;
        send_mode=send_;
        parse_method = parse_;
        mode=1;
    }

    @Override
    protected void onPreExecute(){
        pDialog = new SweetAlertDialog(cur_ui, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(str_progressbar);
        // Cancelable, so the user can close the dialog; nothing here stops the request when that
        // happens.
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private String get_data_from_url(String url_str) {

        try {
            String result = "";
            Request request = null;

            // POST and DELETE both send this empty body, typed with the caller's media type; GET
            // sends none.
            RequestBody body = RequestBody.create(JSON, "");

            // A null send_mode throws inside the try, so it ends as a null result, like any
            // network error.
            switch (send_mode) {
                case "post":
                    request = new Request.Builder()
                            .url(url_str)
                            .post(body)
                            .build();
                    break;

                case "delete":
                    request = new Request.Builder()
                            .url(url_str)
                            .delete(body)
                            .build();
                    break;

                default:
                    request = new Request.Builder()
                            .url(url_str)
                            .build();
                    break;
            }

            Response response = client.newCall(request).execute();
            // Returns the body text whatever the HTTP status, so an error page from a 404 or 500
            // still reaches the parser.
            result = response.body().string();
            return result;

        } catch (Exception e) {
            // Any exception, including an I/O failure, is printed and turned into null.
            System.out.println(e.getMessage());
            return null;
        }
    }

    private String getDataFromUrl() {
        return get_data_from_url(cur_url);
    }

    @Override
    protected String doInBackground(String... params) {

        return getDataFromUrl();
    }

    @Override
    protected void onPostExecute(String str_result) {
        // A null result means the request failed, and the activity receives an empty string.
        if(null == str_result){
            cur_ui.url_receive_data("");
            pDialog.dismiss();
            return;
        }

        try {
            switch (parse_method){
                case "json":
                    // Parsed unchanged, as in the "jsonarray" mode.
                    JSONObject json = new JSONObject(str_result);
                    cur_ui.url_receive_data(json);
                    break;
                case "jsonarray":
                    JSONArray jsons=new JSONArray(str_result);
                    cur_ui.url_receive_data(jsons);
                    break;
                case "raw":
                    cur_ui.url_receive_data(str_result);
                    break;
                default:
                    cur_ui.url_receive_data(str_result);
                    break;
            }

        } catch (JSONException e) {
            // Malformed JSON in the "json" or "jsonarray" mode is also reported as an empty
            // string.
            e.printStackTrace();
            cur_ui.url_receive_data("");
        }
        // Dismissed only after the callback, so the dialog stays up while url_receive_data runs.
        pDialog.dismiss();
    }
}
