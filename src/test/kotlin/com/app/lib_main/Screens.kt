package com.app.lib_main

import ai.app.lib_main.R
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.AppDriver
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_main.activity.DashboardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the screen tests share: the Dashboard as the user reaches it, its shown fragment, taps on list rows. */
object Screens {
    fun dashboard(): DashboardActivity = AppDriver.start(DashboardActivity::class.java)

    /** The fragment of type [cls] in the container [id], once it shows (fails if another one does). */
    fun <T : Fragment> shown(activity: FragmentActivity, cls: Class<T>, id: Int = R.id.flFragment): T {
        val fm = activity.supportFragmentManager
        AppDriver.idleUntil { cls.isInstance(fm.findFragmentById(id)) && fm.findFragmentById(id)!!.view != null }
        return cls.cast(fm.findFragmentById(id)) ?: throw AssertionError("shown: ${fm.findFragmentById(id)}, not ${cls.simpleName}")
    }

    /** The screen the app starts next, checked to be [cls] with the "value" extra [value]. */
    fun opens(cls: Class<*>, value: String? = null): Intent {
        val intent = nextStarted() ?: throw AssertionError("nothing started, expected ${cls.simpleName}")
        assertEquals(cls.name, intent.component?.className)
        assertEquals(value, intent.getStringExtra("value"))
        return intent
    }

    /** Lays the window out at phone size, as a frame would, so lists have their rows. */
    fun layout(activity: Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 6000)
    }

    /** A finger tap on row [pos] of [rv]. */
    fun tap(activity: Activity, rv: RecyclerView, pos: Int) {
        layout(activity)
        val row = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppDriver.idleUntil(200) { false }
    }

    fun nextStarted(): Intent? {
        AppDriver.idleUntil(200) { false }
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    fun save(vararg rows: HistoryDetails) = runBlocking(Dispatchers.IO) {
        rows.forEach { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).historyDetailDao().insertHistory(it) }
    }

    fun row(type: Int, subject: String, result: String) = HistoryDetails(0, "device", type, subject, result, "", "2024-01-01", "10:00")
}
