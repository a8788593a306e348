/*
 * Holds the app's built-in version number and label, the update URLs, and helpers that derive
 * file, database and preference names from an app name. An instance parses server data of the form
 * "id-label" and keeps both server and device versions. needUpdate is true only when the server id
 * is strictly greater than the built-in id, and it can show an alert when it is not.
 * getDefaultApkUpdateFile names the path the downloader writes to.
 */
package brareria.satuteam.update;

import android.content.Context;
import android.os.Environment;

import brareria.satuteam.libGlobal.libMessage;
import brareria.satuteam.libGlobal.libString;

public class libVersion {

    /**
     * The device's own version number, compared against the server id in needUpdate.
     */
    public static int version_id = 16;
    public static String version_key = "version_key";
    public static String url_update = "https://updates.example/version.txt";
    public static String url_apk = "https://updates.example/app-release.apk";
    public static String VersionKey = "(08/08/2018.01)";

    public static String getFullAppName(String appname) {
      // The suffix is appended directly with no separator, and the result is used as the device
      // label and in dialog titles.
      return String.format("%s%s", appname, VersionKey);
    }

    public static String getApkDownloadName(String appname) {
       return String.format("%s.apk", appname);
    }

    public static String getAppDbKey(String appname) {
        return String.format("%s.Realm", appname);
    }

    public static String getAppPreferenceName(String appname) {
        return String.format("%s_app", appname);
    }

    public String server_version,device_version;
    int server_version_id,device_version_id;

    public libVersion(String appname, String version_data) {
        // Example: "17-Foo" gives id 17 and label "Foo", and "17-a-b" gives label "a". An input of
        // "" fails parseInt, and "17" first sets id 17, then fails on index 1. In both failure
        // cases the catch resets both values to the device's own, so needUpdate returns false.
        String[] version_detail = version_data.split("-");
        device_version_id = version_id;
        device_version = getFullAppName(appname);

        try {
            server_version_id = Integer.parseInt( version_detail[0] );
            server_version = version_detail[1];
        } catch(Exception e) {
            libString.printdebug( e.getMessage() );
            server_version_id = device_version_id;
            server_version = device_version;
        }
    }

    public boolean needUpdate(Context ctx, boolean showMessage) {
        boolean res = false;
        // Equal or lower server ids mean no update; the alert is shown only when showMessage is
        // true.
        if( server_version_id <= device_version_id  ) {
            res = false;
            if( ! showMessage ) {
                return res;
            }
            String message = String.format("Aplikasi terinstall sudah versi terbaru (%s)",device_version);
            libMessage.showAlertSuccess(ctx, "Informasi", message);
        } else {
            res = true;
        }
        return res;
    }

    public static String getDefaultApkUpdateFile(String appname) {
        String apk_update_file = libVersion.getApkDownloadName(appname);
        // This is the same Downloads path that uiUpdate.installNewVersion rebuilds when it
        // installs, so the two must stay in step.
        String default_apk_update_file =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + apk_update_file;
        return default_apk_update_file;
    }
}
