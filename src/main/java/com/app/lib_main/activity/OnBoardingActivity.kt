/*
 * Shows the onboarding screen: onCreate inflates the layout, and init logs a shown event, binds
 * the button and list, then fills the list from the onBoarding_key_points string array. The button
 * click records that onboarding was seen and stores the current date in shared preferences before
 * moving on. The next screen is the subscription activity, after a billing client is started, when
 * the enable_premium boolean resource is true, and the dashboard otherwise.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.subscription.BillingManager
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.adapter.ONBKeyPointsAdapter

class OnBoardingActivity : BaseActivity(), View.OnClickListener {
    private lateinit var rlOnBoardingButton: AppCompatButton
    private lateinit var rvKeyPoints: RecyclerView

    private lateinit var keyPointsAdapter: ONBKeyPointsAdapter
    private lateinit var onBoardingKeypointList: List<String>

    /**
     * Needs rvKeyPoints bound, so init calls it after initializeView; the adapter receives a
     * mutable copy of the array's items.
     */
    private fun setAdapterKeyPoints(){
        onBoardingKeypointList = resources.getStringArray(R.array.onBoarding_key_points).toList()
        keyPointsAdapter = ONBKeyPointsAdapter(onBoardingKeypointList.toMutableList(), activity)

        rvKeyPoints.layoutManager = LinearLayoutManager(this)
        rvKeyPoints.adapter = keyPointsAdapter
    }

    private fun init() {
        AnalyticsHelper.instance.logEvent("event_app_on_boarding_shown", null)

        initializeView()
        initializeClickListener()
        setAdapterKeyPoints()
    }

    private fun initializeClickListener() {
        rlOnBoardingButton.setOnClickListener(this)
    }

    private fun initializeView() {
        rlOnBoardingButton = findViewById(R.id.rlOnBoardingButton)
        rvKeyPoints = findViewById(R.id.rvKeyPoints)
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlOnBoardingButton -> {
                AnalyticsHelper.instance.logEvent("event_app_on_boarding__button_pressed", null)
                // Both preference writes happen before navigation, so they are saved whichever
                // screen follows.
                getSharedPref().isOnBoardingShown(true)
                getSharedPref().savedDate(CmnUtils.getCurrentDate())

               // The branch depends on a build resource, not on the user's premium status, so
               // every user of a given build takes the same path.
               val nextScreen = if (resources.getBoolean(R.bool.enable_premium)) {
                    // Initialize BillingManager
                    val billingManager = BillingManager(activity, lifecycleScope)
                    billingManager.initBillingClient()
                    // Navigate to SubscriptionActivity
                    SubscriptionActivity::class.java
                } else {
                    // Navigate to Dashboard
                    DashboardActivity::class.java
                }

                // The target is only a class; the screen chosen above is started through the
                // shared Utils helper in both cases.
                Utils.startActivity(this, nextScreen, true)

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        init()
    }
}
