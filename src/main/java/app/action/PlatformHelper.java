/*
 * Static one-line wrappers over Android classes added in API level 31: ContentInfo.Builder,
 * OutcomeReceiver and PackageManager.requestChecksums. Each method forwards its arguments
 * unchanged and adds no checks of its own.
 */
package app.action;

import android.content.ClipData;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

import com.google.android.gms.internal.ads.zzaxf;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

/** Thin static wrappers around newer platform APIs. */
public abstract class PlatformHelper {
  public static void setBuilderExtras(ContentInfo.Builder builder, Bundle bundle) {
    builder.setExtras(bundle);
  }

  public static void setBuilderFlags(ContentInfo.Builder builder, int flags) {
    builder.setFlags(flags);
  }

  /**
   * Unchecked cast: an argument that is not an OutcomeReceiver throws ClassCastException, while
   * null comes back as null.
   */
  public static OutcomeReceiver toOutcomeReceiver(Object object) {
    return (OutcomeReceiver) object;
  }

  public static ContentInfo.Builder newBuilder(ClipData clipData, int source) {
    return new ContentInfo.Builder(clipData, source);
  }

  public static ContentInfo.Builder newBuilderFrom(ContentInfo contentInfo) {
    return new ContentInfo.Builder(contentInfo);
  }

  public static void noOp() {
  }

  /**
   * Passing false for includeSplits limits the request to the base package. Results arrive later
   * through the listener, and an unknown package name throws NameNotFoundException.
   */
  public static void requestPackageChecksums(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzaxf checksumsListener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
    packageManager.requestChecksums(packageName, false, 8, trustedInstallers, checksumsListener);
  }

  /**
   * Together with deliverError, completes a receiver on either the success side or the failure
   * side.
   */
  public static void deliverResult(OutcomeReceiver outcomeReceiver, Object result) {
    outcomeReceiver.onResult(result);
  }

  public static void deliverError(OutcomeReceiver outcomeReceiver, Throwable error) {
    outcomeReceiver.onError(error);
  }

  public static void setBuilderSource(ContentInfo.Builder builder, int source) {
    builder.setSource(source);
  }

  public static void setBuilderClip(ContentInfo.Builder builder, ClipData clipData) {
    builder.setClip(clipData);
  }

  public static void setBuilderLinkUri(ContentInfo.Builder builder, Uri uri) {
    builder.setLinkUri(uri);
  }
}
