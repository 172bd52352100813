/*
 * Click listener for two unrelated targets, chosen by selector. Selector 0 passes a Snackbar and
 * the wrapped listener to Snackbar.a. Any other value passes an AlertDialog and a SettingsFrag to
 * SettingsFrag.confirmDeleteAccount.
 */
package app.ui.clicks2;

import android.app.AlertDialog;
import android.view.View;

import com.app.lib_main.fragment.SettingsFrag;
import com.google.android.material.snackbar.Snackbar;

final public class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final View.OnClickListener listener;
    public final int selector;

    public ActionClickListener(Object target, View.OnClickListener listener, int selector) {
        this.selector = selector;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0:
                Snackbar.a((Snackbar) target, listener, v);
                break;
            default:
                // In this case the listener field holds the SettingsFrag. The stored object must
                // therefore be both a View.OnClickListener and a SettingsFrag, or this cast
                // throws.
                SettingsFrag.confirmDeleteAccount((AlertDialog) target, (SettingsFrag) listener, v);
                break;
        }
    }
}
