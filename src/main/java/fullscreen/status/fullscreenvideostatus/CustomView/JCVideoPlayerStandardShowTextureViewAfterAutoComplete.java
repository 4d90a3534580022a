/*
 * Player that keeps the thumbnail hidden once playback auto-completes, both right after completion
 * and after every later tap that toggles the controls in that completed state.
 */
package fullscreen.status.fullscreenvideostatus.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCVideoPlayerStandardShowTextureViewAfterAutoComplete extends JCVideoPlayerStandard {
    public JCVideoPlayerStandardShowTextureViewAfterAutoComplete(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardShowTextureViewAfterAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // This runs after the parent's completion handling, so this visibility replaces whatever
        // the parent set for the thumbnail.
        thumbImageView.setVisibility(GONE);
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // Re-applied after the toggle so that, once playback has completed, the thumbnail stays gone.
        if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
            thumbImageView.setVisibility(GONE);
        }
    }
}
