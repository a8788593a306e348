/*
 * Returns the current time as milliseconds since the Unix epoch.
 */
package brareria.satuteam.libGlobal;

import java.util.Date;

public class libAuto {

    public static long getCurrentDate(){
        Date cur = new Date();
        return cur.getTime();
    }
}
