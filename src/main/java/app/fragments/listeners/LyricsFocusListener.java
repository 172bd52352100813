/*
 * Focus listener shared by two LyricsFrag text fields. Selector 0 forwards focus changes to
 * onEtTextFocusChange and any other value to onEtDescriptionFocusChange; each handler receives the
 * fragment, the view and the new focus state.
 */
package app.fragments.listeners;

import android.view.View;

import com.app.lib_main.fragment.aiCreateFrag.LyricsFrag;

final public class LyricsFocusListener implements View.OnFocusChangeListener {
    public final LyricsFrag fragment;
    public final int selector;

    public LyricsFocusListener(LyricsFrag fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        switch (selector) {
            case 0:
                LyricsFrag.onEtTextFocusChange(fragment, v, hasFocus);
                break;
            default:
                LyricsFrag.onEtDescriptionFocusChange(fragment, v, hasFocus);
                break;
        }
    }
}
