/*
 * Shows one generated text result, either freshly requested from a backend or read back from saved
 * history. onCreate runs init, which reads the intent extras and picks a mode. In generation mode
 * it sends an image-caption request when TrademarkFrag.base64 is non-empty, and a text-only
 * request otherwise. A success handler stores the text in contentGenerate, saves a history record
 * (locally or in Firebase, by sign-in state), bumps the daily usage counters, animates the text
 * and schedules a rate dialog. In history mode the entries are loaded from Firebase or the local
 * database and one is picked by type and pos; every failure path closes the screen with a toast.
 */
package com.app.lib_main.activity.V2.aiTrademark

import ai.app.lib_main.R

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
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
import com.app.lib_common.model.FBHistoryDetail
import com.app.lib_common.model.request.APIRequest
import com.app.lib_common.model.request.CaptionRequest
import com.app.lib_common.model.response.ApiResponse
import com.app.lib_common.model.response.CaptionResponse
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.FirebaseHelperClass
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.BaseActivity
import com.app.lib_main.fragment.aiCreateFrag.TrademarkFrag
import com.app.lib_main.retrofit.RestAdapter
import com.bumptech.glide.Glide

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the HistoryService and DailyLimitService callback interfaces so those services can
 * report back, and acts as the click listener for the copy, share, back and header pro views.
 */
