/*
 * Runs the main dashboard: onCreate inflates the layout and calls init, which binds views, wires
 * clicks, shows the pro badge from the shared premium flag and puts a home fragment into
 * flFragment. The home class depends on the app_name string resource, so one activity serves
 * several app variants. Two paths swap fragments in the same container: the bottom navigation
 * listener, and the custom rlHome, rlHistory and rlSetting tabs, whose clicks also restyle the
 * tabs. The home tab reuses the fragment field set in init, and leaving by back takes a second
 * press within two seconds.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.HomeFrag
import com.app.lib_main.fragment.SettingsFrag
import com.app.lib_main.fragment.V2.aiTrademark.HistoryFrag
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for the header icons and custom tab views registered in
 * initializeClickListener.
 */
class DashboardActivity : BaseActivity(), View.OnClickListener {
    lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var imgShare: AppCompatImageView

    private lateinit var imgProUser: AppCompatImageView
    private lateinit var rlHome: RelativeLayout
    private lateinit var rlHistory: RelativeLayout
    private lateinit var rlSetting: RelativeLayout
    private lateinit var txtHome: AppCompatTextView
    private lateinit var txtHistory: AppCompatTextView
    private lateinit var txtSetting: AppCompatTextView

    /**
     * Holds the home fragment picked in init; onClick reads its class to build fresh copies, so it
     * must be set before any rlHome click.
     */
    private lateinit var fragment: Fragment

    /**
     * Stays true for two seconds after a first back press; a second press in that window exits.
     */
    private var isDoubleClick: Boolean = false

    /**
     * Must run after setContentView, because initializeView looks up views in the inflated layout
     * and every later step uses them.
     */
    private fun init() {
        AnalyticsHelper.instance.logEvent("event_app_dashboard_shown", null)

        initializeView()
        initializeClickListener()
        managePremiumVisibility()

        // Each supported app name maps to its own home fragment; the academic variant also hides
        // the bottom bar, leaving only the custom tabs for navigation.
        if (getString(R.string.app_name) == "AI Plagiarism Remover") {
            fragment = HomeFrag()
        } else if (getString(R.string.app_name) == "AI Social Content") {
            fragment = com.app.lib_main.fragment.aiSocialContent.HomeFrag()
        } else if (getString(R.string.app_name) == "AI Lyrics") {
            fragment = com.app.lib_main.fragment.aiLyrics.HomeFrag()
        } else if (getString(R.string.app_name) == "AI Academic") {
            bottomNavigationView.visibility = View.GONE
            fragment = com.app.lib_main.fragment.aiAcademic.HomeFrag()
        } else if (getString(R.string.app_name) == "AI Trademark") {
            fragment = com.app.lib_main.fragment.aiTrademark.HomeFrag()
        }

        replaceFragment(R.id.flFragment, fragment)
        // Returning true marks the tapped item as selected; every tap builds a new fragment
        // instead of reusing one.
        bottomNavigationView.setOnItemSelectedListener { item ->
            val fragment: BaseFrag

            when (item.itemId) {
                R.id.iHome -> {
                    AnalyticsHelper.instance.logEvent("event_app_dashboard_bottom_bar_home_pressed", null)
                    fragment = if (getString(R.string.app_name) == "AI Plagiarism Remover") {
                        HomeFrag()
                    } else if (getString(R.string.app_name) == "AI Social Content") {
                        com.app.lib_main.fragment.aiSocialContent.HomeFrag()
                    } else if (getString(R.string.app_name) == "AI Academic") {
                        com.app.lib_main.fragment.aiAcademic.HomeFrag()
                    } else if (getString(R.string.app_name) == "AI Trademark") {
                        com.app.lib_main.fragment.aiTrademark.HomeFrag()
                    } else {
                        com.app.lib_main.fragment.aiLyrics.HomeFrag()
                    }
                }

                R.id.iHistory -> {
                    AnalyticsHelper.instance.logEvent("event_app_dashboard_bottom_bar_history_pressed", null)
                    // Only the trademark variant has its own history screen; every other name
                    // shares the common one.
                    fragment = if (getString(R.string.app_name) == "AI Trademark")
                        HistoryFrag()
                    else
                        com.app.lib_main.fragment.HistoryFrag()
                }

                else -> fragment = SettingsFrag()
            }
            replaceFragment(R.id.flFragment, fragment)
            true
        }
    }

