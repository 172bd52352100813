/*
 * Static one-line wrappers around android.credentials types. Three of them build the Create, Get
 * and ClearCredentialState exceptions from a type string and a message, and one sets the origin on
 * a CreateCredentialRequest builder. These platform classes exist only from API level 34, so
 * callers must check the SDK level first.
 */
package app.concurrent;

import android.credentials.ClearCredentialStateException;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.GetCredentialException;

public abstract class CredentialHelpers {
    public static void doNothing() {
    }

    /**
     * type is carried through unchanged and can be read back with getType, so callers can branch
     * on it.
     */
    public static CreateCredentialException createCreateCredentialException(String type, String message) {
        return new CreateCredentialException(type, message);
    }

    /**
     * Mutates the given builder in place and returns nothing; the caller still calls build
     * afterwards.
     */
    public static void applyOrigin(CreateCredentialRequest.Builder builder, String origin) {
        builder.setOrigin(origin);
    }

    public static void doNothingA() {
    }

    public static GetCredentialException createGetCredentialException(String type, String message) {
        return new GetCredentialException(type, message);
    }

    public static void doNothingB() {
    }

    public static ClearCredentialStateException createClearCredentialStateException(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }
}
