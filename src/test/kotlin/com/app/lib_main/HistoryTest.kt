/*
 * Seeds history rows, either in the local database through Screens.save or in the cloud collection
 * for a signed-in user. It then reads them back through the Dashboard's history fragments and the
 * history adapters. rows waits for a list to hold enough items, lays the screen out and reads the
 * first rows' text, so order is checked as shown. A tap is followed by starting the intent
 * Screens.opens captured, and shows then requires the saved text on a result screen that stays
 * open. The last test turns the cloud offline and restores it in finally.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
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
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.model.FBHistoryDetail
import com.app.lib_main.activity.DashboardActivity
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.adapter.HistoryAdapter
import com.app.lib_main.adapter.TrademarkAppHistoryAdapter
import com.app.lib_main.fragment.HistoryFrag
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** History as the Dashboard shows it: saved results newest first; a tap shows the saved text again (a new answer would differ). */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @Before
    fun newUser() = CreateFlow.newUser()

    /**
     * Precondition: n is at most the item count awaited here. The layout pass gives positions 0 to
     * n-1 their view holders, and !! fails if one is still missing.
     */
    private fun rows(rv: RecyclerView, textId: Int, n: Int): List<String> {
        assertTrue(idleUntil { (rv.adapter?.itemCount ?: 0) >= n })
        layout(rv.context as android.app.Activity)
        return (0 until n).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(textId).text.toString() }
    }

    private fun shows(result: android.app.Activity, text: String) {
        assertTrue(idleUntil { result.findViewById<TextView>(R.id.txtContent).text.toString() == text })
        // A finishing screen is the error path, so staying open shows the entry loaded.
        assertFalse(result.isFinishing)
    }

    @Test
    fun trademarkHistoryListsTrademarksAndCopyrightsApartNewestFirstAndReopensOne() {
        save(row(12, "Old mark", "old mark result"), row(13, "A song", "song result"), row(12, "New mark", "new mark result"))
        val dashboard = dashboard()
        dashboard.bottomNavigationView.selectedItemId = R.id.iHistory
        val view = shown(dashboard, com.app.lib_main.fragment.V2.aiTrademark.HistoryFrag::class.java).requireView()
        val trademarks = view.findViewById<RecyclerView>(R.id.rvTrademark)
        // The trademark list holds only the type-12 rows, newest first.
        assertEquals(listOf("New mark", "Old mark"), rows(trademarks, R.id.txtLogoSubject, 2))
        assertEquals("A song", rows(view.findViewById(R.id.rvCopyright), R.id.txtLogoSubject, 1)[0])

        // Position 1 is "Old mark", so the result must show that entry's text, not the newest
        // one's.
        tap(dashboard, trademarks, 1)
        val intent = opens(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java)
        shows(AppDriver.start(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java, intent), "old mark result")
    }

    @Test
    fun historyOfTheOtherVariantsReopensTheTappedResult() {
        // Types 3 and 0 share one list in this variant's history.
        save(row(3, "a paragraph", "first paragraph"), row(0, "an article", "second article"))
        val dashboard = dashboard()
        dashboard.replaceFragment(R.id.flFragment, HistoryFrag())
        val history = shown(dashboard, HistoryFrag::class.java).requireView().findViewById<RecyclerView>(R.id.rvHistory)
        assertEquals(listOf("second article", "first paragraph"), rows(history, R.id.txtHistory, 2))

        // Position 1 holds the older paragraph row.
        tap(dashboard, history, 1)
        shows(AppDriver.start(ResultActivity::class.java, opens(ResultActivity::class.java)), "first paragraph")
    }

    /** A signed-in user's history comes from the cloud; once it has reloaded, a tap opens the entry now in that row. */
    @Test
    fun cloudHistoryReopensTheTappedEntryAfterItReloads() {
        // Sign-in and a uid make this history read the cloud collection for that user.
        CreateFlow.prefs.isUserSignIn(true)
        CreateFlow.prefs.firebaseUID("user-cloud")
        val cloud = FirebaseFirestore.getInstance(CreateFlow.app.getString(R.string.fb_firestore_location)).collection("history_detail")
        fun entry(id: String, result: String) = cloud.document(id).set(FBHistoryDetail("user-cloud", "device", 3, "a topic", result, "", "", "2024-01-01", "10:00"))
        // Only document "b" exists when the screen first loads.
        entry("b", "older paragraph")
        // The controller is kept so the activity can be paused and resumed later.
        val screen = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val dashboard = screen.get()
        dashboard.replaceFragment(R.id.flFragment, HistoryFrag())
        val history = shown(dashboard, HistoryFrag::class.java).requireView().findViewById<RecyclerView>(R.id.rvHistory)
        assertEquals(listOf("older paragraph"), rows(history, R.id.txtHistory, 1))

        entry("a", "newer paragraph")
        // Resuming reloads the list, which now holds both entries.
        screen.pause().resume()
        assertEquals(listOf("newer paragraph", "older paragraph"), rows(history, R.id.txtHistory, 2))
        // Position 0 held "older paragraph" before the reload; the tap must open the entry shown
        // there now.
        tap(dashboard, history, 0)
        shows(AppDriver.start(ResultActivity::class.java, opens(ResultActivity::class.java)), "newer paragraph")
    }

    /** A row reused for another entry shows that entry's logo, or none. */
    @Test
    fun aRecycledRowShowsOnlyItsOwnLogo() {
        val dashboard = dashboard()
        val parent = FrameLayout(dashboard)
        // The only row here built with an image path.
        val withLogo = HistoryDetails(0, "device", 12, "Logo mark", "logo result", "file:///logo.png", "2024-01-01", "10:00")
        val plain = row(12, "Plain mark", "plain result")
        val history = HistoryAdapter(dashboard, listOf(withLogo, plain))
        val historyRow = history.onCreateViewHolder(parent, 0)
        history.onBindViewHolder(historyRow, 0)
        // The same holder, bound first to the logo row and then to the plain row, must end with
        // the image hidden.
        history.onBindViewHolder(historyRow, 1)
        assertEquals(View.GONE, historyRow.imgAdapter.visibility)
        val trademarks = TrademarkAppHistoryAdapter(dashboard, listOf(plain, withLogo), R.layout.custom_adapter_trademark)
        val trademarkRow = trademarks.onCreateViewHolder(parent, 0)
        trademarks.onBindViewHolder(trademarkRow, 0)
        // The trademark adapter binds in the reverse order, plain first and then logo, so the logo
        // must end up visible.
        trademarks.onBindViewHolder(trademarkRow, 1)
        assertEquals(View.VISIBLE, trademarkRow.imgLogo.visibility)
    }

    /** A signed-in user's cloud history that cannot be fetched: each screen that asked closes its loader and says so. */
    @Test
    fun aFailedCloudHistoryFetchClosesTheLoaderWithAMessage() {
        CreateFlow.prefs.isUserSignIn(true)
        CreateFlow.prefs.firebaseUID("user-offline")
        // Cloud fetches fail while online is false; finally restores it so other tests are
        // unaffected.
        FirebaseFirestore.online = false
        try {
            fun failsWithMessage() {
                assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong!" })
                assertFalse(ShadowDialog.getLatestDialog().isShowing)
                ShadowToast.reset()
            }
            val dashboard = dashboard()
            // Each history screen placed in turn must end with the toast shown and its loader
            // closed.
            for (screen in listOf(HistoryFrag(), com.app.lib_main.fragment.V2.aiTrademark.HistoryFrag(), com.app.lib_main.fragment.aiAcademic.HomeFrag())) {
                dashboard.replaceFragment(R.id.flFragment, screen)
                failsWithMessage()
            }
            // A trademark result asked to show cloud history entry 0 of type 12 must also fail and
            // finish.
            val intent = Intent(dashboard, com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java)
                .putExtra("show_history", true).putExtra("pos", 0).putExtra("type", 12)
            val result = AppDriver.start(com.app.lib_main.activity.V2.aiTrademark.ResultActivity::class.java, intent)
            failsWithMessage()
            assertTrue(result.isFinishing)
        } finally {
            FirebaseFirestore.online = true
        }
    }
}
