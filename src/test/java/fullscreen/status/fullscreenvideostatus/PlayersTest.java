/*
 * Tests the CustomView players built on the jcvideoplayer library, some through real rows of the
 * feed and downloads screens and others through hosted(), which places a bare player over the
 * feed. Each test starts playback with play() and may enter fullscreen with openFullscreen(),
 * which finds the library's fullscreen copy as the content view's last child. playToEnd() ends
 * playback by calling the shared media manager's completion callback directly. After each test
 * every player is released, so no playback carries into the next one.
 */
package fullscreen.status.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fullscreen.status.fullscreenvideostatus.CustomView.JCVideoPlayerStandardAutoCompleteAfterFullscreen;
import fullscreen.status.fullscreenvideostatus.CustomView.JCVideoPlayerStandardFresco;
import fullscreen.status.fullscreenvideostatus.CustomView.JCVideoPlayerStandardShowTextureViewAfterAutoComplete;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The CustomView players in the video player library: per-screen controls, fullscreen and completion. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the library's clock is the test's and its 300 ms wait can pass.
@Config(instrumentedPackages = "fm.jiecao.jcvideoplayer_lib")
public class PlayersTest {
    private static final String URL = "https://videos.example/First.mp4";

    @After
    public void releasePlayers() {
        JCVideoPlayer.releaseAllVideos();
    }

    /** A tap on start, answering yes where the library asks about mobile data. */
    private static void play(JCVideoPlayerStandard player) {
        // If the library shows its mobile-data prompt, the start goes on only after its positive
        // button is clicked and the posted work is run; in both paths the player must then be
        // PREPARING.
        player.startButton.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        if (prompt != null && prompt.isShowing()) {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
        }
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }

    private static JCVideoPlayerStandard openFullscreen(Activity activity, JCVideoPlayerStandard player) {
        player.fullscreenButton.performClick();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The fullscreen copy is a new player of the same class, added last to the activity's
        // content view.
        JCVideoPlayerStandard copy = (JCVideoPlayerStandard) content.getChildAt(content.getChildCount() - 1);
        assertEquals(player.getClass(), copy.getClass());
        assertEquals(JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, copy.currentScreen);
        // The library ignores a way back within 300 ms of going fullscreen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return copy;
    }

    /** The media player reports the end of the video, as it does after the last frame. */
    private static void playToEnd() {
        JCMediaManager.instance().onCompletion(JCMediaManager.instance().mediaPlayer);
        Screens.idle();
    }

    /** A player of the given class in the feed screen, set up as a list row's player. */
    private static <T extends JCVideoPlayerStandard> T hosted(Class<T> type) throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // Built through its Context constructor with the activity as context, which the tests
        // later recover by casting getContext().
        T player = type.getConstructor(android.content.Context.class).newInstance(activity);
        activity.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // List layout, as in a feed row, and then started, so each hosted player is PREPARING when
        // returned.
        player.setUp(URL, JCVideoPlayer.SCREEN_LAYOUT_LIST, "First");
        play(player);
        return player;
    }

    @Test
    public void feedPlayerOpensAFullscreenCopyThatBackOrShrinkCloses() throws Exception {
        MainActivity feed = Screens.feed();
        JCVideoPlayerStandardFresco player = (JCVideoPlayerStandardFresco) Screens.firstRow(feed).findViewById(R.id.videoplayer);
        // In a list row the back button is hidden; the fullscreen copy shows it and carries the
        // row's title.
        assertEquals(View.GONE, player.backButton.getVisibility());
        play(player);
        JCVideoPlayerStandard copy = openFullscreen(feed, player);
        assertEquals("First", copy.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, copy.backButton.getVisibility());
        // Both ways out, back and the copy's own fullscreen button, detach the copy; the second
        // copy is opened after a fresh 300 ms wait, since openFullscreen waits each time.
        copy.backButton.performClick();
        assertNull(copy.getParent());
        copy = openFullscreen(feed, player);
        copy.fullscreenButton.performClick();
        assertNull(copy.getParent());
    }

    @Test
    public void downloadRowsShowTheTitleOnlyInFullscreen() throws Exception {
        DownloadActivity downloads = Screens.downloads();
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) ((ListView) downloads.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.videoplayer);
        // In a downloads row the title is hidden but not gone; the fullscreen copy shows it, set
        // to the file's name.
        assertEquals(View.INVISIBLE, player.titleTextView.getVisibility());
        play(player);
        JCVideoPlayerStandard copy = openFullscreen(downloads, player);
        assertEquals(View.VISIBLE, copy.titleTextView.getVisibility());
        assertEquals("Clip.mp4", copy.titleTextView.getText().toString());
    }

    @Test
    public void completionLeavesFullscreenUnlessThePlayerKeepsIt() throws Exception {
        JCVideoPlayerStandard fresco = hosted(JCVideoPlayerStandardFresco.class);
        // hosted() made the player with its activity as context, so the cast gives the activity
        // whose content view holds the copy.
        JCVideoPlayerStandard copy = openFullscreen((Activity) fresco.getContext(), fresco);
        // For this player, completion removes the fullscreen copy from the content view.
        playToEnd();
        assertNull(copy.getParent());

        JCVideoPlayerStandard keeping = hosted(JCVideoPlayerStandardAutoCompleteAfterFullscreen.class);
        copy = openFullscreen((Activity) keeping.getContext(), keeping);
        // Kept to prove that this class leaves the copy in the same parent after completion, now
        // in the AUTO_COMPLETE state.
        ViewGroup content = (ViewGroup) copy.getParent();
        playToEnd();
        assertSame(content, copy.getParent());
        assertEquals(JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, copy.currentState);
    }

    @Test
    public void thumbnailComesBackAfterCompletionUnlessThePlayerHidesIt() throws Exception {
        JCVideoPlayerStandard fresco = hosted(JCVideoPlayerStandardFresco.class);
        playToEnd();
        // After completion this player shows its thumbnail again, while the next class keeps it
        // GONE.
        assertEquals(View.VISIBLE, fresco.thumbImageView.getVisibility());

        JCVideoPlayerStandard hiding = hosted(JCVideoPlayerStandardShowTextureViewAfterAutoComplete.class);
        playToEnd();
        assertEquals(JCVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, hiding.currentState);
        assertEquals(View.GONE, hiding.thumbImageView.getVisibility());
    }
}
