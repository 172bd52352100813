/*
 * Static helpers that report the start and end of a drag on a RangeSlider to its touch listener.
 * The slider arrives typed as Object and is cast first, so any other type throws
 * ClassCastException.
 */
package app.slider.listeners;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderTouchDispatcher {
    public static void dispatchStartTouch(RangeSlider.OnSliderTouchListener listener, Object slider) {
        listener.onStartTrackingTouch((RangeSlider) slider);
    }

    public static void dispatchStopTouch(RangeSlider.OnSliderTouchListener listener, Object slider) {
        listener.onStopTrackingTouch((RangeSlider) slider);
    }
}
