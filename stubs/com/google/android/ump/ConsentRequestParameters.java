// Stand-in for the User Messaging Platform's ConsentRequestParameters (user-messaging-platform, not served here).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
