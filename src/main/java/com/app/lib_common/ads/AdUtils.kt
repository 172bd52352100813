/*
 * Each call decides whether to show the held interstitial and whether to start loading the next
 * one. The ad, a loading flag and the last show time are process-wide state shared by every screen
 * that calls it.
 */
package com.app.lib_common.ads

import ai.app.lib_common.R
import android.app.Activity
import com.app.lib_common.SharedPref.SharedPref
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Interstitials for free users when ads are enabled: a loaded one is shown at most once per
 * inter_interval seconds, and the next one is loaded whenever none is held.
 */
object AdUtils {
    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private var lastShownTime = 0L

    fun showInterstitialAd(activity: Activity) {
        // Premium status is read from SharedPref on every call, so a purchase stops ads without a
        // restart.
        if (!activity.resources.getBoolean(R.bool.enable_ads) || SharedPref(activity).isPremium()) return
        val ad = interstitialAd
        // inter_interval is in seconds: 30 becomes 30000 ms. lastShownTime starts at 0, so the
        // first loaded ad always passes the check.
        val interval = activity.resources.getInteger(R.integer.inter_interval) * 1000L
        if (ad != null && System.currentTimeMillis() - lastShownTime >= interval) {
            // The reference is cleared before show, so the same ad is never shown twice and the
            // load below starts in the same call.
            interstitialAd = null
            lastShownTime = System.currentTimeMillis()
            ad.show(activity)
        }
        if (interstitialAd == null && !isLoading) {
            // Blocks a second request while one is in flight; both callbacks reset it, so a failed
            // load is retried on the next call.
            isLoading = true
            InterstitialAd.load(activity.applicationContext, activity.getString(R.string.inter_ad_unit), AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(loadedAd: InterstitialAd) {
                        interstitialAd = loadedAd
                        isLoading = false
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        isLoading = false
                    }
                })
        }
    }
}
