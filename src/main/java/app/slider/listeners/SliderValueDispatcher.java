/*
 * Forwards a value change to a Slider change listener after casting the Object slider; value and
 * fromUser pass through unchanged.
 */
package app.slider.listeners;

import com.google.android.material.slider.Slider;

public abstract class SliderValueDispatcher {
    public static void dispatchValueChange(Slider.OnChangeListener listener, Object slider, float value, boolean fromUser) {
        listener.onValueChange((Slider) slider, value, fromUser);
    }
}
