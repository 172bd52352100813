/*
 * Shows a full-screen two-column grid of either lyrics categories or lyrics topics, chosen by the
 * viewAll value held on the lyrics HomeFrag. onCreateView inflates the layout, stores the host
 * activity and calls init, which binds the views, sets the header text and calls exactly one of
 * the two adapter setters. Each setter builds a ViewAllAdapter from a string array and a matching
 * list of gradient backgrounds, then attaches an item-click listener that receives the same array.
 * The back button closes the host activity.
 */
package com.app.lib_main.fragment

import ai.app.lib_main.R
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_main.adapter.ViewAllAdapter

class ViewAllFrag : Fragment(), View.OnClickListener {
    private lateinit var view: View
    private lateinit var viewAllTopicAdapter: ViewAllAdapter
    private lateinit var viewAllCategoryAdapter: ViewAllAdapter
    /**
     * Assigned in onCreateView before init, because both adapter setters and the back button use
     * it.
     */
    lateinit var activity: Activity
    private lateinit var rvViewAll: RecyclerView
    private lateinit var txtHeader: AppCompatTextView
    private lateinit var imgBackBtn: FrameLayout

    private fun setCategoryAdapter() {
        // The same list goes to both the adapter and the click listener, so a tapped position
        // indexes into the names the user sees.
        val array = resources.getStringArray(R.array.lyrics_category).toList()
        rvViewAll.layoutManager = GridLayoutManager(activity, 2)

        // Ten category backgrounds, paired by index with the category names.
        val gradientDrawables = listOf(
            R.drawable.bg_dashboard_category_item1,
            R.drawable.bg_dashboard_category_item2,
            R.drawable.bg_dashboard_category_item3,
            R.drawable.bg_dashboard_category_item4,
            R.drawable.bg_dashboard_category_item5,
            R.drawable.bg_dashboard_category_item6,
            R.drawable.bg_dashboard_category_item7,
            R.drawable.bg_dashboard_category_item8,
            R.drawable.bg_dashboard_category_item9,
            R.drawable.bg_dashboard_category_item10
        )

        viewAllCategoryAdapter = ViewAllAdapter(array, gradientDrawables)
        rvViewAll.adapter = viewAllCategoryAdapter

        rvViewAll.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity,
                rvViewAll,
                CategoryItemClickListener(array, this)
            )
        )
    }

    private fun setTopicAdapter() {
        // The topic list follows the same pattern as the category list but reads a different
        // string array.
        val array = resources.getStringArray(R.array.lyrics_topic).toList()
        rvViewAll.layoutManager = GridLayoutManager(activity, 2)

        // Eighteen topic backgrounds, paired by index with the topic names.
        val gradientDrawables = listOf(
            R.drawable.bg_dashboard_topic_item1,
            R.drawable.bg_dashboard_topic_item2,
            R.drawable.bg_dashboard_topic_item3,
            R.drawable.bg_dashboard_topic_item4,
            R.drawable.bg_dashboard_topic_item5,
            R.drawable.bg_dashboard_topic_item6,
            R.drawable.bg_dashboard_topic_item7,
            R.drawable.bg_dashboard_topic_item8,
            R.drawable.bg_dashboard_topic_item9,
            R.drawable.bg_dashboard_topic_item10,
            R.drawable.bg_dashboard_topic_item11,
            R.drawable.bg_dashboard_topic_item12,
            R.drawable.bg_dashboard_topic_item13,
            R.drawable.bg_dashboard_topic_item14,
            R.drawable.bg_dashboard_topic_item15,
            R.drawable.bg_dashboard_topic_item16,
            R.drawable.bg_dashboard_topic_item17,
            R.drawable.bg_dashboard_topic_item18
        )

        viewAllTopicAdapter = ViewAllAdapter(array, gradientDrawables)
        rvViewAll.adapter = viewAllTopicAdapter

        rvViewAll.addOnItemTouchListener(
            RecyclerItemClickListener(
                activity,
                rvViewAll,
                TopicItemClickListener(array, this)
            )
        )
    }

    /**
     * Runs once from onCreateView, after view has been inflated, because every findViewById here
     * reads from it.
     */
    private fun init() {
        AnalyticsHelper.getInstance().logEvent("event_app_view_all_shown", null)
        rvViewAll = view.findViewById(R.id.rvViewAll)
        txtHeader = view.findViewById(R.id.txtHeader)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        imgBackBtn.setOnClickListener(this)

        // The lyrics home screen decides whether categories or topics are listed
        if (com.app.lib_main.fragment.aiLyrics.HomeFrag.viewAll == "category") {
            // Only the exact string "category" selects categories; any other value falls through
            // to the topic list.
            txtHeader.text = "Category"
            setCategoryAdapter()
        } else {
            txtHeader.text = "Topic"
            setTopicAdapter()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgBackBtn -> {
                // This finishes the whole host activity instead of popping a fragment, so anything
                // else in that activity closes too.
                activity.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.fragment_view_all, container, false)
        activity = requireActivity()
        init()
        return view
    }

}
