/*
 * Binds a ValueAnimator update callback to one of three static handlers. Each handler gets the two
 * stored operands plus the animator that is ticking. Kinds 0 and 1 are named, and any other value
 * takes the default AppBarLayout branch. The operands are cast on every frame, so a mismatch
 * between kind and their types fails on the first update rather than at construction.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

/** Forwards animation updates to one of several handlers, selected by {@code kind}. */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;
  public final Object first;
  public final Object second;

  public AnimationUpdateListener(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    switch (this.kind) {
      case 0:
        ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) this.first, (Rect) this.second, valueAnimator);
        return;
      case 1:
        ViewPropertyAnimatorCompat.a((ViewPropertyAnimatorUpdateListener) this.first, (View) this.second, valueAnimator);
        return;
      default:
        AppBarLayout.a((AppBarLayout) this.first, (MaterialShapeDrawable) this.second, valueAnimator);
        return;
    }
  }
}
