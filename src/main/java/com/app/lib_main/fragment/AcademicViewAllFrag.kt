/*
 * Reads the category names from a string array and logs one analytics event on show and another,
 * with the category, on each tap. The tapped name is stored in the shared HomeFrag.data before the
 * bottom sheet opens, and the back button closes the whole host activity.
 */
package com.app.lib_main.fragment

import ai.app.lib_main.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_main.adapter.ViewAllAdapter
import com.app.lib_main.fragment.aiAcademic.HomeFrag
import com.app.lib_main.fragment.btmSheetFrag.AskAboutBtmSheetFrag

/**
 * All academic categories in a two-column grid; a tap opens the ask-about sheet for it, as the
 * academic home does.
 */
class AcademicViewAllFrag : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_academic_view_all, container, false)
        AnalyticsHelper.getInstance().logEvent("event_app_view_all_shown", null)
        // Finishes the activity rather than popping the fragment, so back leaves this screen's
        // host entirely.
        view.findViewById<View>(R.id.imgBackBtn).setOnClickListener { requireActivity().finish() }

        // One list backs both the grid and the click handler, so a tapped position maps directly
        // to its category name.
        val list = resources.getStringArray(R.array.ai_academic_categories).toList()
        val rvViewAll = view.findViewById<RecyclerView>(R.id.rvViewAll)
        rvViewAll.layoutManager = GridLayoutManager(requireActivity(), 2)
        // Nine background drawables are passed, with the sixth listed twice.
        rvViewAll.adapter = ViewAllAdapter(list, listOf(
            R.drawable.bg_dashboard_topic_item1, R.drawable.bg_dashboard_topic_item2, R.drawable.bg_dashboard_topic_item3,
            R.drawable.bg_dashboard_topic_item4, R.drawable.bg_dashboard_topic_item5, R.drawable.bg_dashboard_topic_item6,
            R.drawable.bg_dashboard_topic_item7, R.drawable.bg_dashboard_topic_item8, R.drawable.bg_dashboard_topic_item6))
        rvViewAll.addOnItemTouchListener(
            RecyclerItemClickListener(requireActivity(), rvViewAll, object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    AnalyticsHelper.getInstance().logEvent("event_app_home_ai_create_pressed", mutableMapOf("category" to list[position]))
                    // Set before show(); it is one shared slot, so each tap replaces the previous
                    // choice.
                    HomeFrag.data = list[position]
                    AskAboutBtmSheetFrag().show(parentFragmentManager, "MyBottomSheetFragment")
                }

                // Long presses do nothing.
                override fun onLongItemClick(view: View, position: Int) {}
            })
        )
        return view
    }
}
