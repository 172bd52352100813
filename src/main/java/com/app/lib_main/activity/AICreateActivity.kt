/*
 * Hosts one writing tool chosen by the launching intent: on creation it sets the layout, asks
 * DailyLimitService for the current user's daily limit, and places the matching fragment in
 * flFragment. The service answers through getDailyLimit, which copies the limit fields into shared
 * preferences for the rest of the app to read. Leaving the screen with back first asks AdUtils to
 * show an interstitial ad.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.app.lib_common.Constant
import com.app.lib_common.ads.AdUtils
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_main.fragment.aiCreateFrag.ArticleRewriterFrag
import com.app.lib_main.fragment.aiCreateFrag.CitationReferenceFrag
import com.app.lib_main.fragment.aiCreateFrag.GrammarCheckerFrag
import com.app.lib_main.fragment.aiCreateFrag.LyricsFrag
import com.app.lib_main.fragment.aiCreateFrag.ParagraphWriterFrag
import com.app.lib_main.fragment.aiCreateFrag.PlagiarismCheckerFrag
import com.app.lib_main.fragment.aiCreateFrag.PlagiarismRemoverFrag
import com.app.lib_main.fragment.aiCreateFrag.RhymingFrag
import com.app.lib_main.fragment.aiCreateFrag.SocialContentFrag
import com.app.lib_main.fragment.aiCreateFrag.SummaryFrag
import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag
import com.app.lib_main.fragment.aiCreateFrag.VerseFrag

class AICreateActivity : BaseActivity(), DailyLimitService.DailyLimitCallBacks {
    private lateinit var dailyLimitService: DailyLimitService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aicreate)
        init()
    }

    private fun init() {
        // The service runs on lifecycleScope, so its work is bound to this activity's lifecycle.
        // Passing this as the callback is what routes the result to getDailyLimit. init runs after
        // setContentView, so flFragment exists before loadFragment.
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)
        dailyLimitService.getDailyLimitByID(Constant.USER_ID)
        loadFragment()
    }

    private fun loadFragment() {
        when (intent.getStringExtra("value")) {
            "Lyrics" -> replaceFragment(R.id.flFragment, LyricsFrag())
            "Rhythm" -> replaceFragment(R.id.flFragment, RhymingFrag())
            "Trademark" -> replaceFragment(R.id.flFragment, TrademarkFrag())
            "ArticleRewriter" -> replaceFragment(R.id.flFragment, ArticleRewriterFrag())
            "Copyright" -> replaceFragment(R.id.flFragment, TrademarkFrag())
            "PlagiarismChecker" -> replaceFragment(R.id.flFragment, PlagiarismCheckerFrag())
            "CitationReference" -> replaceFragment(R.id.flFragment, CitationReferenceFrag())
            "Summary" -> replaceFragment(R.id.flFragment, SummaryFrag())
            "PlagiarismRemover" -> replaceFragment(R.id.flFragment, PlagiarismRemoverFrag())
            "Verse" -> replaceFragment(R.id.flFragment, VerseFrag())
            "SocialContent" -> replaceFragment(R.id.flFragment, SocialContentFrag())
            "GrammarChecker" -> replaceFragment(R.id.flFragment, GrammarCheckerFrag())
            "ParagraphWriter" -> replaceFragment(R.id.flFragment, ParagraphWriterFrag())
        }
    }

    override fun onBackPressed() {
        // The ad request comes before super.onBackPressed, so it is made while this activity is
        // still the current one.
        AdUtils.showInterstitialAd(activity)
        super.onBackPressed()
    }

    override fun getDailyLimit(dailyLimit: DailyLimit?) {
        // A null result writes nothing, so the earlier stored counts stay in place. Otherwise all
        // four fields are written one by one.
        dailyLimit?.let {
            sharedPref.isDailyLimitUsed(it.isDailyLimitUsed)
            sharedPref.dailyCountLimit(it.dailyCountLimit)
            sharedPref.dailyUsedCount(it.dailyUsedCount)
            sharedPref.dailyAvailableCount(it.dailyAvailableCount)
        }
    }

    companion object {
        /**
         * Kept in the companion, so one value is shared by every instance. It starts at -1 and is
         * not set anywhere in this class.
         */
        var contentType: Int = -1
    }
}
