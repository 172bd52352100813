/*
 * Shows the subject of each HistoryDetails record with an optional circular logo loaded through
 * Glide. The caller picks the row layout through the layout resource ID. Any layout passed in must
 * contain views with the txtLogoSubject and imgLogo IDs, or the non-null ViewHolder lookups fail.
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
 * The activity is used only as the Glide context, which ties image requests to its lifecycle.
 */
class TrademarkAppHistoryAdapter(
    private val activity: Activity, private val listHistory: List<HistoryDetails>, private val layout: Int
) : RecyclerView.Adapter<TrademarkAppHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtLogoSubject.text = listHistory[position].subject

        // Rows without an imageURL hide the logo, giving up its layout space; rows with one show it
        // again, since a reused row may have hidden it.
        if (listHistory[position].imageURL.isNotEmpty()) {
            Glide.with(activity).load(listHistory[position].imageURL).into(holder.imgLogo)
            holder.imgLogo.visibility = View.VISIBLE
        } else {
            holder.imgLogo.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtLogoSubject: AppCompatTextView = itemView.findViewById(R.id.txtLogoSubject)
        val imgLogo: CircleImageView = itemView.findViewById(R.id.imgLogo)
    }
}
