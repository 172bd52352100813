package com.app.lib_common.ads

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Shows the app open ad the helper kept, once, then returns RESULT_OK; also when there is no ad or
 * it cannot be shown.
 */
class AppOpenAdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = AdmobAppOpenAdHelper.getInstance()
        val ad = helper.appOpenAd
        if (ad == null) {
            close()
            return
        }
        helper.appOpenAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                close()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                close()
            }
        })
        ad.show(this)
    }

    private fun close() {
        setResult(RESULT_OK)
        finish()
    }
}
