/*
 * Routes two framework callbacks for one BaseActivity into its static handlers. A successful
 * consent-info update goes to onConsentInfoUpdated, and an activity result goes to
 * onActivityResultReceived; each handler gets the stored activity as its first argument.
 */
package app.activity.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.app.lib_main.activity.BaseActivity;
import com.google.android.ump.ConsentInformation;

final public class ActivityConsentCallback implements ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final BaseActivity activity;

    public ActivityConsentCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        BaseActivity.onConsentInfoUpdated(activity);
    }

    @Override
    public void onActivityResult(Object result) {
        // The raw ActivityResultCallback supplies an Object, so this cast needs a launcher whose
        // contract produces ActivityResult; any other result type throws ClassCastException here.
        BaseActivity.onActivityResultReceived(activity, (ActivityResult) result);
    }
}
