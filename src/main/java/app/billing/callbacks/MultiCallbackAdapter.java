/*
 * One object implements many callback interfaces from Play Billing, consent, text input, Firebase,
 * Firestore, OkHttp and ConstraintLayout, and each method forwards straight to a static handler.
 * The int fixed at construction is read only by the four methods that switch on it (extract,
 * getInterpolation, onPurchasesUpdated, then); the others forward the same way whatever its value.
 * The switches share one number space and each has a default branch, so an instance built for one
 * interface still routes through the defaults of the others: kind 7 picks a specific extract
 * branch but sends onPurchasesUpdated to SyncPlans. The only state is that final int.
 */
package app.billing.callbacks;

import android.content.Context;
import android.text.Editable;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.app.lib_common.subscription.BillingManager;
import com.app.lib_common.subscription.LaunchFlow;
import com.app.lib_common.subscription.RenewalSubscription;
import com.app.lib_common.subscription.SubscriptionManager;
import com.app.lib_common.subscription.SyncPlans;
import com.app.lib_main.activity.BaseActivity;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import http.HttpAuthenticators;
import http.HttpDns;

import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Dns;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

// Shared callback object; kind selects which handler each interface method forwards to.
public final class MultiCallbackAdapter implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsentInformation.OnConsentInfoUpdateFailureListener, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Continuation, ComponentRegistrarProcessor, Authenticator, Dns, Transformer, ImmutableSortedMap.Builder.KeyTranslator, Listener, Interpolator {
    /**
     * Final, so an instance's routing never changes after construction; a value that matches no
     * case in a given switch takes that switch's default branch.
     */
    public final int kind;

    /**
     * Any int is accepted without a range check; for example kind 100 lands on the default branch
     * in all four switches.
     */
    public MultiCallbackAdapter(int i) {
        this.kind = i;
    }

    /**
     * Ignores kind; the argument is cast to CrashlyticsReport, so passing any other type throws
     * ClassCastException before the sender is reached.
     */
    @Override
    public Object apply(Object obj) {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) obj);
    }

    /**
     * Ignores kind; per OkHttp's Authenticator contract, a null result from the delegate stops the
     * retry and the failed response is kept.
     */
    @Override
    public Request authenticate(Route route, Response response) {
        return HttpAuthenticators.authenticate(route, response);
    }

    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    /**
     * Kinds 7, 8 and 9 each pick their own registrar method, and every other value, including 0,
     * falls to the default; kind 8, for example, returns FirebaseCommonRegistrar.b(context).
     */
    @Override
    public String extract(Object obj) {
        int i = this.kind;
        // The cast runs before the switch, so a non-Context argument fails for every kind.
        Context context = (Context) obj;
        switch (i) {
            case 7:
                return FirebaseCommonRegistrar.c(context);
            case 8:
                return FirebaseCommonRegistrar.b(context);
            case 9:
                return FirebaseCommonRegistrar.d(context);
            default:
                return FirebaseCommonRegistrar.a(context);
        }
    }

    /**
     * Kinds 22 through 27 map to six distinct Transition curves, and any other value uses the
     * default; kind 25 returns Transition.e(f), while kind 28 returns Transition.b(f).
     */
    @Override
    public float getInterpolation(float f) {
        switch (this.kind) {
            case 22:
                return Transition.a(f);
            case 23:
                return Transition.h(f);
            case 24:
                return Transition.f(f);
            case 25:
                return Transition.e(f);
            case 26:
                return Transition.c(f);
            case 27:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    @Override
    public List lookup(String str) {
        return HttpDns.lookup(str);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        LaunchFlow.onAcknowledgeResult(billingResult);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        BaseActivity.onConsentInfoUpdateFailed(formError);
    }

    /**
     * There is no case 1: kinds 0, 2 and 3 go to their own handlers, and kind 1, like any
     * unmatched value, reaches SyncPlans.onBillingInitResult.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        switch (this.kind) {
            case 0:
                BillingManager.handlePurchasesUpdated(billingResult, list);
                return;
            case 2:
                RenewalSubscription.acceptInitResult(billingResult, list);
                return;
            case 3:
                SubscriptionManager.acceptInitResult(billingResult, list);
                return;
            default:
                SyncPlans.onBillingInitResult(billingResult, list);
                return;
        }
    }

    /**
     * Ignores kind and casts the value to String, so a listener fed another type throws
     * ClassCastException.
     */
    @Override
    public void onValue(Object obj) {
        FirestoreClient.m((String) obj);
    }

    /**
     * Returns the registrar's component list as is, with no filtering or reordering.
     */
    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * Kinds 11, 12, 18, 19 and 21 select specific continuations, and all other values (13 to 17,
     * 20 and so on) use Util.e; a FirebaseFirestoreException thrown by the chosen handler
     * propagates to the Task that runs this continuation.
     */
    @Override
    public Object then(Task task) throws FirebaseFirestoreException {
        switch (this.kind) {
            case 11:
                return DefaultFirebaseAppCheck.b(task);
            case 12:
                return DefaultFirebaseAppCheck.f(task);
            case 18:
                return FirebaseAppCheckTokenProvider.c(task);
            case 19:
                return FirestoreClient.h(task);
            case 21:
                return Transaction.b(task);
            default:
                return Util.e(task);
        }
    }

    @Override
    public Object translate(Object obj) {
        return ImmutableSortedMap.Builder.a(obj);
    }

}
