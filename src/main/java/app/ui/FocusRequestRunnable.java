/*
 * Runnable that acts on one view: mode 0 focuses it and shows the soft keyboard, and
 * attachFocusHandlers posts this 100 ms after wiring its listeners; any other mode passes the view
 * to BottomAppBar.a.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class FocusRequestRunnable implements Runnable {
    public final int mode;
    public final View view;

    public FocusRequestRunnable(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                KeyboardUtils.requestFocusAndShowKeyboard(this.view);
                break;
            default:
                BottomAppBar.a(this.view);
        }
    }
}
