/*
 * Shows one generated text, either fetched fresh from a backend through Retrofit or reloaded from
 * a saved history entry, and lets the user copy, share or, if premium, edit it. init picks the
 * path: when HistoryFrag.showHistory is false it calls the API, and manageResponse stores the
 * answer, saves it locally or in Firebase depending on sign-in, and counts one daily use;
 * otherwise fetchHistory loads the stored record. contentGenerate is the shared state that copy,
 * share, edit and save all read. For signed-out users an edit is saved by a round trip through
 * getAllHistories and onHistoryFetchSuccess, steered by wantToUpdate.
 */
package com.app.lib_main.activity.V2.aiAcademic

import ai.app.lib_main.R
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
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
import com.app.lib_common.model.response.ApiResponse
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.FirebaseHelperClass
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.BaseActivity
import com.app.lib_main.fragment.HistoryFrag
import com.app.lib_main.retrofit.RestAdapter
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The activity registers itself as the callback target of HistoryService and DailyLimitService, so
 * both services report their results back into the methods below.
 */
class ResultActivity : BaseActivity(), HistoryService.HistoryCallbacks, View.OnClickListener,
    DailyLimitService.DailyLimitCallBacks {

    private lateinit var historyService: HistoryService
    private lateinit var currentHistoryRecord: HistoryDetails
    private lateinit var imgShare: AppCompatImageView
    private lateinit var txtContent: AppCompatTextView
    private lateinit var imgCopy: AppCompatImageView
    private lateinit var imgBackBtn: FrameLayout
    private lateinit var btnUpdate: AppCompatButton
    private lateinit var svEdit: ScrollView
    private lateinit var imgProIconHeader: AppCompatImageView
    private lateinit var imgEdit: AppCompatImageView
    private lateinit var etUpdate: TextInputEditText
    /**
     * Set by handleUpdateButton and never reset here; while true, onHistoryFetchSuccess treats the
     * fetched list as the target of an edit instead of content to display.
     */
    private var wantToUpdate = false
    private lateinit var txtHeader: AppCompatTextView

    private lateinit var svText: ScrollView
    private lateinit var llText: LinearLayoutCompat
    /**
     * Text currently on screen; it is the source for copy, share, the edit box and the result
     * field of every history record saved from this screen. It stays empty until a response or a
     * history record arrives.
     */
    private var contentGenerate: String = ""

    /**
     * True only when this screen made the API call; onHistoryFetchSuccess uses it to choose row 0
     * rather than HistoryFrag.pos.
     */
    private var comeFromGeneration = false
    private lateinit var prompt: String

    private lateinit var currentFirebaseHistoryRecord: FBHistoryDetail
    /**
     * Filled asynchronously by the Firebase insert callback; while it is empty, a save made
     * through edit inserts a new record instead of updating one.
     */
    private var currentFirebaseDocID: String = ""

    private lateinit var dailyLimitService: DailyLimitService

    /**
     * Shows the loader, builds a request from fixed numeric parameters, the prompt and the app's
     * name, version and package, then sends it asynchronously. On success manageResponse dismisses
     * the loader; on every failure path it is dismissed here and the screen closes, so the user
     * never stays on an empty result.
     */
    private fun callFirebaseAPI(prompt: String) {

        CmnUtils.showLoader(this)

        val appName = getString(R.string.app_name_for_API)
        val appVersionName = Utils.getAppVersionName(activity)
        val appVersionCode = Utils.getAppVersionCode(activity)
        val packageName = Utils.getPackageName(activity)

        val apiRequest =
            APIRequest(
                0.2,
                0.2,
                1,
                prompt,
                appName,
                appVersionName,
                appVersionCode,
                packageName
            )

        // The backend base URL depends on the account this build belongs to
        val url = if (resources.getString(R.string.account_name) == "studio-one")
            "https://studio-one-main.example/"
        else if (resources.getString(R.string.account_name) == "studio-two")
            "https://studio-two.example/"
        else
            "https://studio-one-v1.example/"

        // The base URL chosen above is passed to the adapter, so each account value reaches a
        // different backend with the same request.
        val call = RestAdapter.getAdapter(this, url).generateResult(apiRequest)

        call.enqueue(object : retrofit2.Callback<ApiResponse> {
            override fun onResponse(
                call: retrofit2.Call<ApiResponse>,
                response: retrofit2.Response<ApiResponse>
            ) {
                // A success with no text in its first choice is handled as an error.
                if (response.isSuccessful && response.body()?.choices?.firstOrNull()?.message?.content != null) {
                    AnalyticsHelper.getInstance()
                        .logEvent("event_app_content_generation_success", null)
                    manageResponse(response)

                } else {

                    val errorBody: ResponseBody? = response.errorBody()
                    if (errorBody != null) {
                        // string() consumes the error body, so it is read once and kept in
                        // errorString for the analytics event.
                        val errorString = errorBody.string()
                        AnalyticsHelper.getInstance()
                            .logEvent("event_app_content_generation_failed", mutableMapOf("error" to errorString))

                    } else {
                        Log.d("Error Body", "Error body is null")
                    }

                    CmnUtils.dismissLoader()
                    finish()
                    Toast.makeText(this@ResultActivity, "Something went wrong!", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun onFailure(call: retrofit2.Call<ApiResponse>, t: Throwable) {

                AnalyticsHelper.getInstance()
                    .logEvent("event_app_content_generation_failed", mutableMapOf("error" to t.message.toString()))

                CmnUtils.dismissLoader()
                finish()
                Toast.makeText(
                    this@ResultActivity,
                    "Something went wrong! " + t.message,
                    Toast.LENGTH_SHORT
                ).show()
                t.printStackTrace()
            }
        })
    }

    /**
     * Signed-in users get the record HistoryFrag already holds, shown at once; others query the
     * local table, and the list arrives later in onHistoryFetchSuccess.
     */
    private fun fetchHistory() {
        if (sharedPref.isUserSignIn()) {
            showHistoryContentFromFirebase()
        } else {
            historyService.getAllHistories()
        }
    }

    /**
     * Returns from edit mode to read mode and takes the edited text. Signed-in users write to
     * Firebase in one of three ways below; signed-out users trigger getAllHistories, and because
     * wantToUpdate is now true, onHistoryFetchSuccess writes the edit into the matching local row.
     */
    private fun handleUpdateButton() {
        AnalyticsHelper.getInstance().logEvent("event_app_academic_edit_save_click", null)
        btnUpdate.visibility = View.GONE
        imgEdit.visibility = View.VISIBLE
        svText.visibility = View.VISIBLE
        svEdit.visibility = View.GONE
        txtHeader.text = Constant.YOUR_ACADEMIC
        contentGenerate = etUpdate.text.toString()
        txtContent.text = contentGenerate
        wantToUpdate = true

        if (sharedPref.isUserSignIn()) {
            txtContent.text = etUpdate.text.toString()
            contentGenerate = txtContent.text.toString()

            if (HistoryFrag.showHistory) {

                // When a history entry is open, its record from HistoryFrag is updated in place;
                // the !! throws if that record was not set.
                HistoryFrag.fbHistoryDetail!!.result = contentGenerate
                val firebaseHelperClass = FirebaseHelperClass(activity, lifecycleScope)
                firebaseHelperClass.updateHistoryInFirebase(HistoryFrag.fbHistoryDetail!!)
            } else if (currentFirebaseDocID.isEmpty()) {
                // The first insert has delivered no document ID, so the edited text is inserted
                // as a new record.
                insertHistoryInFirebase()
            } else {
                // Reuses the record built in insertHistoryInFirebase and attaches the received
                // document ID so the update targets that same document.
                currentFirebaseHistoryRecord.result = contentGenerate
                currentFirebaseHistoryRecord.fbDocumentID = currentFirebaseDocID
                val firebaseHelperClass = FirebaseHelperClass(activity, lifecycleScope)
                firebaseHelperClass.updateHistoryInFirebase(currentFirebaseHistoryRecord)
            }

        } else {
            historyService.getAllHistories()
        }
    }

    /**
     * Views must be bound before listeners and premium visibility are set, and both services must
     * exist before the API call or fetchHistory, whose callbacks use them. A missing "value" extra
     * turns prompt into the text "null", not null.
     */
    private fun init() {

        AnalyticsHelper.getInstance().logEvent("event_app_result_shown", null)
        initializeView()
        initializeClickListener()
        managePremiumVisibility()

        historyService = HistoryService(activity, lifecycleScope, this)
        dailyLimitService = DailyLimitService(activity, lifecycleScope, this)

        prompt = (intent.getStringExtra("value") as String?).toString()

        // showHistory is shared state written by HistoryFrag; both back actions here reset it to
        // false.
        if (!HistoryFrag.showHistory) {
            comeFromGeneration = true
            setHeader(AICreateActivity.contentType)
            callFirebaseAPI(prompt)
        } else {
            imgEdit.visibility = View.VISIBLE
            fetchHistory()
        }
    }

    private fun initializeClickListener() {
        btnUpdate.setOnClickListener(this)
        imgEdit.setOnClickListener(this)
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
        btnUpdate = findViewById(R.id.btnUpdate)
        svEdit = findViewById(R.id.svEdit)
        imgProIconHeader = findViewById(R.id.imgProIconHeader)
        imgEdit = findViewById(R.id.imgEdit)
        etUpdate = findViewById(R.id.etUpdate)
        txtHeader = findViewById(R.id.txtHeader)

        svText = findViewById(R.id.svText)
        llText = findViewById(R.id.llText)

    }

    /**
     * Builds the record with the current date and time and keeps it in
     * currentFirebaseHistoryRecord for later updates. Insertion happens only for signed-in users;
     * success stores the document ID, while failure is ignored and leaves the ID empty.
     */
    private fun insertHistoryInFirebase() {
        val firebaseUid = sharedPref.firebaseUID()
        val deviceID = CmnUtils.getDeviceId(activity)
        val type = AICreateActivity.contentType
        val date = CmnUtils.getCurrentDate()
        val time = CmnUtils.getCurrentTime()
        currentFirebaseHistoryRecord = FBHistoryDetail(
            firebaseUid,
            deviceID,
            type,
            prompt,
            contentGenerate,
            "",
            "",
            date,
            time
        )

        if (sharedPref.isUserSignIn()) {
            val firebaseHelperClass = FirebaseHelperClass(activity, lifecycleScope)
            firebaseHelperClass.insertHistoryInFirebaseWithRecord(
                currentFirebaseHistoryRecord,
                object : FirebaseHelperClass.FirebaseHistoryInsertCallBacks {
                    override fun onHistoryInsertFail() {
                    }

                    override fun onHistoryInsertSuccess(documentId: String) {
                        currentFirebaseDocID = documentId
                    }
                })
        }
    }

    /**
     * Saves the current prompt and contentGenerate as a new local row with 0 in its first field;
     * the row comes back later through getAllHistories when an edit is saved.
     */
    private fun insertHistoryInLocalDB() {
        val deviceID = CmnUtils.getDeviceId(activity)
        val type = AICreateActivity.contentType

        val date = CmnUtils.getCurrentDate()
        val time = CmnUtils.getCurrentTime()

        historyService.insertIntoHistoryTable(
            HistoryDetails(
                0,
                deviceID,
                type,
                prompt,
                contentGenerate,
                "",
                date,
                time
            )
        )
    }

    private fun managePremiumVisibility() {
        if (sharedPref.isPremium()) {
            imgProIconHeader.visibility = View.GONE
        }
    }

    /**
     * Order matters: contentGenerate is set first because both history inserts read it, the loader
     * is dismissed before saving, the daily count is raised once per successful answer, and only
     * then does the typing animation start and the rate dialog get scheduled.
     */
    private fun manageResponse(response: Response<ApiResponse>) {
        val model = response.body()
        // Only the first choice is used; onResponse hands over only a body whose first choice
        // carries a message with content.
        val choice = model?.choices?.get(0)
        val message = choice?.message
        // The !! holds because onResponse only calls this method when the first choice has a
        // message with content.
        contentGenerate = message!!.content.toString()

        CmnUtils.dismissLoader()

        if (!sharedPref.isUserSignIn()) {
            insertHistoryInLocalDB()
        } else {
            insertHistoryInFirebase()
        }

        updateDailyCount()

        // The app-name check picks the scrolling variant of the typing animation, which also
        // receives imgEdit along with the scroll view and layout.
        if (getString(R.string.app_name) == "AI Academic") {
            Utils.chatGPTTypingAnimationWithScrollAcademic(
                message.content.toString(),
                txtContent,
                svText,
                llText,
                imgEdit
            )
        } else {
            Utils.chatGPTTypingAnimation(message.content.toString(), txtContent)
        }

        showRateUsDialog()
    }

    /**
     * Maps type codes 0 to 13 to header texts; for example type 6 shows Constant.YOUR_SUMMARY. Any
     * other code returns early, leaving the header as it was.
     */
    private fun setHeader(type: Int) {

        val headerText = when (type) {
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
            12 -> Constant.YOUR_TRADEMARK
            13 -> Constant.YOUR_COPYRIGHT

            else -> {
                return
            }
        }

        txtHeader.text = headerText

    }

    /**
     * Shows the row at HistoryFrag.pos and sets the header from its type; an empty list leaves the
     * screen unchanged.
     */
    private fun showHistoryContent(listHistory: List<HistoryDetails>) {
        if (listHistory.isNotEmpty()) {
            txtContent.text = listHistory[HistoryFrag.pos].result
            contentGenerate = txtContent.text.toString()
            setHeader(listHistory[HistoryFrag.pos].type)
        }
    }

    private fun showHistoryContentFromFirebase() {

        if (HistoryFrag.fbHistoryDetail != null) {
            txtContent.text = HistoryFrag.fbHistoryDetail!!.result

            contentGenerate = txtContent.text.toString()
            setHeader(HistoryFrag.fbHistoryDetail!!.type)
        }


    }

    /**
     * Waits two seconds so the dialog appears after the text starts animating; lifecycleScope
     * cancels the wait if the activity is destroyed first.
     */
    private fun showRateUsDialog() {

        lifecycleScope.launch {
            delay(2000)
            rateUsDialog()
        }

    }

    /**
     * Adds one use and recomputes what is left: with a limit of 5 and 2 used, used becomes 3,
     * available 2 and the flag false; at 5 used, available is 0 and the flag turns true. The new
     * values are then written through dailyLimitService.
     */
    private fun updateDailyCount() {
        sharedPref.dailyUsedCount(sharedPref.dailyUsedCount() + 1)
        sharedPref.dailyAvailableCount(sharedPref.dailyCountLimit() - sharedPref.dailyUsedCount())
        if (sharedPref.dailyAvailableCount() > 0) {
            sharedPref.isDailyLimitUsed(false)
        } else {
            sharedPref.isDailyLimitUsed(true)
        }

        dailyLimitService.updateDailyLimit(
            sharedPref.dailyCountLimit(),
            sharedPref.dailyUsedCount(),
            sharedPref.dailyAvailableCount(),
            sharedPref.isDailyLimitUsed(), Constant.USER_ID
        )

    }

    private fun updateHistoryInLocalDB(historyDetails: HistoryDetails) {
        historyService.updateIntoHistoryTable(historyDetails)
    }

    /**
     * Required by DailyLimitCallBacks; this screen only writes limits, so nothing is done with the
     * answer.
     */
    override fun getDailyLimit(dailyLimit: DailyLimit?) {

    }

    /**
     * Clearing showHistory makes the next opening of this screen generate new content instead of
     * showing history.
     */
    override fun onBackPressed() {
        HistoryFrag.showHistory = false
        AdUtils.showInterstitialAd(activity)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.imgCopy -> {
                Utils.copyText(activity, contentGenerate)
            }
            R.id.imgEdit -> {
                AnalyticsHelper.getInstance()
                    .logEvent("event_app_academic_edit_click", null)
                // Editing is limited to premium users; everyone else is sent to the subscription
                // screen tagged with "result_page".
                if (sharedPref.isPremium()) {

                    openKeyBoard(etUpdate)

                    txtHeader.text = getString(R.string.edit_your_text)
                    imgEdit.visibility = View.GONE
                    // The edit box is filled from contentGenerate, so it starts from the latest
                    // shown or saved text.
                    etUpdate.setText(contentGenerate)
                    svText.visibility = View.GONE
                    svEdit.visibility = View.VISIBLE
                    btnUpdate.visibility = View.VISIBLE

                } else {
                    Utils.startActivityWithMessage(
                        activity, SubscriptionActivity::class.java, "result_page"
                    )
                }
            }
            R.id.btnUpdate -> {
                handleUpdateButton()
            }
            R.id.imgShare -> {
                Utils.shareText(activity, contentGenerate)
            }
            // Does the same as the system back action: clears the history flag and shows an
            // interstitial ad before closing.
            R.id.imgBackBtn -> {
                HistoryFrag.showHistory = false
                AdUtils.showInterstitialAd(activity)
                finish()
            }
            R.id.imgProIconHeader, R.id.imgProIconRow -> {
                AnalyticsHelper.getInstance()
                    .logEvent("event_app_result_pro_icon_click", null)
                Utils.startActivityWithMessage(
                    activity,
                    SubscriptionActivity::class.java,
                    "result_page"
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
     * Serves two cases: the first load of a local history list, and the save of an edit once
     * wantToUpdate is set.
     */
    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
        if (wantToUpdate) {
            // A fresh answer is the newest row (the list is newest first); a history entry is at
            // HistoryFrag.pos.
            currentHistoryRecord = listHistory[if (comeFromGeneration) 0 else HistoryFrag.pos]
            // The result is changed on the fetched object and then written to the table; this
            // callback is reached for an edit only when the user is signed out.
            currentHistoryRecord.result = etUpdate.text.toString()
            contentGenerate = etUpdate.text.toString()
            txtContent.text = contentGenerate
            if (!sharedPref.isUserSignIn()) {
                updateHistoryInLocalDB(currentHistoryRecord)
            }
        } else {
            showHistoryContent(listHistory)
        }
    }
}
