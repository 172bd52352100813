/*
 * Collects five citation details and a citation style, marks any empty field with a warning icon,
 * and once all five are filled builds a text prompt and hands it to the result screen.
 * onCreateView inflates the layout and calls init, which binds the views, wires the clicks, sets
 * the first style as the default and attaches watchers that clear a field's icon once it has text.
 * A tap on the generate button passes a daily-limit check in onClick before manageRedirection
 * runs. That method writes the prompt into ArticleRewriterFrag.prompt, sets
 * AICreateActivity.contentType, finishes the host activity and starts ResultActivity. The style
 * field opens a bottom sheet whose choice comes back through onItemSelected.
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
 * Acts as its own click listener for three views and as the bottom sheet's selection listener, so
 * every user action arrives through onClick or onItemSelected.
 */
class CitationReferenceFrag :BaseFrag(),View.OnClickListener,
    DropDownBtmSheetFrag.OnItemSelectedListener {
    private lateinit var acSelectStyle: AutoCompleteTextView
    private lateinit var rlGenerationBtn: AppCompatButton
    /**
     * Only index 0 is ever read, for the default style, so an empty array resource would make
     * setDefaultMenuValues throw.
     */
    private lateinit var styleArray: Array<String>

    private lateinit var etDate: TextInputEditText
    private lateinit var etTitle: TextInputEditText
    private lateinit var etSource: TextInputEditText
    private lateinit var etRetrievedFrom: TextInputEditText
    private lateinit var etAuthorName: TextInputEditText

    private lateinit var tilStyleMenu: TextInputLayout
    private lateinit var imgBackBtn: AppCompatImageView


    /**
     * All lateinit fields are assigned here, and every other method reads them, so this must run
     * first; onCreateView calls it right after inflating, before the view is returned.
     */
    private fun init(view: View) {
      acSelectStyle = view.findViewById(R.id.acSelectStyle)
      rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
      tilStyleMenu = view.findViewById(R.id.tilStyleMenu)
      imgBackBtn = view.findViewById(R.id.imgBackBtn)

      etDate = view.findViewById(R.id.etDate)
      etTitle = view.findViewById(R.id.etTitle)
      etSource = view.findViewById(R.id.etSource)
      etRetrievedFrom = view.findViewById(R.id.etRetrievedFrom)
      etAuthorName = view.findViewById(R.id.etAuthorName)

      acSelectStyle.setOnClickListener(this)
      rlGenerationBtn.setOnClickListener(this)
      imgBackBtn.setOnClickListener(this)

      // Loaded before setDefaultMenuValues, which reads its first entry.
      styleArray = resources.getStringArray(R.array.ai_create_section_citation_list)
      setDefaultMenuValues()
      setDrawableVisibility()
    }
    /**
     * Each of the five fields starts with no compound drawables. Its watcher removes them again
     * after an edit leaves text in it, undoing the warning icon that manageRedirection adds to
     * empty fields. Clearing a field does not bring the icon back; only the next press of the
     * generate button does.
     */
    private fun setDrawableVisibility() {

      etDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        0,
        0,
        0
      )
      etDate.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
          // Example: the title shows the warning, the user types "A", so s has length 1 and the
          // icon is removed; deleting back to empty leaves it off.
          if (s.isNotEmpty()) {
            etDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
              0,
              0,
              0,
              0
            )
          }
        }
      })

      etTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        0,
        0,
        0
      )
      etTitle.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
          if (s.isNotEmpty()) {
            etTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
              0,
              0,
              0,
              0
            )
          }
        }
      })

      etSource.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        0,
        0,
        0
      )
      etSource.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
          if (s.isNotEmpty()) {
            etSource.setCompoundDrawablesRelativeWithIntrinsicBounds(
              0,
              0,
              0,
              0
            )
          }
        }
      })

      etRetrievedFrom.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        0,
        0,
        0
      )
      etRetrievedFrom.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
          if (s.isNotEmpty()) {
            etRetrievedFrom.setCompoundDrawablesRelativeWithIntrinsicBounds(
              0,
              0,
              0,
              0
            )
          }
        }
      })

      etAuthorName.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0,
        0,
        0,
        0
      )
      etAuthorName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(
          s: CharSequence,
          start: Int,
          count: Int,
          after: Int
        ) {
        }

        override fun onTextChanged(
          s: CharSequence,
          start: Int,
          before: Int,
          count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {
          if (s.isNotEmpty()) {
            etAuthorName.setCompoundDrawablesRelativeWithIntrinsicBounds(
              0,
              0,
              0,
              0
            )
          }
        }
      })

    }

    /**
     * Every empty field is marked before the combined check, so a press with two empty fields
     * shows two icons at once. Generation goes ahead only when none are empty; otherwise the icons
     * are the only feedback.
     */
    private fun manageRedirection() {
      if (etDate.text!!.isEmpty()){
        // The third argument is the end slot of the relative drawables, so the warning appears at
        // the trailing edge of the field.
        etDate.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          R.drawable.baseline_warning_24,
          0
        )
      }
      if (etTitle.text!!.isEmpty()){
        etTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          R.drawable.baseline_warning_24,
          0
        )
      }
      if (etSource.text!!.isEmpty()){
        etSource.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          R.drawable.baseline_warning_24,
          0
        )
      }
      if (etAuthorName.text!!.isEmpty()){
        etAuthorName.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          R.drawable.baseline_warning_24,
          0
        )
      }
      if (etRetrievedFrom.text!!.isEmpty()){
        etRetrievedFrom.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          R.drawable.baseline_warning_24,
          0
        )
      }
      // Each value is quoted inside the prompt. The style is whatever acSelectStyle shows, which
      // is styleArray[0] unless the user picked another entry from the sheet. For example, author
      // "Smith" and title "Rivers" appear as Author Name - "Smith" and Title of work - "Rivers".
      if (etTitle.text.toString().isNotEmpty()&&etDate.text.toString().isNotEmpty()&&
          etSource.text.toString().isNotEmpty()&&etAuthorName.text.toString().isNotEmpty()&&
          etRetrievedFrom.text.toString().isNotEmpty()
      ) {
        // actual work for generations
        ArticleRewriterFrag.prompt = "Generate Citations based on following details, Author Name " +
          " - \"${etAuthorName.text}\", Retrieved from " +
          " - \"${etRetrievedFrom.text}\", Publisher is \"${etSource.text}\"" +
          ", Title of work - \"${etTitle.text}\", publication date " +
          "- \"${etDate.text}\", citation style - " +
          "\"${acSelectStyle.text}\"\n"
        // ResultActivity shows 1 with the citation header.
        AICreateActivity.contentType = 1
        // Finishing the form's activity first means back from the result screen does not return
        // here. requireActivity still returns that activity for the next call, because finish only
        // schedules its end.
        requireActivity().finish()
        // Open another Page
        Utils.startActivityWithMessage(requireActivity(), ResultActivity::class.java, ArticleRewriterFrag.prompt)
      }
    }
    /**
     * Handles clicks by view id; ids not listed are ignored.
     */
    override fun onClick(view: View) {
      when (view.id) {
        R.id.rlGenerationBtn -> {
          // With the daily limit used, a toast is shown and manageRedirection is not called. Only
          // non-premium users are also sent to SubscriptionActivity; premium users see just the
          // toast.
          if (getSharedPref()!!.isDailyLimitUsed()){
            Toast.makeText(
              requireActivity(),
              "Your Daily Counts expired, Please Comeback tomorrow!",
              Toast.LENGTH_SHORT
            ).show()
            if (!getSharedPref()!!.isPremium()){
              Utils.startActivity(requireActivity(), SubscriptionActivity::class.java, false)
            }
          }else {
            manageRedirection()
          }
        }

        R.id.imgBackBtn -> {
          // Closes the host activity without building a prompt, so nothing typed here is kept.
          requireActivity().finish()
        }

        R.id.acSelectStyle -> {

          // Reads the same array resource as styleArray rather than reusing that field. The
          // "citation" name is passed to the sheet, but onItemSelected here does not check the
          // name it receives.
          val tempArray  = resources.getStringArray(R.array.ai_create_section_citation_list)
          val bottomSheetFragment = DropDownBtmSheetFrag(tempArray, "citation")
          bottomSheetFragment.setListener(this)
          // Shown through parentFragmentManager, so the sheet belongs to the fragment manager that
          // holds this fragment.
          bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
        }
      }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_citation_reference, container, false)
        // init needs the inflated view, so the views are bound and the listeners set before the
        // view is returned.
        init(view)
        return view
    }
    /**
     * Shows the first style from the array so the prompt always has a style even if the sheet is
     * never opened. Clearing the hint leaves that text as the only label in the menu field.
     */
    private fun setDefaultMenuValues() {
      acSelectStyle.setText(styleArray[0])
      tilStyleMenu.hint = ""
    }

    /**
     * Any selection overwrites the style text. The new value is used only when manageRedirection
     * next builds the prompt.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
      acSelectStyle.setText(item)
    }
}
