/*
 * Checks two pieces of data and config handling under Robolectric. One test checks that the
 * bundled remote config asset resolves to the trademark app's entry with a positive free daily
 * count. The other checks that Utils.checkForNewDay reports a new day only once after the saved
 * date changes.
 */
package com.app.lib_common

import ai.app.lib_common.R
import androidx.activity.ComponentActivity
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_main.Utilities.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataConfigTest {
    /**
     * A plain ComponentActivity gives both tests a context for resources and shared preferences.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun bundledRemoteConfigGivesTheBuiltAppsEntry() {
        val json = CmnUtils.loadJSONFromAsset(activity, activity.getString(R.string.remote_config_key_name))!!
        val planResponse = CmnUtils.stringToObject(json, PlanResponse::class.java)
        assertEquals("AI Trademark", activity.getString(R.string.app_name))
        val appWiseData = CmnUtils.getRemoteConfigByApp(activity, planResponse)
        assertSame(planResponse.app_ai_trademark, appWiseData)
        assertTrue(appWiseData.free_user_daily_count > 0)
    }

    @Test
    fun newDayIsSeenOnceADay() {
        val sharedPref = SharedPref(activity)
        sharedPref.savedDate(CmnUtils.getCurrentDate())
        assertFalse(Utils.checkForNewDay(activity))
        sharedPref.savedDate("01-01-2000")
        assertTrue(Utils.checkForNewDay(activity))
        assertFalse(Utils.checkForNewDay(activity))
    }
}
