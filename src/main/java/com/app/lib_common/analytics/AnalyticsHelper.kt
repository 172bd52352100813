package com.app.lib_common.analytics

import android.util.Log

/**
 * Reached as AnalyticsHelper.instance or AnalyticsHelper.getInstance(). No analytics service is
 * reachable from here, so each event and its parameters go to the Android log; it never throws.
 */
class AnalyticsHelper private constructor() {

    fun logEvent(name: String, params: Map<String, Any>?) {
        try {
            Log.i("AnalyticsHelper", if (params == null) name else "$name $params")
        } catch (e: Exception) {
        }
    }

    companion object {
        @JvmField
        val instance = AnalyticsHelper()

        fun getInstance() = instance
    }
}
