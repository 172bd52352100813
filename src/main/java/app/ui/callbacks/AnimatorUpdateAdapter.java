/*
 * Relays each ValueAnimator frame to a Material helper that updates the stored view. Kind 0 sends
 * it to the back helper for a rounded-corner layout, and any other kind sends it to the drawer
 * utility.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.motion.MaterialMainContainerBackHelper;
import com.google.android.material.navigation.DrawerLayoutUtils;

// Forwards animation updates for the target view; kind selects the handler.
public final class AnimatorUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup target;
    public final int kind;

    public AnimatorUpdateAdapter(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.target = viewGroup;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The target is cast only here, so a view of the wrong type fails with ClassCastException
        // on the first animation frame, not at construction.
        switch (this.kind) {
            case 0:
                MaterialMainContainerBackHelper.a((ClippableRoundedCornerLayout) this.target, valueAnimator);
                return;
            default:
                DrawerLayoutUtils.a((DrawerLayout) this.target, valueAnimator);
                return;
        }
    }
}
