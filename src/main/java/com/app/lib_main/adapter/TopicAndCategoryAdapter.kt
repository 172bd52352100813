/*
 * Shows topic names as rows whose background is a drawable resource taken from the parallel
 * itemImage list at the same index. The row count follows itemName only, so itemImage needs at
 * least as many entries, or binding a trailing row throws IndexOutOfBoundsException.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class TopicAndCategoryAdapter(
    private val itemName: List<String>, private val itemImage: List<Int>
) : RecyclerView.Adapter<TopicAndCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_adapter_topic_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtTopicName.text = itemName[position]
        // Each value is used as a resource ID, not a bitmap, and a value of 0 clears the
        // background.
        holder.rlBackground.setBackgroundResource(itemImage[position])
    }

    override fun getItemCount(): Int {
        return itemName.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTopicName: AppCompatTextView = itemView.findViewById(R.id.txtTopicName)
        val rlBackground: RelativeLayout = itemView.findViewById(R.id.rlBackground)
    }
}
