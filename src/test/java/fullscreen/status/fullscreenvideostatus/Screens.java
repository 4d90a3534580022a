/*
 * Test helpers that reach each screen the way a user does. launch() starts the manifest's launcher
 * activity; feed() seeds the Firestore collection, grants permissions and taps start; downloads()
 * adds a file and taps the feed's button. next() turns the intent an activity last started into a
 * running activity, so it must follow the tap that started it.
 */
package fullscreen.status.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Moves through the app as a user does: from the launcher activity, by taps. */
class Screens {
    /**
     * Static, like the Firestore instance, so it lasts as long as the stored documents do; without
     * it every feed() would add two more documents and firstRow's count of 2 would fail from the
     * second call on.
     */
    private static boolean seeded;

    /** The manifest's launcher activity, started as the launcher starts it. */
    static StartActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher's class comes from the manifest, so the cast fails if it ever stops being
        // StartActivity.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return (StartActivity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the activity that {@code from} last asked for, which must be of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once; with no intent, the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted while the activity was set up, so callbacks delivered on the main
        // thread have happened before it is returned.
        idle();
        return activity;
    }

    /** The feed, reached by the start tap with its permissions granted, over two documents in "videos". */
    static MainActivity feed() throws Exception {
        // FileProvider keeps its roots for the process, but each test has a new storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        if (!seeded) {
            seeded = true;
            for (String name : new String[]{"First", "Second"}) {
                Map<String, Object> document = new HashMap<>();
                document.put("vn", name);
                document.put("tu", "file:///thumbs/" + name + ".jpg");
                document.put("vu", "https://videos.example/" + name + ".mp4");
                FirebaseFirestore.getInstance().collection("videos").add(document);
            }
        }
        StartActivity start = launch();
        grantAll(start);
        start.findViewById(R.id.start).performClick();
        return next(start, MainActivity.class);
    }

    /** Grants the three permissions that the start tap asks for. */
    static void grantAll(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** The downloads screen, reached from the feed's button, over one file, Clip.mp4. */
    static DownloadActivity downloads() throws Exception {
        // createNewFile gives false if Clip.mp4 already exists, which fails the assertion; the
        // file is made before the feed opens so that the downloads screen lists it.
        assertTrue(new File(VideoConstant.getStorageLocation() + "Clip.mp4").createNewFile());
        MainActivity feed = feed();
        feed.findViewById(R.id.downloads).performClick();
        return next(feed, DownloadActivity.class);
    }

    /** The feed's first row, once the feed holds one row a document. */
    static View firstRow(MainActivity feed) {
        RecyclerView recyclerView = (RecyclerView) feed.findViewById(R.id.recycler_view);
        // Checks that both seeded documents became rows before taking the first.
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        return recyclerView.getChildAt(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
