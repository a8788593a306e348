package brareria.satuteam.libGlobal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class libEncryption {

    /**
     * 41 characters: "*" and the upper-case hex of SHA-1 applied twice to the UTF-8 text.
     */
    public static String createHash(String text){
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] once = sha1.digest(text.getBytes(StandardCharsets.UTF_8));
            return "*" + libString.printHexBinary(sha1.digest(once));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 of the UTF-8 text on one line (NO_WRAP), so it stays a single field of a
     * space-separated chat command.
     */
    public static String stringEncode64(String text){
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 to UTF-8 text. Text that is not Base64, such as the "IMAGE:" marker of a
     * picture message, is returned as it is.
     */
    public static String stringDecode64(String data64){
        try {
            return new String(Base64.decode(data64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data64;
        }
    }

    /**
     * Decodes plain Base64 image data (no "data:" prefix); null when it is not Base64 or not an
     * image.
     */
    public static Bitmap data64ToBitmap(String data64){
        try {
            byte[] data = Base64.decode(data64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
