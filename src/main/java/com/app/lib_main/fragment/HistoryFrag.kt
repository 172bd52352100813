/*
 * Shows the user's saved history as a list and opens a result screen when a row is tapped. Every
 * resume reloads the list. Signed-in users get their entries from Firebase, and the rest get them
 * from the local HistoryService through onHistoryFetchSuccess. Both paths build a new adapter and
 * swap in one row touch listener. A tap writes the companion fields before starting a result
 * activity, and the back button picks its target by comparing the app_name string resource.
 */
package com.app.lib_main.fragment

import ai.app.lib_main.R

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.service.HistoryService
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_common.model.FBHistoryDetail
import com.app.lib_main.FirebaseHelperClass
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.DashboardActivity
import com.app.lib_main.activity.V2.aiAcademic.ResultActivity
import com.app.lib_main.adapter.HistoryAdapter

/**
 * Implements HistoryCallbacks so the local service can deliver its list here, and OnClickListener
 * so the back button routes to onClick.
 */
class HistoryFrag : BaseFrag(),
    HistoryService.HistoryCallbacks,
    View.OnClickListener {

    private lateinit var rootView: View
    /**
     * Captured once in onCreateView and reused for the adapters, the service, the loader and the
     * toast.
     */
    private lateinit var hostActivity: Activity

    // Service
    private lateinit var historyService: HistoryService

    // Adapter
    private lateinit var historyAdapter: HistoryAdapter

    // RecyclerView
    private lateinit var rvHistory: RecyclerView

    // TextView
    private lateinit var txtNoHistory: AppCompatTextView

    private lateinit var imgBackBtn: FrameLayout

    // The row tap listener of the list shown now; a reload replaces it.
    private var itemClickListener: RecyclerView.OnItemTouchListener? = null

    /**
     * These fields live on the class, not the instance, so they outlive this fragment and are set
     * just before the result activity starts.
     */
    companion object {
        //using firebase
        var fbHistoryDetail: FBHistoryDetail? = null

        /**
         * Set to true on every row tap and never reset in this class.
         */
        var showHistory: Boolean = false
        /**
         * Stays -1 until a row is tapped, then holds the tapped adapter position.
         */
        var pos: Int = -1
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_history, container, false)
        hostActivity = requireActivity()
        // Must run after rootView is assigned, because init looks up its views from it.
        init()
        return rootView
    }

    override fun onResume() {
        // Fetching on every resume reloads the list when the user comes back from the result
        // screen. The fetch starts before super.onResume runs.
        fetchHistory()
        super.onResume()
    }

    private fun init() {
        AnalyticsHelper.getInstance()
            .logEvent("event_app_history_shown",null)

        rvHistory = rootView.findViewById(R.id.rvHistory)
        txtNoHistory = rootView.findViewById(R.id.txtNoHistory)
        imgBackBtn = rootView.findViewById(R.id.imgBackBtn)

        // The service runs on this fragment's lifecycleScope, and the fragment itself receives its
        // callbacks.
        historyService = HistoryService(hostActivity, lifecycleScope, this)

        imgBackBtn.setOnClickListener(this)
    }


    /**
     * History Service Callbacks
     *
     */
    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
        // An empty list shows the placeholder and clears the rows shown before.
        if (listHistory.isEmpty()) {
            txtNoHistory.visibility = View.VISIBLE
            rvHistory.adapter = null
        } else {
            txtNoHistory.visibility = View.GONE
            setHistoryAdapter(listHistory)
        }
    }

    /**
     * Builds a new adapter and layout manager on each load instead of updating the current
     * adapter.
     */
    private fun setHistoryAdapter(listHistory: List<HistoryDetails>) {
        historyAdapter = HistoryAdapter(hostActivity, listHistory)
        rvHistory.layoutManager = LinearLayoutManager(hostActivity)
        rvHistory.adapter = historyAdapter

        // Handle Click Listener
        itemClickListener?.let { rvHistory.removeOnItemTouchListener(it) }
        // Removing the old listener first keeps exactly one registered. Without that, each resume
        // would stack another listener, and one tap would start the result activity once per
        // stacked listener.
        rvHistory.addOnItemTouchListener(RecyclerItemClickListener(
            requireActivity(), rvHistory, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    showHistory = true
                    pos = position
                    // Only the exact name "AI Academic" opens the aiAcademic ResultActivity; any
                    // other app name opens the lib_main one.
                    if (requireActivity().resources.getString(R.string.app_name)
                        == "AI Academic"
                    ) {
                        Utils.startActivity(
                            requireActivity(),
                            ResultActivity::class.java,
                            false
                        )
                    } else
                        Utils.startActivity(
                            requireActivity(),
                            com.app.lib_main.activity.ResultActivity::class.java,
                            false
                        )
                }

                override fun onLongItemClick(view: View, position: Int) {}
            }).also { itemClickListener = it }
        )
    }

    private fun setHistoryAdapterUsingFirebase(fbHistoryDetailsList: List<FBHistoryDetail>) {
        val listHistory = ArrayList<HistoryDetails>()
        // Entries are converted in order, so three Firebase entries give three rows, and tapping
        // row 1 refers to fbHistoryDetailsList[1].
        for (i in fbHistoryDetailsList.indices){
            val userId = fbHistoryDetailsList[i].user_id
            val type = fbHistoryDetailsList[i].type
            val prompt = fbHistoryDetailsList[i].prompt
            val result = fbHistoryDetailsList[i].result
            val imageUrl = ""
            val createdDate = fbHistoryDetailsList[i].created_date
            val createdTime = fbHistoryDetailsList[i].created_time

            // Firebase entries carry no local id, so 0 is used, and the image URL is left empty;
            // the same adapter shows both sources.
            val historyDetails = HistoryDetails(0, userId, type, prompt,result,imageUrl,createdDate, createdTime)
            listHistory.add(historyDetails)
        }
        historyAdapter = HistoryAdapter(hostActivity, listHistory)
        rvHistory.layoutManager = LinearLayoutManager(hostActivity)
        rvHistory.adapter = historyAdapter

        // Handle Click Listener
        itemClickListener?.let { rvHistory.removeOnItemTouchListener(it) }
        rvHistory.addOnItemTouchListener(RecyclerItemClickListener(
            requireActivity(), rvHistory, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    showHistory = true
                    // The tapped Firebase entry is stored itself; pos tells ResultActivity to show
                    // a saved entry instead of generating one.
                    fbHistoryDetail=fbHistoryDetailsList[position]
                    pos = position
                    if (requireActivity().resources.getString(R.string.app_name)
                        == "AI Academic") {
                        Utils.startActivity(
                            requireActivity(),
                            ResultActivity::class.java,
                            false
                        )
                    }else {
                        Utils.startActivity(
                            requireActivity(),
                            com.app.lib_main.activity.ResultActivity::class.java,
                            false
                        )
                    }

                }

                override fun onLongItemClick(view: View, position: Int) {}
            }).also { itemClickListener = it }
        )
    }

    private fun fetchHistory() {
      // sharedPref comes from BaseFrag, and its sign-in flag alone picks the data source.
      if (sharedPref.isUserSignIn()){
          syncHistoryFromFirebase()
      }else{
          historyService.getAllHistories()
      }
    }

    private fun syncHistoryFromFirebase() {
        // The local store is cleared before the remote fetch, so a signed-in user sees only what
        // Firebase returns. The loader stays up until either callback dismisses it.
        historyService.deleteAllHistory()
        CmnUtils.showHistoryLoader(hostActivity)
        FirebaseHelperClass(mActivity, lifecycleScope)
            .fetchHistoryFromFirebase(object : FirebaseHelperClass.FirebaseHistoryCallBacks {
                override fun onHistorySuccessFetch(fbHistoryDetailsList: List<FBHistoryDetail>) {
                    // Handled the same way as an empty local result: the placeholder appears and
                    // any old rows are cleared.
                    if (fbHistoryDetailsList.isEmpty()) {
                        txtNoHistory.visibility = View.VISIBLE
                        rvHistory.adapter = null
                    } else {
                        txtNoHistory.visibility = View.GONE
                        setHistoryAdapterUsingFirebase(fbHistoryDetailsList)
                    }
                    CmnUtils.dismissHistoryLoader()
                }

                // On failure the list and placeholder keep whatever state they had before, and
                // only the loader and a short toast respond.
                override fun onHistoryFetchFail() {
                    CmnUtils.dismissHistoryLoader()
                    Toast.makeText(hostActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                }

            })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imgBackBtn -> {
                // Three app names replace the flFragment container with their own HomeFrag, "AI
                // Academic" finishes the host activity, and any other name gets no navigation
                // here.
                if (requireActivity().getString(R.string.app_name) == "AI Lyrics") {
                    replaceFragment(R.id.flFragment, com.app.lib_main.fragment.aiLyrics.HomeFrag())
                } else if (requireActivity().getString(R.string.app_name) == "AI Social Content") {
                    replaceFragment(R.id.flFragment, com.app.lib_main.fragment.aiSocialContent.HomeFrag())
                } else if (requireActivity().getString(R.string.app_name) == "AI Plagiarism Remover") {
                    replaceFragment(R.id.flFragment, com.app.lib_main.fragment.HomeFrag())
                } else if (requireActivity().getString(R.string.app_name) == "AI Academic") {
                    hostActivity.finish()
                }
                // Runs after every branch, so whenever the host is DashboardActivity, its bottom
                // navigation marks Home as checked to match the screen shown.
                if (hostActivity is DashboardActivity) {
                        val dashboardActivity: DashboardActivity = hostActivity as DashboardActivity
                        dashboardActivity.bottomNavigationView?.menu?.findItem(R.id.iHome)?.isChecked = true
                }
            }
        }
    }
}
