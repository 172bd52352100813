/*
 * init wires both buttons, opens the keyboard and adds a watcher that clears the warning icon once
 * text appears. Generation first checks the daily limit in SharedPref. Only after that check does
 * manageRedirection build the prompt, store it in ArticleRewriterFrag.prompt, set
 * AICreateActivity.contentType to 4, finish the host and start ResultActivity with the prompt.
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

/**
 * Screen that takes free text and sends a plagiarism-check prompt built from it to ResultActivity.
 */
class PlagiarismCheckerFrag : BaseFrag(), View.OnClickListener {
    private lateinit var etText: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView

    private fun init(view: View) {
        etText = view.findViewById(R.id.etText)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        rlGenerationBtn.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        // The keyboard opens as soon as the screen is built, with the text box focused.
        openKeyBoard(etText)
        setDrawableVisibility()
    }

    private fun manageRedirection() {
        // An empty field only shows the warning icon, and nothing is sent.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
        } else {
            // Typing hello gives: Check this text for plagiarism -"hello" & give the plagiarism
            // percentage & …; the text goes in as typed, and any quotes inside it are left as they
            // are.
            ArticleRewriterFrag.prompt = "Check this text for plagiarism -" + "\"" + etText.text + "\"" + " & give the plagiarism percentage & highlight the plagiarised parts in bold-face font & name their likely sources"
            // Both static fields are written before the launch, so they are already set when
            // ResultActivity opens.
            AICreateActivity.contentType = 4
            // finish() only schedules the close, so requireActivity() on the next line still
            // returns the host.
            requireActivity().finish()
            Utils.startActivityWithMessage(requireActivity(), ResultActivity::class.java, ArticleRewriterFrag.prompt)
        }
    }

    private fun setDrawableVisibility() {
        // The field starts with no icon; only manageRedirection adds the warning.
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // The watcher only removes the icon; emptying the field again leaves it off until
                // the next generate tap.
                if (s.isNotEmpty()) {
                    etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rlGenerationBtn -> {
                // Once the daily limit is used, nothing is sent; non-premium users also get the
                // subscription screen.
                if (getSharedPref().isDailyLimitUsed()) {
                    Toast.makeText(requireActivity(), "Your Daily Counts expired, Please Comeback tomorrow!", Toast.LENGTH_SHORT).show()
                    if (!getSharedPref().isPremium()) {
                        Utils.startActivity(requireActivity(), SubscriptionActivity::class.java, false)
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
        val view = inflater.inflate(R.layout.fragment_plagiarism_checker, container, false)
        init(view)
        return view
    }
}
