/*
 * Builds the screen where a user enters key points, an optional description, a genre and a
 * language, then turns them into a prompt for lyrics generation. init wires the views, fills the
 * key points from HomeFrag.data, caps both text fields with a remotely configured length and
 * preselects the first genre and language. Clicks on the genre or language field open a
 * bottom-sheet list, and the chosen item returns through onItemSelected. The generate click checks
 * the daily limit first, then manageRedirection either flags empty key points or stores the prompt
 * in ArticleRewriterFrag.prompt and opens ResultActivity with it.
 */
package com.app.lib_main.fragment.aiCreateFrag

import ai.app.lib_main.R
import android.annotation.SuppressLint
import android.graphics.Color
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
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.ResultActivity
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.aiLyrics.HomeFrag
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Acts as the click listener for all six tappable views and as the selection listener for both
 * bottom sheets, so each callback tells them apart by view id or by dropdown name.
 */
class LyricsFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener {

    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var acSelectGenre: AutoCompleteTextView
    private lateinit var etText: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: FrameLayout
    /**
     * Read from resources in init; only the first entry of each array is used here, as the default
     * selection.
     */
    private lateinit var languageArray: Array<String>
    private lateinit var genreArray: Array<String>
    private lateinit var tilGenreMenu: TextInputLayout
    private lateinit var tilLanguageMenu: TextInputLayout
    private lateinit var etDescription: TextInputEditText
    private lateinit var rlKeyPoint: RelativeLayout
    private lateinit var rlDescription: RelativeLayout
    /**
     * Inflates the layout and runs init before returning, so every lateinit view field is assigned
     * before any listener can fire.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_lyrics, container, false)
        init(view)
        return view
    }

    /**
     * The order matters: the views must be found before listeners, filters and defaults touch
     * them.
     */
    private fun init(view: View) {
        AnalyticsHelper.getInstance().logEvent("event_app_lyric_create_shown", null)
        acSelectLanguage = view.findViewById(R.id.acSelectLanguage)
        acSelectGenre = view.findViewById(R.id.acSelectGenre)
        etText = view.findViewById(R.id.etText)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        etDescription = view.findViewById(R.id.etDescription)
        rlKeyPoint = view.findViewById(R.id.rlKeyPoint)
        rlDescription = view.findViewById(R.id.rlDescription)
        tilLanguageMenu = view.findViewById(R.id.tilLanguageMenu)
        tilGenreMenu = view.findViewById(R.id.tilGenreMenu)

        acSelectGenre.setOnClickListener(this)
        rlGenerationBtn.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        rlKeyPoint.setOnClickListener(this)
        rlDescription.setOnClickListener(this)

        // Prefills the key-points field from text shared through HomeFrag's static field.
        etText.setText(HomeFrag.data)
        genreArray = resources.getStringArray(R.array.lyrics_genre);
        languageArray = resources.getStringArray(R.array.ai_create_section_language_list);
        // Parses the stored remote-config JSON into a PlanResponse; the cast throws if the parse
        // result is not a PlanResponse.
        val remoteValue =
            CmnUtils.stringToObject(
                SharedPref(requireActivity()).remoteConfigValues(),
                PlanResponse::class.java
            ) as PlanResponse;
        val app = CmnUtils.getRemoteConfigByApp(requireActivity(), remoteValue)
        // Both fields share one cap; if max_length were 500, input would stop at 500 characters.
        etText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(app.max_length))
        etDescription.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(app.max_length))
        setDefaultMenuValues()
        setDrawableVisibility()
        setEditTextFocus()
        setScrollInTextInput()
    }

    /**
     * The genre and language branches each highlight their own field, reset the other three to the
     * normal background and clear text focus so no focus listener re-highlights an edit field.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.acSelectGenre -> {
                etText.clearFocus()
                etDescription.clearFocus()
                acSelectGenre.setBackgroundResource(R.drawable.bg_key_point_lyrics)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                rlDescription.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)

                // The list is read fresh from resources on each click, and this fragment is
                // registered as the sheet's listener; the "genre" tag is what onItemSelected
                // matches on.
                DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.lyrics_genre).toList()
                    , "genre"
                ).apply {
                    setListener(this@LyricsFrag);
                }.show(
                    parentFragmentManager,
                    "MyBottomSheetFragment"
                )
            }

            R.id.acSelectLanguage -> {
                etText.clearFocus()
                etDescription.clearFocus()
                acSelectGenre.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_key_point_lyrics)
                rlDescription.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)

                // The same sheet class with the language list; the "language" tag sends the pick
                // to acSelectLanguage.
                DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.ai_create_section_language_list).toList()
                    , "language"
                ).apply {
                    setListener(this@LyricsFrag);
                }.show(
                    parentFragmentManager,
                    "MyBottomSheetFragment"
                )
            }

            // Tapping the surrounding box brings up the keyboard for the field inside it.
            R.id.rlKeyPoint -> {
                openKeyBoard(etText)
            }

            R.id.rlDescription -> {
                openKeyBoard(etDescription)
            }

            R.id.rlGenerationBtn -> {
                etText.clearFocus()
                etDescription.clearFocus()
                // Set before the limit check, so it is assigned even when generation is then
                // blocked.
                AICreateActivity.contentType = 8

                // When the daily limit is used up, a non-premium user gets a toast and is sent to
                // the subscription screen, while a premium user only gets a toast; both cases
                // return without generating.
                if (sharedPref.isDailyLimitUsed()) {
                    if (!sharedPref.isPremium()) {
                        Utils.showCustomLayoutToast(
                            "Your Daily Count Expired. Buy Premium to Continue!",
                            requireActivity()
                        )
                        Utils.startActivityWithMessage(
                            requireActivity(),
                            SubscriptionActivity::class.java,
                            "create_page"
                        )
                    } else {
                        Utils.showCustomLayoutToast(
                            "Your Daily Count Expired. Please Comeback tomorrow!",
                            requireActivity()
                        )
                    }

                    return
                }
                manageRedirection()
            }

            // Shows an interstitial ad, then closes the hosting activity.
            R.id.imgBackBtn -> {
                AdUtils.showInterstitialAd(requireActivity())
                requireActivity().finish()
            }

            else -> {}
        }
    }

    /**
     * Only the key-points field is required; description, genre and language are added as they
     * are, even when empty.
     */
    private fun manageRedirection() {
        // An empty field gets a warning icon at its end, which the text watcher from
        // setDrawableVisibility removes once a character is typed.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.baseline_warning_24,
                0
            )
        } else {
            // With key points "rain", description "sad", genre "Pop" and language "English", the
            // prompt reads "Write a lyrics on  + rain & description is sad & keep the genre Pop &
            // keep the language English".
            ArticleRewriterFrag.prompt =
                "Write a lyrics on  + " + this.etText.text + " & description is " + etDescription.text + " & keep the genre " + acSelectGenre.text + "" + " & keep the language " + acSelectLanguage.text
            requireActivity().finish()
            // The prompt is also kept in the static ArticleRewriterFrag.prompt, so other code can
            // read it after this activity finishes.
            Utils.startActivityWithMessage(
                requireActivity(),
                ResultActivity::class.java,
                ArticleRewriterFrag.prompt
            )
        }
    }

    /**
     * Indexes 0 of both arrays, so each array resource needs at least one entry or this throws.
     */
    private fun setDefaultMenuValues() {
        acSelectGenre.setText(genreArray[0])
        acSelectLanguage.setText(languageArray[0])
        // Clears the hints so the floating label does not sit over the preset text.
        tilGenreMenu.setHint("")
        tilLanguageMenu.setHint("")
    }

    // While a field has focus, it keeps its own touch events so its text can scroll
    @SuppressLint("ClickableViewAccessibility")
    private fun setScrollInTextInput() {
        // While focused, the field asks its parent not to intercept touches, so the scroll
        // container does not take drags meant for the text.
        etText.setOnTouchListener { view, motionEvent ->
            if (etText.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                // ACTION_MASK strips the pointer-index bits so the action compares correctly for
                // multi-touch events.
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        // A scroll action hands interception back to the parent and is consumed
                        // here.
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false leaves normal EditText touch handling (cursor, selection) in place.
            false
        }
        // Same handling for the description field.
        etDescription.setOnTouchListener { view, motionEvent ->
            if (etDescription.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (motionEvent.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }


    /**
     * Highlights whichever text box gains focus and resets the other three; losing focus changes
     * nothing, because the next focused field or dropdown click sets the backgrounds.
     */
    private fun setEditTextFocus() {
        etText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                rlKeyPoint.setBackgroundResource(R.drawable.bg_key_point_lyrics)
                rlDescription.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectGenre.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
            }
        }
        etDescription.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                rlDescription.setBackgroundResource(R.drawable.bg_key_point_lyrics)
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectGenre.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
            }
        }
    }

    /**
     * Dropdown names other than "language" and "genre" are ignored; the text turns white on the
     * first pick and stays white.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        if(dropDownName=="language")
        {
            acSelectLanguage.setTextColor(Color.WHITE)
            acSelectLanguage.setText(item)
        }
        else if(dropDownName=="genre")
        {
            acSelectGenre.setTextColor(Color.WHITE)
            acSelectGenre.setText(item)
        }

    }

    /**
     * Starts with no icon, then clears the warning whenever the text is non-empty; it never adds
     * the icon back, since only manageRedirection does that.
     */
    private fun setDrawableVisibility() {
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs after each edit, so the icon disappears on the first typed or pasted character.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        })
    }

}
