/*
 * Collects a passage of text, turns it into a grammar-checking prompt and hands it to
 * ResultActivity, closing the current activity on the way. Views are bound once per inflated view
 * in init, and the generate button routes through a daily-limit check before manageRedirection
 * builds the prompt. An empty field is flagged with an end-side warning icon, which the text
 * watcher clears as soon as any text is entered.
 */
package com.app.lib_main.fragment.aiCreateFrag

import ai.app.lib_main.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.fragment.BaseFrag
import com.google.android.material.textfield.TextInputEditText

class GrammarCheckerFrag : BaseFrag(), View.OnClickListener {
    private lateinit var etText: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView
    /**
     * Binds the views, registers this fragment as their click listener, opens the keyboard on the
     * input field and installs the warning-icon handling; called once from onCreateView.
     */
    private fun init(view: View) {
        etText = view.findViewById(R.id.etText)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        rlGenerationBtn.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        openKeyBoard(etText)

        setDrawableVisibility()
    }

    private fun manageRedirection() {

        // Empty input produces no prompt or navigation; it only shows the warning icon at the end
        // of the field until the user types.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.baseline_warning_24,
                0
            )
        } else {
            // The typed text is wrapped in quotes inside fixed instructions, so input "he go"
            // yields a prompt containing "he go" followed by the fix, bold-highlight and summary
            // requests.
            val prompt = "Check this text for grammatical mistakes -" + "\"" + etText.text + "\"" + " and fix it & " + "Highlight all the changes made in bold-face font. & summarize what issues identified and fixed"

            // The prompt is stored in the shared ArticleRewriterFrag field and that same field is
            // then read back as the message passed to ResultActivity.
            ArticleRewriterFrag.prompt = prompt
            AICreateActivity.contentType = 2

            // finish() only schedules teardown, so requireActivity() still returns the activity
            // for the launch call right after it.
            requireActivity().finish()
            Utils.startActivityWithMessage(
                requireActivity(),
                ResultActivity::class.java,
                ArticleRewriterFrag.prompt
            )

        }
    }

    private fun setDrawableVisibility() {
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )

        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            // Only removes the icon; clearing the field again does not bring the warning back
            // until the button is pressed.
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }
            }
        })
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlGenerationBtn -> {
                // With the daily limit used, a toast is shown and no prompt is built; only
                // non-premium users are also sent to SubscriptionActivity, while premium users
                // just see the toast.
                if (getSharedPref().isDailyLimitUsed()) {
                    Toast.makeText(
                        requireActivity(),
                        "Your Daily Counts expired, Please Comeback tomorrow!",
                        Toast.LENGTH_SHORT
                    ).show()
                    if (!getSharedPref().isPremium()) {
                        Utils.startActivity(
                            requireActivity(),
                            SubscriptionActivity::class.java,
                            false


                        )
                    }
                } else {
                  manageRedirection()
                }

            }

            R.id.imgBackBtn -> {
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_grammer_checker, container, false)
        init(view)
        return view
    }
}
