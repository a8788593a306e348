/*
 * Lists raw sound resource ids in one array; the two index constants pick its notification sounds.
 */
package brareria.satuteam.libGlobal;

import brareria.satuteam.R;

public class libSound {
    // raw sound resource ids
    public static int[] Sound_ = {R.raw.pop_in, R.raw.pop_out, R.raw.yo_sound, R.raw.notif_sound};
    public static int IDX_NOTIF_YO = 2;
    public static int IDX_NOTIF_SOUND = 3;
}
