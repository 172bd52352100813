package com.app.lib_main.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_main.activity.BaseActivity
import com.google.android.material.textfield.TextInputEditText

/**
 * Base for the app's fragments: sharedPref and mActivity are set in onAttach, so both are ready
 * in onCreateView.
 */
open class BaseFrag : Fragment() {
    @get:JvmName("sharedPrefField")
    lateinit var sharedPref: SharedPref
    lateinit var mActivity: Activity

    fun getSharedPref(): SharedPref = sharedPref

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as Activity
        sharedPref = SharedPref(context)
    }

    fun replaceFragment(id: Int, fragment: Fragment) {
        (requireActivity() as BaseActivity).replaceFragment(id, fragment)
    }

    fun openKeyBoard(myEditText: TextInputEditText) {
        myEditText.requestFocus()
        val imm = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(myEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Opens the app's store page for rating; the web page is the fallback without a store app.
     */
    fun launchMarket() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.packageName)))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mActivity.packageName)))
        }
    }
}
