/*
 * Touch listener for two TrademarkFrag fields. Selector 0 forwards events to onFirstFieldTouch and
 * any other value to onSecondFieldTouch.
 */
package app.fragments.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag;

final public class TrademarkTouchListener implements View.OnTouchListener {
    public final TrademarkFrag fragment;
    public final int selector;

    public TrademarkTouchListener(TrademarkFrag fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // Whatever boolean the handler returns is passed straight back; true consumes the event,
        // so the view's default touch handling is skipped.
        switch (selector) {
            case 0:
                return TrademarkFrag.onFirstFieldTouch(fragment, v, event);
            default:
                return TrademarkFrag.onSecondFieldTouch(fragment, v, event);
        }
    }
}
