/*
 * Activity that announces an available update with info text, an auto-advancing image slider, and
 * buttons to leave, download or install. Download first ensures storage-write permission, retrying
 * from onRequestPermissionsResult once it is granted, then runs libDownloadFile, whose completion
 * calls downloadThreadComplete to reveal the install button. Install hands the downloaded APK to
 * the system installer. checkUpdate runs a version check through libUpdateApp, whose result
 * reaches updateApp_receive_data, and the screen closes when no newer version exists.
 */
package brareria.satuteam.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import brareria.satuteam.R;
import brareria.satuteam.activity.base0Activity;
import brareria.satuteam.adapter.adapterSlide;
import brareria.satuteam.libGlobal.libConvert;
import brareria.satuteam.libGlobal.libGlobal;
import brareria.satuteam.libGlobal.libMessage;

public class uiUpdate extends base0Activity {

    TextView text_info,btn_download,btn_install, btn_update_nanti;
    public boolean show_success_update_message;
    public libVersion lib_version;
    /**
     * Both the pager and currentPage are static, so they are shared across instances, and the
     * slide position carries over to the next opening of this screen.
     */
    @SuppressLint("StaticFieldLeak")
    private static ViewPager mPager;
    private static int currentPage = 0;
    private ArrayList<Integer> array_images = new ArrayList<Integer>();
    /**
     * Slide order follows this array; its length also bounds the wrap-around in the slider
     * runnable.
     */
    private static final Integer[] images = {
            R.drawable.logo_app,
            R.drawable.background,
            R.drawable.drawer_header,
            R.drawable.default_wallpaper
    };
    String version_key;
    /**
     * Kept so anonymous listeners and callbacks can pass the activity as a Context.
     */
    public final Context context = this;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_update);
        getSupportActionBar().hide();
        text_info = (TextView) findViewById(R.id.text_info);
        btn_update_nanti = (TextView) findViewById(R.id.btn_update_nanti);
        btn_download = (TextView) findViewById(R.id.btn_download);
        btn_install = (TextView) findViewById(R.id.btn_install);
        // INVISIBLE keeps the button's layout space; downloadThreadComplete makes it visible after
        // a successful download.
        btn_install.setVisibility(View.INVISIBLE);

        btn_update_nanti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        btn_download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadFromUrl();
            }
        });

        btn_install.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                installNewVersion(AppName);
            }
        });

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        Bundle extras = getIntent().getExtras();
        version_key = extras.getString(libVersion.version_key);
        initBase0();
        setTextInfo();

        sliderInit();
    }

    private void setTextInfo() {
        String str = "";
        str = String.format("%s<H2>NEW UPDATE !</H2>\n", str);
        str = String.format("%sUPDATE terbaru <b>'%s'</b> sudah ada.<br>", str, libVersion.getFullAppName(AppName));

        str = String.format("%sProses update tidak akan menghapus/merusak data yang sudah ada.<br>", str);
        str = String.format("%sSilahkan ikuti langkah-langkah cara proses update melalui slider gambar dibawah.", str);
        text_info.setText(libConvert.fromHtml(str));
    }

    private void sliderInit() {
        for(int i=0;i<images.length;i++)
            array_images.add(images[i]);

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new adapterSlide(uiUpdate.this, array_images));

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Create a Handler
        final Handler handler = new Handler();

        // Define the code block to be executed
        final Runnable Update = new Runnable() {
            public void run() {
                // Post-increment shows the current index, then advances it; after index 3 is
                // shown, currentPage is 4, which equals the array length, so the next tick resets
                // to 0.
                if (currentPage == images.length) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        // Define a new Timer
        timer = new Timer();

        // Set the schedule function and rate
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops future ticks; the timer exists because onCreate always calls sliderInit.
        timer.cancel();
    }

    private void downloadFromUrl() {
        // Without permission, a request is issued and this returns; the download restarts from
        // onRequestPermissionsResult if the user grants it.
        if( !haveStoragePermission() ) {
            return;
        }
        String url_apk = libVersion.url_apk;
        new libDownloadFile(this, url_apk).execute();
    }

    public void installNewVersion(String AppName) {
        String apk_name = libVersion.getApkDownloadName(AppName);
        File toInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + apk_name);

        // From Android N, file URIs cannot be passed to other apps, so a FileProvider content URI
        // with read permission is used; its authority, package name plus ".provider", must match a
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String ProviderName = context.getApplicationContext().getPackageName();
            Uri apkUri = FileProvider.getUriForFile(context, ProviderName + ".provider", toInstall);
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(apkUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } else {
            Uri apkUri = Uri.fromFile(toInstall);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public void downloadThreadComplete() {
        String str="";
        str = str + "Sukses mendonwload update file.";
        str = str + "\nSilahkan lanjutkan dengan memilih tombol \"INSTALL\" untuk melakukan installasi.";
        libMessage.showAlertSuccess(context, "Sukses", str);
        btn_install.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the global check flag is off. Otherwise it stores whether to show the
     * up-to-date alert so updateApp_receive_data can pass it on to needUpdate.
     */
    public void checkUpdate(boolean show_success_message,boolean showProgress) {
        if( ! libGlobal.CHECK_UPDATE ) {
            return;
        }
        show_success_update_message = show_success_message;
        String url_update = libVersion.url_update;
        new libUpdateApp(this, client,JSON,url_update,"Check New Update","get","raw",showProgress).execute();
    }

    @Override
    public void updateApp_receive_data(String data) {
        lib_version = new libVersion(AppName, data);
        // If the server version is not newer, the screen closes; otherwise it stays open for
        // download.
        boolean doUpdate = lib_version.needUpdate(this.context, show_success_update_message);
        if( ! doUpdate ) {
            finish();
        }
    }

    /*
        Work with permissions.
     */
    public boolean haveStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission error", "You have permission");
                return true;
            } else {
                Log.e("Permission error", "You have asked for permission");
                // Request code 1; the result handler does not check the code and reacts to any
                // grant.
                ActivityCompat.requestPermissions(uiUpdate.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //you dont need to worry about these stuff below api level 23
            Log.e("Permission error", "You already have the permission");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty if the request was interrupted, so length is checked before
        // reading the first entry.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFromUrl();
        }
    }
}
