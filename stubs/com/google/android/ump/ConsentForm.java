// Stand-in for the User Messaging Platform's ConsentForm (user-messaging-platform, not served here).
// No form is ever required here, so only the dismissed-listener type is needed.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
