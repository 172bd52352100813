// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served here): the signed-in user's profile.
package com.google.firebase.auth;

import android.net.Uri;
import androidx.annotation.Nullable;

/**
 * Holds only the uid, e-mail, name and photo, unlike Firebase's abstract FirebaseUser with its
 * many account calls.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, String email, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() { return uid; }

    @Nullable public String getEmail() { return email; }

    @Nullable public String getDisplayName() { return displayName; }

    @Nullable public Uri getPhotoUrl() { return photoUrl; }
}
