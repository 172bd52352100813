/*
 * Turns a single captured object into a Runnable, so one class stands in for many fire-and-forget
 * callbacks across Lottie, Firebase Storage, Firestore, App Check, Material components, AndroidX,
 * Guava, OkHttp and an app subscription screen. The constructor only records the object and mode.
 * run() switches on mode, casts the object to the type that branch needs, and either hands it to a
 * static helper or calls one instance method on it. Nothing is returned and both fields are final,
 * so running the same instance again repeats the same call.
 */
package app.task;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewKt;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.InvalidationTracker;

import com.airbnb.lottie.LottieTask;
import com.app.lib_common.subscription.activity.SubscriptionActivity;
import com.app.lib_common.subscription.activity.SubscriptionActivity$reSyncPlans$1;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.common.util.concurrent.ClosingFuture;
import com.google.common.util.concurrent.Futures;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.storage.StorageTask;

import java.io.Closeable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.ws.RealWebSocket;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 27 each have their own case, and every other value,
     * negative ones included, reaches the ActivityCompat branch.
     */
    public final int mode;
    /**
     * Its runtime type must match mode, because the cast is deferred to run(); a mismatch throws
     * ClassCastException on whatever thread executes the runnable, not at construction.
     */
    public final Object target;

    public TaskRunnable(Object object, int i) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LottieTask.a((LottieTask) this.target);
                break;
            case 1:
                StorageTask.b((StorageTask) this.target);
                break;
            case 2:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                break;
            case 3:
                SubscriptionActivity$reSyncPlans$1.refreshPlansView((SubscriptionActivity) this.target);
                break;
            case 4:
                SearchBar.b((SearchBar) this.target);
                break;
            case 5:
                // The target here is a Kotlin Function0, which is passed to ViewKt.a rather than
                // invoked directly.
                ViewKt.a((Function0) this.target);
                break;
            case 6:
                TextInputLayout.a((TextInputLayout) this.target);
                break;
            case 7:
                MaterialTimePicker.a((MaterialTimePicker) this.target);
                break;
            case 8:
                ClosingFuture.a((Closeable) this.target);
                break;
            case 9:
                // The target is cast through Future to ScheduledFuture, so it must really be a
                // ScheduledFuture; a plain Future fails the second cast.
                Futures.b((ScheduledFuture) (Future) this.target);
                break;
            case 10:
                WorkInitializer.b((WorkInitializer) this.target);
                break;
            case 11:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target);
                break;
            case 12:
                DefaultTokenRefresher.b((DefaultTokenRefresher) this.target);
                break;
            case 13:
                ComponentActivity.c((ComponentActivity) this.target);
                break;
            case 14:
                ComponentDialog.a((ComponentDialog) this.target);
                break;
            case 15:
                FullyDrawnReporter.a((FullyDrawnReporter) this.target);
                break;
            case 16:
                RealConnectionPool.a((RealConnectionPool) this.target);
                break;
            case 17:
                RealWebSocket.a((RealWebSocket) this.target);
                break;
            case 18:
                InvalidationTracker.a((InvalidationTracker) this.target);
                break;
            case 19:
                ((ListenerRegistration) this.target).remove();
                break;
            case 20:
                TransactionRunner.b((TransactionRunner) this.target);
                break;
            case 21:
                IndexBackfiller.Scheduler.a((IndexBackfiller.Scheduler) this.target);
                break;
            case 22:
                LruGarbageCollector.GCScheduler.a((LruGarbageCollector.GCScheduler) this.target);
                break;
            case 23:
                SQLiteOverlayMigrationManager.a((SQLiteOverlayMigrationManager) this.target);
                break;
            case 24:
                Carousel.a((Carousel) this.target);
                break;
            case 25:
                // Here and in case 27 the target is an exception object rather than a component:
                // this case hands a Throwable to AsyncQueue.f, and case 27 passes a
                // RuntimeException to Util.d.
                AsyncQueue.f((Throwable) this.target);
                break;
            case 26:
                AsyncQueue.DelayedTask.a((AsyncQueue.DelayedTask) this.target);
                break;
            case 27:
                Util.d((RuntimeException) this.target);
                break;
            default:
                // Reached by any mode above 27 or below 0, so a mistyped mode ends up casting the
                // target to Activity.
                ActivityCompat.a((Activity) this.target);
        }
    }
}
