/*
 * init binds the form, opens the keyboard and pre-fills tone and language with the first entry of
 * their arrays. Tapping either field opens a DropDownBtmSheetFrag named "tone" or "language" with
 * this fragment as listener, and onItemSelected routes the pick back by that name. Generation
 * checks the daily limit. Then manageRedirection stores the prompt in ArticleRewriterFrag.prompt,
 * sets AICreateActivity.contentType to 5, finishes the host and opens ResultActivity.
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
 * Rewrites the given text so it is free of plagiarism, in the chosen tone and language.
 */
class PlagiarismRemoverFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener {
    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var acSelectTone: AutoCompleteTextView
    private lateinit var etText: TextInputEditText
    private lateinit var tilLanguageMenu: TextInputLayout
    private lateinit var tilToneMenu: TextInputLayout
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView

    override fun onClick(view: View) {
        when (view.id) {
            R.id.acSelectTone -> {
                // The name "tone" must match a branch in onItemSelected, or the pick is ignored.
                val bottomSheetFragment = DropDownBtmSheetFrag(resources.getStringArray(R.array.ai_create_section_tone_list).toList(), "tone")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }
            R.id.acSelectLanguage -> {
                // Same pattern as tone, with the language list and the name "language".
                val bottomSheetFragment = DropDownBtmSheetFrag(resources.getStringArray(R.array.ai_create_section_language_list).toList(), "language")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }
            R.id.imgBackBtn -> {
                requireActivity().finish()
            }
            R.id.rlGenerationBtn -> {
                // Once the limit is used nothing is generated; only users without premium are also
                // sent to SubscriptionActivity.
                if (sharedPref.isDailyLimitUsed()) {
                    Toast.makeText(requireActivity(), "Your Daily Counts expired, Please Comeback tomorrow!", Toast.LENGTH_SHORT).show()
                    if (!sharedPref.isPremium()) {
                        Utils.startActivity(requireActivity(), SubscriptionActivity::class.java, false)
                    }
                } else {
                    manageRedirection()
                }
            }
        }
    }

    private fun init(view: View) {
        acSelectLanguage = view.findViewById(R.id.acSelectLanguage)
        acSelectTone = view.findViewById(R.id.acSelectTone)
        etText = view.findViewById(R.id.etText)
        tilLanguageMenu = view.findViewById(R.id.tilLanguageMenu)
        tilToneMenu = view.findViewById(R.id.tilToneMenu)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)

        acSelectTone.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        rlGenerationBtn.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)

        openKeyBoard(etText)
        // Index 0 is the default, so the prompt always has a tone and a language even if no menu
        // is opened. An empty array would throw here.
        acSelectTone.setText(resources.getStringArray(R.array.ai_create_section_tone_list)[0])
        acSelectLanguage.setText(resources.getStringArray(R.array.ai_create_section_language_list)[0])
        // Empty hints keep the labels from floating above the pre-filled text.
        tilToneMenu.hint = ""
        tilLanguageMenu.hint = ""
        setDrawableVisibility()
    }

    private fun manageRedirection() {
        // An empty field only shows the warning icon and nothing is launched.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
        } else {
            // With text abc, tone Formal and language English, the prompt ends "… keep the tone
            // Formal & write in the language English". Only the user text is quoted.
            ArticleRewriterFrag.prompt = "Rewrite the content - \"" + etText.text + "\" & remove all plagiarism so it reads as original, humanly written text & keep the meaning & keep the tone " + acSelectTone.text + " & write in the language " + acSelectLanguage.text
            // Set along with the prompt before the launch; 5 is the value this screen uses.
            AICreateActivity.contentType = 5
            // finish() only schedules the close, so requireActivity() below still returns the
            // host.
            requireActivity().finish()
            Utils.startActivityWithMessage(requireActivity(), ResultActivity::class.java, ArticleRewriterFrag.prompt)
        }
    }

    private fun setDrawableVisibility() {
        // Starts with no icon; the warning is added only by manageRedirection.
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The Editable may be null here; null or empty text leaves any warning icon in
                // place.
                if (s?.isNotEmpty() == true) etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_plagiarism_remover, container, false)
        init(view)
        return view
    }

    override fun onItemSelected(item: String, dropDownName: String) {
        // Any other name matches no branch and is ignored.
        when (dropDownName) {
            "language" -> acSelectLanguage.setText(item)
            "tone" -> acSelectTone.setText(item)
        }
    }
}
