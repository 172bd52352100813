/*
 * Collects a post subject and its key points, lets the user pick a tone and a language, and on the
 * generate tap builds a text prompt and opens the result screen. onCreateView inflates the layout
 * and hands it to init. init binds the views, prefills the subject from
 * HomeFrag.socialMediaAppName, caps both fields at the remote-config max_length, registers this
 * fragment as the click listener, then sets default menu values, warning-icon handling and
 * in-field scrolling. Tone and language picks come back through onItemSelected, keyed by the tag
 * given to each DropDownBtmSheetFrag. The generate tap first checks the daily limit, then
 * manageRedirection either launches ResultActivity with the prompt or marks empty fields with a
 * warning icon, which the TextWatchers clear as soon as text is entered.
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

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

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
import com.app.lib_main.fragment.aiSocialContent.HomeFrag
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * One onClick serves all six views registered in init, dispatched by view id; onItemSelected
 * receives the bottom sheet picks.
 */
class SocialContentFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener {
    private lateinit var tilToneMenu: TextInputLayout
    private lateinit var tilLanguageMenu: TextInputLayout
    private lateinit var toneArray: Array<String>
    private lateinit var languageArray: Array<String>
    private lateinit var acSelectTone: AutoCompleteTextView
    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var etText: TextInputEditText
    private lateinit var etPost: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView
    private lateinit var cvPost: CardView
    private lateinit var cvKeyPoint: CardView
    override fun onClick(view: View) {
        when (view.id) {
            R.id.acSelectTone -> {
                // The second argument is the tag returned as dropDownName in onItemSelected, so it
                // must match the "tone" check there.
                val bottomSheetFragment = DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.ai_create_section_tone_list).toList(),
                    "tone")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }
            R.id.acSelectLanguage -> {
                // The "language" tag must match the branch in onItemSelected, or the pick is
                // silently dropped.
                val bottomSheetFragment = DropDownBtmSheetFrag(
                    resources.getStringArray(R.array.ai_create_section_language_list).toList(),
                    "language")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }
            R.id.cvKeyPoint -> {
                openKeyBoard(etText)
            }
            R.id.cvPost -> {
                openKeyBoard(etPost)
            }
            R.id.rlGenerationBtn -> {
                // When the limit is used, premium users only get a toast, while other users also
                // get sent to SubscriptionActivity with "create_page" as the message; the prompt
                // is built only when the limit is not used.
                if (sharedPref.isDailyLimitUsed()) {
                    if (sharedPref.isPremium()) {
                        Utils.showCustomLayoutToast("Your Daily Count Expired. Please Comeback tomorrow!", requireActivity())
                    } else {
                        Utils.showCustomLayoutToast("Your Daily Count Expired. Buy Premium to Continue!", requireActivity())
                        Utils.startActivityWithMessage(requireActivity(), SubscriptionActivity::class.java, "create_page")
                    }
                } else {
                    manageRedirection()
                }
            }

