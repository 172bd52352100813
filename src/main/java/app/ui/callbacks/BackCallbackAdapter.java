/*
 * Adapts the platform back-invoked callback to three kinds of target object: a Material back
 * handler, a Kotlin function run through the dispatcher's API 33 helper, or a plain Runnable.
 */
package app.ui.callbacks;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

// Forwards a back invocation to the target; kind selects how the target is called.
public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final Object target;
    public final int kind;

    public BackCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onBackInvoked() {
        // The cast matches the kind: 0 expects MaterialBackHandler, 1 a Function0, and every other
        // value a Runnable; a mismatch throws ClassCastException at back time.
        switch (this.kind) {
            case 0:
                ((MaterialBackHandler) this.target).handleBackInvoked();
                return;
            case 1:
                OnBackPressedDispatcher.Api33Impl.a((Function0) this.target);
                return;
            default:
                ((Runnable) this.target).run();
                return;
        }
    }

}
