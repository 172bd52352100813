/*
 * Shows a bottom sheet where the user writes a topic and picks a type, citation style, tone and
 * language, then builds a prompt from these and opens ResultActivity with it. onCreateView
 * inflates the layout, registers the sheet sizing and calls init. init binds the views, prefills
 * the text from AskAboutBtmSheetFrag.data, caps its length from remote config and starts a
 * daily-limit lookup that writes its result into SharedPref. Each dropdown field opens a
 * DropDownBtmSheetFrag, which reports the choice back through onItemSelected, keyed by a name
 * string. The generate button checks the stored daily-limit flag before building the prompt.
 */
package com.app.lib_main.fragment.btmSheetFrag

import ai.app.lib_main.R
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.Constant
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.ads.AdUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.V2.aiAcademic.ResultActivity
import com.app.lib_main.fragment.aiCreateFrag.ArticleRewriterFrag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Implements both listener interfaces so that it can pass itself as the callback to
 * DropDownBtmSheetFrag and to DailyLimitService.
 */
class CreatePdfBtmSheetFrag : BottomSheetDialogFragment(), View.OnClickListener,
    DropDownBtmSheetFrag.OnItemSelectedListener, DailyLimitService.DailyLimitCallBacks {

    private lateinit var imgBackBtn: FrameLayout
    private lateinit var imgCrossBtn: AppCompatImageView
    private lateinit var tilTypeMenu: TextInputLayout
    private lateinit var acSelectType: AutoCompleteTextView
    private lateinit var tilCitationMenu: TextInputLayout
    private lateinit var acSelectCitation: AutoCompleteTextView
    private lateinit var tilToneMenu: TextInputLayout
    private lateinit var acSelectTone: AutoCompleteTextView
    private lateinit var tilLanguageMenu: TextInputLayout
    private lateinit var acSelectLanguage: AutoCompleteTextView
    private lateinit var etText: TextInputEditText
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var rlKeyPoint: RelativeLayout
    private lateinit var typeArray: Array<String>
    private lateinit var citationArray: Array<String>
    private lateinit var toneArray: Array<String>
    private lateinit var languageArray: Array<String>
    private lateinit var sharedPref: SharedPref
    /**
     * Set from requireActivity() in onCreateView before init runs, because init and the later
     * click and callback code use it.
     */
    private lateinit var activity: Activity
    private lateinit var dailyLimitService: DailyLimitService
    /**
     * Holds the inflated root from onCreateView; init looks up every child view through it, so
     * init must not run before inflation.
     */
    private lateinit var view: View

    // Function to fix BtmSheet Layout
    private fun fixBtmSheetLayout() {
        // The sizing is done in a show listener, because the design_bottom_sheet container can be
        // found only once the dialog is shown; if dialog is null here, no listener is registered
        // and the sheet keeps its default size.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as? BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val dm = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(dm)
                // Uses 85% of the screen height, for example 2000 px gives 1700 px. The same value
                // goes to both the layout height and the peek height, and with dragging off and
                // the state expanded the sheet stays at that fixed size.
                val height = (dm.heightPixels * 0.85).toInt()
                bottomSheet.layoutParams.height = height
                behavior.peekHeight = height
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    //function to initialize views
    @SuppressLint("SetTextI18n")
    private fun init() {
        // Logged on every onCreateView, so each time the sheet's view is created.
        AnalyticsHelper.instance.logEvent("event_app_academic_create_shown", null)

        tilTypeMenu = view.findViewById(R.id.tilTypeMenu)
        acSelectType = view.findViewById(R.id.acSelectType)
        imgCrossBtn = view.findViewById(R.id.imgCrossBtn)
        tilCitationMenu = view.findViewById(R.id.tilCitationMenu)
        acSelectCitation = view.findViewById(R.id.acSelectCitation)
        tilToneMenu = view.findViewById(R.id.tilToneMenu)
        acSelectTone = view.findViewById(R.id.acSelectTone)
        tilLanguageMenu = view.findViewById(R.id.tilLanguageMenu)
        acSelectLanguage = view.findViewById(R.id.acSelectLanguage)
        rlGenerationBtn = view.findViewById(R.id.rlGenerationBtn)
        etText = view.findViewById(R.id.etText)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        rlKeyPoint = view.findViewById(R.id.rlKeyPoint)

        rlGenerationBtn.setOnClickListener(this)
        rlKeyPoint.setOnClickListener(this)
        acSelectTone.setOnClickListener(this)
        acSelectType.setOnClickListener(this)
        acSelectCitation.setOnClickListener(this)
        acSelectLanguage.setOnClickListener(this)
        imgCrossBtn.setOnClickListener(this)

        // Must be assigned before the DailyLimitService is created, since its getDailyLimit
        // callback writes into sharedPref.
        sharedPref = SharedPref(activity)

        // The lookup runs on this fragment's lifecycleScope and reports back through
        // getDailyLimit, so its result arrives after init returns.
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)
        dailyLimitService.getDailyLimitByID(Constant.USER_ID)

        // setDefaultMenuValues reads index 0 of each of these arrays, so each one must be
        // non-empty.
        typeArray = resources.getStringArray(R.array.academic_type_list)
        citationArray = resources.getStringArray(R.array.ai_create_section_citation_list)
        toneArray = resources.getStringArray(R.array.ai_academic_tone_list)
        languageArray = resources.getStringArray(R.array.ai_create_section_language_list)


        // Consumes the shared static text and then clears it, so that the next time the sheet
        // opens it does not prefill the same text again.
        etText.setText(AskAboutBtmSheetFrag.data)
        AskAboutBtmSheetFrag.data = ""

        // The result is cast with as, so a stored config that does not parse into a PlanResponse
        // throws here instead of yielding null.
        val planResponse =
            CmnUtils.stringToObject(
                SharedPref(requireActivity()).remoteConfigValues(),
                PlanResponse::class.java
            ) as PlanResponse
        val appSpecificPlan = CmnUtils.getRemoteConfigByApp(requireActivity(), planResponse)
        val maxLength = appSpecificPlan.max_length
        // Limits typed input to the plan's max_length characters.
        etText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        // These helpers need the arrays and views assigned above, so they run last.
        setDefaultMenuValues()
        setEditTextFocus()
        setDrawableVisibility()
        setScrollInTextInput()

    }

    /**
     * Checks only for zero length, so text made of spaces passes. On empty input it shows a toast
     * and a warning icon, and the watcher from setDrawableVisibility removes the icon once text is
     * typed.
     */
    private fun manageRedirection() {
        if (etText.text!!.length == 0) {
            Toast.makeText(activity, "Please fill all details!", Toast.LENGTH_SHORT).show()
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.baseline_warning_24, 0
            )
        } else {
            // Joins the text and the four current field values into one prompt. It is kept in the
            // static ArticleRewriterFrag.prompt and also passed as the message to ResultActivity.
            ArticleRewriterFrag.prompt = "write a academic writing on ${etText.text}  & keep the type  ${acSelectType.text}  & keep the citations in ${acSelectCitation.text} style  & keep the tone ${acSelectTone.text}  & keep the language ${acSelectLanguage.text}  & don't add any website in citations or references especially under retrieved from"
            dismiss()
            Utils.startActivityWithMessage(
                requireActivity(), ResultActivity::class.java, ArticleRewriterFrag.prompt
            )
        }
    }

    //Function to set default values
    private fun setDefaultMenuValues() {
        // Index 0 of each list is the starting choice until onItemSelected replaces it.
        acSelectTone.setText(toneArray[0])
        acSelectLanguage.setText(languageArray[0])
        acSelectType.setText(typeArray[0])
        acSelectCitation.setText(citationArray[0])
        tilToneMenu.hint = ""
        tilCitationMenu.hint = ""
        tilTypeMenu.hint = ""
        tilLanguageMenu.hint = ""
    }

    /**
     * Starts with no end drawable. The watcher only clears the warning when text is present and
     * never adds it back, because only manageRedirection adds it.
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

    //Function to set edit text focus
    private fun setEditTextFocus() {
        // Only sets the highlight when focus is gained. The plain background comes back only in
        // the dropdown branches of onClick.
        etText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                rlKeyPoint.setBackgroundResource(R.drawable.bg_key_point_academic)
            }
        }
    }

    //Function to set scrolling in text input
    @SuppressLint("ClickableViewAccessibility")
    private fun setScrollInTextInput() {
        // While the field has focus, it asks the parent not to intercept touches, so that a drag
        // scrolls the text and not the sheet. For ACTION_SCROLL it releases this again and
        // consumes the event; otherwise it returns false so the EditText still handles the touch.
        etText.setOnTouchListener { touchedView, event ->
            if (etText.hasFocus()) {
                touchedView.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    touchedView.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * A null result leaves the values already in SharedPref unchanged.
     */
    override fun getDailyLimit(dailyLimit: DailyLimit?) {
        dailyLimit?.let {
            sharedPref.isDailyLimitUsed(it.isDailyLimitUsed)
            sharedPref.dailyCountLimit(it.dailyCountLimit)
            sharedPref.dailyUsedCount(it.dailyUsedCount)
            sharedPref.dailyAvailableCount(it.dailyAvailableCount)
        }
    }

    //Function on Click
    override fun onClick(view: View) {
        // The four dropdown branches follow one pattern: drop text focus, highlight only the
        // tapped field, and open a DropDownBtmSheetFrag with that list and a name string.
        when (view.id) {
            R.id.acSelectTone -> {
                etText.clearFocus()
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectType.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectTone.setBackgroundResource(R.drawable.bg_key_point_academic)
                acSelectCitation.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)

                // The name "tone" must match a case in onItemSelected, or the choice is ignored.
                DropDownBtmSheetFrag(toneArray.toList(), "tone").apply {
                    setListener(this@CreatePdfBtmSheetFrag)
                    show(this@CreatePdfBtmSheetFrag.parentFragmentManager, "MyBottomSheetFragment")
                }
            }

            R.id.acSelectLanguage -> {
                etText.clearFocus()
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectType.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_key_point_academic)
                acSelectTone.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectCitation.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)

                DropDownBtmSheetFrag(languageArray.toList(), "language").apply {
                    setListener(this@CreatePdfBtmSheetFrag)
                    show(this@CreatePdfBtmSheetFrag.parentFragmentManager, "MyBottomSheetFragment")
                }
            }

            R.id.acSelectCitation -> {
                etText.clearFocus()
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectType.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectTone.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectCitation.setBackgroundResource(R.drawable.bg_key_point_academic)

                DropDownBtmSheetFrag(citationArray.toList(), "citation").apply {
                    setListener(this@CreatePdfBtmSheetFrag)
                    show(this@CreatePdfBtmSheetFrag.parentFragmentManager, "MyBottomSheetFragment")
                }
            }

            R.id.acSelectType -> {
                etText.clearFocus()
                rlKeyPoint.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectType.setBackgroundResource(R.drawable.bg_key_point_academic)
                acSelectLanguage.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectTone.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)
                acSelectCitation.setBackgroundResource(R.drawable.bg_create_ai_text_input_layout)

                DropDownBtmSheetFrag(typeArray.toList(), "type").apply {
                    setListener(this@CreatePdfBtmSheetFrag)
                    show(this@CreatePdfBtmSheetFrag.parentFragmentManager, "MyBottomSheetFragment")
                }
            }

            // This content type is set before the limit check, so it is set even when generation
            // is refused.
            R.id.rlGenerationBtn -> {
                AICreateActivity.contentType = 11

                // Reads the flag stored in SharedPref, so until getDailyLimit has run it reflects
                // whatever was stored before. Once the limit is used, non-premium users are sent
                // to SubscriptionActivity and premium users only get a message; both return
                // without generating.
                if (sharedPref.isDailyLimitUsed()) {
                    if (!sharedPref.isPremium()) {
                        Utils.showCustomLayoutToast(
                            "Your Daily Count Expired. Buy Premium to Continue!",
                            requireActivity(),
                        )
                        Utils.startActivityWithMessage(
                            requireActivity(),
                            SubscriptionActivity::class.java,
                            "create_page"
                        )
                    } else {
                        Utils.showCustomLayoutToast(
                            "Your Daily Count Expired. Please Comeback tomorrow!",
                            requireActivity(),
                        )
                    }
                    return
                }
                manageRedirection()
            }

            R.id.rlKeyPoint -> {
                // Tapping the key-point area focuses the text field, which also fires the focus
                // highlight.
                openKeyBoard(etText)
            }

            R.id.imgCrossBtn -> {
                // The interstitial is requested before the sheet dismisses itself.
                AdUtils.showInterstitialAd(activity)
                dismiss()
            }
        }
    }

    /**
     * Requests focus first so that the soft keyboard has a focused target; SHOW_IMPLICIT asks for
     * the keyboard without forcing it.
     */
    fun openKeyBoard(myEditText: TextInputEditText) {
        myEditText.requestFocus()
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(myEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // activity and view must both be set before init, which uses them; fixBtmSheetLayout only
        // registers a listener, so its place in this order does not depend on the views.
        activity = requireActivity()
        view = inflater.inflate(R.layout.fragment_create_pdf, container, false)
        fixBtmSheetLayout()
        //init
        init()
        return view
    }

    /**
     * Matches the name that onClick gave each DropDownBtmSheetFrag; any other name leaves every
     * field unchanged.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        when (dropDownName) {
            "tone" -> {
                acSelectTone.setText(item)
            }

            "language" -> {
                acSelectLanguage.setText(item)
            }

            "citation" -> {
                acSelectCitation.setText(item)
            }

            "type" -> {
                acSelectType.setText(item)
            }
        }
    }
}
