/*
 * Defines one extension function on DefaultLifecycleObserver for each lifecycle event. Every body
 * is empty, so calling any of them does nothing.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun DefaultLifecycleObserver.dispatchCreate(owner: LifecycleOwner) {}
fun DefaultLifecycleObserver.dispatchStart(owner: LifecycleOwner) {}
fun DefaultLifecycleObserver.dispatchResume(owner: LifecycleOwner) {}
fun DefaultLifecycleObserver.dispatchPause(owner: LifecycleOwner) {}
fun DefaultLifecycleObserver.dispatchStop(owner: LifecycleOwner) {}
fun DefaultLifecycleObserver.dispatchDestroy(owner: LifecycleOwner) {}
