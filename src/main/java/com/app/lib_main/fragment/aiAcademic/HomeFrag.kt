/*
 * Runs the home screen: a fixed grid of topic categories, a list of past history entries, and
 * header and action buttons that open bottom sheets or other activities. onCreateView inflates the
 * layout, binds the views and builds the HistoryService, then onResume reloads history every time
 * the screen returns. Signed-in users have local history cleared and entries pulled from Firebase;
 * everyone else gets local entries back through the HistoryCallbacks method onHistoryFetchSuccess.
 * Taps hand their choice to the next screen by writing shared static fields (data here; pos,
 * showHistory and fbHistoryDetail on HistoryFrag) just before that screen is opened.
 */
package com.app.lib_main.fragment.aiAcademic

import ai.app.lib_main.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.service.HistoryService
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_common.model.FBHistoryDetail
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.FirebaseHelperClass
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.V2.aiAcademic.ResultActivity
import com.app.lib_main.activity.ViewAllActivity
import com.app.lib_main.adapter.HomeHistoryAdapter
import com.app.lib_main.adapter.TopicAndCategoryAdapter
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.HistoryFrag
import com.app.lib_main.fragment.btmSheetFrag.AskAboutBtmSheetFrag
import com.app.lib_main.fragment.btmSheetFrag.CreatePdfBtmSheetFrag

/**
 * The fragment is its own click listener for the header and action views and the callback target
 * for HistoryService, so local history results come back into onHistoryFetchSuccess below.
 */
class HomeFrag : BaseFrag(),View.OnClickListener,HistoryService.HistoryCallbacks {

    private lateinit var view: View
    private lateinit var activity: Activity
    private lateinit var rvCategory : RecyclerView
    private lateinit var rvHistory : RecyclerView
    private lateinit var rlBuyPremium : RelativeLayout
    private lateinit var imgSettings : AppCompatImageView
    private lateinit var imgProUser : AppCompatImageView
    private lateinit var rlCreateAcademic : RelativeLayout
    private lateinit var fabCreate : FrameLayout
    private lateinit var txtNoHistory : AppCompatTextView
    private lateinit var txtViewAllHistory : AppCompatTextView
    private lateinit var txtViewAllCategory : AppCompatTextView
    private lateinit var topicAdapter: TopicAndCategoryAdapter
    private lateinit var historyService: HistoryService
    private lateinit var historyAdapter: HomeHistoryAdapter

    companion object{
        /**
         * Holds the label of the last category tapped and is set right before AskAboutBtmSheetFrag
         * is shown. Living in the companion object, it outlives this fragment instance and keeps
         * the previous label until the next tap.
         */
        var data=""
    }

    override fun onResume() {
        // Runs on every resume, not just once, so history is refreshed after returning from
        // ResultActivity or ViewAllActivity; historyService is already set because init runs in
        // onCreateView first.
        fetchHistory()
        super.onResume()
    }
    /**
     * Picks the history source by sign-in state; the local path answers through
     * onHistoryFetchSuccess, the remote path through the Firebase callbacks in
     * syncHistoryFromFirebase.
     */
    private fun fetchHistory(){
        if (getSharedPref().isUserSignIn()){
            syncHistoryFromFirebase()
        }else{
            historyService.getAllHistories()
        }
    }

