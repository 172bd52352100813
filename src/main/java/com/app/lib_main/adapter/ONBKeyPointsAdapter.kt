/*
 * Shows a list of key-point strings, one per row. The row's number label depends on which app the
 * app_name resource names.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class ONBKeyPointsAdapter(
    private val keyPoints: MutableList<String>, private val activity: Activity
) : RecyclerView.Adapter<ONBKeyPointsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_adapter_key_points, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtKeyPoint.text = keyPoints[position]

        // Labels are 1-based: position 0 shows "1" in one app and "1." in the other. The third
        // branch, and any name that matches none of them, leave txtID with the text the layout or
        // an earlier bind gave it.
        if (activity.getString(R.string.app_name) == "AI Plagiarism Remover") {
            holder.txtID.text = (position + 1).toString()
        } else if (activity.getString(R.string.app_name) == "AI Academic") {
            holder.txtID.text = (position + 1).toString() + "."
        } else if (activity.getString(R.string.app_name) == "AI Social Content") {

        }
    }

    override fun getItemCount(): Int {
        return keyPoints.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtKeyPoint: AppCompatTextView = itemView.findViewById(R.id.txtKeyPoint)
        val txtID: AppCompatTextView = itemView.findViewById(R.id.txtID)
    }
}
