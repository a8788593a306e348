/*
 * Loads the app's visual theme from a JSON skin file: the logo, the drawer header image, the app
 * name, and the toolbar and tab colours. When the file cannot be read or decoded, built-in values
 * are used instead. The main constructor first makes sure each bundled .skn asset has a copy in
 * the skin directory, then reads the chosen file as text and hands it to decode. Colours are kept
 * as strings such as "#0274b3". setIntentSkin and the Bundle constructor carry only the two
 * toolbar colours between screens, so a Bundle-built mSkin leaves every other field null.
 */
package brareria.satuteam.skin;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libEncryption;
import brareria.satuteam.update.libVersion;

public class mSkin {

    public String logo_str;

    public Bitmap logo, drawer_bg;
    public String app_name, toolbar_bg, toolbar_fg, tab_bg, tab_selected_fg, tab_unselected_fg, tab_indicator_bg;
    public static String SKIN_KEY = "skin_type";

    /**
     * Copies each bundled .skn asset into skinDirectory, then loads skinFileName. If skinFileName
     * cannot be read, the built-in defaults are used. Copy failures are caught inside
     * prepareDatabase and do not reach this catch.
     */
    public mSkin(Context c, String skinDirectory, String skinFileName){
        try {
            prepareDatabase(c, skinDirectory, "satutim1.skn");
            prepareDatabase(c, skinDirectory, "satutim2.skn");
            prepareDatabase(c, skinDirectory, "satutim3.skn");
            prepareDatabase(c, skinDirectory, "leantime.skn");
            prepareDatabase(c, skinDirectory, "satutim.skn");
            prepareDatabase(c, skinDirectory, "learntime.skn");
            String result = readTextFile(skinDirectory, skinFileName);
            decode(c, result);
        }
        catch (IOException e){
            init(c);
        }
    }

    /**
     * Both images are decoded from base64 text in the JSON. Any missing key sends every field back
     * to init's values, including fields already read, though init does not touch logo_str.
     */
    public void decode(Context c, String result){
        try {
            JSONObject j_result = new JSONObject(result);
            logo_str = j_result.getString("logo");
            logo = libEncryption.data64ToBitmap(logo_str);
            drawer_bg = libEncryption.data64ToBitmap(j_result.getString("drawer_bg"));
            app_name = j_result.getString("app_name");
            toolbar_bg = j_result.getString("toolbar_bg");
            toolbar_fg = j_result.getString("toolbar_fg");
            tab_bg = j_result.getString("tab_bg");
            tab_selected_fg = j_result.getString("tab_selected_fg");
            tab_unselected_fg = j_result.getString("tab_unselected_fg");
            tab_indicator_bg = j_result.getString("tab_indicator_bg");
        } catch (JSONException e) {
            e.printStackTrace();
            init(c);
        }
    }

    /**
     * Built-in theme, used when the skin file cannot be read or decoded.
     */
    private void init(Context c){
        logo = BitmapFactory.decodeResource(c.getResources(), R.drawable.logo_app);
        drawer_bg = BitmapFactory.decodeResource(c.getResources(), R.drawable.drawer_header);
        app_name = "Satutim";
        toolbar_bg = "#0274b3";
        toolbar_fg = "#FFFFFF";
        tab_bg = "#d2eaf1";
        tab_selected_fg = "#CC0000";
        tab_unselected_fg = "#AAAAAA";
        tab_indicator_bg = "#CC0000";
    }

    /**
     * Joins lines with no separator, so line breaks are lost, which JSON text does not need. A
     * missing file throws FileNotFoundException, which the constructor turns into the defaults.
     */
    public String readTextFile(String DB_PATH, String DB_NAME) throws IOException{

        StringBuilder text = new StringBuilder();
        File file = new File(DB_PATH, DB_NAME);
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line;
        while ((line = br.readLine()) != null) {
            text.append(line);
        }
        br.close();
        return text.toString();
    }

    public void prepareDatabase(Context context, String dbDir, String dbFileName) throws IOException{
        // The target path is dbDir, a slash and the file name. For example, "skins" and
        // "satutim1.skn" give "skins/satutim1.skn".
        StringBuffer strDBPath = new StringBuffer(dbDir).append("/").append(dbFileName);
        boolean dbExist = checkDataBase(strDBPath.toString());
        if(dbExist){
            int version_id = libVersion.version_id;
            if(libVersion.version_id > version_id){
                deleteDb(strDBPath.toString());
                try{
                    copyDataBase(context, strDBPath.toString(), dbFileName);
                }
                catch(IOException e) {
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                }
            }
        }
        else {
            // When no copy exists yet, the asset of the same name is copied. Failures are printed
            // and swallowed, so one bad asset does not stop the others.
            try{
                copyDataBase(context, strDBPath.toString(), dbFileName);
            }
            catch(IOException e) {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Reports only whether a file exists at the path; its contents are not checked.
     */
    private boolean checkDataBase(String DB_PATH){
        boolean dbExists;

        try{
            File dbFile = new File(DB_PATH);
            dbExists = dbFile.exists();
        }catch(SQLiteException e){
            e.printStackTrace();
            dbExists = false;
        }

        return dbExists;
    }

    /**
     * Copies the named asset file to the given path.
     * */
    private void copyDataBase(Context context, String DB_PATH, String DB_NAME) throws IOException{

        //Open the target file and the asset
        OutputStream myOutput = new FileOutputStream(DB_PATH);
        // The asset name equals the target file name, so each bundled .skn maps to one file in the
        // directory.
        InputStream myInput = context.getAssets().open(DB_NAME);

        // transfer bytes from the asset to the target file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream. Only the count actually read is written, so
        // the last partial chunk is not padded.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the stream
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    /**
     * Removes the file if it is present; the result of delete is not checked.
     */
    public void deleteDb(String dbName) {
        File f = new File(dbName);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Uses the same keys the Bundle constructor reads, so a receiving screen can rebuild the
     * toolbar colours from the intent's extras.
     */
    public void setIntentSkin(Intent intent){
        intent.putExtra("toolbar_bg" , toolbar_bg);
        intent.putExtra("toolbar_fg" , toolbar_fg);
    }

    public mSkin(Bundle input){
        toolbar_bg = input.getString("toolbar_bg");
        toolbar_fg = input.getString("toolbar_fg");
    }
}
