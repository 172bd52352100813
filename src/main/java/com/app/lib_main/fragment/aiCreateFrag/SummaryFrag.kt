/*
 * Collects a text to summarize and three menu choices, joins them into one prompt and opens
 * ResultActivity with it. init wires the views, seeds each menu with the first entry of its string
 * array and installs the watcher that clears the warning icon. A menu tap opens a
 * DropDownBtmSheetFrag, and the pick comes back through onItemSelected, keyed by the drop-down
 * name. The generate tap checks the daily limit before manageRedirection builds the prompt. The
 * prompt is stored in ArticleRewriterFrag.prompt and AICreateActivity.contentType is set to 6
 * before the host activity is finished.
 */
package com.app.lib_main.fragment.aiCreateFrag

import ai.app.lib_main.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Screen that builds a summary prompt from a text plus type, length and language choices, then
 * opens ResultActivity.
 */
class SummaryFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener {
    private lateinit var etText: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView
    private lateinit var acSelectType: AutoCompleteTextView
    private lateinit var acSelectLength: AutoCompleteTextView
    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var tilTypeMenu: TextInputLayout
    private lateinit var tilLengthMenu: TextInputLayout
    private lateinit var tilLanguageMenu: TextInputLayout

    /**
     * Must run before any other member is used, because every view field is lateinit; onCreateView
     * calls it right after inflating. Each clickable view gets this fragment as its listener, so
     * onClick tells them apart by view id.
     */
    private fun init(view: View) {
        etText = view.findViewById(R.id.etText)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        acSelectType = view.findViewById(R.id.acSelectType)
        acSelectLength = view.findViewById(R.id.acSelectLength)
        acSelectLanguage = view.findViewById(R.id.acSelectLanguage)
        tilTypeMenu = view.findViewById(R.id.tilTypeMenu)
        tilLengthMenu = view.findViewById(R.id.tilLengthMenu)
        tilLanguageMenu = view.findViewById(R.id.tilLanguageMenu)

        acSelectType.setOnClickListener(this)
        acSelectLength.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        rlGenerationBtn.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        openKeyBoard(etText)

        // Each menu starts on the first entry of its list.
        acSelectType.setText(resources.getStringArray(R.array.ai_create_section_type_list)[0])
        acSelectLength.setText(resources.getStringArray(R.array.ai_create_section_length_list)[0])
        acSelectLanguage.setText(resources.getStringArray(R.array.ai_create_section_language_list)[0])
        // Blanking the hints after seeding a value leaves each menu showing only its chosen entry,
        // with no floating label.
        tilTypeMenu.hint = ""
        tilLengthMenu.hint = ""
        tilLanguageMenu.hint = ""
        // Runs once per init, so the text field gets exactly one watcher each time the view is
        // built.
        setDrawableVisibility()
    }

    /**
     * An empty text only shows the warning icon and stays on the form. Otherwise, with text "hi"
     * and menus A, B and C, the prompt is: Summarize this text - "hi" & write the summary as A &
     * length B & keep the language C.
     */
    private fun manageRedirection() {
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
        } else {
            // The prompt goes into a companion field of ArticleRewriterFrag, which outlives this
            // fragment, and the same string is also passed as the message to ResultActivity.
            ArticleRewriterFrag.prompt = "Summarize this text - \"" + etText.text + "\" & write the summary as " + acSelectType.text + " & length " + acSelectLength.text + " & keep the language " + acSelectLanguage.text
            AICreateActivity.contentType = 6
            // Finishing first takes this form off the back stack, so going back from the result
            // does not return here; the finished activity can still start the next one.
            requireActivity().finish()
            Utils.startActivityWithMessage(requireActivity(), ResultActivity::class.java, ArticleRewriterFrag.prompt)
        }
    }

    /**
     * The warning icon is only ever set by manageRedirection; this watcher removes it as soon as
     * the field holds any text again.
     */
    private fun setDrawableVisibility() {
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.acSelectType -> showDropDown(R.array.ai_create_section_type_list, "type")
            R.id.acSelectLength -> showDropDown(R.array.ai_create_section_length_list, "length")
            R.id.acSelectLanguage -> showDropDown(R.array.ai_create_section_language_list, "language")

            R.id.rlGenerationBtn -> {
                // When the daily limit is used up, every user sees the toast, but only non-premium
                // users are also sent to SubscriptionActivity. The prompt is built only while the
                // limit is not used.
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

    /**
     * dropDownName is echoed back to onItemSelected, so it must match one of the names handled
     * there.
     */
    private fun showDropDown(arrayId: Int, dropDownName: String) {
        val bottomSheetFragment = DropDownBtmSheetFrag(resources.getStringArray(arrayId).toList(), dropDownName)
        bottomSheetFragment.setListener(this)
        bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_summary, container, false)
        init(view)
        return view
    }

    /**
     * A name not listed here is ignored and no menu changes.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        when (dropDownName) {
            "type" -> acSelectType.setText(item)
            "length" -> acSelectLength.setText(item)
            "language" -> acSelectLanguage.setText(item)
        }
    }
}
