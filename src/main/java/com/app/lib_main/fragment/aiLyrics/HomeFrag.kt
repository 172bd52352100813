/*
 * Builds the lyrics home screen: five tappable cards and links, plus two three-column grids of
 * categories and topics filled from string arrays, each with its own list of backgrounds. Taps on
 * grid cells go to CategoryItemClickListener and TopicItemClickListener. The companion fields are
 * shared state for the screens opened from here. onClick sets viewAll before opening
 * ViewAllActivity and clears data before opening the lyrics creator.
 */
package com.app.lib_main.fragment.aiLyrics

import ai.app.lib_main.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.ViewAllActivity
import com.app.lib_main.adapter.TopicAndCategoryAdapter
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.CategoryItemClickListener
import com.app.lib_main.fragment.TopicItemClickListener

/**
 * Lyrics home: create lyrics, verse and rhyming cards, and category and topic grids that open the
 * lyrics creator pre-filled with the tapped entry.
 */
class HomeFrag : BaseFrag(), View.OnClickListener {

    /**
     * Assigned in onCreateView before init runs, because init finds every view through it.
     */
    private lateinit var view: View

    companion object {
        /**
         * "category" makes ViewAllFrag list categories; any other value lists topics.
         */
        var viewAll = ""

        /**
         * The tapped category or topic, read by LyricsFrag to pre-fill its text.
         */
        var data = ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.fragment_ai_lyrics_home, container, false)
        init()
        return view
    }

    private fun init() {
        AnalyticsHelper.getInstance().logEvent("event_app_home_shown", null)
        // Each of these five ids has to exist in the inflated layout, since the listener is set
        // without a null check.
        for (id in listOf(R.id.rlCreateAILyrics, R.id.rlCreateVerse, R.id.rlRhyming, R.id.txtViewAllCategory, R.id.txtViewAllTopic)) {
            view.findViewById<View>(id).setOnClickListener(this)
        }
        val categories = resources.getStringArray(R.array.lyrics_category).toList()
        // Categories get ten backgrounds and topics get eighteen; the adapter decides how
        // backgrounds map to cells.
        setGrid(view.findViewById(R.id.rvCategory), categories, CategoryItemClickListener(categories, this), listOf(
            R.drawable.bg_dashboard_category_item1, R.drawable.bg_dashboard_category_item2, R.drawable.bg_dashboard_category_item3,
            R.drawable.bg_dashboard_category_item4, R.drawable.bg_dashboard_category_item5, R.drawable.bg_dashboard_category_item6,
            R.drawable.bg_dashboard_category_item7, R.drawable.bg_dashboard_category_item8, R.drawable.bg_dashboard_category_item9,
            R.drawable.bg_dashboard_category_item10))
        val topics = resources.getStringArray(R.array.lyrics_topic).toList()
        setGrid(view.findViewById(R.id.rvTopic), topics, TopicItemClickListener(topics, this), listOf(
            R.drawable.bg_dashboard_topic_item1, R.drawable.bg_dashboard_topic_item2, R.drawable.bg_dashboard_topic_item3,
            R.drawable.bg_dashboard_topic_item4, R.drawable.bg_dashboard_topic_item5, R.drawable.bg_dashboard_topic_item6,
            R.drawable.bg_dashboard_topic_item7, R.drawable.bg_dashboard_topic_item8, R.drawable.bg_dashboard_topic_item9,
            R.drawable.bg_dashboard_topic_item10, R.drawable.bg_dashboard_topic_item11, R.drawable.bg_dashboard_topic_item12,
            R.drawable.bg_dashboard_topic_item13, R.drawable.bg_dashboard_topic_item14, R.drawable.bg_dashboard_topic_item15,
            R.drawable.bg_dashboard_topic_item16, R.drawable.bg_dashboard_topic_item17, R.drawable.bg_dashboard_topic_item18))
    }

    /**
     * Three cells per row. Taps are caught by a touch listener on the RecyclerView, not by the
     * adapter, and mActivity comes from BaseFrag.
     */
    private fun setGrid(rv: RecyclerView, items: List<String>, listener: RecyclerItemClickListener.OnItemClickListener, backgrounds: List<Int>) {
        rv.layoutManager = GridLayoutManager(mActivity, 3)
        rv.adapter = TopicAndCategoryAdapter(items, backgrounds)
        rv.addOnItemTouchListener(RecyclerItemClickListener(mActivity, rv, listener))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlCreateAILyrics -> {
                // Only the lyrics card clears data, so the creator opens without a pre-filled
                // category or topic.
                data = ""
                Utils.startActivityWithMessage(mActivity, AICreateActivity::class.java, "Lyrics")
            }
            // The strings "Verse" and "Rhythm" are the messages passed to AICreateActivity, and
            // data is left as it is.
            R.id.rlCreateVerse -> Utils.startActivityWithMessage(mActivity, AICreateActivity::class.java, "Verse")
            R.id.rlRhyming -> Utils.startActivityWithMessage(mActivity, AICreateActivity::class.java, "Rhythm")
            R.id.txtViewAllCategory, R.id.txtViewAllTopic -> {
                // Both view-all links share this branch, and the tapped id picks which list
                // ViewAllFrag shows.
                viewAll = if (v.id == R.id.txtViewAllCategory) "category" else "topic"
                Utils.startActivity(mActivity, ViewAllActivity::class.java, false)
            }
        }
    }
}