class ResultActivity : BaseActivity(), HistoryService.HistoryCallbacks, View.OnClickListener,
    DailyLimitService.DailyLimitCallBacks {

    /**
     * Text currently on screen, set by both response handlers and by showHistoryContent. Copy and
     * share read it, and the history inserts store it as the result; until a result arrives it is
     * the empty string.
     */
    private var contentGenerate = ""
    /**
     * Index into the filtered history list of the requested type, read from the "pos" extra with
     * -1 when absent.
     */
    private var pos = -1

    private lateinit var historyService: HistoryService
    private lateinit var dailyLimitService: DailyLimitService
    /**
     * Starts as the "value" extra sent to the backend; the history insert methods later overwrite
     * it with the "logo_name" extra before saving.
     */
    private lateinit var prompt: String
    private lateinit var txtContent: AppCompatTextView
    private lateinit var imgShare: AppCompatImageView
    private lateinit var imgCopy: AppCompatImageView
    private lateinit var imgBackBtn: FrameLayout
    private lateinit var imgProIconHeader: AppCompatImageView
    private lateinit var txtHeader: AppCompatTextView
    /**
     * Chooses history mode over generation mode in init, from the "show_history" extra.
     */
    private var showHistory = false
    private lateinit var imgLogo: AppCompatImageView
    private lateinit var llText: LinearLayoutCompat

    /**
     * Image path: sends the shared TrademarkFrag.base64 image together with the prompt, plus app
     * name and version fields, to generateCaption. It shows the loader first; every outcome below
     * dismisses it.
     */
    private fun callFirebaseGeminiAPI(prompt: String) {
        CmnUtils.showLoader(this)

        // Line breaks are stripped so the encoded image travels as a single unbroken string.
        val formattedBase64 = TrademarkFrag.base64.replace("\n", "")
        val appName = getString(R.string.app_name_for_API)
        val appVersionName = Utils.getAppVersionName(getActivity())
        val versionCode = Utils.getAppVersionCode(getActivity())


        val captionRequest = CaptionRequest(
            base64 = formattedBase64,
            prompt = prompt,
            appName = appName,
            appVersionName = appVersionName,
            appVersionCode = versionCode
        )


        // Backend is chosen by the configured account name
        val firebaseUrl = if (resources.getString(R.string.account_name) ==
            "studio-north"
        ) {
            "https://functions-north.example/"
        } else if (resources.getString(R.string.account_name) == "studio-south") {
            "https://functions-south.example/"
        } else {
            "https://functions-default.example/"
        }
        // The adapter is built against the base URL chosen above, so each call creates it for the
        // configured account.
        val apiService = RestAdapter.getAdapter(this, firebaseUrl)


        val call = apiService.generateCaption(captionRequest)


        // enqueue runs the request asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, which is why they can touch views and finish the activity directly.
        call.enqueue(object : Callback<CaptionResponse> {
            override fun onResponse(
                call: Call<CaptionResponse>, response: Response<CaptionResponse>
            ) {
                // A success with no caption text is handled as an error.
                if (response.isSuccessful && response.body()?.candidates?.firstOrNull()?.content?.parts?.firstOrNull()?.text != null) {
                    AnalyticsHelper.getInstance()
                        .logEvent("event_app_content_generation_success", null)
                    // Only reached when the first candidate's first part has text, which
                    // manageGeminiResponse relies on.
                    manageGeminiResponse(response)
                } else {
                    // Retrofit sets errorBody only for non-2xx responses, so a 2xx reply lacking
                    // caption text takes the null branch and logs no analytics failure event.
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        // string() consumes the body, so it is read once into errorString and
                        // reused for both the log and the event.
                        val errorString = errorBody.string()
                        Log.d("Error Body", errorString)
                        AnalyticsHelper.getInstance().logEvent(
                            "event_app_content_generation_failed",
                            mutableMapOf("error" to errorString)
                        )
                    } else {
                        Log.d("Error Body", "Error body is null")
                    }
                    // Any non-2xx or empty response closes the screen, so no empty result is ever
                    // shown. The toast still displays after finish().
                    CmnUtils.dismissLoader()
                    finish()
                    Toast.makeText(
                        this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Called for transport or conversion errors rather than HTTP status codes; a null
            // message becomes the text "null" in the event map.
            override fun onFailure(call: Call<CaptionResponse>, t: Throwable) {
                AnalyticsHelper.getInstance().logEvent(
                    "event_app_content_generation_failed",
                    mutableMapOf("error" to t.message.toString())
                )
                CmnUtils.dismissLoader()
                finish()
                Toast.makeText(
                    this@ResultActivity, "Something went wrong! " + t.message, Toast.LENGTH_SHORT
                ).show()
                t.printStackTrace()
            }
        })
    }

    /**
     * Text-only path used when no image is loaded. It sends the prompt with fixed sampling
     * settings and the package name to generateResult, and mirrors the image path's loader and
     * error handling.
     */
    private fun callFirebaseGenerationAPI(prompt: String) {
        CmnUtils.showLoader(this)

        val appName = getString(R.string.app_name_for_API)
        val appVersionName = Utils.getAppVersionName(getActivity())
        val versionCode = Utils.getAppVersionCode(getActivity())
        val packageName = Utils.getPackageName(getActivity())

        // Penalties of 0.2 and temperature 1 are sent unchanged on every request; nothing in this
        // class varies them.
        val apiRequest = APIRequest(
            frequency_penalty = 0.2,
            presence_penalty = 0.2,
            temperature = 1,
            prompt = prompt,
            appName = appName,
            appVersionName = appVersionName,
            appVersionCode = versionCode,
            packageName = packageName
        )

        // Backend is chosen by the configured account name
        val firebaseUrl = if (resources.getString(R.string.account_name) ==
            "studio-north"
        ) {
            "https://functions-north.example/"
        } else if (resources.getString(R.string.account_name) == "studio-south") {
            "https://functions-south.example/"
        } else {
            "https://functions-default.example/"
        }

        val apiService = RestAdapter.getAdapter(this, firebaseUrl)
        // Same account-based base URL selection as the image path, and the same adapter
        // construction.
        val call = apiService.generateResult(apiRequest)

        call.enqueue(object : Callback<ApiResponse> {
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // A success with no text in its first choice is handled as an error.
                if (response.isSuccessful && response.body()?.choices?.firstOrNull()?.message?.content != null) {
                    AnalyticsHelper.getInstance()
                        .logEvent("event_app_content_generation_success", null)
                    // Only reached when the first choice has message content, which
                    // manageGenerationResponse dereferences with !!.
                    manageGenerationResponse(response)
                } else {
                    val errorBody = response.errorBody()
                    if (errorBody != null) {
                        val errorString = errorBody.string()
                        Log.d("Error Body", errorString)
                        AnalyticsHelper.getInstance().logEvent(
                            "event_app_content_generation_failed",
                            mutableMapOf("error" to errorString)
                        )
                    } else {
                        Log.d("Error Body", "Error body is null")
                    }
                    CmnUtils.dismissLoader()
                    finish()
                    Toast.makeText(
                        this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Unlike the image path, this toast does not append the throwable's message.
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                AnalyticsHelper.getInstance().logEvent(
                    "event_app_content_generation_failed",
                    mutableMapOf("error" to t.message.toString())
                )
                CmnUtils.dismissLoader()
                finish()
                Toast.makeText(
                    this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT
                ).show()
                t.printStackTrace()
            }
        })
    }

    /**
     * Signed-in users read history from Firebase, and the result arrives in
     * syncHistoryFromFirebase's callback. Other users read the local table, which answers through
     * onHistoryFetchSuccess; both routes end in showHistoryContent.
     */
    private fun fetchHistory() {
        if (getSharedPref().isUserSignIn()) {
            syncHistoryFromFirebase()
        } else {
            historyService.getAllHistories()
        }
    }

    /**
     * Views are bound before click listeners and premium visibility touch them. Both services are
     * created before any request or fetch whose handlers call into them.
     */
    private fun init() {
        AnalyticsHelper.getInstance()
            .logEvent("event_app_result_shown", null)
        initializeView()
        initializeClickListener()
        managePremiumVisibility()

        historyService = HistoryService(getActivity(), lifecycleScope, this)
        dailyLimitService = DailyLimitService(getActivity(), lifecycleScope, this)

        // The extra is read as a nullable String and toString() is applied, so a missing "value"
        // extra becomes the literal text "null".
        prompt = (intent.getStringExtra("value") as String?).toString()
        pos = intent.getIntExtra("pos", -1)
        showHistory = intent.getBooleanExtra("show_history", false)

        if (!showHistory) {

            // The header is set from the shared content type only in generation mode; history mode
            // sets it from the stored entry's type.
            setHeader(AICreateActivity.contentType)
            // A non-empty base64 image selects the caption request; an empty one falls back to
            // plain text generation.
            if (!TrademarkFrag.base64.isEmpty()) {
                callFirebaseGeminiAPI(prompt)
            } else {
                callFirebaseGenerationAPI(prompt)
            }
        } else {
            fetchHistory()
        }
    }

    private fun initializeClickListener() {
        imgProIconHeader.setOnClickListener(this)
        imgCopy.setOnClickListener(this)
        imgShare.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
    }

    private fun initializeView() {
        txtContent = findViewById(R.id.txtContent)
        imgShare = findViewById(R.id.imgShare)
        imgCopy = findViewById(R.id.imgCopy)
        imgBackBtn = findViewById(R.id.imgBackBtn)
        imgProIconHeader = findViewById(R.id.imgProIconHeader)
        txtHeader = findViewById(R.id.txtHeader)
        imgLogo = findViewById(R.id.imgLogo)
        llText = findViewById(R.id.llText)
    }

    /**
     * Builds a Firebase history record from the current contentGenerate, so it must run after the
     * response text is stored. It reads image_url and logo_name from the intent and writes only
     * when the user is signed in, a check repeated here although the caller already branches on
     * it.
     */
    private fun insertHistoryInFirebase() {
        val imageUrl = intent.getStringExtra("image_url").toString()
        // Overwrites prompt so the saved record carries the logo name instead of the text sent to
        // the backend.
        prompt = intent.getStringExtra("logo_name").toString()

        val firebaseUid = getSharedPref().firebaseUID()
        val deviceId = CmnUtils.getDeviceId(getActivity())
        val type = AICreateActivity.contentType
        val currentDate = CmnUtils.getCurrentDate()
        val currentTime = CmnUtils.getCurrentTime()

        val fbHistoryDetail = FBHistoryDetail(
            firebaseUid, deviceId, type, prompt, contentGenerate, "", imageUrl, currentDate, currentTime
        )

        if (getSharedPref().isUserSignIn()) {
            FirebaseHelperClass(getActivity(), lifecycleScope).insertHistoryInFirebase(
                fbHistoryDetail
            )
        }
    }

    /**
     * Saves the same fields locally for signed-out users, keyed by device id instead of Firebase
     * UID. It passes 0 as the first argument, the same value used when Firebase entries are
     * converted in syncHistoryFromFirebase.
     */
    private fun insertHistoryInLocalDB() {
        val imageUrl = intent.getStringExtra("image_url").toString()
        prompt = intent.getStringExtra("logo_name").toString()

        val deviceId = CmnUtils.getDeviceId(getActivity())
        val type = AICreateActivity.contentType
        val currentDate = CmnUtils.getCurrentDate()
        val currentTime = CmnUtils.getCurrentTime()

        val history = HistoryDetails(
            0, deviceId, type, prompt, contentGenerate, imageUrl, currentDate, currentTime
        )

        historyService.insertIntoHistoryTable(history)
    }

    /**
     * contentGenerate is assigned first because both history inserts read it. After that come
     * saving, loading the logo from the image_url extra, counting usage, the typing animation and
     * the delayed rate dialog.
     */
    private fun manageGeminiResponse(response: Response<CaptionResponse>) {

        // onResponse hands over only a response whose first candidate has a text part.
        contentGenerate =
            response.body()?.candidates?.firstOrNull()?.content?.parts?.firstOrNull()?.text
                .toString()

        CmnUtils.dismissLoader()

        if (!getSharedPref().isUserSignIn()) {
            insertHistoryInLocalDB()
        } else {
            insertHistoryInFirebase()
        }
        val imageUrl = intent.getStringExtra("image_url").toString()

        Glide.with(getActivity()).load(imageUrl).into(imgLogo)

        updateDailyCount()
        Utils.chatGPTTypingAnimation(contentGenerate, txtContent)
        showRateUsDialog()
    }

    /**
     * Same sequence as the image path, except that the logo view is hidden because a text-only
     * result has no image to load.
     */
    private fun manageGenerationResponse(response: Response<ApiResponse>) {
        // onResponse hands over only a response whose first choice has a message with content.
        contentGenerate = response.body()?.choices?.get(0)?.message!!.content.toString()

        CmnUtils.dismissLoader()

        if (!getSharedPref().isUserSignIn()) {
            insertHistoryInLocalDB()
        } else {
            insertHistoryInFirebase()
        }

        imgLogo.visibility = View.GONE

        updateDailyCount()
        Utils.chatGPTTypingAnimation(contentGenerate, txtContent)
        showRateUsDialog()
    }

    /**
     * Required by DailyLimitService.DailyLimitCallBacks; this screen reads no fetched limit, since
     * updateDailyCount computes the values from shared preferences.
     */
    override fun getDailyLimit(dailyLimit: DailyLimit?) {

    }

    /**
     * The pro icon stays visible only when premium is enabled and the user is not premium. For
     * example, enable_premium true with a non-premium user returns early; a premium user, or
     * enable_premium false, hides it.
     */
    private fun managePremiumVisibility() {
        if (resources.getBoolean(R.bool.enable_premium)) {
            if (!getSharedPref().isPremium()) {
                return
            }
        }
        imgProIconHeader.visibility = View.GONE
    }

    /**
     * Clears showHistory and shows an interstitial before the default back handling closes the
     * screen.
     */
    override fun onBackPressed() {
        showHistory = false

        AdUtils.showInterstitialAd(getActivity())
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgCopy -> {
                Utils.copyText(getActivity(), contentGenerate)
            }

            R.id.imgShare -> {
                Utils.shareText(getActivity(), contentGenerate)
            }

            // The header back button repeats onBackPressed's steps but closes with finish()
            // directly.
            R.id.imgBackBtn -> {
                showHistory = false
                AdUtils.showInterstitialAd(getActivity())
                finish()
            }

            // Both pro icon ids open the subscription screen with "result_page" passed as the
            // message.
            R.id.imgProIconHeader, R.id.imgProIconRow -> {
                AnalyticsHelper.getInstance()
                    .logEvent("event_app_result_pro_icon_click", null)
                Utils.startActivityWithMessage(
                    getActivity(), SubscriptionActivity::class.java, "result_page"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        init()
    }

    /**
     * Local-database route of fetchHistory; the list goes straight to showHistoryContent.
     */
    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
        showHistoryContent(listHistory)
    }

    /**
     * Each successful generation adds one use and recomputes the rest from the stored limit. With
     * limit 5 and used 2, used becomes 3, available 2 and the used-up flag false; at used 5,
     * available is 0 and the flag becomes true. The new values are then sent to dailyLimitService
     * for Constant.USER_ID.
     */
    private fun updateDailyCount() {

        getSharedPref().dailyUsedCount(getSharedPref().dailyUsedCount() + 1)
        getSharedPref().dailyAvailableCount(getSharedPref().dailyCountLimit() - getSharedPref().dailyUsedCount())
        getSharedPref().isDailyLimitUsed((getSharedPref().dailyAvailableCount() <= 0))

        dailyLimitService.updateDailyLimit(
            getSharedPref().dailyCountLimit(),
            getSharedPref().dailyUsedCount(),
            getSharedPref().dailyAvailableCount(),
            getSharedPref().isDailyLimitUsed(),
            Constant.USER_ID
        )
    }

    /**
     * Maps content types 0 to 13 to header titles; any other value leaves the header text
     * unchanged.
     */
    private fun setHeader(type: Int) {
        when (type) {
            0 -> {
                txtHeader.text = Constant.YOUR_ARTICLE
            }

            1 -> {
                txtHeader.text = Constant.YOUR_CITATION
            }

            2 -> {
                txtHeader.text = Constant.GRAMMAR_CHECKER
            }

            3 -> {
                txtHeader.text = Constant.YOUR_PARAGRAPH
            }

            4 -> {
                txtHeader.text = Constant.PLAGIARISM_CHECKER
            }

            5 -> {
                txtHeader.text = Constant.PLAGIARISM_REMOVER
            }

            6 -> {
                txtHeader.text = Constant.YOUR_SUMMARY
            }

            7 -> {
                txtHeader.text = Constant.YOUR_SOCIAL_CONTENT
            }

            8 -> {
                txtHeader.text = Constant.YOUR_LYRICS
            }

            9 -> {
                txtHeader.text = Constant.YOUR_VERSE
            }

            10 -> {
                txtHeader.text = Constant.YOUR_RHYTHM
            }

            11 -> {
                txtHeader.text = Constant.YOUR_ACADEMIC
            }

            12 -> {
                txtHeader.text = Constant.YOUR_TRADEMARK
            }

            13 -> {
                txtHeader.text = Constant.YOUR_COPYRIGHT
            }
        }
    }

    /**
     * Runs in lifecycleScope, so if the activity is destroyed within the 2000 ms delay the
     * coroutine is cancelled and no dialog is shown.
     */
    private fun showRateUsDialog() {
        lifecycleScope.launch {
            delay(2000)
            rateUsDialog()
        }
    }

    /**
     * Shows the history loader, then converts each FBHistoryDetail into a HistoryDetails so
     * showHistoryContent can treat both sources the same way. The Firebase user_id fills the slot
     * that insertHistoryInLocalDB fills with the device id.
     */
    private fun syncHistoryFromFirebase() {
        CmnUtils.showHistoryLoader(getActivity())

        FirebaseHelperClass(getActivity(), lifecycleScope).fetchHistoryFromFirebase(object :
            FirebaseHelperClass.FirebaseHistoryCallBacks {
            override fun onHistorySuccessFetch(fbHistoryDetailsList: List<FBHistoryDetail>) {
                val list: ArrayList<HistoryDetails> = ArrayList()
                for (i in fbHistoryDetailsList.indices) {
                    list.add(
                        HistoryDetails(
                            0,
                            fbHistoryDetailsList[i].user_id,
                            fbHistoryDetailsList[i].type,
                            fbHistoryDetailsList[i].prompt,
                            fbHistoryDetailsList[i].result,
                            fbHistoryDetailsList[i].imageURL,
                            fbHistoryDetailsList[i].created_date,
                            fbHistoryDetailsList[i].created_time
                        )
                    )
                }
                showHistoryContent(list)
                // The loader is dismissed only after the chosen entry has been rendered.
                CmnUtils.dismissHistoryLoader()
            }

            // A failed fetch closes the screen, because there is no entry to display.
            override fun onHistoryFetchFail() {
                CmnUtils.dismissHistoryLoader()
                finish()
                Toast.makeText(this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showHistoryContent(listHistory: List<HistoryDetails>) {
        // Split entries by type (12 trademark, 13 copyright); pos indexes into the requested one
        val trademarkHistory: ArrayList<HistoryDetails> = ArrayList()
        // Entries with any type other than 12 or 13 fall into neither list and cannot be selected.
        val copyrightHistory: ArrayList<HistoryDetails> = ArrayList()
        for (i in listHistory.indices) {
            if (listHistory[i].type == 12) {
                trademarkHistory.add(listHistory[i])
            } else if (listHistory[i].type == 13) {
                copyrightHistory.add(listHistory[i])
            }
        }


        if (listHistory.isNotEmpty()) {

            val history = if (intent.getIntExtra("type", -1) ==
                12
            ) trademarkHistory[pos] else copyrightHistory[pos]

            txtContent.text = history.result
            // Copying the shown text into contentGenerate lets copy and share work in history mode
            // as well.
            contentGenerate = txtContent.text.toString()

            // An empty stored URL hides the logo view instead of asking Glide to load an empty
            // path.
            if (history.imageURL.isNotEmpty()) {
                Glide.with(getActivity()).load(history.imageURL).into(imgLogo)
            } else {
                imgLogo.visibility = View.GONE
            }



            // The header follows the stored entry's type, not AICreateActivity.contentType.
            setHeader(history.type)
        }
    }
}
