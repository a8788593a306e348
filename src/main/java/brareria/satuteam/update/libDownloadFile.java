/*
 * Downloads the update APK from the constructor's URL into the Downloads-folder file given by
 * libVersion.getDefaultApkUpdateFile, while a horizontal progress dialog is shown on the owning
 * uiUpdate activity. onPreExecute builds the dialog. doInBackground streams the bytes in 1024-byte
 * reads and publishes a percentage every so often. onProgressUpdate moves the bar. onPostExecute
 * dismisses the dialog and calls uiUpdate.downloadThreadComplete only when the background step
 * returned "success". The arguments passed to execute() are ignored.
 */
package brareria.satuteam.update;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.libGlobal.libString;

public class libDownloadFile extends AsyncTask<String, String, String> {

    /**
     * Created in onPreExecute and read again on the UI thread by onProgressUpdate and
     * onPostExecute, so it exists before any progress is published.
     */
    private ProgressDialog pDialog;
    uiUpdate cur_ui;
    String appname,cur_url;
    /**
     * Progress is published every 100 reads; because counter starts at 0, the first read always
     * publishes, then reads 100, 200 and so on, which is about every 100 KB with full 1024-byte
     * reads.
     */
    static final int update_speed = 100;

    public libDownloadFile(uiUpdate cur_ui,String cur_url) {
        this.cur_ui = cur_ui;
        // The app name drives both the dialog title and the name of the output file.
        appname = this.cur_ui.AppName;
        this.cur_url = cur_url;
    }

    /**
     * Before starting background thread
     * Show Progress Bar Dialog
     * */
    @Override
    protected void onPreExecute() {
        pDialog = new ProgressDialog(cur_ui);

        String message = String.format("Update <b>'%s'</b>",libVersion.getFullAppName(appname));
        pDialog.setMessage(libConvert.fromHtml(message));
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed by the user, so it stays up until onPostExecute removes
        // it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Downloading file in background thread
     * */
    @Override
    protected String doInBackground(String... f_url) {
        // Stays "fail" unless every step through closing the streams completes; any exception is
        // caught below, so onPostExecute then skips the completion callback.
        String resp = "fail";
        try {
            URL url = new URL(cur_url);
            URLConnection connection = url.openConnection();
            connection.connect();

            // Denominator of the published percentage: for example, 500000 total bytes with 250000
            // written gives (250000*100.0)/500000 = 50.
            int lenghtOfFile = connection.getContentLength();

            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream(), 8192);

            OutputStream output = new FileOutputStream(libVersion.getDefaultApkUpdateFile(appname));


            byte data[] = new byte[1024];

            long total = 0;
            long count_total = 0;
            int counter=0;
            int count;

            long lastMillis = System.currentTimeMillis();
            double speed = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                count_total += count;

                if( counter % update_speed == 0) {
                    double mill = System.currentTimeMillis() - lastMillis;
                    if( mill != 0 ) {
                        // Bytes since the last report divided by elapsed milliseconds, then by 8;
                        // for example, 102400 bytes over 200 ms gives 64.00. If no time has
                        // elapsed, 0 is used to avoid division by zero.
                        speed = count_total / mill / 8;
                    } else {
                        speed = 0;
                    }
                    // onProgressUpdate parses only the first value as an int for the bar, so the
                    // formatted speed string is carried along but not displayed.
                    publishProgress("" + (int) ((total * 100.0) / lenghtOfFile), String.format("%3.2f", speed));

                    // Resets the byte window and clock so the next speed covers only the reads
                    // since this report.
                    count_total = 0;
                    lastMillis = System.currentTimeMillis();;
                }
                output.write(data, 0, count);
                counter++;
            }

            output.flush();

            // closing streams
            output.close();
            input.close();
            // Set only after flush and close succeed, so a partial file never reports success.
            resp = "success";

        } catch (Exception e) {
            libString.printdebug( e.getMessage() );
        }
        return resp;
    }

    /**
     * Updating progress bar
     * */
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        pDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * After completing background task
     * Dismiss the progress dialog **/
    @Override
    protected void onPostExecute(String resp) {
        pDialog.dismiss();
        // Only the exact string "success" triggers the callback; on "fail" the dialog just closes
        // and the install button stays hidden.
        if( resp.equals("success") ) {
            cur_ui.downloadThreadComplete();
        }
    }
}
