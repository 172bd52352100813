/*
 * Reports the start and end of a drag on a Slider to its touch listener. The slider is cast from
 * Object first, so a non-Slider argument throws ClassCastException.
 */
package app.slider.listeners;

import com.google.android.material.slider.Slider;

public abstract class SliderTouchDispatcher {
    public static void dispatchStartTouch(Slider.OnSliderTouchListener listener, Object slider) {
        listener.onStartTrackingTouch((Slider) slider);
    }

    public static void dispatchStopTouch(Slider.OnSliderTouchListener listener, Object slider) {
        listener.onStopTrackingTouch((Slider) slider);
    }
}
