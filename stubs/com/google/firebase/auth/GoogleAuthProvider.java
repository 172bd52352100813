// Stand-in for Firebase Auth's GoogleAuthProvider (firebase-auth, not served here).
package com.google.firebase.auth;

/**
 * Wraps the tokens in a credential for provider google.com, requiring at least one non-empty
 * token.
 */
public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {}

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if ((idToken == null || idToken.isEmpty()) && (accessToken == null || accessToken.isEmpty()))
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        return new AuthCredential(PROVIDER_ID, idToken, accessToken);
    }
}
