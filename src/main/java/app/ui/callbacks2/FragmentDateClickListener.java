/*
 * Click listener that holds a Fragment and a selector. Selector 0 forwards clicks to
 * SettingsFrag.onGoogleSignInClicked, 1 to SettingsFrag.dismissSignInDialog, and any other value
 * to MaterialDatePicker.a.
 */
package app.ui.callbacks2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.lib_main.fragment.SettingsFrag;
import com.google.android.material.datepicker.MaterialDatePicker;

final public class FragmentDateClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int selector;

    public FragmentDateClickListener(Fragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        // The field is typed Fragment, so each case casts it. Selectors 0 and 1 need a
        // SettingsFrag and the others need a MaterialDatePicker; a mismatch throws
        // ClassCastException only when the view is clicked.
        switch (selector) {
            case 0:
                SettingsFrag.onGoogleSignInClicked((SettingsFrag) fragment, v);
                break;
            case 1:
                SettingsFrag.dismissSignInDialog((SettingsFrag) fragment, v);
                break;
            default:
                MaterialDatePicker.a((MaterialDatePicker) fragment, v);
                break;
        }
    }
}
