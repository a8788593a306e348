// The host's part of the start command, standing in for the device: starts the stand-in servers,
// launches the manifest's launcher activity under Robolectric as the device's launcher would,
// prints the texts on show and saves a screenshot to target/start-screen.png. Its name does not
// end in Test, so the normal suite skips it; run it with
// mvn -B -q test -Dtest=startApp
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class startApp {

    @Test
    public void start() throws Exception {
        serverMain.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[start] launcher: " + launch.getComponent().getClassName());
        Activity shown = bringUp(launch);
        // Lets the start-up requests answer (the auto log-in runs when Realm holds a user) and
        // follows the screens the app opens meanwhile, as the device would.
        for (int i = 0; i < 5; i++) {
            idle(1500);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) break;
            System.out.println("[start] the app opened " + next.getComponent().getClassName());
            shown = bringUp(next);
        }

        View root = shown.getWindow().getDecorView();
        System.out.println("[start] screen " + shown.getClass().getName() + ":");
        printTexts(root);
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        draw(root, canvas, w, h);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            System.out.println("[start] dialog:");
            printTexts(dv);
            canvas.drawColor(0x99000000);
            draw(dv, canvas, w, h);
        }
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + png.getPath() + " (" + w + "x" + h + ")");
    }

    @SuppressWarnings("unchecked")
    static Activity bringUp(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Measures a window's view at most the screen's size, lays it out centred and draws it. */
    static void draw(View v, Canvas canvas, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
        if (v.getLayoutParams() == null || v.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        }
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        int save = canvas.save();
        canvas.translate((w - v.getMeasuredWidth()) / 2f, (h - v.getMeasuredHeight()) / 2f);
        v.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** Prints the text of every shown TextView (buttons and fields included; a hint in brackets). */
    static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && t.getHint() != null) text = "[" + t.getHint() + "]";
            if (!text.isEmpty()) System.out.println("  " + v.getClass().getSimpleName()
                    + (v instanceof EditText ? " field" : "") + ": " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
