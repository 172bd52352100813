/*
 * Builds a paragraph-writing prompt from the typed topic plus a tone, length and language chosen
 * from string-array menus, then passes it to ResultActivity. init binds views, loads the three
 * arrays and sets each menu to its first entry before the warning-icon watcher is installed.
 * Tapping a menu opens a DropDownBtmSheetFrag tagged with a key, and the chosen item comes back
 * through onItemSelected, which uses that key to decide which field to fill. The generate button
 * checks the daily limit first and only then reaches manageRedirection.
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

class ParagraphWriterFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener {


    private lateinit var etText: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView
    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var acSelectTone: AutoCompleteTextView
    private lateinit var acSelectLength: AutoCompleteTextView
    /**
     * Loaded from resources in init; setDefaultMenuValues reads index 0 of each, so these must be
     * assigned before it runs or the lateinit access throws.
     */
    private lateinit var languageArray: Array<String>
    private lateinit var toneArray: Array<String>
    private lateinit var lengthArray: Array<String>
    private lateinit var tilLengthMenu: TextInputLayout
    private lateinit var tilToneMenu: TextInputLayout
    private lateinit var tilLanguageMenu: TextInputLayout

    private fun init(view: View) {
        acSelectLanguage = view.findViewById(R.id.acSelectLanguage)
        acSelectLength = view.findViewById(R.id.acSelectLength)
        acSelectTone = view.findViewById(R.id.acSelectTone)
        etText = view.findViewById(R.id.etText)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        tilLanguageMenu = view.findViewById(R.id.tilLanguageMenu)
        tilLengthMenu = view.findViewById(R.id.tilLengthMenu)
        tilToneMenu = view.findViewById(R.id.tilToneMenu)

        acSelectTone.setOnClickListener(this)
        rlGenerationBtn.setOnClickListener(this)
        acSelectLength.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        // Must come before setDefaultMenuValues, which indexes these arrays.
        lengthArray = resources.getStringArray(R.array.ai_create_section_length_list)
        toneArray = resources.getStringArray(R.array.ai_create_section_tone_list)
        languageArray = resources.getStringArray(R.array.ai_create_section_language_list)
        openKeyBoard(etText)
        setDefaultMenuValues()

        setDrawableVisibility()
    }

    private fun manageRedirection() {

        // Empty topic shows the warning icon and stops; tone, length and language are not checked
        // because they always hold a default from setDefaultMenuValues.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.baseline_warning_24,
                0
            )
        } else {
            // Each menu value is placed on its own chunk separated by blank lines; the quote and
            // plus characters inside the literals are sent as part of the prompt text along with
            // the values.
            val prompt =
                "\"Write a paragraph on \" + " + etText.text + "\n\n" +
                        "+ \" & keep the tone \" + " + acSelectTone.text + "\n\n" +
                        "+ \" & length \" + " + acSelectLength.text + "\n\n" +
                        "+ \" & make it plagiarism free\"" + "\n\n" +
                        "+ \" & keep the language \" + " + acSelectLanguage.text + "\n"


            // The shared ArticleRewriterFrag field holds the prompt and is read back as the
            // message for ResultActivity.
            ArticleRewriterFrag.prompt = prompt
            AICreateActivity.contentType = 3

            // finish() does not detach the fragment immediately, so requireActivity() in the
            // following call still succeeds.
            requireActivity().finish()
            Utils.startActivityWithMessage(
                requireActivity(),
                ResultActivity::class.java,
                ArticleRewriterFrag.prompt
            )

        }
    }

    private fun setDefaultMenuValues() {
        // Each menu starts at the first entry of its array, so an empty array would throw an index
        // error here; the three layout hints are blanked right after.
        acSelectTone.setText(toneArray[0])
        acSelectLength.setText(lengthArray[0])
        acSelectLanguage.setText(languageArray[0])

        tilLengthMenu.hint = ""
        tilToneMenu.hint = ""
        tilLanguageMenu.hint = ""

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

            // Removes the warning icon once any text exists; emptying the field again leaves it
            // hidden until the button is pressed.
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
            // A new sheet is created on every tap with the list re-read from resources; the key
            // string passed here must match a case in onItemSelected, or the selection is dropped.
            R.id.acSelectTone -> {
                val bottomSheetFragment = DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.ai_create_section_tone_list).toList()
                    ,
                    "tone"
                )
                bottomSheetFragment.setListener(this)
                // All three menus share one fragment tag, so each sheet is identified by its key
                // argument rather than by the tag.
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }

            R.id.acSelectLength -> {
                val bottomSheetFragment = DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.ai_create_section_length_list).toList(),
                    "length"
                )
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }

            R.id.acSelectLanguage -> {
                val bottomSheetFragment = DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.ai_create_section_language_list).toList(),
                    "language"
                )
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }

            R.id.rlGenerationBtn -> {
                // Daily limit used means a toast and no prompt; non-premium users are additionally
                // sent to SubscriptionActivity, premium users only get the toast.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_paragraph_writer, container, false)
        init(view)
        return view
    }

    /**
     * Routes the picked item to the field matching the sheet's key; an unrecognised key matches no
     * branch and changes nothing.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        when (dropDownName) {
            "tone" -> acSelectTone.setText(item)
            "length" -> acSelectLength.setText(item)
            "language" -> acSelectLanguage.setText(item)
        }
    }

}
