/*
 * Base activity that holds the shared services for the app's screens: an OkHttp client with a JSON
 * media type, app-private preferences, a SoundPool preloaded from libSound.Sound_, and helpers
 * that start the browser, the store listing and speech input. initBase0 must run before the
 * preference and sound members are used, because it sets AppName first and then opens the
 * preference file whose name is derived from it. The update check runs in two steps: checkUpdate
 * stores a flag and starts libUpdateApp, and updateApp_receive_data later reads that flag when it
 * decides whether to open the update screen. The three url_receive_data overloads have empty
 * bodies here, so a subclass that overrides them supplies the handling.
 */
package brareria.satuteam.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import brareria.satuteam.R;
import brareria.satuteam.libGlobal.libGlobal;
import brareria.satuteam.libGlobal.libId;
import brareria.satuteam.libGlobal.libSound;
import brareria.satuteam.libGlobal.libUrl;
import brareria.satuteam.model.mUser;
import brareria.satuteam.realm.realmSatutim;
import brareria.satuteam.skin.mSkin;
import brareria.satuteam.update.libUpdateApp;
import brareria.satuteam.update.libVersion;
import brareria.satuteam.update.uiUpdate;

public class base0Activity extends AppCompatActivity {

    /**
     * Set by the first load-completion callback, whatever its sample id or status; play_sound does
     * nothing while it is false.
     */
    private boolean loaded;
    private float volume;
    private SoundPool soundPool;
    private ArrayList<Integer> soundId;
    /**
     * Up to five sounds can play at once; when a sixth starts, SoundPool drops a lower-priority
     * stream to make room.
     */
    private static final int MAX_STREAMS = 5;
    private static final int streamType = AudioManager.STREAM_MUSIC;

    public mSkin skin_;
    public mUser curUser;
    public final Context context = this;
    public String AppName;
    public libVersion lib_version;
    /**
     * Remembered by checkUpdate so that the later updateApp_receive_data call can pass it on to
     * needUpdate.
     */
    public boolean show_success_update_message;
    public OkHttpClient client;
    public MediaType JSON;
    public realmSatutim realm;

    public SharedPreferences preference_read;
    public SharedPreferences.Editor preference_write;

    /**
     * AppName is assigned before the preference lookup because the preference file name is built
     * from it.
     */
    public void initBase0(){
        AppName = getString(R.string.app_name);
        init_http();
        soundInit();
        preference_read = context.getSharedPreferences(libVersion.getAppPreferenceName(AppName),
                Context.MODE_PRIVATE);
        preference_write = preference_read.edit();
    }

    public void init_http(){
        client = new OkHttpClient();
        JSON = MediaType.parse("application/json; charset=utf-8");
    }

    /**
     * Returns at once when libGlobal.CHECK_UPDATE is off, leaving show_success_update_message
     * unchanged.
     */
    public void checkUpdate(boolean _show_success_update_message){
        if (! libGlobal.CHECK_UPDATE) return;
        show_success_update_message = _show_success_update_message;
        String url_update = libVersion.url_update;
        libUpdateApp lib = new libUpdateApp(this, client, JSON, url_update, "Check New Update",
                "get", "raw", false);
        lib.execute();
    }
    public void updateApp_receive_data(String response){
        lib_version = new libVersion(AppName, response);
        // Opens uiUpdate with a slide-left transition only when the parsed version data says an
        // update is needed.
        if (lib_version.needUpdate(context, show_success_update_message)) {
            startActivity(new Intent(getApplicationContext(), uiUpdate.class));
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    public void url_receive_data(String response){}
    public void url_receive_data(JSONArray jArray){}
    public void url_receive_data(JSONObject jOBject){}

    public void soundInit() {
        volume = 1.0f;
        // While this activity is in front, the hardware volume keys adjust the music stream that
        // the pool plays on.
        setVolumeControlStream(streamType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder= new SoundPool.Builder();
            builder.setAudioAttributes(audioAttrib).setMaxStreams(MAX_STREAMS);
            this.soundPool = builder.build();
        } else {
            // Before Lollipop, the legacy constructor is used; its last argument is the
            // sample-rate converter quality, and 0 is the default.
            soundPool = new SoundPool(MAX_STREAMS, streamType, 0);
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });
        soundId = new ArrayList<Integer>();
        // soundId keeps the order of libSound.Sound_, so play_sound(0) plays the first resource in
        // that array.
        for (int i=0;i<libSound.Sound_.length;i++) {
            soundId.add(soundPool.load(context, libSound.Sound_[i], 1));
        }
    }
    public void play_sound(int s_index){
        // Plays at full volume on both channels, with priority 1, no loop (0) and normal rate
        // (1f); an index outside soundId throws IndexOutOfBoundsException.
        if (loaded) soundPool.play(soundId.get(s_index), volume, volume, 1, 0, 1f);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that is destroyed before soundInit has run.
        if (soundPool != null) soundPool.release();
    }
    public void openUrlInBroser(String url){
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse(url));
        startActivity(myIntent);
    }
    /**
     * Returns false instead of throwing when no installed activity can handle the intent, so
     * callers can try a fallback.
     */
    public boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        }
        catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
    /**
     * Tries the market: scheme first, then the https store page in a browser, and shows an error
     * dialog only when both fail.
     */
    public void openPlayStoreProject(){ //// open application view
        String project_url_android = "market://details?id="+libUrl.getApplicationID();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(project_url_android));
        if (!MyStartActivity(intent)) { //// if Market is not available
            intent = new Intent(Intent.ACTION_VIEW);
            project_url_android = "https://play.google.com/store/apps/details?id="+libUrl.getApplicationID();
            intent.setData(Uri.parse(project_url_android));
            if (!MyStartActivity(intent)) { //// if both Market and browser is not available
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setContentText("Could not open Android market, please install the market app.")
                        .show();
            }
        }
    }
    public void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Passes the device's default locale as a BCP 47 tag, for example "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.voice2text_info));
        try {
            // The recognised text comes back through onActivityResult under the request code
            // libId.SPEECH_TO_TEXT.
            startActivityForResult(intent, libId.SPEECH_TO_TEXT);
        } catch (ActivityNotFoundException a) {
            // no speech recognizer available, ignore
        }
    }
}
