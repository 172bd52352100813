/*
 * Shows a list of question strings in a RecyclerView, one custom_adapter_ask_about row per string
 * with the text placed in txtHistory. Rows have no click handling in this adapter, and the item
 * count is always the list size.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class AskAboutAdapter(private val listQuestion: List<String>) : RecyclerView.Adapter<AskAboutAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_adapter_ask_about, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.txtHistory.text = listQuestion[position]
    }

    override fun getItemCount(): Int {
        return listQuestion.size
    }

    /**
     * txtHistory is looked up once per inflated row, so binding only sets its text.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtHistory: AppCompatTextView = itemView.findViewById(R.id.txtHistory)
    }
}
