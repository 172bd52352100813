/*
 * Walks the start-up chain from SplashActivity and checks onboarding, the paywall, premium state
 * and the daily limit row. Before each test, the Room tables, the purchases held by PlayStoreStub
 * and ProPlans.planDetails are emptied, so store plans and limits come from this run only. launch
 * clears the record of started activities and follows the chain to the expected screen. limit,
 * setLimit and counts read and write the limit row of Constant.USER_ID, and counts lists limit,
 * used and available in that order.
 */
package com.app.lib_main

import ai.app.lib_main.R
import ai.app.lib_common.R as CR
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.app.AppDriver
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.Constant
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.plans.ProPlans
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.activity.DashboardActivity
import com.app.lib_main.activity.OnBoardingActivity
import com.app.lib_main.activity.SplashActivity
import com.app.stub.PlayStoreStub
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start-up chain from the launcher activity: onboarding, paywall and premium state, and the daily limit it keeps. */
@RunWith(RobolectricTestRunner::class)
class StartUpTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref = SharedPref(app)
    private val db get() = AppDatabase.getDatabase(app)

    @Before
    fun freshInstall() {
        // This runs on Dispatchers.IO because Room refuses clearAllTables on the main thread.
        runBlocking(Dispatchers.IO) { db.clearAllTables() }
        PlayStoreStub.SUBS.clear()
        PlayStoreStub.INAPP.clear()
        ProPlans.planDetails = mutableListOf()
    }

    private fun <T : Activity> launch(target: Class<T>): T {
        // Discards intents started earlier, so what follows comes from this launch.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return AppDriver.follow(AppDriver.start(SplashActivity::class.java), target)
    }

    private fun limit(): DailyLimit? = runBlocking(Dispatchers.IO) { db.dailyLimitDao().getDailyLimitByID(Constant.USER_ID) }

    private fun setLimit(limit: Long, used: Long) = runBlocking(Dispatchers.IO) {
        // Available is limit minus used, and the used flag is set once used reaches limit:
        // setLimit(3, 3) stores 0 and true, and setLimit(5, 4) stores 1 and false.
        db.dailyLimitDao().updateDailyLimit(limit, used, limit - used, used >= limit, "", "", Constant.USER_ID)
    }

    private fun counts() = limit()!!.run { listOf(dailyCountLimit, dailyUsedCount, dailyAvailableCount) }

    @Test
    fun firstRunShowsOnboardingWhoseButtonOpensThePaywall() {
        val onboarding = launch(OnBoardingActivity::class.java)
        assertEquals(3, onboarding.findViewById<RecyclerView>(R.id.rvKeyPoints).adapter!!.itemCount)
        onboarding.findViewById<View>(R.id.rlOnBoardingButton).performClick()
        AppDriver.follow(onboarding, SubscriptionActivity::class.java)
        assertTrue(pref.isOnBoardingShown())
    }

    @Test
    fun laterRunOfAFreeUserShowsTheStorePlansAndBuyingOneAnswersNotPurchased() {
        // The first launch clicks through onboarding, so this second launch must skip it and land
        // on the paywall.
        launch(OnBoardingActivity::class.java).findViewById<View>(R.id.rlOnBoardingButton).performClick()
        val paywall = launch(SubscriptionActivity::class.java)
        val plans = paywall.findViewById<RecyclerView>(CR.id.rvPlans).adapter!!
        assertEquals(3, plans.itemCount)
        assertEquals(listOf("weekly_subscription", "annual_subscription", "lifetime_subscription"), ProPlans.planDetails.map { it.productId })

        // The purchase flow gets USER_CANCELED from the billing client, which must end in the
        // failure toast, no premium and no new screen.
        paywall.findViewById<View>(CR.id.btnPlans).performClick()
        AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Subscription Purchasing Failed", ShadowToast.getTextOfLatestToast())
        assertFalse(pref.isPremium())
        assertNull(shadowOf(app).nextStartedActivity)

        paywall.findViewById<View>(CR.id.imgCrossBtn).performClick()
        assertEquals(DashboardActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPurchaseTheStoreReportsMakesTheNextStartPremium() {
        val onboarding = launch(OnBoardingActivity::class.java)
        // The purchase is put among the store's subscriptions before the click, so the store
        // already reports it when the button is pressed.
        PlayStoreStub.SUBS.add(Purchase("""{"productId":"weekly_subscription","purchaseToken":"t1","orderId":"o1"}""", "sig"))
        onboarding.findViewById<View>(R.id.rlOnBoardingButton).performClick()
        // A premium user gets a limit of 20 instead of the free 3 seen in the other tests.
        assertTrue(AppDriver.idleUntil { pref.isPremium() && limit()?.dailyCountLimit == 20L })

        val dashboard = launch(DashboardActivity::class.java)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.imgProUser).visibility)
        assertEquals("weekly_subscription", pref.productID())
        assertEquals(listOf(20L, 0L, 20L), counts())
    }

    @Test
    fun dailyLimitRowIsCreatedOnFirstRunAndResetOnANewDay() {
        launch(OnBoardingActivity::class.java)
        assertEquals(listOf(3L, 0L, 3L), counts())

        // Yesterday was used up: 3 of 3, with a saved date of 01-01-2000 that is not today. So the
        // next launch must restore 3, 0, 3 and clear the used flag.
        setLimit(3, 3)
        pref.dailyCountLimit(3)
        pref.dailyUsedCount(3)
        pref.savedDate("01-01-2000")
        launch(OnBoardingActivity::class.java)
        assertTrue(AppDriver.idleUntil { counts() == listOf(3L, 0L, 3L) })
        assertFalse(limit()!!.isDailyLimitUsed)
    }

    @Test
    fun aChangedLimitKeepsTodaysUsage() {
        launch(OnBoardingActivity::class.java)
        // Today 4 of 5 are used; the next launch must set the limit back to 3 but keep the 4,
        // giving 3 - 4 = -1 available and the used flag set.
        setLimit(5, 4)
        pref.dailyCountLimit(5)
        pref.dailyUsedCount(4)
        pref.savedDate(CmnUtils.getCurrentDate())
        launch(OnBoardingActivity::class.java)
        assertTrue(AppDriver.idleUntil { counts() == listOf(3L, 4L, -1L) })
        assertTrue(limit()!!.isDailyLimitUsed)
        assertEquals(3L, pref.dailyCountLimit())
    }

    @Test
    fun aFailedRemoteConfigFetchStopsTheChainWithAMessage() {
        FirebaseRemoteConfig.online = false
        try {
            val splash = AppDriver.start(SplashActivity::class.java)
            AppDriver.idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Check Your Connection", ShadowToast.getTextOfLatestToast())
            // AppDriver.next must return null: after the failed fetch, Splash starts no other
            // screen.
            assertNull(AppDriver.next(splash, 1_000))
        } finally {
            FirebaseRemoteConfig.online = true
        }
    }

    @Test
    fun aFailedConsentUpdateStillLeadsOnToOnboarding() {
        UserMessagingPlatform.online = false
        try {
            // The only check is that launch reaches OnBoardingActivity though consent could not be
            // updated; finally restores the flag so later tests run online.
            launch(OnBoardingActivity::class.java)
        } finally {
            UserMessagingPlatform.online = true
        }
    }
}
