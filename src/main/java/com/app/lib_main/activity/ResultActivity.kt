/*
 * Shows one generated text result. It either asks a backend function for a new generation and
 * records it, or shows again an entry that was already saved. The shared HistoryFrag.pos value
 * picks the path: -1 starts a new request. Otherwise a signed-in user gets the entry HistoryFrag
 * holds, and other users get the local history list, which comes back through
 * onHistoryFetchSuccess into showHistoryContent. After a successful request, manageResponse saves
 * the history row, raises the daily usage counters, starts the text animation and schedules the
 * rating prompt. contentGenerate keeps the text on screen so the copy and share buttons can use
 * it.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope

import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.Constant
import com.app.lib_common.ads.AdUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_common.database.service.HistoryService
import com.app.lib_common.model.request.APIRequest
import com.app.lib_common.model.response.ApiResponse
import com.app.lib_common.model.response.Choice
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.fragment.HistoryFrag
import com.app.lib_main.retrofit.RestAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own callback target for both database services and the click listener for
 * all five buttons, so the results of those services come back into this class.
 */
class ResultActivity : BaseActivity(), HistoryService.HistoryCallbacks, View.OnClickListener, DailyLimitService.DailyLimitCallBacks {

    private lateinit var llResultContent: LinearLayoutCompat
    private lateinit var txtContent: AppCompatTextView
    private lateinit var imgShare: AppCompatImageView
    private lateinit var imgCopy: AppCompatImageView
    private lateinit var imgBackBtn: FrameLayout
    private lateinit var imgProIconRow: AppCompatImageView
    private lateinit var imgProIconHeader: AppCompatImageView
    private lateinit var txtHeader: AppCompatTextView
    private lateinit var svText: ScrollView
    private lateinit var llText: LinearLayoutCompat
    private lateinit var prompt: String
    private lateinit var historyService: HistoryService
    private lateinit var dailyLimitService: DailyLimitService
    /**
     * The text the copy and share buttons act on; it stays empty until manageResponse or
     * showHistoryContent fills it.
     */
    private var contentGenerate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        // init must run after setContentView because initializeView looks up views in the inflated
        // layout.
        init()
    }

    //Init
    private fun init() {
        //Send Analytics
        AnalyticsHelper.getInstance().logEvent("event_app_result_shown", null)

        initializeView()
        initializeClickListener()
        // Only hides the pro icons for premium users and never shows them, so for other users
        // their visibility comes from the layout.
        managePremiumVisibility()

        // Both services get this activity as their callback, so their results arrive in
        // onHistoryFetchSuccess and getDailyLimit.
        historyService = HistoryService(activity, lifecycleScope, this)
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)

        // If the extra is missing, toString on the null value gives the text "null", so prompt is
        // never null.
        prompt = (intent.getStringExtra("value") as String?).toString()

        // HistoryFrag.pos is shared static state: -1 means a fresh generation, and any other value
        // is an index into the history being reopened.
        if (HistoryFrag.pos == -1) {
            setHeader(AICreateActivity.contentType)
            callFirebaseAPI(prompt)
        } else if (sharedPref.isUserSignIn()) {
            // Signed-in users' history comes from the entry HistoryFrag hands over.
            HistoryFrag.pos = 0
            // The single entry is wrapped in a one-element list with id 0, and pos was set to 0
            // just above so showHistoryContent reads that element.
            HistoryFrag.fbHistoryDetail!!.run { showHistoryContent(listOf(HistoryDetails(0, user_id, type, prompt, result, imageURL, created_date, created_time))) }
        } else {
            // Loads every stored history; the list arrives asynchronously in
            // onHistoryFetchSuccess, and pos indexes into it.
            historyService.getAllHistories()
        }
    }

    //Initialize View
    private fun initializeView() {
        llResultContent = findViewById(R.id.llResultContent)
        txtContent = findViewById(R.id.txtContent)
        imgShare = findViewById(R.id.imgShare)
        imgCopy = findViewById(R.id.imgCopy)
        imgBackBtn = findViewById(R.id.imgBackBtn)
        imgProIconRow = findViewById(R.id.imgProIconRow)
        imgProIconHeader = findViewById(R.id.imgProIconHeader)
        txtHeader = findViewById(R.id.txtHeader)
        svText = findViewById(R.id.svText)
        llText = findViewById(R.id.llText)
    }

    //Initialize Click Listener
    private fun initializeClickListener() {
        imgProIconRow.setOnClickListener(this)
        imgProIconHeader.setOnClickListener(this)
        imgCopy.setOnClickListener(this)
        imgShare.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
    }

    private fun insertHistory(historyDetails: HistoryDetails) {
        historyService.insertIntoHistoryTable(historyDetails)
    }

    private fun managePremiumVisibility() {
        if (sharedPref.isPremium()) {
            imgProIconRow.visibility = View.GONE
            imgProIconHeader.visibility = View.GONE
        }
    }

    //API Call for generate result
    private fun callFirebaseAPI(prompt: String) {
        // The loader stays up and the result area stays hidden until a callback runs; every
        // failure path dismisses the loader and closes the screen.
        CmnUtils.showLoader(this)
        llResultContent.visibility = View.GONE
        imgProIconHeader.visibility = View.GONE
        val appName = getString(R.string.app_name_for_API)
        val appVersion = Utils.getAppVersionName(activity)
        val appVersionCode = Utils.getAppVersionCode(activity)
        val packageName = Utils.getPackageName(activity)

        val apiRequest = APIRequest(0.2, 0.2, 1, prompt, appName, appVersion, appVersionCode, packageName)

        // Backend endpoint depends on the publishing account
        val firebaseFunctionURL = if (resources.getString(R.string.account_name) == "conquer-apps") {
            "https://functions-a.example/"
        } else if (resources.getString(R.string.account_name) == "speed-apps") {
            "https://functions-b.example/"
        } else {
            "https://functions-c.example/"
        }

        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views.
        val call = RestAdapter.getAdapter(this, firebaseFunctionURL).generateResult(apiRequest)
        call.enqueue(object : Callback<ApiResponse> {
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                AnalyticsHelper.getInstance().logEvent("event_app_content_generation_failed", mutableMapOf("error" to t.message.toString()))
                CmnUtils.dismissLoader()
                // The toast uses the activity context and is still shown even though finish has
                // already been called.
                finish()
                Toast.makeText(this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                t.printStackTrace()
            }

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // A success with no text in its first choice is handled as an error.
                if (response.isSuccessful && response.body()?.choices?.firstOrNull()?.message?.content != null) {
                    AnalyticsHelper.getInstance().logEvent("event_app_content_generation_success", null)
                    manageResponse(response)
                } else {
                    val errorBody = response.errorBody()

                    if (errorBody != null) {
                        // string() reads and consumes the error body, so it can be read only once.
                        val errorString = errorBody.string()
                        AnalyticsHelper.getInstance().logEvent("event_app_content_generation_failed", mutableMapOf("error" to errorString))
                    } else {
                        Log.d("Error Body", "Error body is null")
                    }
                    CmnUtils.dismissLoader()
                    finish()
                    Toast.makeText(this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun manageResponse(response: Response<ApiResponse>) {
        val latestResponse = response.body()
        var latestResponseChoice: Choice? = null
        if (latestResponse != null && latestResponse.choices != null) {
            // Taking the first choice is in range, because onResponse has already checked that the
            // first choice has content.
            latestResponseChoice = latestResponse.choices!![0]
        }
        val latestResponseMessage = latestResponseChoice?.message
        CmnUtils.dismissLoader()

        // onResponse hands over only a response whose first choice has a message with content.
        insertHistory(
            HistoryDetails(
                0,
                CmnUtils.getDeviceId(activity),
                AICreateActivity.contentType,
                prompt,
                latestResponseMessage!!.content.toString(),
                "",
                CmnUtils.getCurrentDate(),
                CmnUtils.getCurrentTime()
            )
        )
        // Usage is counted only for new generations; reopening a history entry never changes the
        // counters.
        updateDailyCount()

        llResultContent.visibility = View.VISIBLE
        if (!sharedPref.isPremium()) {
            imgProIconHeader.visibility = View.VISIBLE
        }

        contentGenerate = latestResponseMessage.content.toString()

        // The app name picks the animation: one variant also scrolls svText and llText as the text
        // grows, the other only types into txtContent.
        if (getString(R.string.app_name) == "AI Lyrics") {
            Utils.chatGPTTypingAnimationWithScroll(latestResponseMessage.content.toString(), txtContent, svText, llText)
        } else {
            Utils.chatGPTTypingAnimation(latestResponseMessage.content.toString(), txtContent)
        }
        showRateUsDialog()
    }

    private fun showHistoryContent(listHistory: List<HistoryDetails>) {
        if (listHistory.isEmpty()) {
            llResultContent.visibility = View.GONE
        } else {
            llResultContent.visibility = View.VISIBLE
            // pos must be a valid index into the list. Reading it when it is out of range throws.
            txtContent.text = listHistory[HistoryFrag.pos].result
            contentGenerate = txtContent.text.toString()
            setHeader(listHistory[HistoryFrag.pos].type)

            if (getString(R.string.app_name) == "AI Academic") {
                imgProIconRow.visibility = View.GONE
            }
        }
        // Resetting pos to -1 means the next opening asks for a new result unless HistoryFrag sets
        // pos again first.
        HistoryFrag.pos = -1
    }

    private fun setHeader(type: Int) {
        // Types 0 to 11 each map to a header constant; any other type returns early and leaves the
        // header text from the layout.
        val savedDataHeader = when (type) {
            0 -> Constant.YOUR_ARTICLE
            1 -> Constant.YOUR_CITATION
            2 -> Constant.GRAMMAR_CHECKER
            3 -> Constant.YOUR_PARAGRAPH
            4 -> Constant.PLAGIARISM_CHECKER
            5 -> Constant.PLAGIARISM_REMOVER
            6 -> Constant.YOUR_SUMMARY
            7 -> Constant.YOUR_SOCIAL_CONTENT
            8 -> Constant.YOUR_LYRICS
            9 -> Constant.YOUR_VERSE
            10 -> Constant.YOUR_RHYTHM
            11 -> Constant.YOUR_ACADEMIC
            else -> return
        }
        txtHeader.text = savedDataHeader
    }

    private fun showRateUsDialog() {
        lifecycleScope.launch {
            // Waits 2000 ms inside lifecycleScope, so the prompt is cancelled if the activity is
            // destroyed first.
            delay(2000)
            rateUsDialog()
        }
    }

    //Update Daily Count
    private fun updateDailyCount() {
        // Example: with a limit of 5 and 2 used, used becomes 3 and available becomes 2; when used
        // reaches 5, available is 0 and the limit flag turns true.
        sharedPref.dailyUsedCount(sharedPref.dailyUsedCount() + 1)
        sharedPref.dailyAvailableCount(sharedPref.dailyCountLimit() - sharedPref.dailyUsedCount())

        sharedPref.isDailyLimitUsed(sharedPref.dailyAvailableCount() <= 0)

        // Sends the newly stored limit, used, available and flag values to the daily limit
        // service, together with Constant.USER_ID.
        dailyLimitService.updateDailyLimit(
            sharedPref.dailyCountLimit(),
            sharedPref.dailyUsedCount(),
            sharedPref.dailyAvailableCount(),
            sharedPref.isDailyLimitUsed(),
            Constant.USER_ID
        )
    }

    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
        showHistoryContent(listHistory)
    }

    /**
     * Required by DailyLimitCallBacks; this screen does nothing with the fetched limit.
     */
    override fun getDailyLimit(dailyLimit: DailyLimit?) {

    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The interstitial is requested before the default back handling closes the screen.
        AdUtils.showInterstitialAd(activity)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgCopy -> {
                // Copies contentGenerate, which is the newly generated text or the reopened
                // history text.
                Utils.copyText(activity, contentGenerate)
            }

            R.id.imgShare -> {
                Utils.shareText(activity, contentGenerate)
            }

            R.id.imgBackBtn -> {
                // The on-screen back button behaves like the system back: interstitial first, then
                // close.
                AdUtils.showInterstitialAd(activity)
                finish()
            }

            R.id.imgProIconHeader,
            R.id.imgProIconRow -> {
                //Send Analytics
                AnalyticsHelper.getInstance().logEvent(
                    "event_app_result_pro_icon_click", null
                )
                // "result_page" is passed along as the message so the subscription screen receives
                // where it was opened from.
                Utils.startActivityWithMessage(activity, SubscriptionActivity::class.java, "result_page")
            }
        }
    }
}
