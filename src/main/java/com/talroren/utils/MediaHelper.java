/*
 * Creates timestamped file paths for new photos under the public Pictures directory in a Spike
 * folder. Also writes a byte array to a file, reporting failure as false instead of throwing.
 */
package com.talroren.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaHelper {
    public static File createImageFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Spike");
        File tmpImage = null;

        // Returns null when the folder is missing and cannot be created, so callers must check the
        // result.
        if(dir.exists() || dir.mkdirs()) {
            // The timestamp has one-second resolution, so two calls in the same second yield the
            // same name. Only the File object is made; nothing is written to disk here.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            tmpImage = new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }

        return tmpImage;
    }

    public static boolean writeBytesToFile(byte[] bytes, File file) {
        boolean result = true;

        try {
            FileOutputStream fileOutputStream =  new FileOutputStream(file);
            try {
                fileOutputStream.write(bytes);
            } finally {
                // Closing in finally releases the stream even when write throws. An IOException
                // from write or close becomes a false result.
                fileOutputStream.close();
            }
        }
        catch(FileNotFoundException ex) {
            result = false;
        }
        catch(IOException ex) {
            result = false;
        }

        return result;
    }
}
