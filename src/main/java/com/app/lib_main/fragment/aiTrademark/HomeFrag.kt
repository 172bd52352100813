package com.app.lib_main.fragment.aiTrademark

import ai.app.lib_main.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.fragment.BaseFrag

/**
 * Trademark home: create trademark and create copyright cards open the checker, plus buy premium
 * and share.
 */
class HomeFrag : BaseFrag(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ai_trademark_home, container, false)
        AnalyticsHelper.getInstance().logEvent("event_app_home_shown", null)
        // Each of these ids has to exist in the layout, since the listener is set without a null
        // check.
        for (id in listOf(R.id.rlCreateTrademark, R.id.rlCreateCopyright, R.id.rlBuyPremium, R.id.imgShare)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        return view
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlCreateTrademark -> Utils.startActivityWithMessage(mActivity, AICreateActivity::class.java, "Trademark")
            R.id.rlCreateCopyright -> Utils.startActivityWithMessage(mActivity, AICreateActivity::class.java, "Copyright")
            R.id.rlBuyPremium -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_buy_premium_pressed", null)
                Utils.startActivity(mActivity, SubscriptionActivity::class.java, false)
            }
            // Sharing is started with an empty string as its second argument.
            R.id.imgShare -> Utils.shareApp(mActivity, "")
        }
    }
}
