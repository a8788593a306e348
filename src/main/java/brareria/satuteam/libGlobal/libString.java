/*
 * Static text helpers for query strings, hex output, debug logging gated by libGlobal flags,
 * fixed-width line layout, the current date and time, and progress labels.
 */
package brareria.satuteam.libGlobal;

import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class libString {
    /**
     * Appends key=value pairs joined by & without adding ?, so _Url must already end with it; only
     * values are encoded. Example: "a.php?" with {{"id","7"},{"n","x y"}} gives
     * a.php?id=7&n=x%20y.
     */
    static public String getFullPostUrl(String _Url,String[][] Params) {
        String FullUrl = _Url;
        for(int i=0;i<Params.length;i++) {
            FullUrl = String.format("%s%s=%s",FullUrl,Params[i][0],Uri.encode(Params[i][1]));
            if(i<Params.length-1) FullUrl = String.format("%s&",FullUrl);
        }

        return FullUrl;
    }

    public static String printHexBinary(byte[] data) {
        final char[] hexCode = "0123456789ABCDEF".toCharArray();
        StringBuilder r = new StringBuilder(data.length*2);
        for (byte b : data) {
            // The shift sign-extends negative bytes, so masking with 0xF keeps just the high
            // nibble: byte -1 gives FF.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }
    static public void printdebug(String str_load) { if(libGlobal.DEBUG_MODE) System.out.println(str_load);}
    static public void printdebug(String str_load,int result) {
        if(libGlobal.DEBUG_MODE) System.out.println(String.format("%s [ %d ]",str_load,result));
    }
    /**
     * Console output needs only DEBUG_MODE, but file output also needs SAVE_TO_DEBUG_FILE,
     * non-empty text and a non-null stream; the stream is not closed here, and write errors are
     * ignored.
     */
    static public void printdebugToFile(String str_load,FileOutputStream mFOUT) {
        if(libGlobal.DEBUG_MODE) System.out.println(str_load);
        if(!libGlobal.DEBUG_MODE || !libGlobal.SAVE_TO_DEBUG_FILE) return;
        if(str_load == null || str_load.length()==0 || mFOUT == null) return;
        try {
            mFOUT.write(str_load.getBytes());
        } catch (IOException e) {

        }
    }
    public static String duplicateChar(String str,int str_len,boolean setEnter) {
        String result = "";
        for(int i=0;i<str_len;i++)
            result+=str;
        if(setEnter)
            result = String.format("%s\n",result);
        else result = String.format("%s",result);
        return result;
    }
    public static String setCenterText(String _text,int max) {
        String text = "";
        int txt_len =_text.length();
        int str_len = max - txt_len;
        // Each side gets half the gap rounded down, so an odd gap loses one space: "abc" with max
        // 8 gets two spaces on each side, 7 characters in all; text of max or more characters is
        // cut to max.
        if(txt_len < max )
            text = String.format("%s%s%s\n",duplicateChar(" ",str_len/2,false),_text,duplicateChar(" ",str_len/2,false));
        else text = String.format("%s\n",_text.substring(0,max));
        return text;
    }
    public static String setLeftRight(String _left,String _right,int max) {
        String text = "";
        int txt_str_left =_left.length();
        int txt_str_right =_right.length();
        int str_space = max - (txt_str_left + txt_str_right);
        if(str_space <= 0) { // truncate LEFT so that LEFT and RIGHT fit in max
            // Left is cut to max minus the right length, leaving no gap: "Subtotal price" and
            // "9000" with max 12 give Subtotal9000, while "Total" and "9000" get three spaces
            // between them.
            int str_len = max - txt_str_right;
            str_space = max - (txt_str_right+str_len);
            _left = _left.substring(0, str_len);
        }
        text = String.format("%s%s%s\n",_left,duplicateChar(" ",str_space,false),_right);

        return text;
    }
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }
    public static String getCurrentDate(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date());
    }

    public static String getCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }
    /**
     * The percentage rounds half up: current 3 of max 8 gives 3/8 (38%).
     */
    public static String setProgress(int zero,int max,int current) { return String.format("%d/%d (%.0f%%)",current,max,(double)current/max*100); }
    public static String setProgressNumber(int zero,int max,int current) { return String.format("%d/%d",current,max); }
    public static String setProgressPercen(int zero,int max,int current) { return String.format("%.0f%%",(double)current/max*100); }


}
