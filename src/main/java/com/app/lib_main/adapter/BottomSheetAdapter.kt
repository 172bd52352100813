/*
 * Single-choice list for a bottom sheet: each string is a row, and tapping a row marks it as
 * selected, redraws the old and new rows and passes the string to onItemClicked. selectedPosition
 * is the only state, and the row colours are chosen per app from the app_name string resource.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class BottomSheetAdapter(
    private val activity: Activity,
    private val itemList: List<String>,
    private val onItemClicked: (String) -> Unit
) : RecyclerView.Adapter<BottomSheetAdapter.ViewHolder>() {

    /**
     * No row is selected yet.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_bottom_sheet, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.txtItems.text = itemList[position]
        // Colours depend on app_name. "AI Lyrics" uses fixed hex backgrounds with white text in
        // both states. "AI Academic" highlights with colorPrimary, and any other app highlights
        // with black; in these two cases unselected rows are white with black text.
        val appName = activity.getString(R.string.app_name)
        val isSelected = selectedPosition == position

        val whiteColorRes: Int
        val blackColorRes: Int
        val primaryColorRes: Int

        when (appName) {
            "AI Lyrics" -> {
                whiteColorRes = R.color.white
                val colorHex = if (isSelected) "#8A10DB" else "#171717"
                holder.llItem.setBackgroundColor(Color.parseColor(colorHex))
                holder.txtItems.setTextColor(ContextCompat.getColor(holder.llItem.context, whiteColorRes))
            }
            else -> {
                whiteColorRes = R.color.white
                blackColorRes = R.color.black
                primaryColorRes = if (appName == "AI Academic") R.color.colorPrimary else R.color.black
                val backgroundColorRes = if (isSelected) primaryColorRes else whiteColorRes
                val textColorRes = if (isSelected) whiteColorRes else blackColorRes
                holder.llItem.setBackgroundColor(ContextCompat.getColor(holder.llItem.context, backgroundColorRes))
                holder.txtItems.setTextColor(ContextCompat.getColor(holder.llItem.context, textColorRes))
            }
        }

        holder.llItem.setOnClickListener {
            // The old position is kept so both rows rebind: with row 2 selected and row 5 tapped,
            // rows 2 and 5 are refreshed and only row 5 draws as selected. On the first tap the
            // old value is NO_POSITION.
            val previousSelectedPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(previousSelectedPosition)
            notifyItemChanged(selectedPosition)
            // The position here is the one captured when the row was bound, which is why the lint
            // warning is suppressed; tapping the same row again calls the callback again.
            onItemClicked.invoke(itemList[position])
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtItems: AppCompatTextView = itemView.findViewById(R.id.txtItems)
        val llItem: LinearLayoutCompat = itemView.findViewById(R.id.llItem)
    }
}
