/*
 * Holds mutable static switches for update checks, saving to a debug file and debug mode.
 */
package brareria.satuteam.libGlobal;

public class libGlobal {
    public static boolean CHECK_UPDATE = false;
    public static boolean SAVE_TO_DEBUG_FILE = false;
    public static boolean DEBUG_MODE = true;
}
