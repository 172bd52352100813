/*
 * Forwards view focus changes to one of four handlers chosen by mode: a keyboard helper over a
 * group of EditTexts, or the focus handler of the rhyming, verse or PDF-creation fragment. One
 * instance can be set on several views, as KeyboardUtils.attachFocusHandlers does, because each
 * handler receives the view that changed.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.app.lib_main.fragment.aiCreateFrag.RhymingFrag;
import com.app.lib_main.fragment.aiCreateFrag.VerseFrag;
import com.app.lib_main.fragment.btmSheetFrag.CreatePdfBtmSheetFrag;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    /**
     * For mode 0 this must be the EditText array that attachFocusHandlers passes; the other modes
     * need the matching fragment.
     */
    public final Object target;

    public FocusChangeListener(Object object, int i) {
        this.mode = i;
        this.target = object;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                KeyboardUtils.hideKeyboardIfUnfocused((EditText[]) this.target, view, hasFocus);
                break;
            case 1:
                RhymingFrag.onEditTextFocusChanged((RhymingFrag) this.target, view, hasFocus);
                break;
            case 2:
                VerseFrag.onEditTextFocusChanged((VerseFrag) this.target, view, hasFocus);
                break;
            default:
                CreatePdfBtmSheetFrag.onEditTextFocusChanged((CreatePdfBtmSheetFrag) this.target, view, hasFocus);
        }
    }
}
