/*
 * ArrayAdapter for dropdown menus that inflates layout_menu_item and puts the string at each
 * position into txtTitle. The holder is kept in the view's tag, so recycled views skip
 * findViewById.
 */
package com.app.lib_main.adapter

import ai.app.lib_main.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class CmnDropdownMenuAdapter(context: Context, private val menuItems: List<String>) :
    ArrayAdapter<String>(context, R.layout.layout_menu_item, menuItems) {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_menu_item, parent, false)
            holder = ViewHolder(view.findViewById(R.id.txtTitle))
            view.tag = holder
        } else {
            view = convertView
            // A recycled view with no holder tag gets a new holder built from its txtTitle each
            // time it is bound, because that holder is never stored back in the tag.
            holder = view.tag as? ViewHolder ?: ViewHolder(view.findViewById(R.id.txtTitle))
        }

        holder.txtTitle.text = menuItems[position]

        return view
    }

    class ViewHolder(val txtTitle: TextView)
}
