/*
 * Inflates one row per key-point string and fills its text and image. The row count comes from the
 * key points alone, so the image list may be shorter.
 */
package com.app.lib_common.subscription.adapter

import ai.app.lib_common.R
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The paywall's key points, each with the image at the same position (images repeat when there
 * are more points than images).
 */
class PlansKeyPointsAdapter(
    private val activity: Activity,
    private val keyPoints: ArrayList<String>,
    private val images: ArrayList<Int>
) : RecyclerView.Adapter<PlansKeyPointsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.custom_adapter_plan_key_points, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtKeyPoint.text = keyPoints[position]
        // Modulo wraps the image index: with 5 points and 3 images, rows 3 and 4 reuse images 0
        // and 1. An empty image list makes the modulo throw.
        holder.imgKeyPoints.setImageResource(images[position % images.size])
    }

    override fun getItemCount(): Int {
        return keyPoints.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on each bind.
         */
        val txtKeyPoint: AppCompatTextView = itemView.findViewById(R.id.txtKeyPoint)
        val imgKeyPoints: AppCompatImageView = itemView.findViewById(R.id.imgKeyPoints)
    }
}
