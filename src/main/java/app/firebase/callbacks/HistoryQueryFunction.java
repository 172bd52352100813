/*
 * Binds a helper and two extra objects to a one-argument function that receives a query snapshot.
 * Kind 0 treats first as an ArrayList and second as history callbacks. Any other kind treats first
 * as a FirebaseAuth instance and second as user callbacks. What first and second mean therefore
 * depends entirely on kind, and the argument must be a QuerySnapshot in both cases.
 */
package app.firebase.callbacks;

import com.app.lib_main.FirebaseHelperClass;

import java.util.ArrayList;

public final class HistoryQueryFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final FirebaseHelperClass helper;
    public final java.lang.Object first;
    public final java.lang.Object second;

    public HistoryQueryFunction(FirebaseHelperClass helper, java.lang.Object first, java.lang.Object second, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.first = first;
        this.second = second;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object p1) {
        switch (kind) {
            case 0:
                return FirebaseHelperClass.collectUserHistories(
                        helper, (ArrayList) first, (FirebaseHelperClass.FirebaseHistoryCallBacks) second, (com.google.firebase.firestore.QuerySnapshot) p1
                );
            default:
                return FirebaseHelperClass.handleUserQuerySnapshot(
                        helper, (com.google.firebase.auth.FirebaseAuth) first, (FirebaseHelperClass.FirebaseUserCallBacks) second, (com.google.firebase.firestore.QuerySnapshot) p1
                );
        }
    }
}
