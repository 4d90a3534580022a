package fullscreen.status.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Moves through the app as a user does: from the launcher activity, by taps. */
class Screens {
    private static boolean seeded;

    /** The manifest's launcher activity, started as the launcher starts it. */
    static StartActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return (StartActivity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the activity that {@code from} last asked for, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The feed, reached by the start tap with storage granted, over two documents in "videos". */
    static MainActivity feed() throws ClassNotFoundException {
        if (!seeded) {
            seeded = true;
            for (String name : new String[]{"First", "Second"}) {
                Map<String, Object> document = new HashMap<>();
                document.put("vn", name);
                document.put("tu", "file:///thumbs/" + name + ".jpg");
                document.put("vu", "file:///videos/" + name + ".mp4");
                FirebaseFirestore.getInstance().collection("videos").add(document);
            }
        }
        StartActivity start = launch();
        shadowOf(start.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.findViewById(R.id.start).performClick();
        return next(start, MainActivity.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
