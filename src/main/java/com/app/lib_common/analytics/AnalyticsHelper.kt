package com.app.lib_common.analytics

import android.util.Log

/**
 * Reached as AnalyticsHelper.instance or AnalyticsHelper.getInstance(). Each event and its
 * parameters go to the Android log.
 */
class AnalyticsHelper private constructor() {

    fun logEvent(name: String, params: Map<String, Any>?) {
        Log.i("AnalyticsHelper", if (params == null) name else "$name $params")
    }

    companion object {
        @JvmField
        val instance = AnalyticsHelper()

        fun getInstance() = instance
    }
}