            // Leaving the screen shows an interstitial, then finishes the host activity rather
            // than popping the fragment.
            R.id.imgBackBtn -> {
                AdUtils.showInterstitialAd(requireActivity())
                requireActivity().finish()                    }
        }
    }

    private fun init(v: View) {
        AnalyticsHelper.instance.logEvent("event_app_social_content_shown", null)
        acSelectLanguage = v.findViewById(R.id.acSelectLanguage)
        acSelectTone = v.findViewById(R.id.acSelectTone)
        etText = v.findViewById(R.id.etText)
        rlGenerationBtn = v.findViewById<AppCompatButton>(R.id.rlGenerationBtn)
        imgBackBtn = v.findViewById(R.id.imgBackBtn)
        etPost = v.findViewById(R.id.etPost)
        cvPost = v.findViewById(R.id.cvPost)
        cvKeyPoint = v.findViewById(R.id.cvKeyPoint)
        // The app name is read once and then cleared, so only the first opening after it is set
        // gets the prefill; with "X" the subject reads "Create social media post for X".
        if (HomeFrag.socialMediaAppName.isNotEmpty()) {
            etPost.setText("Create social media post for ${HomeFrag.socialMediaAppName}")
            HomeFrag.socialMediaAppName = ""
        }
        val planResponse: PlanResponse = CmnUtils.stringToObject(
            SharedPref(requireActivity()).remoteConfigValues(),
            PlanResponse::class.java) as PlanResponse
        val remoteConfig = CmnUtils.getRemoteConfigByApp(requireActivity(), planResponse)

        // Both fields share one cap; LengthFilter truncates typed or pasted text beyond max_length
        // characters.
        etPost.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(remoteConfig.max_length))
        etText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(remoteConfig.max_length))
        tilLanguageMenu = v.findViewById(R.id.tilLanguageMenu)
        tilToneMenu = v.findViewById(R.id.tilToneMenu)

        cvKeyPoint.setOnClickListener(this)
        cvPost.setOnClickListener(this)
        acSelectTone.setOnClickListener(this)
        rlGenerationBtn.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)

        // The arrays must be loaded before setDefaultMenuValues, which reads index 0 of each.
        toneArray = resources.getStringArray(
            R.array.ai_create_section_tone_list
        )
        languageArray = resources.getStringArray(
            R.array.ai_create_section_language_list
        )
        setDefaultMenuValues()
        setDrawableVisibility()
        setScrollInTextInput()

    }

    private fun manageRedirection() {
        // Only when both fields hold at least one character, spaces included, is the prompt built;
        // otherwise control falls through to the warning icons.
        if (etPost.text!!.length != 0 && etText.text!!.length != 0) {
            // The prompt joins subject, key points, chosen tone and chosen language into one
            // sentence; it is kept in the shared ArticleRewriterFrag.prompt and also passed as the
            // message to ResultActivity.
            ArticleRewriterFrag.prompt =
                "Create Social Media Post for " + etPost.text + " & Key points of the Post are " + etText.text + " & keep the tone " + acSelectTone.text + " & auto detect the key points language & write in the same detected language " + acSelectLanguage.text + ", & make the content look like humanly written & engaging post & conversational"
            AICreateActivity.contentType = 7
            // finish() only schedules the activity's teardown, so requireActivity() on the next
            // line still returns it and can start ResultActivity.
            requireActivity().finish()
            Utils.startActivityWithMessage(requireActivity(), ResultActivity::class.java,
                ArticleRewriterFrag.prompt
            )
            return
        }

        // Each field is checked on its own, so one or both can get the warning icon on the same
        // tap.
        if (etPost.text!!.isEmpty()) {
            etPost.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
        }
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
        }

    }

    private fun setDefaultMenuValues() {
        // The defaults are the first entries of the same arrays the bottom sheets list, so an
        // untouched menu still yields a valid tone and language for the prompt.
        acSelectTone.setText(toneArray[0])
        acSelectLanguage.setText(languageArray[0])
        // Empty hints leave only the selected value showing in each menu field.
        tilToneMenu.hint = ""
        tilLanguageMenu.hint = ""
    }

    private fun setDrawableVisibility() {
        // Icons start hidden; each watcher removes the warning once its field is non-empty, but
        // clearing the text again does not bring it back until the next generate tap.
        etPost.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        etPost.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    etPost.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        })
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

    // Keeps touch events in a focused text field so it can scroll inside the parent scroll view
    @SuppressLint("ClickableViewAccessibility")
    private fun setScrollInTextInput() {
        etText.setOnTouchListener { view, event ->
            if (etText.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                // While focused, the parent is told not to intercept, so drags scroll inside the
                // field; an ACTION_SCROLL event releases the parent and is consumed here.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Returning false lets the EditText still handle the touch itself for cursor placement
            // and focus.
            return@setOnTouchListener false
        }
        // Same scrolling arrangement as for etText, applied to the subject field.
        etPost.setOnTouchListener { view, event ->
            if (etPost.hasFocus()) {
                view.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            return@setOnTouchListener false
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view; init must
        // run on it before it is returned.
        val v = inflater.inflate(R.layout.fragment_social_content, container, false)
        init(v)
        return v
    }

    /**
     * Only the "language" and "tone" tags are handled; any other tag leaves both menus unchanged.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        if (dropDownName.equals("language")) {
            acSelectLanguage.setText(item)
        } else if (dropDownName.equals("tone")) {
            acSelectTone.setText(item)
        }
    }
}
