/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat, in the device's
 * default time zone. Two fixed patterns cover a day-only form and a day-with-minutes form, and
 * overloads take a caller's pattern instead. Every parse method returns 0 instead of throwing when
 * the text does not match.
 */
package brareria.satuteam.plugin.lib;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class libDate {

    /**
     * Day-only pattern used by getDate and long2Date. It is not final, so changing it affects
     * both.
     */
    static String date_format = "dd-MM-yyyy";

    /**
     * Day-first date with the 24-hour time, without seconds.
     */
    public static String date_format_full = "dd-MM-yyyy HH:mm";
    public static String db_date_format = "yyyy-MM-dd HH:mm:ss";

    public static long getCurrentDate(){
        Date current_date = new Date();
        return current_date.getTime();
    }

    public static String getCurrentDateFull(){

        Date current_date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(date_format_full);

        return sdf.format(current_date);
    }

    /**
     * Gives midnight of the parsed day in the default time zone. On a ParseException the trace is
     * printed, parsed stays null and 0 is returned.
     */
    public static long getDate(String date_input){
        DateFormat sdf = new SimpleDateFormat(date_format);
        long ret = 0;
        Date parsed = null;
        try {
            parsed = sdf.parse(date_input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed != null) ret = parsed.getTime();
        return ret;
    }

    /**
     * The time of day is dropped, so long2Date of getDate's result gives back the same string.
     */
    public static String long2Date(long cur_time){
        Date d = new Date(cur_time);
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);

        return sdf.format(d);
    }

    public static String long2FullDate(long cur_time){
        Date d = new Date(cur_time);
        SimpleDateFormat sdf = new SimpleDateFormat(date_format_full);

        return sdf.format(d);
    }

    public static Date long2FullDateFormat(long cur_time){
        return new Date(cur_time);
    }


    /**
     * Same as getDate but with the minute pattern, so the result's seconds and milliseconds are
     * zero.
     */
    public static long getFullDate(String date_input){
        DateFormat sdf = new SimpleDateFormat(date_format_full);
        long ret = 0;
        Date parsed = null;
        try {
            parsed = sdf.parse(date_input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed != null) ret = parsed.getTime();
        return ret;
    }

    /**
     * The date_format parameter shadows the class field, so only the caller's pattern is used.
     */
    public static long string2Date(String date_input , String date_format){
        DateFormat sdf = new SimpleDateFormat(date_format);
        long ret = 0;
        Date parsed = null;
        try {
            parsed = sdf.parse(date_input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (parsed != null) ret = parsed.getTime();
        return ret;
    }



    /**
     * A pattern that SimpleDateFormat rejects throws IllegalArgumentException here rather than
     * being caught.
     */
    public static String long2FullDate(long cur_time , String date_format){
        Date d = new Date(cur_time);
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);

        return sdf.format(d);
    }

}
