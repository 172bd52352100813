/*
 * Shows the items of one drop-down in a bottom sheet. The items and the drop-down name are stored
 * in the arguments, so the system can recreate the sheet through the no-argument constructor. A
 * tap passes the item and the name to the listener, then dismisses the sheet.
 */
package com.app.lib_main.fragment.btmSheetFrag

import ai.app.lib_main.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_main.adapter.BottomSheetAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lists the items of one drop-down; a tap reports the item with this sheet's dropDownName and
 * closes the sheet. The items live in the arguments, so the sheet can be restored.
 */
class DropDownBtmSheetFrag() : BottomSheetDialogFragment() {
    /**
     * Not stored in the arguments, so a recreated sheet has no listener and a tap only dismisses
     * it.
     */
    private var listener: OnItemSelectedListener? = null

    constructor(items: List<String>, dropDownName: String) : this() {
        arguments = Bundle().apply {
            putStringArrayList("items", ArrayList(items))
            putString("dropDownName", dropDownName)
        }
    }

    /**
     * Lets callers pass a string array straight from resources.
     */
    constructor(items: Array<String>, dropDownName: String) : this(items.toList(), dropDownName)

    interface OnItemSelectedListener {
        fun onItemSelected(item: String, dropDownName: String)
    }

    fun setListener(l: OnItemSelectedListener) {
        listener = l
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_btm_sheet, container, false)
        // If the arguments are missing, the sheet shows an empty list with an empty name instead
        // of failing.
        val items = requireArguments().getStringArrayList("items").orEmpty()
        val dropDownName = requireArguments().getString("dropDownName").orEmpty()
        val rvList: RecyclerView = view.findViewById(R.id.rvList)
        rvList.layoutManager = LinearLayoutManager(requireActivity())
        // The listener is called before dismiss, so the caller's menu is updated while the sheet
        // is closing.
        rvList.adapter = BottomSheetAdapter(requireActivity(), items) { item ->
            listener?.onItemSelected(item, dropDownName)
            dismiss()
        }
        return view
    }
}