    private fun initializeClickListener() {
        rlSetting.setOnClickListener(this)
        imgProUser.setOnClickListener(this)
        rlHistory.setOnClickListener(this)
        rlHome.setOnClickListener(this)
        imgShare.setOnClickListener(this)
    }

    private fun initializeView() {
        bottomNavigationView = findViewById(R.id.btmNavigationView)
        rlHome = findViewById(R.id.rlHome)
        rlHistory = findViewById(R.id.rlHistory)
        rlSetting = findViewById(R.id.rlSetting)
        imgProUser = findViewById(R.id.imgProUser)
        imgShare = findViewById(R.id.imgShare)
        txtHome = findViewById(R.id.txtHome)
        txtHistory = findViewById(R.id.txtHistory)
        txtSetting = findViewById(R.id.txtSetting)

    }

    /**
     * Read once during init, so a premium change while the activity is alive does not update the
     * badge.
     */
    private fun managePremiumVisibility() {
        val premium = getSharedPref().isPremium()
        if (premium) {
            imgProUser.visibility = View.VISIBLE
        } else {
            imgProUser.visibility = View.GONE
        }
    }

    /**
     * Example: a press at 0 s shows the snackbar and sets the flag; a press at 1.5 s calls super
     * and exits; a press at 2.5 s finds the flag cleared by the coroutine and shows the snackbar
     * again.
     */
    override fun onBackPressed() {

        if (isDoubleClick) {
            super.onBackPressed()
            return
        } else {
            // The reset runs on lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch {
                delay(2000)
                isDoubleClick = false
            }
        }
        Snackbar.make(
            findViewById(android.R.id.content), "Press again to exit",
            Snackbar.LENGTH_SHORT
        ).show()

        // Set after the snackbar, so only the next press within the delay reaches
        // super.onBackPressed.
        isDoubleClick = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Reflection needs each home class to have a no-argument constructor; newInstance
            // throws otherwise.
            R.id.rlHome -> {
                // A new instance of the home that init chose for this app name.
                replaceFragment(
                    R.id.flFragment, fragment.javaClass.getDeclaredConstructor().newInstance()
                )

                // The selected tab gets the filled background and white text, and the other two go
                // back to the white background and grey text; each tab branch repeats this pattern
                // for itself.
                rlHome.setBackgroundResource(R.drawable.bg_dashboard_navigation)
                txtHome.setTextColor(Color.WHITE)
                rlHistory.setBackgroundResource(R.drawable.bg_dashboard_navigation_white)
                rlSetting.setBackgroundResource(R.drawable.bg_dashboard_navigation_white)
                txtHistory.setTextColor(Color.parseColor("#474747"))
                txtSetting.setTextColor(Color.parseColor("#474747"))
            }

            R.id.rlHistory -> {
                val fragment: BaseFrag =
                    if (getString(R.string.app_name) == "AI Trademark") HistoryFrag()
                    else com.app.lib_main.fragment.HistoryFrag()

                replaceFragment(R.id.flFragment, fragment)
                rlHistory.setBackgroundResource(R.drawable.bg_dashboard_navigation)
                txtHistory.setTextColor(Color.WHITE)
                rlSetting.setBackgroundResource(R.drawable.bg_dashboard_navigation_white)
                rlHome.setBackgroundResource(R.drawable.bg_dashboard_navigation_white)
                txtHome.setTextColor(Color.parseColor("#474747"))
                txtSetting.setTextColor(Color.parseColor("#474747"))
            }

            R.id.rlSetting -> {
                replaceFragment(
                    R.id.flFragment,
                    SettingsFrag()
                )
                rlSetting.setBackgroundResource(R.drawable.bg_dashboard_navigation)
                txtSetting.setTextColor(Color.WHITE)
                rlHome.setBackgroundResource(R.drawable.bg_dashboard_navigation_white)
                rlHistory.setBackgroundResource(R.drawable.bg_dashboard_navigation_white)
                txtHome.setTextColor(Color.parseColor("#474747"))
                txtHistory.setTextColor(Color.parseColor("#474747"))

            }

            R.id.imgShare -> {
                // Among the click branches here, only the share icon logs an analytics event; the
                // tab clicks do not.
                AnalyticsHelper.instance.logEvent("event_app_dashboard_header_share_app_pressed", null)
                Utils.shareApp(activity ,"")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, since init finds every view by id in it.
        setContentView(R.layout.activity_dashboard)

        init()
    }
}
