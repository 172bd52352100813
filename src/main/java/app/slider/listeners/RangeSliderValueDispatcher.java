/*
 * Forwards a value change to a RangeSlider change listener after casting the Object slider.
 * fromUser tells the listener whether a touch caused the change.
 */
package app.slider.listeners;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderValueDispatcher {
    public static void dispatchValueChange(RangeSlider.OnChangeListener listener, Object slider, float value, boolean fromUser) {
        listener.onValueChange((RangeSlider) slider, value, fromUser);
    }
}
