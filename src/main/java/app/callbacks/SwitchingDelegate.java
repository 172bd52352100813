/*
 * Adapter that lets one object serve as the callback for many unrelated listener and functional
 * interfaces from Android, Material, billing, Firebase, OkHttp and data transport. Each interface
 * method casts the stored target to the type it needs and hands it, with the callback arguments,
 * to a method that does the real work. Only the methods with a switch read kind, and the same
 * number means different things in different methods. An instance therefore suits one interface
 * method and must hold the target type that method casts to; a mismatch fails with
 * ClassCastException at call time.
 */
package app.callbacks;

import android.animation.Animator;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.app.lib_common.subscription.LaunchFlow;
import com.app.lib_common.subscription.RenewalSubscription;
import com.app.lib_common.subscription.SubscriptionManager;
import com.app.lib_main.activity.DashboardActivity;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.Datastore;
import com.google.firebase.firestore.util.Supplier;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.EventListener;

public final class SwitchingDelegate implements Transformer, CanvasCompat.CanvasOperation, PurchasesUpdatedListener, PurchasesResponseListener, AccessibilityManagerCompat.TouchExplorationStateChangeListener, AnimatableView.Listener, NavigationBarView.OnItemSelectedListener, InputConnectionCompat.OnCommitContentListener, SynchronizationGuard.CriticalSection, SuccessContinuation, Deferred.DeferredHandler, EventListener.Factory, Continuation, Supplier, Interpolator, AccessibilityViewCommand {
    // selects which callback this instance forwards to
    public final int kind;
    /**
     * Receiver for the forwarded call; its runtime type must match the cast in whichever method is
     * invoked, for example a Query for kind 20 in then(Task).
     */
    public final Object target;

    public SwitchingDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(Task task) throws Exception {
        // Continuation.then: kinds 17 to 21 and 24 each choose a target type. Any other kind,
        // including 22 and 23, goes to Datastore.a, so the target must then be a Datastore.
        switch (this.kind) {
            case 17:
                return SessionReportingCoordinator.b((SessionReportingCoordinator) this.target, task);
            case 18:
                return Utils.b((CountDownLatch) this.target, task);
            case 19:
                return FirebaseFirestore.b((FirebaseFirestore) this.target, task);
            case 20:
                return Query.c((Query) this.target, task);
            case 21:
                return Transaction.a((Transaction) this.target, task);
            case 24:
                // Fully qualified because this core Transaction shares its simple name with the
                // imported com.google.firebase.firestore.Transaction used for kind 21.
                return com.google.firebase.firestore.core.Transaction.a(
                        (com.google.firebase.firestore.core.Transaction) this.target, task);
            default:
                return Datastore.a((Datastore) this.target, task);
        }
    }

    @Override
    public Object get() {
        // Supplier.get: kind 25 reads from an IndexBackfiller, and every other kind reads from a
        // LocalStore.
        switch (this.kind) {
            case 25:
                return IndexBackfiller.a((IndexBackfiller) this.target);
            default:
                return LocalStore.k((LocalStore) this.target);
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        // Ignores kind; the target must be a String, which is passed with the fraction to
        // Transition.d.
        return Transition.d((String) this.target, fraction);
    }

    @Override
    public void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        // Whatever InputConnectionCompat.a returns becomes the listener's answer on whether the
        // committed content was consumed.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Purchase updates go to the LaunchFlow target; the raw purchases list may be null when
        // the billing result reports an error.
        LaunchFlow.onBillingFlowPurchasesUpdated((LaunchFlow) this.target, billingResult, purchases);
    }

    @Override
    public void run(Canvas canvas) {
        NavigationView.a((NavigationView) this.target, canvas);
    }

    @Override
    public Task then(Object token) {
        // Separate from then(Task) above: this overload receives the task's success value, casts
        // it to AppCheckToken, and returns a new Task to continue the chain.
        return DefaultFirebaseAppCheck.c((DefaultFirebaseAppCheck) this.target, (AppCheckToken) token);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar.a((SearchBar) this.target, enabled);
    }

    @Override
    public void handle(Provider provider) {
        // Deferred.DeferredHandler: kinds 14, 15 and 22 pick a target type. Kind 15 casts to
        // CrashlyticsRemoteConfigListener while calling RemoteConfigDeferredProxy.a. Any other
        // kind uses FirebaseAuthCredentialsProvider.
        switch (this.kind) {
            case 14:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
                return;
            case 15:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
                return;
            case 22:
                FirebaseAppCheckTokenProvider.a((FirebaseAppCheckTokenProvider) this.target, provider);
                return;
            default:
                FirebaseAuthCredentialsProvider.b((FirebaseAuthCredentialsProvider) this.target, provider);
                return;
        }
    }

    @Override
    public Object execute() {
        // SynchronizationGuard.CriticalSection: the guard runs this inside its critical section.
        // Kinds 9 and 10 call the store methods directly and return their results, kind 11 goes to
        // Uploader, and anything else goes to a WorkInitializer.
        switch (this.kind) {
            case 9:
                return ((EventStore) this.target).cleanUp();
            case 10:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 11:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Ignores kind. The returned boolean tells NavigationBarView whether to show the tapped
        // item as selected.
        return DashboardActivity.handleNavigationItemSelected((DashboardActivity) this.target, menuItem);
    }

    @Override
    public EventListener create(Call call) {
        // EventListener.Factory: builds the listener for each call from the target listener and
        // the new Call, without reading kind.
        return EventListener.a((EventListener) this.target, call);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // Kind 3 routes a purchases query to RenewalSubscription and every other kind to
        // SubscriptionManager, so both share this one listener type.
        switch (this.kind) {
            case 3:
                RenewalSubscription.onFetchPurchasesResponse((RenewalSubscription) this.target, billingResult, purchases);
                return;
            default:
                SubscriptionManager.onFetchSubscriptionResponse((SubscriptionManager) this.target, billingResult, purchases);
                return;
        }
    }

    @Override
    public Object apply(Object event) {
        // Transformer.apply: casts the event to SessionEvent, so any other event type fails here
        // with ClassCastException.
        return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) event);
    }
}
