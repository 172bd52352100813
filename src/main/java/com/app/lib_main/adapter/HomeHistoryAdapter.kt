/*
 * Lists the result text of each HistoryDetails record and passes a tap on a row to the OnItemClick
 * callback with that row's position. The list is held by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.database.model.HistoryDetails

class HomeHistoryAdapter(
    private val listHistory: MutableList<HistoryDetails>, private val onItemClick: OnItemClick
) : RecyclerView.Adapter<HomeHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_adapter_home_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtHistory.text = listHistory[position].result
        // The listener captures the position at bind time. The index given to onHistoryItemClick
        // is therefore current only until the list changes and the row is rebound.
        holder.llItem.setOnClickListener {
            onItemClick.onHistoryItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtHistory: AppCompatTextView = itemView.findViewById(R.id.txtHistory)
        val llItem: LinearLayoutCompat = itemView.findViewById(R.id.llItem)
    }

    interface OnItemClick {
        fun onHistoryItemClick(pos: Int)
    }
}
