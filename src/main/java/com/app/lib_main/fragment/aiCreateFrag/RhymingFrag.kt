/*
 * layoutId, type and promptStart are the open values a subclass overrides, and init, onClick and
 * manageRedirection all read them. init caps the text length from remote config kept in
 * SharedPref, pre-fills genre and language with the first array entries, and sets up highlighting
 * and in-field scrolling. onClick opens one shared dropdown sheet for either menu, checks the
 * daily limit before generating, and shows an interstitial before closing on back.
 */
package com.app.lib_main.fragment.aiCreateFrag

import ai.app.lib_main.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.ads.AdUtils
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Form that builds a rhymes prompt from a word or line, genre and language, then opens
 * ResultActivity. Dropdown picks come back through onItemSelected. VerseFrag is the same form
 * with its own layout, content type and prompt.
 */
open class RhymingFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener {
    /**
     * A subclass layout must contain every view id that init looks up, or init fails on the
     * missing view when it is assigned to the non-null fields.
     */
    protected open val layoutId = R.layout.fragment_rhyming
    /**
     * Written to AICreateActivity.contentType on every generate tap, even when the daily limit
     * then stops generation.
     */
    protected open val type = 10
    protected open val promptStart = "Write rhyming lines for - "

    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var acSelectGenre: AutoCompleteTextView
    private lateinit var etText: TextInputEditText
    private lateinit var btnGeneration: AppCompatButton
    private lateinit var imgBackBtn: FrameLayout
    private lateinit var rlKeyPoint: RelativeLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(layoutId, container, false)
        init(view)
        return view
    }

    private fun init(view: View) {
        acSelectLanguage = view.findViewById(R.id.acSelectLanguage)
        acSelectGenre = view.findViewById(R.id.acSelectGenre)
        etText = view.findViewById(R.id.etText)
        btnGeneration = view.findViewById(R.id.btnGeneration)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        rlKeyPoint = view.findViewById(R.id.rlKeyPoint)

        acSelectGenre.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        btnGeneration.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        rlKeyPoint.setOnClickListener(this)

        // The stored JSON is parsed into PlanResponse, and the non-null cast throws if parsing
        // yields null. max_length from getRemoteConfigByApp becomes the hard character cap on the
        // text box.
        val remoteValue = CmnUtils.stringToObject(SharedPref(requireActivity()).remoteConfigValues(), PlanResponse::class.java) as PlanResponse
        etText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CmnUtils.getRemoteConfigByApp(requireActivity(), remoteValue).max_length))

        acSelectGenre.setText(resources.getStringArray(R.array.lyrics_genre)[0])
        acSelectLanguage.setText(resources.getStringArray(R.array.ai_create_section_language_list)[0])
        // Empty hints keep the labels from floating above the pre-filled values.
        view.findViewById<TextInputLayout>(R.id.tilGenreMenu).hint = ""
        view.findViewById<TextInputLayout>(R.id.tilLanguageMenu).hint = ""

        // On focus the text box is highlighted and the menus are reset.
        etText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) highlight(rlKeyPoint)
        }
        // Starts with no icon; manageRedirection adds the warning and the watcher below removes it
        // once text appears.
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        })
        setScrollInTextInput()
    }

    private fun highlight(selected: View) {
        // Exactly one of the three views gets the highlight and the others the default background;
        // for example, highlight(acSelectGenre) resets rlKeyPoint and acSelectLanguage.
        for (v in listOf(rlKeyPoint, acSelectGenre, acSelectLanguage)) {
            v.setBackgroundResource(if (v == selected) R.drawable.bg_key_point_lyrics else R.drawable.bg_create_ai_text_input_layout)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.acSelectGenre, R.id.acSelectLanguage -> {
                // Dropping focus lets a later tap on the text box gain focus again, which fires
                // the focus listener and moves the highlight back.
                etText.clearFocus()
                highlight(view)
                // One branch serves both menus: the tapped id picks the array and the name,
                // "genre" or "language", that onItemSelected matches on.
                val genre = view.id == R.id.acSelectGenre
                DropDownBtmSheetFrag(
                    resources.getStringArray(if (genre) R.array.lyrics_genre else R.array.ai_create_section_language_list).toList(),
                    if (genre) "genre" else "language"
                ).apply {
                    setListener(this@RhymingFrag)
                }.show(parentFragmentManager, "MyBottomSheetFragment")
            }

            // Focuses the field and opens the keyboard; the focus listener then highlights the
            // box.
            R.id.rlKeyPoint -> openKeyBoard(etText)

            R.id.btnGeneration -> {
                etText.clearFocus()
                AICreateActivity.contentType = type
                // When the limit is used, premium users get a come-back-tomorrow toast, and others
                // get a buy-premium toast plus SubscriptionActivity. The return skips generation
                // in both cases.
                if (sharedPref.isDailyLimitUsed()) {
                    if (!sharedPref.isPremium()) {
                        Utils.showCustomLayoutToast("Your Daily Count Expired. Buy Premium to Continue!", requireActivity())
                        Utils.startActivityWithMessage(requireActivity(), SubscriptionActivity::class.java, "create_page")
                    } else {
                        Utils.showCustomLayoutToast("Your Daily Count Expired. Please Comeback tomorrow!", requireActivity())
                    }
                    return
                }
                manageRedirection()
            }

            R.id.imgBackBtn -> {
                // AdUtils is asked for an interstitial before the host activity closes.
                AdUtils.showInterstitialAd(requireActivity())
                requireActivity().finish()
            }
        }
    }

    private fun manageRedirection() {
        // The word, line or theme is required; when it is empty only the warning icon is shown.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
        } else {
            // With the defaults, text moon, genre Pop and language English give: Write rhyming
            // lines for - "moon" & keep the genre Pop & keep the language English.
            ArticleRewriterFrag.prompt = promptStart + "\"" + etText.text + "\" & keep the genre " + acSelectGenre.text + " & keep the language " + acSelectLanguage.text
            // finish() only schedules the close, so requireActivity() below still returns the
            // host.
            requireActivity().finish()
            Utils.startActivityWithMessage(requireActivity(), ResultActivity::class.java, ArticleRewriterFrag.prompt)
        }
    }

    // While the field has focus, it keeps its own touch events so its text can scroll
    @SuppressLint("ClickableViewAccessibility")
    private fun setScrollInTextInput() {
        etText.setOnTouchListener { v, event ->
            if (etText.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // An ACTION_SCROLL hands interception back to the parent and consumes the event.
                // Every other event returns false, so the field still handles it normally.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun onItemSelected(item: String, dropDownName: String) {
        // Any other name matches no branch and is ignored.
        when (dropDownName) {
            "genre" -> acSelectGenre.setText(item)
            "language" -> acSelectLanguage.setText(item)
        }
    }
}
