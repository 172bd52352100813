/*
 * Checks the Room-backed user, plan, daily-limit and history services through their callback
 * interfaces, running them in a Robolectric activity's lifecycleScope. Each service call answers
 * later. So each test records the callback's value in a local variable and polls with idleUntil
 * until the value arrives. The rows helper counts stored rows with raw SQL, which checks storage
 * apart from the callbacks. All tests use the database that AppDatabase.getDatabase returns for
 * the activity, so the history test empties its table before relying on it.
 */
package com.app.lib_common

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.app.AppDriver.idleUntil
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.model.PlanDetail
import com.app.lib_common.database.model.UserDetail
import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_common.database.service.HistoryService
import com.app.lib_common.database.service.PlanDetailService
import com.app.lib_common.database.service.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Room services as the screens use them: the app's own database, driven from an activity's lifecycleScope. */
@RunWith(RobolectricTestRunner::class)
class DataServicesTest {
    /**
     * setup() takes the activity through create, start and resume, so its lifecycleScope is active
     * when the services launch work in it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val scope = activity.lifecycleScope

    /**
     * Binds the single argument and returns the first column of the first row. It is meant for
     * COUNT(*), which yields exactly one row, so moveToFirst always has a row to land on;
     * runBlocking waits for the query on the IO dispatcher.
     */
    private fun rows(sql: String, deviceId: String) = runBlocking(Dispatchers.IO) {
        AppDatabase.getDatabase(activity).query(sql, arrayOf(deviceId)).use { it.moveToFirst(); it.getInt(0) }
    }

    @Test
    fun userIsStoredOncePerDeviceThenMadePremiumAndItsNewestPlanIsFound() {
        var inserted = 0
        var user: UserDetail? = null
        val userService = UserService(activity, scope, object : UserService.UserCallbacks {
            override fun onUserInsert() { inserted++ }
            override fun getUserDetail(userDetail: UserDetail?) { user = userDetail }
        })
        val deviceId = CmnUtils.getDeviceId(activity)
        userService.insertUserDetails(false, false)
        assertTrue(idleUntil { inserted == 1 })
        // The second insert, with both flags true, is expected to leave one row for this device
        // (checked next) whose isPremium is now true.
        userService.insertUserDetails(true, true)
        assertTrue(idleUntil { inserted == 2 })
        assertEquals(1, rows("SELECT COUNT(*) FROM user_details WHERE device_id = ?", deviceId))
        // Each poll clears user, asks again and waits for that answer, so an older callback from
        // before the premium insert cannot satisfy the check.
        assertTrue(idleUntil { user = null; userService.getUserByID(deviceId); idleUntil { user != null }; user!!.isPremium })

        var plan: PlanDetail? = null
        val planService = PlanDetailService(activity, scope, object : PlanDetailService.PlanDetailCallBacks {
            override fun onPlanFetchSuccess(planDetail: PlanDetail) { plan = planDetail }
        })
        planService.insertNewPlan("order-1", "token-1", deviceId, "weekly_plan", "subs", "free", false, false)
        planService.insertNewPlan("order-2", "token-2", deviceId, "annual_plan", "subs", "free", false, false)
        // Both plans are keyed to the device id in user_detail_record_id; the count waits until
        // both asynchronous inserts have landed.
        assertTrue(idleUntil { rows("SELECT COUNT(*) FROM plan_details WHERE user_detail_record_id = ?", deviceId) == 2 })
        planService.getLatestPlan()
        assertTrue(idleUntil { plan != null })
        // getLatestPlan takes no id and answers the plan inserted last: annual_plan, not
        // weekly_plan.
        assertEquals("annual_plan", plan!!.productId)
    }

    @Test
    fun latestPlanLookupBeforeAnyUserIsCachedAnswersThePlaceholderPlan() {
        var plan: PlanDetail? = null
        PlanDetailService(activity, scope, object : PlanDetailService.PlanDetailCallBacks {
            override fun onPlanFetchSuccess(planDetail: PlanDetail) { plan = planDetail }
        }).getLatestPlan()
        assertTrue(idleUntil { plan != null })
        // Even with no user looked up first, the callback still fires, carrying a PlanDetail whose
        // productId is empty.
        assertEquals("", plan!!.productId)
    }

    @Test
    fun dailyLimitIsNullUntilInsertedThenUpdatedAndStamped() {
        var answers = 0
        var limit: DailyLimit? = null
        val service = DailyLimitService(activity, scope, object : DailyLimitService.DailyLimitCallBacks {
            override fun getDailyLimit(dailyLimit: DailyLimit?) { limit = dailyLimit; answers++ }
        })
        // answers counts callbacks, so lookUp can tell a fresh null answer from no answer. With
        // answers at 2 it waits for 3, then returns whatever limit that callback set.
        fun lookUp(id: String): DailyLimit? { val n = answers; service.getDailyLimitByID(id); idleUntil { answers > n }; return limit }

        assertNull(lookUp("no-such-row"))
        // Argument order, as the update check below confirms: count limit, used count, available
        // count, used-up flag, row id.
        service.insertDailyLimit(5, 0, 5, false, "limit-row")
        assertTrue(idleUntil { lookUp("limit-row") != null })
        assertEquals(CmnUtils.getCurrentDate(), limit!!.createdDate)
        service.updateDailyLimit(5, 5, 0, true, "limit-row")
        // Retries the whole lookup until the asynchronous update is visible.
        assertTrue(idleUntil { lookUp("limit-row")!!.isDailyLimitUsed })
        assertEquals(listOf(5L, 5L, 0L), limit!!.run { listOf(dailyCountLimit, dailyUsedCount, dailyAvailableCount) })
    }

    @Test
    fun historyComesNewestFirstAndIsUpdatedAndDeleted() {
        var answers = 0
        var list: List<HistoryDetails> = emptyList()
        val service = HistoryService(activity, scope, object : HistoryService.HistoryCallbacks {
            override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) { list = listHistory; answers++ }
        })
        fun fetch(): List<String> { val n = answers; service.getAllHistories(); idleUntil { answers > n }; return list.map { it.result } }
        // Every built row has id 0, so the update below copies a row fetched back from the
        // database rather than calling row() again.
        fun row(result: String) = HistoryDetails(0, "device", 1, "prompt", result, "", "01-01-2025", "10:00 AM")

        // Clears rows that other tests left in the shared database before any count is trusted.
        service.deleteAllHistory()
        assertTrue(idleUntil { fetch().isEmpty() })
        service.insertIntoHistoryTable(row("first"))
        service.insertIntoHistoryTable(row("second"))
        assertTrue(idleUntil { fetch() == listOf("second", "first") })
        // list[1] is the fetched "first" row. Editing its result must replace that row in place,
        // leaving "second" ahead of it.
        service.updateIntoHistoryTable(list[1].copy(result = "edited"))
        assertTrue(idleUntil { fetch() == listOf("second", "edited") })
        service.deleteAllHistory()
        assertTrue(idleUntil { fetch().isEmpty() })
    }
}
