package com.app.lib_common.ads

import ai.app.lib_common.R
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads the app open ad at start-up and keeps it for AppOpenAdActivity. The listener is told when
 * loading ends, whether an ad loaded or not, so the start-up chain always goes on.
 */
class AdmobAppOpenAdHelper private constructor() {
    var appOpenAd: AppOpenAd? = null

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    fun loadAd(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        MobileAds.initialize(activity) {}
        AppOpenAd.load(
            activity, activity.getString(R.string.app_open_ad_unit_id), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    onShowAdCompleteListener.onShowAdComplete()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                    onShowAdCompleteListener.onShowAdComplete()
                }
            })
    }

    companion object {
        private val instance = AdmobAppOpenAdHelper()

        @JvmStatic
        fun getInstance(): AdmobAppOpenAdHelper = instance
    }
}
