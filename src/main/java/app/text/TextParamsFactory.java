/*
 * Wraps the PrecomputedText.Params.Builder constructor, so each call returns a new builder for the
 * given paint.
 */
package app.text;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class TextParamsFactory {
    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