    private fun init() {
        AnalyticsHelper.getInstance().logEvent("event_app_home_shown",null)
        rvCategory = view.findViewById(R.id.rvCategory)
        rlBuyPremium = view.findViewById(R.id.rlBuyPremium)
        imgSettings = view.findViewById(R.id.imgSettings)
        imgProUser = view.findViewById(R.id.imgProUser)
        rlCreateAcademic = view.findViewById(R.id.rlCreateAcademic)
        txtNoHistory = view.findViewById(R.id.txtNoHistory)
        fabCreate = view.findViewById(R.id.fabCreate)
        rvHistory = view.findViewById(R.id.rvHistory)
        txtViewAllHistory = view.findViewById(R.id.txtViewAllHistory)
        txtViewAllCategory = view.findViewById(R.id.txtViewAllCategory)
        historyService = HistoryService(activity,lifecycleScope,this)

        fabCreate.setOnClickListener(this)
        rlBuyPremium.setOnClickListener(this)
        imgSettings.setOnClickListener(this)
        rlCreateAcademic.setOnClickListener(this)
        txtViewAllHistory.setOnClickListener(this)
        txtViewAllCategory.setOnClickListener(this)

        // Set only here at view creation, so a change in premium state shows once the view is
        // rebuilt.
        imgProUser.visibility = if (getSharedPref().isPremium()) View.VISIBLE else View.GONE
        setCategoryAdapter()
    }
    private fun setCategoryAdapter(){
        // Positions in this list are the adapter positions passed to onItemClick, so the tapped
        // label is read straight from it for logging and for data.
        val list = listOf("Technology & Innovation","Health & Psychology","Psychology & Human Behavior" ,
            "Business & Economics" , "Political Science & Social Issues" ,
            "Law & Human Rights" , "Environmental Science & Policy"  , "Sociology & Culture"  ,
            "Science & Environmental"  )
        // Three columns, so the nine labels lay out as three rows.
        val layoutManager =  GridLayoutManager(activity,3)
        rvCategory.layoutManager = layoutManager

        // Background drawables are paired with labels by index; there are nine entries, one per
        // label, and the ninth reuses the item6 background.
        val colors = listOf(
            R.drawable.bg_dashboard_topic_item1,
            R.drawable.bg_dashboard_topic_item2,
            R.drawable.bg_dashboard_topic_item3,
            R.drawable.bg_dashboard_topic_item4,
            R.drawable.bg_dashboard_topic_item5,
            R.drawable.bg_dashboard_topic_item6,
            R.drawable.bg_dashboard_topic_item7,
            R.drawable.bg_dashboard_topic_item8,
            R.drawable.bg_dashboard_topic_item6,
        )

        topicAdapter = TopicAndCategoryAdapter(list,colors)

        rvCategory.adapter = topicAdapter

        // Taps on categories come through a touch listener on the RecyclerView rather than from
        // the adapter; long presses do nothing.
        rvCategory.addOnItemTouchListener(
            RecyclerItemClickListener(activity, rvCategory, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    AnalyticsHelper.getInstance().logEvent("event_app_home_ai_create_pressed", mutableMapOf("category" to list[position]))
                    data=list[position]
                    AskAboutBtmSheetFrag().show(parentFragmentManager, "MyBottomSheetFragment")
                }
                override fun onLongItemClick(view: View, position: Int) {}
            })
        )
    }
    /**
     * Copies every entry, in order, into a new mutable list for the adapter; a 5-entry input gives
     * a 5-entry limitHistory.
     */
    private fun setHistoryAdapter(listHistory: List<HistoryDetails>){
        val limitHistory: MutableList<HistoryDetails> = mutableListOf()
        for(i in 0..<listHistory.size){
            limitHistory.add(listHistory[i])
        }
        rvHistory.layoutManager = LinearLayoutManager(activity)
        historyAdapter = HomeHistoryAdapter(limitHistory,
            object : HomeHistoryAdapter.OnItemClick{
                override fun onHistoryItemClick(pos: Int) {
                    // Only the index is handed over for local history, together with showHistory,
                    // before ResultActivity starts.
                    HistoryFrag.pos=pos
                    HistoryFrag.showHistory=true
                    Utils.startActivity(requireActivity(),ResultActivity::class.java,false)
                }
            }
        )
        rvHistory.adapter = historyAdapter
    }
    /**
     * Maps Firebase entries onto HistoryDetails so the same adapter can show both sources; id is
     * fixed at 0 for every row and no image URL is carried over, while the other fields are copied
     * as they are.
     */
    private fun setHistoryAdapterUsingFirebase(fbHistoryDetailsList: List<FBHistoryDetail>){
        val listHistory =  ArrayList<HistoryDetails>()
        for (i in 0..<fbHistoryDetailsList.size){
            val id = 0
            val userId  = fbHistoryDetailsList[i].user_id
            val type  = fbHistoryDetailsList[i].type
            val prompt  = fbHistoryDetailsList[i].prompt
            val result  = fbHistoryDetailsList[i].result
            val imageUrl = ""
            val createdDate  = fbHistoryDetailsList[i].created_date
            val createdTime  = fbHistoryDetailsList[i].created_time
            listHistory.add( HistoryDetails( id, userId, type, prompt, result, imageUrl, createdDate, createdTime ))
        }

        historyAdapter = HomeHistoryAdapter(listHistory,
            object : HomeHistoryAdapter.OnItemClick{
                // listHistory is built in the same order as fbHistoryDetailsList, so pos picks the
                // matching Firebase entry, which is stored whole instead of an index.
                override fun onHistoryItemClick(pos: Int) {
                    HistoryFrag.showHistory=true
                    HistoryFrag.fbHistoryDetail= fbHistoryDetailsList[pos]
                    Utils.startActivity(requireActivity(),ResultActivity::class.java,false)
                }
            }
        )
        rvHistory.layoutManager = LinearLayoutManager(activity)
        rvHistory.adapter = historyAdapter
        // Made visible here because onHistorySuccessFetch only hides txtNoHistory before calling
        // this, and an earlier empty result may have hidden the list.
        rvHistory.visibility = View.VISIBLE
    }
    private fun syncHistoryFromFirebase(){
        // Local history is cleared before the remote fetch starts, so for a signed-in user the
        // list reflects only what Firebase returns.
        historyService.deleteAllHistory()
        // The loader is dismissed in onHistorySuccessFetch or onHistoryFetchFail.
        CmnUtils.showHistoryLoader(activity)
        val firebaseHelper = FirebaseHelperClass(mActivity,lifecycleScope)
        firebaseHelper.fetchHistoryFromFirebase(object : FirebaseHelperClass.FirebaseHistoryCallBacks{
            override fun onHistoryFetchFail() {
                CmnUtils.dismissHistoryLoader()
                // A failed fetch only shows a toast; the list and the no-history text keep
                // whatever state they had before.
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }

            override fun onHistorySuccessFetch(fbHistoryDetailsList: List<FBHistoryDetail>) {
                // An empty result shows the "no history" text and hides the list; the list is
                // filled only when entries exist.
                if (fbHistoryDetailsList.isEmpty()){
                    txtNoHistory.visibility = View.VISIBLE
                    rvHistory.visibility = View.GONE
                }else{
                    txtNoHistory.visibility = View.GONE
                    setHistoryAdapterUsingFirebase(fbHistoryDetailsList)
                }
                CmnUtils.dismissHistoryLoader()
            }

        })
    }
    /**
     * fabCreate and rlCreateAcademic open the same bottom sheet and differ only in the logged
     * event; categories, history and settings all open ViewAllActivity with a different message
     * string, and settings logs no event.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.fabCreate -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_fab_pressed",null)
                CreatePdfBtmSheetFrag().show(parentFragmentManager, "MyBottomSheetFragment")}
            R.id.rlCreateAcademic ->{
                AnalyticsHelper.getInstance().logEvent("event_app_home_ai_create_pressed",null)
                CreatePdfBtmSheetFrag().show(parentFragmentManager, "MyBottomSheetFragment")}
            R.id.txtViewAllCategory -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_view_all_pressed",null)
                Utils.startActivityWithMessage(activity, ViewAllActivity::class.java, "academic_category") }
            R.id.txtViewAllHistory -> {
                AnalyticsHelper.getInstance().logEvent("event_app_history_view_all_pressed",null)
                Utils.startActivityWithMessage(activity, ViewAllActivity::class.java, "history") }
            R.id.rlBuyPremium -> {
                AnalyticsHelper.getInstance().logEvent("event_app_home_buy_premium_pressed",null)
                Utils.startActivity(activity,SubscriptionActivity::class.java,false) }
            R.id.imgSettings -> {
                Utils.startActivityWithMessage(activity, ViewAllActivity::class.java, "settings") }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_ai_academic_home, container, false)

        // Must be set before init, which passes it to HistoryService and uses it for layout
        // managers.
        activity = requireActivity()

        init()

        return view
    }

    /**
     * Both views are set in each branch because a previous empty or non-empty result may have left
     * either one hidden.
     */
    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
        if (listHistory.isEmpty()){
            txtNoHistory.visibility = View.VISIBLE
            rvHistory.visibility = View.GONE
        }else{
            rvHistory.visibility = View.VISIBLE
            txtNoHistory.visibility = View.GONE
            setHistoryAdapter(listHistory)
        }
    }

}
