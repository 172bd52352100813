/*
 * Touch listener for two SocialContentFrag fields. Selector 0 sends events to
 * handleEtTextScrollTouch and any other value to handleEtPostScrollTouch, passing along the
 * fragment, the view and the event.
 */
package app.fragments.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.lib_main.fragment.aiCreateFrag.SocialContentFrag;

final public class SocialContentTouchListener implements View.OnTouchListener {
    public final SocialContentFrag fragment;
    public final int selector;

    public SocialContentTouchListener(SocialContentFrag fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // The handler's result becomes the consumed flag, so true stops the view from handling
        // that event itself.
        switch (selector) {
            case 0:
                return SocialContentFrag.handleEtTextScrollTouch(fragment, v, event);
            default:
                return SocialContentFrag.handleEtPostScrollTouch(fragment, v, event);
        }
    }
}
