/*
 * Builds the home dashboard: a row of header controls (a plagiarism-remover banner, a buy-premium
 * banner and a share icon) above a two-column grid of six tool tiles. onCreateView inflates the
 * layout, stores the host activity and calls init, which binds the views, wires the header clicks
 * to onClick and fills the grid. Each tile tap and the plagiarism-remover banner open
 * AICreateActivity with a mode string, so the tile order and the position mapping must stay in
 * step. Each user action is logged through AnalyticsHelper before the navigation it triggers.
 */
package com.app.lib_main.fragment

import ai.app.lib_main.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.adapter.DashboardAdapter

class HomeFrag : BaseFrag(), View.OnClickListener {

    /**
     * view and activity are set in onCreateView before init runs, and the other lateinit fields
     * are set inside init; reading any of them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var activity: Activity
    private lateinit var rlPlagiarismRemover: RelativeLayout
    private lateinit var rlBuyPremium: RelativeLayout
    private lateinit var rvDashBoard: RecyclerView
    private lateinit var imgShare: AppCompatImageView
    private lateinit var imgProUser: AppCompatImageView
    private lateinit var dashBoardItemsAdapter: DashboardAdapter

    private fun setDashBoardItemsAdapter() {
        // Two columns, so the six tiles fill three rows.
        rvDashBoard.layoutManager = GridLayoutManager(activity, 2)

        val arrayItemName = resources.getStringArray(R.array.dashboard_items_name).toList()
        // Icons and backgrounds are passed to the adapter as lists in the same order as the tile
        // names, six entries each, matching positions 0 to 5 handled in onItemClick below.
        val imageLists = listOf(
            R.drawable.ic_item3_vector,
            R.drawable.ic_item4_vector,
            R.drawable.ic_item5_vector,
            R.drawable.ic_item6_vector,
            R.drawable.ic_item7_vector,
            R.drawable.ic_item8_vector
        )
        val backgroundLists = listOf(
            R.drawable.ic_item4_dashboard,
            R.drawable.ic_item5_dashboard,
            R.drawable.ic_item6_dashboard,
            R.drawable.ic_item7_dashboard,
            R.drawable.ic_item8_dashboard,
            R.drawable.ic_item9_dashboard
        )
        dashBoardItemsAdapter = DashboardAdapter(arrayItemName, backgroundLists, imageLists)
        rvDashBoard.adapter = dashBoardItemsAdapter

        // Taps are caught by a touch listener on the RecyclerView, which reports the adapter
        // position of the touched tile.
        rvDashBoard.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity,
                rvDashBoard,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        AnalyticsHelper.getInstance()
                            .logEvent("event_app_home_ai_create_pressed", null)
                        // Maps the tile position to the mode string for AICreateActivity; for
                        // example, tapping the third tile gives position 2 and sends
                        // "ArticleRewriter". Reordering the tiles without updating this mapping
                        // would open the wrong tool.
                        val text = when (position) {
                            0 -> "PlagiarismChecker"
                            1 -> "ParagraphWriter"
                            2 -> "ArticleRewriter"
                            3 -> "GrammarChecker"
                            4 -> "Summary"
                            5 -> "CitationReference"
                            else -> ""
                        }
                        // Every tile opens the same activity, and only the message string differs
                        // between tiles.
                        Utils.startActivityWithMessage(
                            activity,
                            AICreateActivity::class.java,
                            text
                        )
                    }

                    // Long presses are ignored.
                    override fun onLongItemClick(view: View, position: Int) {

                    }
                }
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.fragment_home, container, false)
        // Must be set before init, because setDashBoardItemsAdapter builds the layout manager and
        // click listener from it.
        activity = requireActivity()
        init()
        return view
    }

    private fun init() {
        AnalyticsHelper.getInstance().logEvent("event_app_home_shown", null)
        rvDashBoard = view.findViewById(R.id.rvDashBoard)
        rlBuyPremium = view.findViewById(R.id.rlBuyPremium)
        rlPlagiarismRemover = view.findViewById(R.id.rlPlagiarismRemover)
        imgShare = view.findViewById(R.id.imgShare)
        imgProUser = view.findViewById(R.id.imgProUser)
        rlPlagiarismRemover.setOnClickListener(this)
        rlBuyPremium.setOnClickListener(this)
        imgShare.setOnClickListener(this)

        // The pro badge is set only here, so a change in premium status shows up only after the
        // view is created again.
        imgProUser.visibility = if (sharedPref.isPremium()) View.VISIBLE else View.GONE
        setDashBoardItemsAdapter()
    }

    /**
     * Handles only the three header controls registered in init, and any other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlPlagiarismRemover -> {
                AnalyticsHelper.getInstance()
                    .logEvent("event_app_home_ai_create_pressed", null)
                // The banner uses its own mode, "PlagiarismRemover", which no grid position
                // produces.
                Utils.startActivityWithMessage(activity, AICreateActivity::class.java, "PlagiarismRemover")
            }

            R.id.rlBuyPremium -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_buy_premium_pressed", null)
                Utils.startActivity(activity, SubscriptionActivity::class.java, false)
            }

            R.id.imgShare -> {
                AnalyticsHelper.getInstance().logEvent("event_app_dashboard_header_share_app_pressed", null)
                Utils.shareApp(activity, "")
            }
        }
    }
}
