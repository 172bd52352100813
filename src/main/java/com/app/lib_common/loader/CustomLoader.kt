/*
 * Full-screen loading dialog on a translucent, title-less theme that the back key cannot close.
 * onCreate inflates the layout before looking up the header, so the header exists only once the
 * dialog is first created. onStart stretches the window to fill its parent each time the dialog
 * starts.
 */
package com.app.lib_common.loader

import ai.app.lib_common.R
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.app.lib_common.Constant

class CustomLoader : Dialog {
    private lateinit var txtHeader: AppCompatTextView
    private val activity: Activity

    constructor(activity: Activity) : super(activity, android.R.style.Theme_Translucent_NoTitleBar) {
        this.activity = activity
    }

    /**
     * Left empty so that pressing back does not dismiss the loader.
     */
    override fun onBackPressed() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frag_custom_loader)
        init()
    }

    private fun init() {
        txtHeader = findViewById(R.id.txtHeader)
        // The header text changes only when the app name resource equals this exact string.
        if (activity.getString(R.string.app_name) == "AI Academic") {
            txtHeader.text = Constant.YOUR_ACADEMIC
        }
    }

    override fun onStart() {
        super.onStart()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
