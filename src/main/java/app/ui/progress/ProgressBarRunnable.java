/*
 * Runnable that calls one of four static ContentLoadingProgressBar methods on the stored bar,
 * picked by selector. Wrapping the call lets it be handed to a Handler or a view for later
 * execution.
 */
package app.ui.progress;

import androidx.core.widget.ContentLoadingProgressBar;

final public class ProgressBarRunnable implements Runnable {
    public final ContentLoadingProgressBar progressBar;
    public final int selector;

    public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int selector) {
        this.selector = selector;
        this.progressBar = progressBar;
    }

    @Override public void run() {
        // The mapping is 0 to d, 1 to c, 2 to a, and everything else, including negatives, to b.
        // So instances built with 3 or higher all behave alike.
        switch (selector) {
            case 0:
                ContentLoadingProgressBar.d(progressBar);
                break;
            case 1:
                ContentLoadingProgressBar.c(progressBar);
                break;
            case 2:
                ContentLoadingProgressBar.a(progressBar);
                break;
            default:
                ContentLoadingProgressBar.b(progressBar);
                break;
        }
    }
}
