/*
 * Player subclass that uses its own row layout, binds the title, back, tiny-back and progress
 * views from it, and adjusts controls by screen mode when a video is set up. init binds the views
 * and routes the two back buttons' clicks to this view. setUp later reads those same fields, so it
 * depends on init having run against this class's layout.
 */
package fullscreen.status.fullscreenvideostatus.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fullscreen.status.fullscreenvideostatus.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCVideoPlayerStandardFresco extends JCVideoPlayerStandard {
    public JCVideoPlayerStandardFresco(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardFresco(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // The parent's init runs first. The lookups below then replace any values the parent put
        // in these fields with views found in this class's layout.
        super.init(context);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progress);
        titleTextView = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        tinyBackImageView = (ImageView) findViewById(R.id.back_tiny);
        // Both back buttons report clicks to this view's own onClick handler.
        backButton.setOnClickListener(this);
        tinyBackImageView.setOnClickListener(this);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // With no extra objects, the title and every control keep whatever the parent's setUp
        // left.
        if (objects.length == 0) return;
        // The first extra object becomes the title. Callers in this document pass the video name
        // here.
        titleTextView.setText(objects[0].toString());
        // Only fullscreen, list and tiny-window screens are adjusted. Any other screen value keeps
        // the parent's control state.
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            fullscreenButton.setImageResource(R.drawable.jc_shrink);
            backButton.setVisibility(VISIBLE);
            tinyBackImageView.setVisibility(INVISIBLE);
        } else if (currentScreen == SCREEN_LAYOUT_LIST) {
            fullscreenButton.setImageResource(R.drawable.jc_enlarge);
            backButton.setVisibility(GONE);
            tinyBackImageView.setVisibility(INVISIBLE);
        } else if (currentScreen == SCREEN_WINDOW_TINY) {
            tinyBackImageView.setVisibility(VISIBLE);
            // In the tiny window only the tiny back button stays visible. All seven control groups
            // given to the parent helper are made invisible.
            setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout whose ids init looks up.
        return R.layout.layout_standard_fresco;
    }
}
