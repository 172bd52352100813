/*
 * Covers navigation from the Dashboard. Each test gets a fresh user and Dashboard, with the
 * trademark home shown by default. The plagiarism, social, lyrics and academic homes are put into
 * flFragment with replaceFragment. Each tap is checked with Screens.opens, which is given the
 * activity expected to start and, where it matters, its "value" extra. The intent it returns can
 * start the next screen. List rows are tapped by adapter position through Screens.tap, and several
 * checks read the static fields a home sets before opening its creator.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.AppDriver
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Screens.dashboard
import com.app.lib_main.Screens.opens
import com.app.lib_main.Screens.shown
import com.app.lib_main.Screens.tap
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.ViewAllActivity
import com.app.lib_main.fragment.AcademicViewAllFrag
import com.app.lib_main.fragment.SettingsFrag
import com.app.lib_main.fragment.ViewAllFrag
import com.app.lib_main.fragment.btmSheetFrag.AskAboutBtmSheetFrag
import com.app.lib_main.fragment.btmSheetFrag.CreatePdfBtmSheetFrag
import com.app.lib_main.fragment.V2.aiTrademark.HistoryFrag
import com.app.lib_main.fragment.aiTrademark.HomeFrag as TrademarkHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Dashboard and, placed in its container the way it places them, the home of each variant. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private lateinit var dashboard: com.app.lib_main.activity.DashboardActivity

    @Before
    fun newUser() {
        CreateFlow.newUser()
        dashboard = dashboard()
    }

    private fun click(view: View, id: Int) = view.findViewById<View>(id).performClick()

    private fun rv(view: View, id: Int) = view.findViewById<RecyclerView>(id)

    @Test
    fun tabsAndBottomBarSwapHomeHistoryAndSettingsAndBackTwiceLeaves() {
        // Without any replaceFragment, the Dashboard shows the trademark home.
        shown(dashboard, TrademarkHome::class.java)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.rlHome).visibility)
        dashboard.bottomNavigationView.selectedItemId = R.id.iHistory
        shown(dashboard, HistoryFrag::class.java)
        dashboard.bottomNavigationView.selectedItemId = R.id.iSettings
        shown(dashboard, SettingsFrag::class.java)
        // The top tabs rlHistory and rlHome swap in the same fragments as the bottom bar.
        dashboard.findViewById<View>(R.id.rlHistory).performClick()
        shown(dashboard, HistoryFrag::class.java)
        dashboard.findViewById<View>(R.id.rlHome).performClick()
        shown(dashboard, TrademarkHome::class.java)
        dashboard.findViewById<View>(R.id.imgShare).performClick()
        // Share starts a chooser intent rather than a specific app.
        assertEquals(Intent.ACTION_CHOOSER, Screens.nextStarted()!!.action)
        // The pro badge stays hidden because newUser made a free user.
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.imgProUser).visibility)
        dashboard.onBackPressed()
        assertFalse(dashboard.isFinishing)
        // The first back press is held, and only the second closes the Dashboard.
        dashboard.onBackPressed()
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun plagiarismHomeOpensItsTools() {
        dashboard.replaceFragment(R.id.flFragment, com.app.lib_main.fragment.HomeFrag())
        val home = shown(dashboard, com.app.lib_main.fragment.HomeFrag::class.java).requireView()
        // Position 3 of the plagiarism home's tool list opens the grammar checker.
        tap(dashboard, rv(home, R.id.rvDashBoard), 3)
        opens(AICreateActivity::class.java, "GrammarChecker")
        click(home, R.id.rlPlagiarismRemover)
        opens(AICreateActivity::class.java, "PlagiarismRemover")
        click(home, R.id.rlBuyPremium)
        opens(SubscriptionActivity::class.java)
    }

    @Test
    fun socialHomeOpensThePostCreatorForThePlatform() {
        dashboard.replaceFragment(R.id.flFragment, com.app.lib_main.fragment.aiSocialContent.HomeFrag())
        val home = shown(dashboard, com.app.lib_main.fragment.aiSocialContent.HomeFrag::class.java).requireView()
        tap(dashboard, rv(home, R.id.rvDashBoard), 1)
        opens(AICreateActivity::class.java, "SocialContent")
        // The tapped position's name from dashboard_items_name, here position 1, is kept in
        // HomeFrag.socialMediaAppName.
        assertEquals(dashboard.resources.getStringArray(R.array.dashboard_items_name)[1], com.app.lib_main.fragment.aiSocialContent.HomeFrag.socialMediaAppName)
        click(home, R.id.fabCreate)
        // The floating create button opens the same creator.
        opens(AICreateActivity::class.java, "SocialContent")
    }

    @Test
    fun lyricsHomeOpensTheCreatorsAndItsListsPreFillTheLyrics() {
        dashboard.replaceFragment(R.id.flFragment, com.app.lib_main.fragment.aiLyrics.HomeFrag())
        val home = shown(dashboard, com.app.lib_main.fragment.aiLyrics.HomeFrag::class.java).requireView()
        for ((id, value) in listOf(R.id.rlCreateAILyrics to "Lyrics", R.id.rlCreateVerse to "Verse", R.id.rlRhyming to "Rhythm")) {
            click(home, id)
            opens(AICreateActivity::class.java, value)
        }
        // A topic row opens the lyrics creator and leaves that topic, lyrics_topic[2], in
        // HomeFrag.data.
        tap(dashboard, rv(home, R.id.rvTopic), 2)
        opens(AICreateActivity::class.java, "Lyrics")
        assertEquals(dashboard.resources.getStringArray(R.array.lyrics_topic)[2], com.app.lib_main.fragment.aiLyrics.HomeFrag.data)

        click(home, R.id.txtViewAllCategory)
        // opens returns the captured intent, which is then started to get the view-all screen.
        val viewAll = AppDriver.start(ViewAllActivity::class.java, opens(ViewAllActivity::class.java))
        val list = shown(viewAll, ViewAllFrag::class.java, R.id.flFragmentViewAll).requireView()
        tap(viewAll, rv(list, R.id.rvViewAll), 9)
        opens(AICreateActivity::class.java, "Lyrics")
        // Position 9 of the full category list opens the lyrics creator with lyrics_category[9] in
        // HomeFrag.data.
        assertEquals(dashboard.resources.getStringArray(R.array.lyrics_category)[9], com.app.lib_main.fragment.aiLyrics.HomeFrag.data)
    }

    @Test
    fun academicHomeOpensItsSheetsItsRecentHistoryAndItsViewAll() {
        // Saved before the home is placed, so its recent-history list has one row to show.
        Screens.save(Screens.row(11, "a question", "an academic answer"))
        dashboard.replaceFragment(R.id.flFragment, com.app.lib_main.fragment.aiAcademic.HomeFrag())
        val home = shown(dashboard, com.app.lib_main.fragment.aiAcademic.HomeFrag::class.java).requireView()
        // Looked up again on each call, because the sheet under this tag changes during the test.
        val sheet = { dashboard.supportFragmentManager.findFragmentByTag("MyBottomSheetFragment") }
        tap(dashboard, rv(home, R.id.rvCategory), 0)
        // The category sheet is checked without idling, while the create sheet after the fab needs
        // idleUntil.
        assertTrue(sheet() is AskAboutBtmSheetFrag)
        click(home, R.id.fabCreate)
        assertTrue(AppDriver.idleUntil { sheet() is CreatePdfBtmSheetFrag })
        assertTrue(AppDriver.idleUntil { rv(home, R.id.rvHistory).adapter?.itemCount == 1 })
        // Lays the screen out so the first history row has a view holder to click.
        Screens.layout(dashboard)
        rv(home, R.id.rvHistory).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        opens(com.app.lib_main.activity.V2.aiAcademic.ResultActivity::class.java)
        click(home, R.id.imgSettings)
        // The settings icon opens the view-all screen with "settings" as its value.
        opens(ViewAllActivity::class.java, "settings")

        click(home, R.id.txtViewAllCategory)
        val viewAll = AppDriver.start(ViewAllActivity::class.java, opens(ViewAllActivity::class.java, "academic_category"))
        val list = shown(viewAll, AcademicViewAllFrag::class.java, R.id.flFragmentViewAll).requireView()
        // A tap in the academic view-all list stores ai_academic_categories[8] in HomeFrag.data
        // and shows the ask sheet in the view-all screen.
        tap(viewAll, rv(list, R.id.rvViewAll), 8)
        assertEquals(dashboard.resources.getStringArray(R.array.ai_academic_categories)[8], com.app.lib_main.fragment.aiAcademic.HomeFrag.data)
        assertTrue(viewAll.supportFragmentManager.findFragmentByTag("MyBottomSheetFragment") is AskAboutBtmSheetFrag)
    }

    @Test
    fun trademarkHomeOpensTheTrademarkAndCopyrightChecks() {
        val home = shown(dashboard, TrademarkHome::class.java).requireView()
        click(home, R.id.rlCreateTrademark)
        opens(AICreateActivity::class.java, "Trademark")
        click(home, R.id.rlCreateCopyright)
        opens(AICreateActivity::class.java, "Copyright")
    }
}
