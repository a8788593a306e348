/*
 * Checks four app behaviours through Robolectric. The boot broadcast and a fifteen-minute alarm
 * keep mqttConnManager running, and that service turns a retained message on the logged-in user's
 * topic into a notification. The login screen, given a newer version text by serverMain, opens
 * uiUpdate, which downloads the APK and asks to install it through a content URI.
 * libVersion.needUpdate compares a version text with libVersion.version_id, and
 * msgMqtt.command_parse decides per command and route whether the password is replaced by its
 * hash. The tests share the application and helpers from appTestBase, its Robolectric shadows and
 * the static libGlobal.CHECK_UPDATE flag, which the update test sets and resets in a finally
 * block.
 */
package brareria.satuteam;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brareria.satuteam.activity.uiLogin;
import brareria.satuteam.chat.base.bcl;
import brareria.satuteam.chat.messageHandler.msgMqtt;
import brareria.satuteam.chat.security.crypto;
import brareria.satuteam.libGlobal.libEncryption;
import brareria.satuteam.libGlobal.libGlobal;
import brareria.satuteam.mqttService.mqttConnManager;
import brareria.satuteam.update.libVersion;
import brareria.satuteam.update.uiUpdate;
import cn.pedant.SweetAlert.SweetAlertDialog;
import standin.serverMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class serviceJobsTest extends appTestBase {

    /**
     * Reads EXTRA_TEXT from every notification the shadow NotificationManager holds, so assertions
     * can look for a message by its text; a notification posted without that extra adds null to
     * the list.
     */
    static List<String> notificationTexts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            texts.add(n.extras.getString(Notification.EXTRA_TEXT));
        return texts;
    }

    /**
     * Consumes the next intent queued by startService and gives its component's class name, or
     * null when the queue is empty, so each call sees a given start only once.
     */
    static String nextStartedService() {
        Intent started = shadowOf(app()).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void bootAndAlarmKeepTheServiceThatNotifiesEachMessageOfTheUsersTopic() throws Exception {
        // Consumes the start queued while the application was created, so the start checked after
        // the boot broadcast can only come from that broadcast.
        assertEquals(mqttConnManager.class.getName(), nextStartedService()); // App.onCreate
        // The host's part: paho's service bound, a device id, then the boot broadcast.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device" + System.nanoTime());
        MqttService paho = Robolectric.setupService(MqttService.class);
        // Any bind to MqttService is answered with the binder of the paho service built above, so
        // the app works against a real MqttService instance that the test destroys at the end.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MqttService.class),
                paho.onBind(new Intent(app(), MqttService.class)));
        String email = uniqueEmail("mq");
        registerUser("Mia", email, "pw1");
        logIn(email, "pw1");
        // Kept by the broker for the subscription the service is about to make.
        MqttClient publisher = new MqttClient("tcp://mqtt.example:5151", "pub" + System.nanoTime(), null);
        publisher.connect();
        // The topic is "/root/c_" followed by the user's email, with QoS 0 and the retained flag
        // set; the test expects the service to subscribe to exactly this topic for the logged-in
        // user.
        publisher.publish("/root/c_" + email, "Hello Mia".getBytes(), 0, true);
        publisher.disconnect();

        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued boot broadcast on the main looper; only after this are the service start
        // and the alarm expected.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(mqttConnManager.class.getName(), start.getComponent().getClassName());
        // The boot must also schedule an alarm that repeats every fifteen minutes; its
        // PendingIntent is fired by hand further down.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.interval);

        // Creates the service with the intent the boot queued and delivers onStartCommand with
        // flags 0 and start id 1; the notification is polled for with waitFor rather than asserted
        // at once, as it depends on the broker delivering the retained message.
        Robolectric.buildService(mqttConnManager.class, start).create().startCommand(0, 1);
        waitFor("the message's notification", () -> notificationTexts().contains("Hello Mia"));

        // The alarm starts the service only while it is not running.
        shadowOf(app()).clearStartedServices();
        // A RunningServiceInfo naming mqttConnManager, set on the shadow ActivityManager, makes
        // the service appear to be running when the alarm is handled.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), mqttConnManager.class);
        ShadowActivityManager services = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        services.setServices(Collections.singletonList(running));
        // Sending the PendingIntent stands for the alarm going off; with the service listed as
        // running, nothing may be started.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStartedService());
        // With no running services listed, the same alarm must start the service again and post a
        // notification whose text begins with "Alarm: ".
        services.setServices(Collections.emptyList());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mqttConnManager.class.getName(), nextStartedService());
        assertTrue(notificationTexts().stream().anyMatch(t -> t.startsWith("Alarm: ")));
        // Destroys the paho service built at the start so it does not outlive the test.
        paho.onDestroy();
    }

    @Test
    public void loginOffersANewerVersionWhichDownloadsAndInstalls() throws Exception {
        // CHECK_UPDATE is static and seen by every other test, so it is switched on only inside
        // this try and switched off in finally, even when an assertion fails.
        libGlobal.CHECK_UPDATE = true;
        try {
            // The served number is the installed libVersion.version_id plus one, so the login
            // screen is expected to offer the update and open uiUpdate.
            serverMain.setVersionText((libVersion.version_id + 1) + "-Satutim(2099.01.01)");
            Robolectric.buildActivity(uiLogin.class).setup();
            uiUpdate update = nextActivity(uiUpdate.class);
            assertTrue(((TextView) update.findViewById(R.id.text_info)).getText().toString()
                    .contains("UPDATE terbaru 'Satutim(08/08/2018.01)' sudah ada."));
            // The update screen is expected to show four pages in its pager.
            assertEquals(4, ((ViewPager) update.findViewById(R.id.pager)).getAdapter().getCount());

            // The host's part: storage permission, and the public Download folder inside the
            // external storage root as on a device.
            shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
            // The install button starts invisible and becomes visible only once the download has
            // finished, which waitFor polls for; the latest dialog must then be the success alert.
            assertEquals(View.INVISIBLE, update.findViewById(R.id.btn_install).getVisibility());
            update.findViewById(R.id.btn_download).performClick();
            waitFor("the install button", () -> update.findViewById(R.id.btn_install).getVisibility() == View.VISIBLE);
            SweetAlertDialog downloaded = (SweetAlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Sukses", text(downloaded, cn.pedant.SweetAlert.R.id.title_text));
            // The download is expected as Satutim.apk in the public Download directory and must
            // not be empty.
            File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Satutim.apk");
            assertTrue(apk.length() > 0);

            update.findViewById(R.id.btn_install).performClick();
            // Pressing install must start an ACTION_INSTALL_PACKAGE activity for a content URI
            // with authority brareria.satuteam.provider rather than a file path, and its flags
            // must be exactly FLAG_GRANT_READ_URI_PERMISSION, the grant that lets the installer
            // read that URI.
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertEquals("content://brareria.satuteam.provider/download/Satutim.apk", install.getData().toString());
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
            // Resolving that URI through the ContentResolver must give a first row whose
            // OpenableColumns.SIZE equals the downloaded file's length; try-with-resources closes
            // the cursor.
            try (Cursor c = app().getContentResolver().query(install.getData(), null, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals(apk.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
            }

            // The same version as installed opens nothing but says so.
            serverMain.setVersionText(libVersion.version_id + "-Satutim(2099.01.01)");
            Robolectric.buildActivity(uiLogin.class).setup();
            assertEquals("Aplikasi terinstall sudah versi terbaru (Satutim(08/08/2018.01))", alertMessage(waitForDialog(downloaded)));
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            libGlobal.CHECK_UPDATE = false;
        }
    }

    @Test
    public void versionTextDecidesTheUpdate() {
        // With mine as the installed version_id, only a leading number above it asks for an
        // update: for mine = 5 the texts "6-..." and "6-...\n" give true, while "5-..." and
        // "4-old" give false, so a trailing line break does not stop the number from being read.
        int mine = libVersion.version_id;
        assertTrue(new libVersion("Satutim", (mine + 1) + "-Satutim(2099.01.01)").needUpdate(app(), false));
        assertTrue(new libVersion("Satutim", (mine + 1) + "-Satutim(2099.01.01)\n").needUpdate(app(), false));
        assertFalse(new libVersion("Satutim", mine + "-Satutim(2099.01.01)").needUpdate(app(), false));
        assertFalse(new libVersion("Satutim", (mine - 1) + "-old").needUpdate(app(), false));
        // A failed fetch (empty text) or an error page counts as the installed version.
        assertFalse(new libVersion("Satutim", "").needUpdate(app(), false));
        assertFalse(new libVersion("Satutim", "<html>not found</html>").needUpdate(app(), false));
    }

    @Test
    public void mqttCommandParseHashesOnlyTheRoutedLoginAndRegistration() {
        msgMqtt parser = new msgMqtt(new bcl(), new crypto(), null);
        // The hash of "secret" is 41 characters long and the expected commands embed this very
        // hash, so createHash must give the same output for the same input on each call.
        String hash = libEncryption.createHash("secret");
        assertEquals(41, hash.length());
        // A login with route cx, in either case, loses its route and gets its password hashed, so
        // "login cx 7 secret" becomes "login 7 <hash>"; with route x the route is dropped but the
        // password stays plain.
        assertEquals("login 7 " + hash, parser.command_parse("login cx 7 secret"));
        assertEquals("login 7 " + hash, parser.command_parse("login CX 7 secret"));
        assertEquals("login 7 secret", parser.command_parse("login x 7 secret"));
        // reguser keeps its route and hashes its fourth word, leaving the trailing 3 as it was;
        // purgeconn hashes its third argument.
        assertEquals("reguser x 7 " + hash + " 3", parser.command_parse("reguser x 7 secret 3"));
        assertEquals("purgeconn 10 1 " + hash, parser.command_parse("purgeconn 10 1 secret"));
        // Anything else, a login without route included, stays as typed.
        assertEquals("login 7 secret", parser.command_parse("login 7 secret"));
        assertEquals("yo", parser.command_parse("yo"));
        // A reguser with only a route and one more word has no password to hash and comes back
        // unchanged.
        assertEquals("reguser x 7", parser.command_parse("reguser x 7"));
        assertEquals("msgtopic t hello there", parser.command_parse("msgtopic t hello there"));
    }
}
