/*
 * Persists user, plan, quota and sign-in state in one private preferences file that outlives the
 * process. Every write goes through put, which picks the typed setter from the value's runtime
 * type and applies it asynchronously; reads use typed getters with fixed defaults. Strings default
 * to an empty string, booleans to false and longs to 0 when a key was never written, so a fresh
 * install reads as signed out, not premium and with no quota.
 */
package com.app.lib_common.SharedPref

import android.content.Context

/**
 * One preferences file; each value is a pair: x() reads it, x(value) writes it.
 */
class SharedPref(context: Context) {
    private val pref = context.getSharedPreferences("app_shared_pref", Context.MODE_PRIVATE)

    /**
     * With "" as the default, a key never written reads as empty text, so callers that parse the
     * value, such as JSON readers, get "" rather than null.
     */
    private fun string(key: String): String = pref.getString(key, "").toString()
    private fun put(key: String, value: Any) {
        val editor = pref.edit()
        // Any type other than Boolean or Long, Int included, is stored as its toString text and
        // must be read back with string() and parsed.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory values before it returns and writes to disk later, so a read
        // right after a write in the same process already sees the new value.
        editor.apply()
    }

    fun userDetails() = string("user_details")
    fun userDetails(userDetails: String) = put("user_details", userDetails)

    fun remoteConfigValues() = string("remote_config_values")
    fun remoteConfigValues(remoteConfigValues: String) = put("remote_config_values", remoteConfigValues)

    fun productID() = string("product_id")
    fun productID(productId: String) = put("product_id", productId)

    fun isPremium() = pref.getBoolean("is_premium", false)
    fun isPremium(isPremium: Boolean) = put("is_premium", isPremium)

    fun isDailyLimitUsed() = pref.getBoolean("is_daily_limit_used", false)
    fun isDailyLimitUsed(isDailyLimitUsed: Boolean) = put("is_daily_limit_used", isDailyLimitUsed)

    /**
     * The three quota counters share the 0 default, so a device that never stored a quota reads
     * limit, used and available all as 0.
     */
    fun dailyCountLimit() = pref.getLong("daily_count_limit", 0L)
    fun dailyCountLimit(dailyCountLimit: Long) = put("daily_count_limit", dailyCountLimit)

    fun dailyUsedCount() = pref.getLong("daily_used_count", 0L)
    fun dailyUsedCount(dailyUsedCount: Long) = put("daily_used_count", dailyUsedCount)

    fun dailyAvailableCount() = pref.getLong("daily_available_count", 0L)
    fun dailyAvailableCount(dailyAvailableCount: Long) = put("daily_available_count", dailyAvailableCount)

    fun isOnBoardingShown() = pref.getBoolean("is_on_boarding_shown", false)
    fun isOnBoardingShown(isOnBoardingShown: Boolean) = put("is_on_boarding_shown", isOnBoardingShown)

    fun savedDate() = string("saved_date")
    fun savedDate(savedDate: String) = put("saved_date", savedDate)

    fun isUserSignIn() = pref.getBoolean("is_user_sign_in", false)
    fun isUserSignIn(isUserSignIn: Boolean) = put("is_user_sign_in", isUserSignIn)

    fun isHistorySync(isHistorySync: Boolean) = put("is_history_sync", isHistorySync)

    fun firebaseUID() = string("firebase_uid")
    fun firebaseUID(firebaseUID: String) = put("firebase_uid", firebaseUID)

    fun userEmail() = string("user_email")
    fun userEmail(userEmail: String) = put("user_email", userEmail)

    fun userFullName(userFullName: String) = put("user_full_name", userFullName)

    fun userPhotoURL(userPhotoURL: String) = put("user_photo_url", userPhotoURL)
}
