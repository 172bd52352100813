package com.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the app under Robolectric the way a user meets it: each screen the app starts is created in turn. */
object AppDriver {

    /** Idles the main looper, giving the app's background threads (Room, coroutines, HTTP) time, until [done] or the deadline. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The next screen [from] starts (null when none comes before the deadline); a screen that closes at once hands its result back to [from]. */
    fun next(from: Activity, timeoutMs: Long = 10_000): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var current = from
        var started: Activity? = null
        idleUntil(timeoutMs) {
            val intent = app.nextStartedActivity ?: return@idleUntil false
            val a = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            if (a.isFinishing && !current.isFinishing) {
                shadowOf(current).receiveResult(intent, shadowOf(a).resultCode, shadowOf(a).resultIntent)
                false
            } else {
                started = a; current = a; true
            }
        }
        return started
    }

    /** Follows the screens the app starts from [first] until one of [target]'s type is in front. */
    fun <T : Activity> follow(first: Activity, target: Class<T>, timeoutMs: Long = 20_000): T {
        var current: Activity = first
        val end = System.currentTimeMillis() + timeoutMs
        while (!target.isInstance(current)) {
            current = next(current, end - System.currentTimeMillis())
                ?: throw AssertionError("reached ${current.javaClass.simpleName}, not ${target.simpleName}")
        }
        return target.cast(current)!!
    }

    /** The texts a person sees on [activity], top to bottom. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
