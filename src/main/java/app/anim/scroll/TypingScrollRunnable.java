/*
 * Runnable that scrolls a ScrollView against a LinearLayoutCompat through one of two static
 * scrollToBottom helpers. Selector 0 picks the Utils$chatGPTTypingAnimationWithScroll$1 helper,
 * and any other value picks the Utils$chatGPTTypingAnimationWithScrollAcademic$1 helper; both
 * receive the same view pair.
 */
package app.anim.scroll;

import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.lib_main.Utilities.Utils$chatGPTTypingAnimationWithScroll$1;
import com.app.lib_main.Utilities.Utils$chatGPTTypingAnimationWithScrollAcademic$1;

final public class TypingScrollRunnable implements Runnable {
    public final ScrollView scrollView;
    public final LinearLayoutCompat layout;
    public final int selector;

    public TypingScrollRunnable(ScrollView scrollView, LinearLayoutCompat layout, int selector) {
        this.scrollView = scrollView;
        this.layout = layout;
        this.selector = selector;
    }

    @Override
    public void run() {
        // run takes no arguments, so the views and the helper choice live in fields. The same
        // instance can be queued many times and reaches the same helper with the same views each
        // time.
        switch (selector) {
            case 0:
                Utils$chatGPTTypingAnimationWithScroll$1.scrollToBottom(scrollView, layout);
                break;
            default:
                Utils$chatGPTTypingAnimationWithScrollAcademic$1.scrollToBottom(scrollView, layout);
                break;
        }
    }
}
