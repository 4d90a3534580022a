/*
 * Drives the feed and downloads screens through Screens and checks what taps cause: download
 * requests recorded by the DownloadManager, toasts and share choosers. Each test starts a fresh
 * feed over the two seeded documents. A file created in the storage folder is what makes the app
 * treat a video as downloaded.
 */
package fullscreen.status.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The feed of Firestore's videos, its download and share buttons, and the downloads screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Takes the activity's next started intent, so it must directly follow the share tap; it
     * checks for a chooser with the given title wrapping a SEND intent whose stream URI has the
     * app's FileProvider authority, and returns that inner intent for further checks.
     */
    private static Intent sharedThroughChooser(Activity activity, String title) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("fullscreen.status.fullscreenvideostatus.provider", stream.getAuthority());
        return share;
    }

    @Test
    public void feedShowsOneRowADocumentWithItsPlayer() throws Exception {
        View row = Screens.firstRow(Screens.feed());
        assertEquals("First", ((TextView) row.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void downloadQueuesTheFileOnceAndThenSaysItIsThere() throws Exception {
        MainActivity feed = Screens.feed();
        View download = Screens.firstRow(feed).findViewById(R.id.download_btn);
        // With no file present, the first tap queues one request for the document's video URL,
        // saved under the storage location as First.mp4.
        download.performClick();
        DownloadManager manager = (DownloadManager) feed.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(Uri.parse("https://videos.example/First.mp4"), shadowOf(request).getUri());
        File file = new File(shadowOf(request).getDestination().getPath());
        assertEquals(VideoConstant.getStorageLocation() + "First.mp4", file.getPath());

        // The queued request writes nothing here, so the test creates the file itself; the second
        // tap then finds it, shows the toast and queues nothing, keeping the count at 1.
        assertTrue(file.createNewFile());
        download.performClick();
        assertEquals("This Video Already Downloaded ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void shareOffersTheDownloadedFileOrAsksToDownloadFirst() throws Exception {
        MainActivity feed = Screens.feed();
        View share = Screens.firstRow(feed).findViewById(R.id.share_video);
        share.performClick();
        // With no file yet, sharing asks for a download instead of opening a chooser.
        assertEquals("First Download To Share", ShadowToast.getTextOfLatestToast());

        assertTrue(new File(VideoConstant.getStorageLocation() + "First.mp4").createNewFile());
        share.performClick();
        assertEquals("video/mp4", sharedThroughChooser(feed, "Share Video!").getType());
    }

    @Test
    public void downloadsScreenListsTheFolderWithAShareChooserEach() throws Exception {
        DownloadActivity downloads = Screens.downloads();
        ListView list = (ListView) downloads.findViewById(R.id.list);
        // One row, because Screens.downloads() put only Clip.mp4 in the fresh storage folder.
        assertEquals(1, list.getCount());
        list.getChildAt(0).findViewById(R.id.share_video).performClick();
        sharedThroughChooser(downloads, "Share via : ");
    }
}
