/*
 * Performs one blocking OkHttp request on a background thread and passes the response text to the
 * activity's updateApp_receive_data, optionally covering the wait with a SweetAlert progress
 * dialog. The constructor stores the client, media type, URL, dialog title and an HTTP method
 * name. onPreExecute shows the dialog only when bshow_progress is true. doInBackground runs the
 * request. onPostExecute delivers the body, or an empty string on failure, and then dismisses the
 * dialog under the same flag.
 */
package brareria.satuteam.update;

import android.graphics.Color;
import android.os.AsyncTask;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import brareria.satuteam.activity.base0Activity;

public class libUpdateApp extends AsyncTask<String, String, String> {
        /**
         * Exists only when bshow_progress is true; every dismiss call is guarded by that same
         * flag.
         */
        SweetAlertDialog pDialog;
        base0Activity cur_ui;
        OkHttpClient client;
        MediaType JSON;
        String str_progressbar,send_mode,parse_method;
        String cur_url;
        int mode;
        boolean bshow_progress;

        public libUpdateApp(base0Activity cur_ui,
                               OkHttpClient client,
                               MediaType JSON,
                               String cur_url,
                               String str_progressbar,
                               String send_mode,
                               String parse_method,
                               boolean bshow_progress) {
            this.cur_ui = cur_ui;
            this.client = client;
            this.JSON = JSON;
            this.cur_url = cur_url;
            this.str_progressbar = str_progressbar;
            this.send_mode = send_mode;
            this.parse_method = parse_method;
            this.mode = 1;
            this.bshow_progress = bshow_progress;
        }

        @Override
        protected void onPreExecute() {
            if( bshow_progress ) {
                pDialog = new SweetAlertDialog(cur_ui, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                pDialog.setTitleText(str_progressbar);
                // The user can close the dialog with back; this does not stop the request, and the
                // result is still delivered in onPostExecute.
                pDialog.setCancelable(true);
                pDialog.show();
            }
        }

    /**
     * Sends a request to the given url using send_mode and returns the response body, or null on error.
     */
    private String get_data_from_url( String cur_url ) {
        try {
            // An empty body with the JSON media type, attached only to POST and DELETE; the
            // default branch builds a GET without it.
            RequestBody forward_body = RequestBody.create(JSON,"");
            Request forward_request;

            // method forward_request
            switch( send_mode ) {
                case "post":
                    forward_request = new Request.Builder().url(cur_url).post(forward_body).build();
                    break;
                case "delete":
                    forward_request = new Request.Builder().url(cur_url).delete(forward_body).build();
                    break;
                default:
                    forward_request = new Request.Builder().url(cur_url).build();
            }

            // do execute
            Response forward_response = client.newCall(forward_request).execute();
            // Blocks until the whole body is read as a string. The status code is not examined, so
            // any response body is returned as text.
            return forward_response.body().string();
        } catch(Exception e) {
            // Any failure (bad URL, network error, missing body) is printed and turns into a null
            // return.
            System.out.println( e.getMessage());
        }
        return null;
    }

    private String getDataFromUrl() {
        return get_data_from_url( cur_url );
    }


    /**
     * Fetching update data in background thread
     */
    @Override
    protected String doInBackground(String... f_url) {
        // The execute() arguments are ignored; the URL always comes from the constructor.
        return getDataFromUrl();
    }

    /**
     * After completing background task
     * Dismiss the progress dialog
     **/
    @Override
    protected void onPostExecute(String result) {
        // A null result is converted to "" so the receiver always gets a non-null string;
        // libVersion then falls back to the device version, and no update is reported.
        if( result == null ) {
            cur_ui.updateApp_receive_data("");
            if( bshow_progress ) {
                pDialog.dismiss();
            }
            return;
        }

        cur_ui.updateApp_receive_data(result);
        if( bshow_progress ) {
            pDialog.dismiss();
        }

    }
}
