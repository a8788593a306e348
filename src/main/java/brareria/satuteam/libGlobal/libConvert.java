/*
 * Static conversion helpers: HTML to styled text across Android versions, button styling for a
 * text view, and parsing of strings into ints, hex values, date milliseconds and colors.
 */
package brareria.satuteam.libGlobal;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class libConvert {
    public static Spanned fromHtml(String html){
        // On API 24 and later, the legacy mode reproduces the behavior of the older
        // single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }
    public static void setButtonBackground(TextView _view, int background, int color){
        _view.setBackgroundResource(background);
        _view.setPadding(20,11,20,11);
        _view.setTextColor(color);
    }

    /**
     * Returns -1 for any unparsable or null input, so a real "-1" cannot be told apart from a
     * failure.
     */
    public static int stringToInt(String number) {
        int result = -1;
        try {
            result = Integer.valueOf(number);
        } catch (NumberFormatException nfe) {
        }
        return result;
    }

    /**
     * Parses base 16: "ff" gives 255 and "1A" gives 26; failures give -1, as in stringToInt.
     */
    public static int hexStringToInt(String number) {
        int result = -1;
        try {
            result = Integer.parseInt(number, 16);
        } catch (NumberFormatException nfe) {
        }
        return result;
    }

    /**
     * Parses with the device's default time zone and locale; a ParseException is logged and gives
     * -1.
     */
    public static long StringToMiliDate(String tgl_val, String format){
        java.text.SimpleDateFormat sd = new SimpleDateFormat(format);
        long res = -1;
        try{
            res = sd.parse(tgl_val).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Unlike the helpers above, this throws IllegalArgumentException for an unknown color instead
     * of returning -1.
     */
    public static int colorToInt(String _color){
        return Color.parseColor(_color);
    }
}
