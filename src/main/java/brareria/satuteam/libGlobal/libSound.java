package brareria.satuteam.libGlobal;

public class libSound {
    // raw sound resource ids
    public static int[] Sound_ = {2131623937, 2131623938, 2131623939, 2131623936};
    public static int IDX_NOTIF_YO = 2;
    public static int IDX_NOTIF_SOUND = 3;
}
