/*
 * Static one-line wrappers that create a ShortcutInfo.Builder and set single properties on it,
 * plus one wrapper that sets contentMimeTypes on an EditorInfo. Callers create the builder first,
 * apply the setters they need in any order, and then call build themselves. Each setter mutates
 * the builder passed in and returns nothing, so these helpers cannot be chained. ShortcutInfo and
 * its builder exist from API level 25.
 */
package app.shortcuts;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public abstract class ShortcutBuilderHelpers {
    public static void doNothing() {
    }

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void applyCategories(ShortcutInfo.Builder builder, Set<String> categories) {
        builder.setCategories(categories);
    }

    public static void applyContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // This is a direct field assignment, so it replaces any array set earlier. The MIME types
        // tell the input method which rich content the editor accepts through commitContent.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void applyActivity(ShortcutInfo.Builder builder, ComponentName activity) {
        builder.setActivity(activity);
    }

    /**
     * Rank orders shortcuts within one activity, with lower values first. The builder rejects a
     * negative rank with IllegalArgumentException.
     */
    public static void applyRank(ShortcutInfo.Builder builder, int rank) {
        builder.setRank(rank);
    }

    public static void applyIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void applyDisabledMessage(ShortcutInfo.Builder builder, CharSequence disabledMessage) {
        builder.setDisabledMessage(disabledMessage);
    }

    public static void applyExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }

    public static void applyLongLabel(ShortcutInfo.Builder builder, CharSequence longLabel) {
        builder.setLongLabel(longLabel);
    }
}
