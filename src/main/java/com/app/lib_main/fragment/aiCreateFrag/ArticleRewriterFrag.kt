/*
 * Lets the user paste text, pick a tone and a language from bottom-sheet lists, and send a rewrite
 * prompt to the result screen. onCreateView inflates the layout and calls init, which binds the
 * views, registers this fragment as their click listener and fills both menus with the first entry
 * of each string array. A tap on a menu field opens DropDownBtmSheetFrag with a name tag, and
 * onItemSelected uses that tag to write the chosen item into the matching field. The generate
 * button checks the daily limit first, then manageRedirection builds the prompt from the three
 * fields and stores it in the shared companion property.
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

class ArticleRewriterFrag : BaseFrag(), View.OnClickListener , DropDownBtmSheetFrag.OnItemSelectedListener {
    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var acSelectTone: AutoCompleteTextView
    private lateinit var etText: TextInputEditText
    private lateinit var tilLanguageMenu: TextInputLayout
    private lateinit var tilToneMenu: TextInputLayout
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView
    private lateinit var toneArray: Array<String>
    private lateinit var languageArray: Array<String>


    /**
     * Handles taps for the four views registered in init; each branch matches one of those view
     * ids.
     */
    override fun onClick(view: View) {
        when(view.id) {
            R.id.acSelectTone -> {
                // The second argument is the name that DropDownBtmSheetFrag hands back to
                // onItemSelected, so it must match the strings checked there.
                val bottomSheetFragment =
                    DropDownBtmSheetFrag(resources.getStringArray(R.array.ai_create_section_tone_list).toList(), "tone")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(
                    parentFragmentManager,
                    "MyBottomSheetFragment"
                )
            }
            R.id.acSelectLanguage -> {
                val bottomSheetFragment =
                    DropDownBtmSheetFrag(resources.getStringArray(R.array.ai_create_section_language_list).toList(), "language")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(
                    parentFragmentManager,
                    "MyBottomSheetFragment"
                )
            }
            R.id.imgBackBtn -> {

                requireActivity().finish()
            }
            R.id.rlGenerationBtn -> {
                // When the limit is used up, no prompt is built: the user gets a toast, and only
                // non-premium users are also sent to the subscription screen.
                if (sharedPref.isDailyLimitUsed()) {

                    Toast.makeText(
                        requireActivity(),
                        "Your Daily Counts expired, Please Comeback tomorrow!",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    if (!sharedPref.isPremium()){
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
        }
    }

    /**
     * Binds views, registers listeners and loads both arrays before setDefaultMenuValues runs,
     * because that method indexes the arrays and writes into the bound fields.
     */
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


        toneArray = resources.getStringArray(R.array.ai_create_section_tone_list)
        languageArray = resources.getStringArray(R.array.ai_create_section_language_list)

        openKeyBoard(etText)

        // set default menu texts and clear the hints
        setDefaultMenuValues()
        setDrawableVisibility()

    }


    /**
     * Empty input only shows a warning icon at the end of the text field; the watcher added in
     * setDrawableVisibility removes it once text is typed.
     */
    private fun manageRedirection() {
        val message = etText.text
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.baseline_warning_24,
                0
            )
        } else {
            // For input "Hello" the prompt starts "Rewrite the content & key points are Hello &
            // keep the tone " and then adds the tone field text, the fixed instructions and
            // finally the language field text.
            prompt =
                "Rewrite the content" +
                        " & key points are $message" +
                        " & keep the tone ${acSelectTone.text}" +
                        " & fix grammatical mistakes & make it plagiarism free" +
                        " & auto detect the content language & write in the same detected language ${acSelectLanguage.text}"
            AICreateActivity.contentType = 0
            requireActivity().finish()
            Utils.startActivityWithMessage(
                requireActivity(),
                ResultActivity::class.java,
                prompt

            )

        }
    }



    private fun setDefaultMenuValues() {
        // Takes index 0 of each array, so both string arrays must have at least one entry or this
        // throws.
        acSelectTone.setText(toneArray[0])
        acSelectLanguage.setText(languageArray[0])
        tilToneMenu.hint = ""
        tilLanguageMenu.hint = ""
    }

    /**
     * Starts the field with no icon; the watcher clears the warning icon when text becomes
     * non-empty but never adds it back when the text is emptied.
     */
    private fun setDrawableVisibility() {
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            0,
            0
        )
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true)
                    etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
            }

        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_article_rewriter, container, false)
        init(view)
        return view
    }

    /**
     * Any dropDownName other than "language" or "tone" is ignored and leaves both fields
     * unchanged.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        when(dropDownName){
            "language"-> acSelectLanguage.setText(item)
            "tone" -> acSelectTone.setText(item)
        }
    }

    companion object{
        /**
         * Shared through the companion, not per instance; it is only assigned in
         * manageRedirection, so reading it before the first successful generate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var prompt : String
    }
}
