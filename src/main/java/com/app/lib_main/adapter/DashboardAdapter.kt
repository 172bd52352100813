/*
 * Binds three parallel lists into RecyclerView rows. The name list alone sets the row count, and
 * each position reads the same index from all three lists to fill one text view and two image
 * views. Each ViewHolder inflates its row and looks up its views once, and rows are then rebound
 * as they scroll.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class DashboardAdapter(
    private val itemName: List<String>,
    private val itemImage: List<Int>,
    private val itemVector: List<Int>
) : RecyclerView.Adapter<DashboardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_adapter_dashboard_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.txtItemName.text = itemName[position]
        holder.imgItemImage.setImageResource(itemImage[position])
        holder.imgVectorImage.setImageResource(itemVector[position])
    }

    /**
     * The count comes only from itemName, so itemImage and itemVector need at least as many
     * entries, or binding a trailing row throws IndexOutOfBoundsException.
     */
    override fun getItemCount(): Int {
        return itemName.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtItemName: AppCompatTextView = itemView.findViewById(R.id.txtItemName)
        val imgItemImage: AppCompatImageView = itemView.findViewById(R.id.imgItemImage)
        val imgVectorImage: AppCompatImageView = itemView.findViewById(R.id.imgVectorImage)
    }
}
