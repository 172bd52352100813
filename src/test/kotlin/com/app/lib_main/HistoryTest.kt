package com.app.lib_main

import ai.app.lib_main.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.AppDriver
import com.app.AppDriver.idleUntil
import com.app.lib_main.Screens.dashboard
import com.app.lib_main.Screens.layout
import com.app.lib_main.Screens.opens
import com.app.lib_main.Screens.row
import com.app.lib_main.Screens.save
import com.app.lib_main.Screens.shown
import com.app.lib_main.Screens.tap
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.fragment.HistoryFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** History as the Dashboard shows it: saved results newest first; a tap shows the saved text again (a new answer would differ). */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Before
    fun newUser() = CreateFlow.newUser()

    private fun rows(rv: RecyclerView, textId: Int, n: Int): List<String> {
        assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) >= n })
        layout(rv.context as android.app.Activity)
        return (0 until n).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(textId).text.toString() }
    }

    private fun shows(result: android.app.Activity, text: String) {
        assertTrue(idleUntil { result.findViewById<TextView>(R.id.txtContent).text.toString() == text })
        assertFalse(result.isFinishing)
    }

    @Test
    fun trademarkHistoryListsTrademarksAndCopyrightsApartNewestFirstAndReopensOne() {
        save(row(12, "Old mark", "old mark result"), row(13, "A song", "song result"), row(12, "New mark", "new mark result"))
        val dashboard = dashboard()
        dashboard.bottomNavigationView.selectedItemId = R.id.iHistory
        val view = shown(dashboard, com.app.lib_main.fragment.V2.aiTrademark.HistoryFrag::class.java).requireView()
        val trademarks = view.findViewById<RecyclerView>(R.id.rvTrademark)
        assertEquals(listOf("New mark", "Old mark"), rows(trademarks, R.id.txtLogoSubject, 2))
        assertEquals("A song", rows(view.findViewById(R.id.rvCopyright), R.id.txtLogoSubject, 1)[0])

        tap(dashboard, trademarks, 1)
        val intent = opens(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java)
        shows(AppDriver.start(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java, intent), "old mark result")
    }

    @Test
    fun historyOfTheOtherVariantsReopensTheTappedResult() {
        save(row(3, "a paragraph", "first paragraph"), row(0, "an article", "second article"))
        val dashboard = dashboard()
        dashboard.replaceFragment(R.id.flFragment, HistoryFrag())
        val history = shown(dashboard, HistoryFrag::class.java).requireView().findViewById<RecyclerView>(R.id.rvHistory)
        assertEquals(listOf("second article", "first paragraph"), rows(history, R.id.txtHistory, 2))

        tap(dashboard, history, 1)
        shows(AppDriver.start(ResultActivity::class.java, opens(ResultActivity::class.java)), "first paragraph")
    }
}
