package brareria.satuteam.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilesManager {

    /**
     * A file Uri gives its own path. Any other Uri, such as a picked content Uri, is copied into
     * the app's cache and the copy's path is returned (the last pick replaces the one before).
     * null when the Uri is null or cannot be read.
     */
    public static String getPath(Context context, Uri uri){
        if(uri == null) return null;
        if(ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();

        File file = new File(context.getCacheDir(), "picked_file");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if(in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
