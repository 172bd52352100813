/*
 * Thin static wrappers around platform GNSS and ICU types: they cast an object to
 * GnssMeasurementsEvent.Callback, expose that class, forward status and measurement events to a
 * callback, and return a UTC ICU TimeZone.
 */
package app.ui;

import android.icu.util.TimeZone;
import android.location.GnssMeasurementsEvent;

/**
 * Compatibility helper for GNSS callback API.
 */
public abstract class GnssCallbackHelper {

    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static GnssMeasurementsEvent.Callback toGnssCallback(Object obj) {
        // There is no instanceof check, so a non-callback argument throws ClassCastException,
        // while null passes through unchanged.
        return (GnssMeasurementsEvent.Callback) obj;
    }

    public static Class<?> callbackType() {
        return GnssMeasurementsEvent.Callback.class;
    }

    public static void dispatchStatusChanged(GnssMeasurementsEvent.Callback callback, int status) {
        callback.onStatusChanged(status);
    }

    public static void dispatchMeasurementsReceived(GnssMeasurementsEvent.Callback callback, GnssMeasurementsEvent event) {
        callback.onGnssMeasurementsReceived(event);
    }
}
