/*
 * Application subclass that only calls the superclass onCreate.
 */
package fullscreen.status.fullscreenvideostatus;

import android.app.Application;

public class VideoApplication extends Application {
    @Override
    public void onCreate() {

        super.onCreate();
    }

}
