/*
 * Static helpers that build package-query flag objects and pull typed extras out of an Intent.
 * Each extra getter passes a fixed key and a Class to the typed Intent.getParcelableExtra
 * overload, which yields null when the key is absent or the stored value is not of that class.
 * Results come back as Object, so callers cast them. No method keeps state, so they can be called
 * in any order.
 */
package app.callbacks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;

public abstract class IntentExtrasHelper {
    /**
     * Wraps GET_META_DATA so the ApplicationInfo returned for a lookup carries its metaData
     * bundle.
     */
    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    /**
     * Zero requests no optional fields, so a lookup with these flags fills only the default
     * PackageInfo fields.
     */
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    /**
     * Reads the extra as a Messenger, but the declared return type is Object, so a caller needs a
     * cast before sending through it.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Plain cast: an argument that does not implement OnBackInvokedCallback throws
     * ClassCastException, while null passes through as null.
     */
    public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    /**
     * The credential getters here and below share one pattern: the caller supplies the expected
     * class, and a wrong type or a missing key gives null rather than an exception.
     */
    public static Object getGetCredentialException(Intent intent, Class getCredentialException) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", getCredentialException);
    }

    public static Object getCreateCredentialException(Intent intent, Class createCredentialException) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", createCredentialException);
    }

    public static Object getCreateCredentialRequest(Intent intent, Class createCredentialRequest) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", createCredentialRequest);
    }

    public static Object getGetCredentialRequest(Intent intent, Class getCredentialRequest) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", getCredentialRequest);
    }

    public static Object getGetCredentialResponse(Intent intent, Class getCredentialResponse) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", getCredentialResponse);
    }

    public static Object getBeginGetCredentialRequest(Intent intent, Class beginGetCredentialRequest) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST", beginGetCredentialRequest);
    }

    public static Object getCreateCredentialResponse(Intent intent, Class createCredentialResponse) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", createCredentialResponse);
    }

    public static Object getBeginGetCredentialResponse(Intent intent, Class beginGetCredentialResponse) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", beginGetCredentialResponse);
    }
}
