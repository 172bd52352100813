/*
 * Builds the home screen of the social content section: a two-column grid of platform tiles plus
 * three buttons that open the content creator or the subscription screen. onCreateView inflates
 * the layout and captures the host activity before init runs, because init looks up views in that
 * layout and the grid and click handlers use that activity. A grid tap stores the tapped name in
 * the companion-object field and then starts the creator. Each of the three buttons logs an
 * analytics event before launching its screen, while grid taps log nothing.
 */
package com.app.lib_main.fragment.aiSocialContent

import ai.app.lib_main.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.adapter.DashboardAdapter
import com.app.lib_main.fragment.BaseFrag
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Implements View.OnClickListener so a single onClick serves the three views registered in init,
 * telling them apart by view id.
 */
class HomeFrag : BaseFrag(), View.OnClickListener {

    /**
     * view and activity are assigned in onCreateView; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var activity: Activity
    private lateinit var dashBoardItemsAdapter: DashboardAdapter
    private lateinit var rvDashBoard: RecyclerView
    private lateinit var rlPlagiarismRemover: RelativeLayout
    private lateinit var rlBuyPremium: RelativeLayout
    private lateinit var fabCreate: FloatingActionButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view =  inflater.inflate(R.layout.fragment_ai_social_home, container, false)
        // requireActivity throws IllegalStateException if the fragment is not attached, so the
        // host activity must exist when the view is created.
        activity = requireActivity()
        init()
        return view
    }

    private fun init(){
        // Runs on every view creation, so the event is logged again whenever the fragment's view
        // is rebuilt.
        AnalyticsHelper.getInstance().logEvent("event_app_home_shown", null)
        rvDashBoard = view.findViewById(R.id.rvDashBoard)
        rlBuyPremium = view.findViewById(R.id.rlBuyPremium)
        rlPlagiarismRemover = view.findViewById(R.id.rlPlagiarismRemover)
        fabCreate = view.findViewById(R.id.fabCreate)

        fabCreate.setOnClickListener(this)
        rlPlagiarismRemover.setOnClickListener(this)
        rlBuyPremium.setOnClickListener(this)

        setDashBoardItemsAdapter()
    }

    private fun setDashBoardItemsAdapter() {
        // Two columns per row, so twelve tiles fill six rows.
        val layoutManager = GridLayoutManager(activity, 2)
        rvDashBoard.layoutManager = layoutManager
        // names, backgroundIcons and socialMediaLogos are matched by position; a tap at position 2
        // uses the third entry of the string array and the third drawable of each list.
        val names = resources.getStringArray(R.array.dashboard_items_name).toList()
        val backgroundIcons = listOf(R.drawable.ic_item1_vector, R.drawable.ic_item2_vector, R.drawable.ic_item3_vector,
            R.drawable.ic_item4_vector, R.drawable.ic_item5_vector, R.drawable.ic_item6_vector, R.drawable.ic_item7_vector,
            R.drawable.ic_item8_vector, R.drawable.ic_item9_vector, R.drawable.ic_item10_vector, R.drawable.ic_item11_vector,
            R.drawable.ic_item12_vector)

        val socialMediaLogos = listOf(R.drawable.ic_facebook_icon,R.drawable.ic_insta_icon, R.drawable.ic_youtube_icon,
            R.drawable.ic_slack_icon, R.drawable.ic_x_icon, R.drawable.ic_linkedin_icon, R.drawable.ic_snapchat_icon,
            R.drawable.ic_tiktok_icon, R.drawable.ic_behance_icon, R.drawable.ic_discord_icon, R.drawable.ic_telegram_icon,
            R.drawable.ic_twitch_icon)

        dashBoardItemsAdapter = DashboardAdapter(names, socialMediaLogos, backgroundIcons)
        rvDashBoard.adapter = dashBoardItemsAdapter
        rvDashBoard.isNestedScrollingEnabled = false
        // Tells the RecyclerView that adapter changes do not alter its own size, letting it skip a
        // full relayout when items change.
        rvDashBoard.setHasFixedSize(true)

        rvDashBoard.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity,
                rvDashBoard,
                object : RecyclerItemClickListener.OnItemClickListener {
                    // Remembers the chosen platform and opens the creator for it
                    override fun onItemClick(view: View, position: Int) {
                        // Assigned before the launch, so the field already holds the name when the
                        // creator starts.
                        socialMediaAppName = names[position]
                        Utils.startActivityWithMessage(activity, AICreateActivity::class.java, "SocialContent")
                    }

                    // Long presses are ignored.
                    override fun onLongItemClick(view: View, position: Int) {
                    }
                }
            )
        )
    }

    override fun onClick(view: View) {
        // Clicks from any other view id match no branch and do nothing.
        when (view.id) {
            // This branch and the next launch the same creator with the same message and leave
            // socialMediaAppName unchanged, so the creator sees whatever value the field already
            // holds, "" until a tile is tapped.
            R.id.rlPlagiarismRemover -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_ai_create_pressed", null)
                Utils.startActivityWithMessage(activity, AICreateActivity::class.java, "SocialContent")
            }

            R.id.fabCreate -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_fab_pressed", null)
                Utils.startActivityWithMessage(activity, AICreateActivity::class.java, "SocialContent")
            }

            R.id.rlBuyPremium ->{
                AnalyticsHelper.getInstance().logEvent("event_app_home_buy_premium_pressed", null)
                Utils.startActivity(
                    activity,
                    SubscriptionActivity::class.java,
                    false
                )
            }
        }
    }

    companion object{
        /**
         * Shared across all instances. A grid tap sets the platform name; SocialContentFrag reads it
         * once and clears it.
         */
        var socialMediaAppName : String = ""
    }

}
