/*
 * Shows a bottom sheet that lists suggested questions for the category label stored in
 * HomeFrag.data and lets the user type a question of their own instead. Either choice is written
 * to the companion data field, and then the sheet closes and opens CreatePdfBtmSheetFrag on the
 * same parent fragment manager. onCreateView captures the activity, inflates the layout and runs
 * init, which binds the views, wires the listeners and fills the list. The sheet is forced open to
 * its full height in onViewCreated, after the layout has been inflated.
 */
package com.app.lib_main.fragment.btmSheetFrag

import ai.app.lib_main.R
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.ads.AdUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.listener.RecyclerItemClickListener
import com.app.lib_main.adapter.AskAboutAdapter
import com.app.lib_main.fragment.aiAcademic.HomeFrag
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText

/**
 * A single onClick handles the close, submit, key-point and ask-question views by switching on the
 * clicked view's id.
 */
class AskAboutBtmSheetFrag : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * This is the inflated layout that every findViewById here searches, so it must be assigned in
     * onCreateView before init runs.
     */
    private lateinit var view: View
    private lateinit var sharedPref: SharedPref
    /**
     * The host activity is captured in onCreateView and used for preferences, string resources,
     * the layout manager and the interstitial request.
     */
    private lateinit var activity: Activity
    private lateinit var adapterAskAbout: AskAboutAdapter
    private lateinit var rvQuestion: RecyclerView
    private lateinit var txtCategory : AppCompatTextView
    private lateinit var btnAskQuestion : AppCompatButton
    private lateinit var imgCrossBtn : AppCompatImageView
    private lateinit var btnSubmit : AppCompatButton
    private lateinit var llOwnQuestion : LinearLayoutCompat
    private lateinit var llAskAbout : LinearLayoutCompat
    private lateinit var etText : TextInputEditText
    private lateinit var rlKeyPoint : RelativeLayout

    companion object {
        /**
         * Shared across all instances: it holds the chosen suggested question or the typed text,
         * set just before CreatePdfBtmSheetFrag is shown, which reads and clears it.
         */
        var data = ""
    }
    /**
     * Expands the sheet so it does not open in its collapsed peek state, and sets the container's
     * height to wrap content so the sheet is as tall as its layout. The inflated view must already
     * have a parent when this runs, or the cast of view.parent fails.
     */
    private fun fixBtmSheetLayout() {
        val dialog: BottomSheetDialog? = dialog as BottomSheetDialog?
        val behavior: BottomSheetBehavior<*>? = dialog?.behavior

        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        val btmSheetView = view.parent as View

        val layoutParams = btmSheetView.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        btmSheetView.layoutParams = layoutParams
    }
    /**
     * Logs the shown event each time the view is created. The views must be bound before
     * setQuestionAdapter runs, because that method writes to txtCategory.
     */
    private fun init() {
        val analyticsHelper = AnalyticsHelper.getInstance()
        analyticsHelper.logEvent(
            "event_app_ask_about_shown",
            null // No parameters
        )

        btnAskQuestion = view.findViewById(R.id.btnAskQuestion)
        llOwnQuestion = view.findViewById(R.id.llOwnQuestion)
        imgCrossBtn = view.findViewById(R.id.imgCrossBtn)
        txtCategory = view.findViewById(R.id.txtCategory)
        llAskAbout = view.findViewById(R.id.llAskAbout)
        btnSubmit = view.findViewById(R.id.btnSubmit)
        etText = view.findViewById(R.id.etText)
        rlKeyPoint = view.findViewById(R.id.rlKeyPoint)

        btnAskQuestion.setOnClickListener(this)
        imgCrossBtn.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        rlKeyPoint.setOnClickListener(this)

        sharedPref = SharedPref(activity)
        setQuestionAdapter()
        setDrawableVisibility()
        setScrollInTextInput()
    }
    /**
     * The field starts with no compound drawable on any side, and the watcher clears them again
     * whenever the text is non-empty.
     */
    private fun setDrawableVisibility() {
        // Initially hide the drawable start
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

        // Add a TextWatcher to the EditText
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

    /**
     * Chooses the suggestion array by exact string match on HomeFrag.data. For example, "Health &
     * Psychology" loads R.array.health_and_psychology. Any label that is not listed, including an
     * empty one, leaves the list empty, so no rows show while txtCategory still displays the
     * label.
     */
    private fun setQuestionAdapter() {
        rvQuestion = view.findViewById(R.id.rvQuestion)
        var list: MutableList<String> = mutableListOf()
        txtCategory.text = HomeFrag.data
        when (HomeFrag.data) {
            "Business & Economics" -> {
                list = activity.resources.getStringArray(R.array.business_and_economics).toMutableList()
            }
            "Law & Human Rights" -> {
                list = activity.resources.getStringArray(R.array.law_and_human_rights).toMutableList()
            }
            "Science & Environmental" -> {
                list = activity.resources.getStringArray(R.array.science_and_environmental_studies).toMutableList()
            }
            "Environmental Science & Policy" -> {
                list = activity.resources.getStringArray(R.array.environmental_science_and_policy).toMutableList()
            }
            "Sociology & Culture" -> {
                list = activity.resources.getStringArray(R.array.sociology_and_culture).toMutableList()
            }
            "Technology & Innovation" -> {
                list = activity.resources.getStringArray(R.array.technology_and_innovation).toMutableList()
            }
            "Political Science & Social Issues" -> {
                list = activity.resources.getStringArray(R.array.political_science_and_social_issues).toMutableList()
            }
            "Health & Psychology" -> {
                list = activity.resources.getStringArray(R.array.health_and_psychology).toMutableList()
            }
            "Psychology & Human Behavior" -> {
                list = activity.resources.getStringArray(R.array.psychology_and_human_behavior).toMutableList()
            }
        }
        adapterAskAbout = AskAboutAdapter(list)
        rvQuestion.layoutManager = LinearLayoutManager(activity)
        rvQuestion.adapter = adapterAskAbout
        // A tapped row's position is used as an index into this list, so the rows must keep the
        // order of the list handed to the adapter.
        rvQuestion.addOnItemTouchListener(RecyclerItemClickListener(
            activity,
            rvQuestion,
            object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The data is stored before the dismiss and the show, so the next sheet finds
                    // the chosen question already set.
                    data = list[position]
                    dismiss()
                    val bottomSheetFragment = CreatePdfBtmSheetFrag()
                    bottomSheetFragment.show(
                        parentFragmentManager,
                        "MyBottomSheetFragment"
                    )
                }

                override fun onLongItemClick(view: View, position: Int) {
                }
            })
        )
    }
    /**
     * Returning false lets the EditText still handle each touch itself, for cursor placement and
     * selection, while its parent is told not to intercept.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setScrollInTextInput() {
        // Keep the parent from intercepting touches while the focused field scrolls
        etText.setOnTouchListener { v, event ->
            if (etText.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // ACTION_MASK strips the pointer-index bits, so the comparison matches the scroll
                // action whatever pointer raised it.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgCrossBtn -> {
                // Requests an interstitial through AdUtils with the host activity, then closes the
                // sheet without changing data.
                AdUtils.showInterstitialAd(
                    activity
                )
                dismiss()
            }
            R.id.btnSubmit -> {
                // Get the text from the TextInputEditText
                data = etText.text.toString()
                dismiss()
                val bottomSheetFragment = CreatePdfBtmSheetFrag()
                bottomSheetFragment.show(
                    parentFragmentManager,
                    "MyBottomSheetFragment"
                )
            }
            // Tapping the key-point area focuses the text field and asks for the soft keyboard.
            R.id.rlKeyPoint -> {
                openKeyBoard(etText)
            }
            R.id.btnAskQuestion -> {
                // Hides the suggestion panel and shows the typed-question panel, and no click in
                // this class switches them back.
                llAskAbout.visibility = View.GONE
                llOwnQuestion.visibility = View.VISIBLE
            }
        }
    }
    /**
     * Focus is requested first because the input method shows the keyboard for the focused view.
     * SHOW_IMPLICIT marks the request as implicit rather than one the user made directly.
     */
    fun openKeyBoard(myEditText: TextInputEditText) {
        myEditText.requestFocus()
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(myEditText, InputMethodManager.SHOW_IMPLICIT)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The activity is assigned before inflation because init and setQuestionAdapter read it
        // straight away.
        activity = requireActivity()
        view = inflater.inflate(R.layout.fragment_ask_about, container, false)
        init()
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the inflated layout, so the sheet's height and
        // state are adjusted only once init has finished.
        fixBtmSheetLayout()
    }
}
