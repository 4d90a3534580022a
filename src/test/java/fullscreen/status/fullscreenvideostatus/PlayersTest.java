package fullscreen.status.fullscreenvideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fullscreen.status.fullscreenvideostatus.CustomView.JCVideoPlayerStandardAutoCompleteAfterFullscreen;
import fullscreen.status.fullscreenvideostatus.CustomView.JCVideoPlayerStandardFresco;
import fullscreen.status.fullscreenvideostatus.CustomView.JCVideoPlayerStandardShowTextureViewAfterAutoComplete;
import fullscreen.status.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The CustomView players: per-screen controls, the fullscreen copy, completion and the toggle. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    private static final String URL = "https://videos.example/First.mp4";

    private static JCVideoPlayerStandard openFullscreen(Activity activity, JCVideoPlayerStandard player) {
        player.fullscreenButton.performClick();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        JCVideoPlayerStandard copy = (JCVideoPlayerStandard) content.getChildAt(content.getChildCount() - 1);
        assertEquals(player.getClass(), copy.getClass());
        assertEquals(2, copy.currentScreen);
        return copy;
    }

    private static void playToEnd(JCVideoPlayerStandard player) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
        player.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(6, player.currentState);
    }

    /** A player of the given class in the feed screen, set up as a list row's player. */
    private static <T extends JCVideoPlayerStandard> T hosted(Class<T> type) throws Exception {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        T player = type.getConstructor(android.content.Context.class).newInstance(activity);
        activity.addContentView(player, new ViewGroup.LayoutParams(-1, -1));
        player.setUp(URL, 1, "First");
        return player;
    }

    @Test
    public void feedPlayerOpensAFullscreenCopyThatBackOrShrinkCloses() throws Exception {
        MainActivity feed = Screens.feed();
        JCVideoPlayerStandardFresco player = (JCVideoPlayerStandardFresco) Screens.firstRow(feed).findViewById(R.id.videoplayer);
        assertEquals(View.GONE, player.backButton.getVisibility());
        JCVideoPlayerStandard copy = openFullscreen(feed, player);
        assertEquals("First", copy.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, copy.backButton.getVisibility());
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
        assertEquals(View.INVISIBLE, player.titleTextView.getVisibility());
        JCVideoPlayerStandard copy = openFullscreen(downloads, player);
        assertEquals(View.VISIBLE, copy.titleTextView.getVisibility());
        assertEquals("Clip.mp4", copy.titleTextView.getText().toString());
    }

    @Test
    public void completionLeavesFullscreenUnlessThePlayerKeepsIt() throws Exception {
        JCVideoPlayerStandard fresco = hosted(JCVideoPlayerStandardFresco.class);
        JCVideoPlayerStandard copy = openFullscreen((Activity) fresco.getContext(), fresco);
        playToEnd(copy);
        assertNull(copy.getParent());

        JCVideoPlayerStandard keeping = hosted(JCVideoPlayerStandardAutoCompleteAfterFullscreen.class);
        copy = openFullscreen((Activity) keeping.getContext(), keeping);
        playToEnd(copy);
        assertEquals(keeping.getRootView(), copy.getRootView());
        assertEquals(View.GONE, copy.thumbImageView.getVisibility());
    }

    @Test
    public void thumbnailComesBackAfterCompletionUnlessThePlayerHidesIt() throws Exception {
        JCVideoPlayerStandard fresco = hosted(JCVideoPlayerStandardFresco.class);
        playToEnd(fresco);
        assertEquals(View.VISIBLE, fresco.thumbImageView.getVisibility());

        JCVideoPlayerStandard hiding = hosted(JCVideoPlayerStandardShowTextureViewAfterAutoComplete.class);
        playToEnd(hiding);
        assertEquals(View.GONE, hiding.thumbImageView.getVisibility());
        hiding.textureViewContainer.performClick();
        assertEquals(View.INVISIBLE, hiding.startButton.getVisibility());
        assertEquals(View.GONE, hiding.thumbImageView.getVisibility());
    }
}
