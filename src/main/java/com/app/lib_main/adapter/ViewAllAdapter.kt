/*
 * Lays out name and background-image pairs from two parallel lists, one row per name, using the
 * view-all row layout. It matches TopicAndCategoryAdapter except for the layout it inflates, so
 * both layouts need the same txtTopicName and rlBackground IDs.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class ViewAllAdapter(
    private val itemName: List<String>, private val itemImage: List<Int>
) : RecyclerView.Adapter<ViewAllAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_adapter_viewall, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtTopicName.text = itemName[position]
        holder.rlBackground.setBackgroundResource(itemImage[position])
    }

    /**
     * An empty itemName gives zero rows even when itemImage has entries, and any extra itemImage
     * entries are never read.
     */
    override fun getItemCount(): Int {
        return itemName.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTopicName: AppCompatTextView = itemView.findViewById(R.id.txtTopicName)
        val rlBackground: RelativeLayout = itemView.findViewById(R.id.rlBackground)
    }
}
