/*
 * Runs one OkHttp request off the UI thread behind a progress dialog and hands the parsed result
 * to url_receive_data. post_mode picks the request. With 0, setPostBody sends param_url as a JSON
 * POST whatever send_mode says. With 1 and send_ "post", post_param_url is sent as a form. Any
 * other value, including -1 from the short constructor, gives an empty JSON-typed POST for "post"
 * and a GET otherwise. Failures reach the activity as an empty string, and the dialog is dismissed
 * after the callback.
 */
package brareria.satuteam.libGlobal;

import android.graphics.Color;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.activity.base0Activity;

public class libOkhttpThread extends AsyncTask<String, String, String> {
    SweetAlertDialog pDialog;
    base0Activity cur_ui;
    OkHttpClient client;
    MediaType JSON;
    String cur_url;
    String str_progressbar;
    String send_mode;
    String parse_method;
    int mode;

    int post_mode;
    String param_url;
    /**
     * Rows of {name, value} pairs for post_mode 1; only the first two entries of each row are
     * read.
     */
    String[][] post_param_url;

    public libOkhttpThread(base0Activity _ui, OkHttpClient _client,MediaType _json, String url, String progress_txt, String send_, String parse_){
        cur_ui=_ui;
        client=_client;
        JSON=_json;
        cur_url=url;
        str_progressbar = progress_txt;
        send_mode=send_;
        parse_method = parse_;
        mode=1;
        param_url = null;
        // With -1 and send_ "post", the request is a POST with an empty JSON-typed body;
        // post_param_url stays null.
        post_mode = -1;
    }

    /**
     * For example, post_mode 1, send_ "post" and post_param_url {{"id","7"},{"name","x"}} produce
     * the form body id=7&name=x.
     */
    public libOkhttpThread(base0Activity _ui, OkHttpClient _client,MediaType _json, String url, String param_url, String[][] post_param_url, String progress_txt, String send_, String parse_, int post_mode){
        cur_ui=_ui;
        client=_client;
        JSON=_json;
        cur_url=url;
        str_progressbar = progress_txt;
        send_mode=send_;
        parse_method = parse_;
        mode=1;
        this.post_mode = post_mode;

        this.param_url = param_url;
        this.post_param_url = post_param_url;
    }



    @Override
    protected void onPreExecute(){
        pDialog = new SweetAlertDialog(cur_ui, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(str_progressbar);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    private String get_data_from_url(String url_str) {

        try {
            String result = "";
            Request request = null;


            // Only "post" is handled here; "delete" or any other mode becomes a GET.
            switch (send_mode) {
                case "post":
                    if(post_mode == 0){
                        RequestBody body = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), param_url);
                        request = new Request.Builder()
                                .url(url_str)
                                .post(body)
                                .build();
                    }
                    if(post_mode ==1){
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        // A null array, or a row with fewer than two entries, throws here, and the
                        // task then delivers an empty string.
                        int param_count = post_param_url.length;
                        for (int i=0 ; i< param_count ; i++){
                            formBuilder.add(post_param_url[i][0], post_param_url[i][1]);
                        }
                        RequestBody formBody = formBuilder.build();
                        request = new Request.Builder()
                                .url(url_str)
                                .post(formBody)
                                .build();
                    }else{
                        // Reached for every post_mode other than 1.
                        RequestBody body = RequestBody.create(JSON, "");
                        request = new Request.Builder()
                                .url(url_str)
                                .post(body)
                                .build();
                    }
                    break;

                default:
                    request = new Request.Builder()
                            .url(url_str)
                            .build();
                    break;
            }

            Response response = client.newCall(request).execute();
            result = response.body().string();
            return result;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    private String setPostBody(String url){
        try {
            // Sent as application/json whatever send_mode says, so post_mode 0 always makes a
            // POST.
            RequestBody _r = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param_url);

            Request request = new Request.Builder()
                    .url(url)
                    .post(_r)
                    .build();

            Response _response = client.newCall(request).execute();
            String result = _response.body().string();
            return result;

        }catch (Exception e){
            System.out.println(e.getMessage());
            return null;
        }
    }

    private String getDataFromUrl() {
        String ret = "";

        // post_mode 0 bypasses get_data_from_url entirely.
        if(post_mode == 0){
            ret = setPostBody(cur_url);
        }else {
            ret = get_data_from_url(cur_url);
        }
        return ret;
    }

    @Override
    protected String doInBackground(String... params) {

        return getDataFromUrl();
    }

    @Override
    protected void onPostExecute(String str_result) {
        // A null result from either request path arrives at the activity as an empty string.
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
            // Malformed JSON also ends as an empty string, and the dialog is then dismissed below.
            e.printStackTrace();
            cur_ui.url_receive_data("");
        }
        // Dismissed after the callback on every path that reaches this line.
        pDialog.dismiss();
    }
}
