/*
 * Turns one of several static handlers into a Kotlin one-argument function. The constructor stores
 * a target and a kind. invoke casts the target and its argument to the types that kind expects and
 * returns the handler's result. Kinds 0 to 2 each pick one handler, and every other kind reaches
 * the drop-down selection handler, which expects a String argument.
 */
package app.firebase.callbacks;

import com.app.lib_main.FirebaseHelperClass;
import com.app.lib_main.activity.BaseActivity;
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public final class FirebaseCallbackFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final java.lang.Object target;

    public FirebaseCallbackFunction(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        switch (kind) {
            case 0:
                return FirebaseHelperClass.notifyHistoryInsertSuccess(
                        (FirebaseHelperClass.FirebaseHistoryInsertCallBacks) target, (com.google.firebase.firestore.DocumentReference) p1
                );
            // Kind 1 casts the argument to Void, so it must be null; any other object throws
            // ClassCastException.
            case 1:
                return FirebaseHelperClass.onUserInsertedInFirebase(
                        (FirebaseHelperClass) target, (java.lang.Void) p1
                );
            case 2:
                return BaseActivity.configureRemoteConfigSettings(
                        (BaseActivity) target, (FirebaseRemoteConfigSettings.Builder) p1
                );
            default:
                return DropDownBtmSheetFrag.onItemSelected(
                        (DropDownBtmSheetFrag) target, (java.lang.String) p1
                );
        }
    }
}
