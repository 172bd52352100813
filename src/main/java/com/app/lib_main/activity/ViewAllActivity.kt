/*
 * Hosts one of four fragments in flFragmentViewAll, chosen by the "value" string extra; init runs
 * after setContentView so that the container exists.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R
import android.os.Bundle
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_main.fragment.AcademicViewAllFrag
import com.app.lib_main.fragment.HistoryFrag
import com.app.lib_main.fragment.SettingsFrag
import com.app.lib_main.fragment.ViewAllFrag

class ViewAllActivity : BaseActivity() {


    private fun init() {
        AnalyticsHelper.getInstance()
            .logEvent("event_app_view_all_shown", null)
        // A missing or unknown "value" extra falls through to ViewAllFrag, so a caller that leaves
        // it out gets the general list.
        when (intent.getStringExtra("value")) {
            "history" -> {
                replaceFragment(R.id.flFragmentViewAll, HistoryFrag())
            }
            "settings" -> {
                replaceFragment(R.id.flFragmentViewAll, SettingsFrag())
            }
            "academic_category"->{
                replaceFragment(R.id.flFragmentViewAll, AcademicViewAllFrag())
            }
            else -> {
                replaceFragment(R.id.flFragmentViewAll, ViewAllFrag())

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all)
        init()
    }

}
