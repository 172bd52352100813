package com.app.lib_main

import ai.app.lib_main.R
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.AppDriver
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.fragment.HistoryFrag
import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag
import com.app.stub.AiBackendStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The views of a screen (a sheet's are its fragment's view). */
val Activity.root: View get() = window.decorView

/** Drives the create screens as a user does, against the AI backend stand-in. */
object CreateFlow {
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = SharedPref(app)

    /** A user with an empty history, the bundled remote config and a daily limit of 5 (used up when [limitUsed]). */
    fun newUser(premium: Boolean = false, limitUsed: Boolean = false) {
        AiBackendStub.start()
        runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(app).clearAllTables() }
        HistoryFrag.pos = -1
        HistoryFrag.showHistory = false
        TrademarkFrag.base64 = ""
        prefs.remoteConfigValues(CmnUtils.loadJSONFromAsset(app, app.getString(R.string.remote_config_key_name))!!)
        prefs.isPremium(premium)
        prefs.isDailyLimitUsed(limitUsed)
        prefs.dailyCountLimit(5)
        prefs.dailyUsedCount(if (limitUsed) 5 else 0)
        prefs.dailyAvailableCount(if (limitUsed) 0 else 5)
    }

    /** AICreateActivity as a home screen opens it. */
    fun open(value: String?): AICreateActivity =
        AppDriver.start(AICreateActivity::class.java, Intent(app, AICreateActivity::class.java).putExtra("value", value)).also { waitFor(200) { false } }

    /** Idles the main looper with its clock running (typing animation, delays) until [done] or the deadline. */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun type(root: View, id: Int, text: String) = root.findViewById<EditText>(id).setText(text)

    fun click(root: View, id: Int) = root.findViewById<View>(id).performClick()

    /** Opens the drop-down of field [id] and taps [item] in the sheet [a] shows. */
    fun pick(a: FragmentActivity, root: View, id: Int, item: String) {
        click(root, id)
        waitFor(500) { false }
        val sheet = a.supportFragmentManager.fragments.filterIsInstance<DropDownBtmSheetFrag>().last()
        val rv = sheet.requireView().findViewById<RecyclerView>(R.id.rvList)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, rv.measuredHeight)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtItems).text == item }.performClick()
        waitFor(500) { false }
        assertEquals(item, root.findViewById<TextView>(id).text.toString())
    }

    fun history(): List<HistoryDetails> = runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(app).historyDetailDao().getAllHistory() }

    /** Taps [button] in [root] of [a], follows to the result screen and waits until the backend's whole answer is shown. */
    fun generate(a: Activity, root: View, button: Int): Activity {
        click(root, button)
        val result = AppDriver.next(a) ?: throw AssertionError("no result screen")
        val content = result.findViewById<TextView>(R.id.txtContent)
        assertTrue("answer shown", waitFor { content.text.endsWith("local stand-in AI service.") || content.text.endsWith("\".") })
        return result
    }

    /** Fills a creator's form, picks its options and generates; checks the answer, its header, the saved history row and the one use counted. */
    fun create(value: String, header: String, type: Int, texts: Map<Int, String>, picks: Map<Int, String> = emptyMap(), button: Int = R.id.rlGenerationBtn): Activity {
        newUser()
        val a = open(value)
        texts.forEach { (id, text) -> type(a.root, id, text) }
        picks.forEach { (id, item) -> pick(a, a.root, id, item) }
        val result = generate(a, a.root, button)
        val answer = result.findViewById<TextView>(R.id.txtContent).text.toString()
        (texts.values + picks.values).forEach { assertTrue("answer for \"$it\"", answer.contains(it)) }
        assertEquals(header, result.findViewById<TextView>(R.id.txtHeader).text.toString())
        assertTrue("saved", waitFor { history().any { it.result == answer && it.type == type } })
        assertEquals(1L, prefs.dailyUsedCount())
        return result
    }
}
