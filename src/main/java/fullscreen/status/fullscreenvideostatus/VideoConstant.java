/*
 * Builds the path of a fixed folder under external storage and creates the folder if it does not
 * exist. getStorageLocation returns the path with a trailing slash, and getStorageDirectory
 * returns it without one.
 */
package fullscreen.status.fullscreenvideostatus;

import android.os.Environment;

import java.io.File;

public class VideoConstant {

    public static String getStorageLocation() {
        String f = Environment.getExternalStorageDirectory() + "/" + "Full Screen Status";
        File insta = new File(f);
        if (!insta.exists())
            insta.mkdir();
        return f + "/";
    }
    public static String getStorageDirectory() {
        String f = Environment.getExternalStorageDirectory() + "/" + "Full Screen Status";
        File insta = new File(f);
        if (!insta.exists())
            insta.mkdir();
        return f;
    }
}
