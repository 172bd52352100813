/*
 * Both lists are set up once in onCreateView and refilled on every resume. Signed-in users see a
 * loader while Firebase records are fetched and mapped; others go through HistoryService, which
 * reports back to this fragment. Both paths end in onHistoryFetchSuccess, which splits rows by
 * type and swaps in fresh adapters.
 */
package com.app.lib_main.fragment.V2.aiTrademark

import ai.app.lib_main.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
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
import com.app.lib_main.activity.V2.aiTrademark.ResultActivity
import com.app.lib_main.adapter.TrademarkAppHistoryAdapter
import com.app.lib_main.fragment.BaseFrag

/**
 * Trademark (type 12) and copyright (type 13) history in two lists, from Firebase for signed-in
 * users and from the local database otherwise. A tap reopens the saved result by its index inside
 * its type's list, in the order ResultActivity fetches it.
 */
class HistoryFrag : BaseFrag(), HistoryService.HistoryCallbacks {

    /**
     * Kept so setList can reach the views after onCreateView returns.
     */
    private lateinit var view: View
    private lateinit var historyService: HistoryService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.fragment_history_v2, container, false)
        AnalyticsHelper.getInstance().logEvent("event_app_history_shown", null)
        historyService = HistoryService(mActivity, lifecycleScope, this)
        // Each pass pairs a list with its type. The click handler captures that type, so each list
        // opens results of its own type.
        for ((rvId, type) in listOf(R.id.rvTrademark to 12, R.id.rvCopyright to 13)) {
            val rv = view.findViewById<RecyclerView>(rvId)
            rv.layoutManager = LinearLayoutManager(mActivity)
            rv.addOnItemTouchListener(RecyclerItemClickListener(mActivity, rv, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // pos is the index within that type's filtered list, not within all history.
                    startActivity(Intent(mActivity, ResultActivity::class.java)
                        .putExtra("show_history", true).putExtra("pos", position).putExtra("type", type))
                }

                override fun onLongItemClick(view: View, position: Int) {}
            }))
        }
        return view
    }

    override fun onResume() {
        // Reloading here refreshes both lists whenever the screen returns to the foreground, such
        // as coming back from ResultActivity.
        if (sharedPref.isUserSignIn()) syncHistoryFromFirebase() else historyService.getAllHistories()
        super.onResume()
    }

    private fun syncHistoryFromFirebase() {
        CmnUtils.showHistoryLoader(mActivity)
        FirebaseHelperClass(mActivity, lifecycleScope).fetchHistoryFromFirebase(object : FirebaseHelperClass.FirebaseHistoryCallBacks {
            override fun onHistorySuccessFetch(fbHistoryDetailsList: List<FBHistoryDetail>) {
                onHistoryFetchSuccess(fbHistoryDetailsList.map {
                    // Each Firebase record becomes a HistoryDetails with id 0 and its other fields
                    // copied, so both sources share one display path.
                    HistoryDetails(0, it.user_id, it.type, it.prompt, it.result, it.imageURL, it.created_date, it.created_time)
                })
                CmnUtils.dismissHistoryLoader()
            }

            override fun onHistoryFetchFail() {
                CmnUtils.dismissHistoryLoader()
                // On failure the lists keep what they last showed.
                Toast.makeText(mActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
        setList(R.id.rvTrademark, R.id.txtNoTrademarkHistory, R.layout.custom_adapter_trademark, listHistory.filter { it.type == 12 })
        setList(R.id.rvCopyright, R.id.txtNoCopyrightHistory, R.layout.custom_adapter_copyright, listHistory.filter { it.type == 13 })
    }

    private fun setList(rvId: Int, emptyId: Int, layout: Int, list: List<HistoryDetails>) {
        // The adapter is replaced even for an empty list, so stale rows disappear while the empty
        // label shows.
        view.findViewById<View>(emptyId).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        view.findViewById<RecyclerView>(rvId).adapter = TrademarkAppHistoryAdapter(mActivity, list, layout)
    }
}
