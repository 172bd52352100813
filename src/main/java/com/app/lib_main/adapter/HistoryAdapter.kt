/*
 * Shows HistoryDetails records as rows holding the result text and, in one app build, a circular
 * image loaded with Glide. Each bind compares the app_name string resource, so several apps can
 * share this adapter, and only the matching build ever touches the image view.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.database.model.HistoryDetails
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The activity serves two purposes: it reads the string resource and it is the Glide context.
 */
class HistoryAdapter(
    private val activity: Activity,
    private val listHistory: List<HistoryDetails>
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_adapter_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtHistory.text = listHistory[position].result

        // In any other build the image view keeps the visibility its layout gives it, and no Glide
        // load starts.
        if (activity.getString(R.string.app_name) == "AI Trademark") {
            // An empty imageURL skips the Glide load and hides the image a reused row may hold.
            if (listHistory[position].imageURL.isNotEmpty()) {
                Glide.with(activity).load(listHistory[position].imageURL)
                    .into(holder.imgAdapter)
                holder.imgAdapter.visibility = View.VISIBLE
            } else {
                holder.imgAdapter.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtHistory: AppCompatTextView = itemView.findViewById(R.id.txtHistory)
        val imgAdapter: CircleImageView = itemView.findViewById(R.id.imgAdapter)
    }
}
