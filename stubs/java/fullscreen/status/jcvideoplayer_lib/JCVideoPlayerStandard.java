// Stand-in for the JCVideoPlayer library's standard player, which no registry serves: a plain
// player with only the members that the app calls. It plays the url with android.media.MediaPlayer
// and draws no picture; the fullscreen button opens a fullscreen copy over the activity's content.
package fullscreen.status.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    // currentScreen: 1 list, 2 fullscreen, 3 tiny. currentState: 0 normal, 2 playing, 6 completed.
    public int currentScreen = 1;
    public int currentState = 0;
    public ImageView startButton, fullscreenButton, thumbImageView, backButton, tinyBackImageView;
    public TextView titleTextView;
    public ProgressBar bottomProgressBar, loadingProgressBar;
    public ViewGroup textureViewContainer;
    protected String url;
    protected Object[] objects;
    protected MediaPlayer mediaPlayer;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        titleTextView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        tinyBackImageView = (ImageView) findViewById(R.id.back_tiny);
        textureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
    }

    public int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    /**
     * Stops what was playing and shows the thumbnail and start button; objects[0], when given, is
     * the title.
     */
    public void setUp(String url, int screen, Object... objects) {
        release();
        this.url = url;
        this.objects = objects;
        currentScreen = screen;
        currentState = 0;
        if (objects.length > 0) titleTextView.setText(objects[0].toString());
        backButton.setVisibility(screen == 2 ? VISIBLE : GONE);
        fullscreenButton.setImageResource(screen == 2 ? R.drawable.jc_shrink : R.drawable.jc_enlarge);
        thumbImageView.setVisibility(VISIBLE);
        startButton.setVisibility(VISIBLE);
        loadingProgressBar.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                startVideo();
                break;
            case R.id.fullscreen:
                if (currentScreen == 2) {
                    quitFullscreen();
                } else {
                    startFullscreen();
                }
                break;
            case R.id.back:
            case R.id.back_tiny:
                quitFullscreen();
                break;
            case R.id.surface_container:
                onClickUiToggle();
                break;
        }
    }

    private void startVideo() {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            release();
            return;
        }
        mediaPlayer.prepareAsync();
        currentState = 2;
        thumbImageView.setVisibility(GONE);
        startButton.setVisibility(INVISIBLE);
        loadingProgressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        loadingProgressBar.setVisibility(INVISIBLE);
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onAutoCompletion();
    }

    public void onAutoCompletion() {
        onStateAutoComplete();
        thumbImageView.setVisibility(VISIBLE);
        quitFullscreen();
    }

    public void onStateAutoComplete() {
        release();
        currentState = 6;
        startButton.setVisibility(VISIBLE);
    }

    /** Shows or hides the start and fullscreen buttons; in state 6 the thumbnail shows again. */
    public void onClickUiToggle() {
        int visibility = startButton.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        startButton.setVisibility(visibility);
        fullscreenButton.setVisibility(visibility);
        if (currentState == 6) {
            thumbImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Visibilities, in this order, of the title, back button, start button, fullscreen button,
     * loading circle, bottom progress bar and thumbnail.
     */
    public void setAllControlsVisible(int title, int back, int start, int fullscreen, int loading,
                                      int bottomProgress, int thumb) {
        titleTextView.setVisibility(title);
        backButton.setVisibility(back);
        startButton.setVisibility(start);
        fullscreenButton.setVisibility(fullscreen);
        loadingProgressBar.setVisibility(loading);
        bottomProgressBar.setVisibility(bottomProgress);
        thumbImageView.setVisibility(thumb);
    }

    /** This player stops, and a copy of the same class in screen 2 covers the activity's content. */
    private void startFullscreen() {
        setUp(url, currentScreen, objects);
        JCVideoPlayerStandard copy;
        try {
            copy = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        copy.setUp(url, 2, objects);
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        content.addView(copy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void quitFullscreen() {
        if (currentScreen == 2) {
            release();
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
