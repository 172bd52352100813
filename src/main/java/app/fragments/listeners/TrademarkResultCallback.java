/*
 * A single ActivityResultCallback type that serves three TrademarkFrag launchers, chosen by
 * selector. Selector 0 expects a Boolean result, and 1 or any other value expects an
 * ActivityResult. Each launcher must be registered with an instance whose selector matches the
 * output type of its contract.
 */
package app.fragments.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag;

final public class TrademarkResultCallback implements ActivityResultCallback {
    public final TrademarkFrag fragment;
    public final int selector;

    public TrademarkResultCallback(TrademarkFrag fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override public void onActivityResult(Object result) {
        switch (selector) {
            case 0:
                // This cast fits a contract whose output is Boolean. A null result passes through
                // as null instead of failing here.
                TrademarkFrag.onPermissionResult(fragment, (Boolean) result);
                break;
            case 1:
                TrademarkFrag.onFirstLauncherResult(fragment, (ActivityResult) result);
                break;
            default:
                TrademarkFrag.onSecondLauncherResult(fragment, (ActivityResult) result);
                break;
        }
    }
}
