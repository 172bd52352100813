/*
 * Looks up the tapped position in items, stores it, then starts AICreateActivity with the message
 * "Lyrics". The class is open, so TopicItemClickListener reuses it unchanged.
 */
package com.app.lib_main.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.fragment.aiLyrics.HomeFrag

/**
 * A tapped lyrics category is handed to the lyrics creator through HomeFrag.data.
 */
open class CategoryItemClickListener(private val items: List<String>, private val fragment: Fragment) :
    RecyclerItemClickListener.OnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // A position outside items throws; the value is stored before the launch.
        HomeFrag.data = items[position]
        Utils.startActivityWithMessage(fragment.requireActivity(), AICreateActivity::class.java, "Lyrics")
    }

    override fun onLongItemClick(view: View, position: Int) {}
}
