/*
 * Packs a deferred two-argument static call into a Runnable, so it can be handed to an executor,
 * handler or queue and run later. The constructor stores a case number and two untyped operands.
 * run() picks the target by that number and casts each operand to the type that target takes.
 * Because all three fields are final, an instance makes the same call every time it runs. A kind
 * that does not match the operand types is not caught at construction; it fails with
 * ClassCastException only when run() executes.
 */
package app.action;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Supplier;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.OnProgressListener;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.bundle.BundleMetadata;
import com.google.firebase.firestore.core.ActivityScope;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.ConnectivityMonitor;
import com.google.firebase.firestore.remote.RemoteStore;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.BackgroundQueue;
import com.google.firebase.firestore.util.ExponentialBackoff;
import com.google.protobuf.ByteString;

import java.util.List;

/** Runs one of several deferred two-argument calls, selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
  /**
   * Values 0 to 26 select a named case. Any other value, negative ones included, falls through to
   * the default FontCallback branch.
   */
  public final int kind;
  /**
   * Cast in run() to whatever the selected case needs. In cases 11 and 19 it is not the first
   * argument of the call.
   */
  public final Object first;
  public final Object second;

  /**
   * The constructor takes kind last, unlike the field order. Nothing here checks kind against the
   * operand types.
   */
  public DispatchRunnable(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void run() {
    // Each case returns straight after its call, so exactly one target runs per invocation.
    switch (this.kind) {
      case 0:
        // Casting null succeeds in Java, so a null operand reaches the target as null rather than
        // failing here.
        LocationManagerCompat.a((Consumer) this.first, (Location) this.second);
        return;
      case 1:
        RemovalListeners.a((RemovalListener) this.first, (RemovalNotification) this.second);
        return;
      case 2:
        Callables.a((Supplier) this.first, (Runnable) this.second);
        return;
      case 3:
        FragmentStrictMode.a((FragmentStrictMode.Policy) this.first, (Violation) this.second);
        return;
      case 4:
        FragmentStrictMode.b((String) this.first, (Violation) this.second);
        return;
      case 5:
        JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
        return;
      case 6:
        DispatchQueue.a((DispatchQueue) this.first, (Runnable) this.second);
        return;
      case 7:
        DefaultFirebaseAppCheck.a((DefaultFirebaseAppCheck) this.first, (AppCheckToken) this.second);
        return;
      case 8:
        DefaultFirebaseAppCheck.g((DefaultFirebaseAppCheck) this.first, (TaskCompletionSource) this.second);
        return;
      case 9:
        ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.first, (Context) this.second);
        return;
      case 10:
        MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) this.first, (String[]) this.second);
        return;
      case 11:
        // Here first must hold the Runnable and second the TransactionExecutor, the reverse of
        // most other cases.
        TransactionExecutor.a((Runnable) this.first, (TransactionExecutor) this.second);
        return;
      case 12:
        TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.first, (Uri) this.second);
        return;
      case 13:
        FirebaseFirestore.a((FirebaseFirestore) this.first, (TaskCompletionSource) this.second);
        return;
      case 14:
        LoadBundleTask.a((LoadBundleTask) this.first, (OnProgressListener) this.second);
        return;
      case 15:
        ActivityScope.a((FragmentActivity) this.first, (Runnable) this.second);
        return;
      case 16:
        ActivityScope.b((Activity) this.first, (Runnable) this.second);
        return;
      case 17:
        FirestoreClient.s((FirestoreClient) this.first, (TaskCompletionSource) this.second);
        return;
      case 18:
        FirestoreClient.u((FirestoreClient) this.first, (User) this.second);
        return;
      case 19:
        // The arguments are passed in swapped order: second, cast to a List, goes before first,
        // cast to the FirestoreClient. Callers must still store the client in first.
        FirestoreClient.q((List) this.second, (FirestoreClient) this.first);
        return;
      case 20:
        LocalStore.h((LocalStore) this.first, (BundleMetadata) this.second);
        return;
      case 21:
        LocalStore.q((LocalStore) this.first, (ByteString) this.second);
        return;
      case 22:
        RemoteStore.a((RemoteStore) this.first, (ConnectivityMonitor.NetworkStatus) this.second);
        return;
      case 23:
        ViewTransition.a((ViewTransition) this.first, (View[]) this.second);
        return;
      case 24:
        AsyncQueue.e((AsyncQueue) this.first, (AsyncQueue.TimerId) this.second);
        return;
      case 25:
        BackgroundQueue.a((BackgroundQueue) this.first, (Runnable) this.second);
        return;
      case 26:
        ExponentialBackoff.a((ExponentialBackoff) this.first, (Runnable) this.second);
        return;
      default:
        // Reached for every kind outside 0 to 26. For example, kind 27 casts first to a
        // FontCallback and second to a Typeface.
        ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.first, (Typeface) this.second);
        return;
    }
  }
}
