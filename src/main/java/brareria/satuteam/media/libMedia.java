package brareria.satuteam.media;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class libMedia {

    /**
     * The file's bytes as one-line Base64 (NO_WRAP), so it stays one field of a chat command;
     * "" when the path is null or the file cannot be read.
     */
    public static String convertToBase64(String path){
        if(path == null) return "";
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while(off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
