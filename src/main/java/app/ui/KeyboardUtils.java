package app.ui;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

/**
 * Utility class for keyboard-related operations.
 * Provides helpers for managing keyboard visibility and EditText focus behavior.
 */
public abstract class KeyboardUtils {

    // ========================================================================
    // Public API
    // ========================================================================

    /**
     * Attaches focus listeners to EditText views to manage keyboard visibility.
     * The keyboard is hidden once none of them has focus; the first one is focused
     * with the keyboard shown after a short delay.
     *
     * @param editTexts EditText views to attach focus handlers to
     */
    public static	void attachFocusHandlers(final EditText... editTexts) {
        // An empty array returns early, because the delayed focus below reads editTexts[0].
        if (editTexts.length == 0) return;

		// One shared listener sees the whole array, so focus moving between these fields doesn't
		// count as leaving the group.
		FocusChangeListener focusListener = new FocusChangeListener(editTexts, 0);

        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusListener);
        }

        // Only the first field is focused, 100 ms later, through that view's message queue.
        editTexts[0].postDelayed(new FocusRequestRunnable(editTexts[0], 0), 100);
    }

    public static	void requestFocusAndShowKeyboard(View view) {
        ViewUtils.requestFocusAndShowKeyboard(view, false);
    }

/**
 * Hide keyboard when all EditTexts lose focus
     *
     * @param editTexts EditText views to check for focus
     * @param view      View whose focus changed
     * @param hasFocus  whether that view gained focus
     */
    public static	void hideKeyboardIfUnfocused( EditText[] editTexts, View view, boolean hasFocus) {
        for (EditText editText : editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        // Reached only when no field holds focus. An empty array finds no focus, so the keyboard
        // is always hidden.
        ViewUtils.hideKeyboard(view, false);
    }
}
