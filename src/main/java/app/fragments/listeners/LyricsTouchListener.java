/*
 * Touch listener that forwards events for two LyricsFrag fields to static handlers. Selector 0
 * uses onEtTextTouch and any other value uses onEtDescriptionTouch.
 */
package app.fragments.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.lib_main.fragment.aiCreateFrag.LyricsFrag;

final public class LyricsTouchListener implements View.OnTouchListener {
    public final LyricsFrag fragment;
    public final int selector;

    public LyricsTouchListener(LyricsFrag fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    /**
     * The handler's boolean is returned unchanged. Returning true marks the event as consumed, so
     * the view's own onTouchEvent is not called for it.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        switch (selector) {
            case 0:
                return LyricsFrag.onEtTextTouch(fragment, v, event);
            default:
                return LyricsFrag.onEtDescriptionTouch(fragment, v, event);
        }
    }
}
