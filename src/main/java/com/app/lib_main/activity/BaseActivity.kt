/*
 * Gives the app's activities shared helpers for fragments, the keyboard, Remote Config and the
 * in-app review, and runs the start-up redirect. fetchPlans loads billing plans when premium is
 * enabled, and the SyncPlans callbacks then call manageRedirection. That method picks onboarding,
 * paywall or dashboard from the stored user and from resource flags. With ads enabled, the route
 * goes through UMP consent and then an app open ad shown by AppOpenAdActivity, whose result picks
 * the next screen. sharedPref and activity are set in onCreate, so subclasses must call
 * super.onCreate before they use either.
 */
package com.app.lib_main.activity

import ai.app.lib_main.R

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.android.billingclient.api.ProductDetails
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.ads.AdmobAppOpenAdHelper
import com.app.lib_common.ads.AppOpenAdActivity
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.UserDetail
import com.app.lib_common.listener.RemoteConfigListener
import com.app.lib_common.plans.ProPlans
import com.app.lib_common.subscription.SyncPlans
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.Utilities.Utils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import java.util.concurrent.atomic.AtomicBoolean

open class BaseActivity : AppCompatActivity(), SyncPlans.SyncPlanCallBack {
    /**
     * Both are lateinit, so reading them before onCreate throws. The JvmName getters keep the
     * property getters from clashing on the JVM with the explicit getSharedPref and getActivity
     * methods below.
     */
    @get:JvmName("sharedPrefValue") lateinit var sharedPref: SharedPref
    @get:JvmName("activityValue") lateinit var activity: Activity

    /**
     * Set only in manageRedirection. manageRedirectionWithoutAds reads it too, so that method
     * relies on manageRedirection having run first.
     */
    private lateinit var userDetail: UserDetail

    private lateinit var consentInformation: ConsentInformation

    /**
     * A new flag is made on each manageRedirectWithAds call, so each consent flow can load at most
     * one app open ad.
     */
    private lateinit var isMobileSDKInitialize: AtomicBoolean

    private lateinit var jsonFromAsset: String

    /**
     * Zero is passed as Remote Config's minimum fetch interval, so recently cached values never
     * hold back a fetch.
     */
    private var REMOTE_CONFIG_FETCH_INTERVAL: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = this
        init()
    }

    private fun init() {
        sharedPref = SharedPref(activity)
    }

    fun getSharedPref(): SharedPref = sharedPref

    fun getActivity(): Activity = activity

    /**
     * With premium off, no billing client is made and the redirect runs at once. With premium on,
     * it waits for one of the two SyncPlans callbacks.
     */
    fun fetchPlans() {
        if (resources.getBoolean(R.bool.enable_premium)) {
            AnalyticsHelper.getInstance().logEvent("event_app_fetching_plans_", null)
            val syncPlans = SyncPlans(activity, this)
            syncPlans.initBillingClient()
        } else {
            manageRedirection()
        }
    }

    private fun manageRedirection() {
        userDetail = CmnUtils.stringToObject(sharedPref.userDetails(), UserDetail::class.java) as UserDetail
        // Example: a non-premium user who has seen onboarding, with enable_ads false and
        // enable_premium true, lands on SubscriptionActivity through openPaywallPage. With
        // enable_ads true, the choice moves to the consent and ad flow. Premium users always go to
        // DashboardActivity.
        if (!userDetail.isPremium) {
            if (sharedPref.isOnBoardingShown()) {
                AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_paywall", null)
                if (resources.getBoolean(R.bool.enable_ads)) {
                    manageRedirectWithAds()
                } else if (resources.getBoolean(R.bool.enable_premium)) {
                    openPaywallPage()
                } else {
                    AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_dashboard", null)
                    Utils.startActivity(activity, DashboardActivity::class.java, true)
                }
            } else {
                AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_on_boarding", null)
                if (resources.getBoolean(R.bool.enable_ads)) {
                    manageRedirectWithAds()
                } else {
                    AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_on_boarding", null)
                    Utils.startActivity(activity, OnBoardingActivity::class.java, true)
                }
            }
        } else {
            AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_dashboard", null)
            Utils.startActivity(activity, DashboardActivity::class.java, true)
        }
    }

    /**
     * This makes the same choice as manageRedirection but skips the ad check. It runs when the
     * consent update fails, or when initializeMobileSDK is reached again after the ad was already
     * loaded.
     */
    fun manageRedirectionWithoutAds() {
        if (!userDetail.isPremium) {
            if (sharedPref.isOnBoardingShown()) {
                AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_paywall", null)
                openPaywallPage()
            } else {
                AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_on_boarding", null)
                Utils.startActivity(activity, OnBoardingActivity::class.java, true)
            }
        } else {
            AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_dashboard", null)
            Utils.startActivity(activity, DashboardActivity::class.java, true)
        }
    }

    fun manageRedirectWithAds() {
        // The flag is reset before consent starts, so the first initializeMobileSDK call of this
        // flow loads the ad.
        isMobileSDKInitialize = AtomicBoolean(false)
        initializeUMPSDK()
    }

    override fun onPlanFetchedFail(cause: String) {
        AnalyticsHelper.getInstance().logEvent("event_app_fetching_plans__failed", mutableMapOf("error" to cause))
        // A billing failure still ends in a redirect, so start-up is not blocked when plans cannot
        // be loaded.
        manageRedirection()
    }

    override fun onPlanFetchedSuccessfully(productDetailsList: MutableList<ProductDetails>) {
        AnalyticsHelper.getInstance().logEvent("event_app_fetching_plans__success", null)
        // Plans are stored in ProPlans before the redirect, so the paywall reached next can read
        // them.
        ProPlans.setPlanDetails(productDetailsList)
        manageRedirection()
    }

    fun replaceFragment(id: Int, fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The whole back stack is popped, its bottom entry included, before the replace. The new
        // fragment therefore does not sit on top of older back stack entries.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        transaction.replace(id, fragment)
        transaction.commit()
    }

    fun openKeyBoard(myEditText: TextInputEditText) {
        // Focus comes first because showSoftInput acts only on the view that has focus.
        myEditText.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(myEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun fetchRemoteConfig(remoteConfigListener: RemoteConfigListener) {
        AnalyticsHelper.getInstance().logEvent("event_app_firebase_fetching", null)
        val remoteConfig = Firebase.remoteConfig
        // The bundled JSON asset is read under the same key name it is stored under as the
        // default. If the fetch returns no value for that key, the bundled JSON is used.
        jsonFromAsset = CmnUtils.loadJSONFromAsset(activity, resources.getString(R.string.remote_config_key_name))!!
        val remoteConfigDefaults: MutableMap<String, Any> = HashMap()
        remoteConfigDefaults[getString(R.string.remote_config_key_name)] = jsonFromAsset
        remoteConfig.setDefaultsAsync(remoteConfigDefaults)
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = REMOTE_CONFIG_FETCH_INTERVAL
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The listener is bound to this activity, so it is removed if the activity stops before
        // the task ends. On success the value now active for the key is saved to SharedPref before
        // onRemoteConfigSuccess. On failure nothing is saved.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                val remoteConfigJSON = remoteConfig.getString(getString(R.string.remote_config_key_name))
                sharedPref.remoteConfigValues(remoteConfigJSON)
                remoteConfigListener.onRemoteConfigSuccess()
            } else {
                remoteConfigListener.onRemoteConfigFailed()
            }
        }
    }

    fun initializeUMPSDK() {
        AnalyticsHelper.getInstance().logEvent("event_ad_sdk_initialize_start", null)
        val params = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // On a consent update error, a log line is written and redirection goes on without ads.
        consentInformation.requestConsentInfoUpdate(
            this,
            params,
            { showConsentForm(this) },
            { requestConsentError -> logConsentFormError(requestConsentError); manageRedirectionWithoutAds() }
        )
    }

    private fun showConsentForm(activity: BaseActivity) {
        // The callback ignores its error argument. Whether the form was shown, skipped or failed,
        // the flow goes on to initializeMobileSDK.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity.activity) { _ ->
            // Consent has been gathered.
            AnalyticsHelper.getInstance().logEvent("event_ad_sdk_initialize_completed", null)
            activity.initializeMobileSDK()
        }
    }

    private fun logConsentFormError(formError: FormError) {
        Log.w("<<<>>>", formError.errorCode.toString() + ": " + formError.message)
    }

    private fun initializeMobileSDK() {
        // Only the first call loads the app open ad; later calls redirect directly.
        if (!isMobileSDKInitialize.getAndSet(true)) {
            // When the helper reports that its show step has finished, appOpenAds opens
            // AppOpenAdActivity and waits for its result.
            AdmobAppOpenAdHelper.getInstance()
                .loadAd(activity, object : AdmobAppOpenAdHelper.OnShowAdCompleteListener {
                    override fun onShowAdComplete() {
                        appOpenAds()
                    }
                })
        } else {
            manageRedirectionWithoutAds()
        }
    }

    fun appOpenAds() {
        val intent = Intent(this, AppOpenAdActivity::class.java)
        appOpenAdLauncher.launch(intent)
    }

    /**
     * Registration happens in a property initializer, during construction. The Activity Result API
     * requires this before the activity is started.
     */
    private val appOpenAdLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleAppOpenAdResult(this, result) }

    private fun handleAppOpenAdResult(activity: BaseActivity?, result: ActivityResult) {
        // Only RESULT_OK moves on. Users who have seen onboarding go to SubscriptionActivity, and
        // the rest go to OnBoardingActivity. Any other result code opens no screen here.
        if (result.resultCode == RESULT_OK) {
            val targetActivity: Class<*> = if (activity!!.sharedPref.isOnBoardingShown()) {
                SubscriptionActivity::class.java;
            } else {
                OnBoardingActivity::class.java;
            }
            Utils.startActivity(activity, targetActivity, true)
        }
    }

    fun openPaywallPage() {
        AnalyticsHelper.getInstance().logEvent("event_app_splash_redirect_paywall", null)
        Utils.startActivity(
            activity,
            SubscriptionActivity::class.java,
            true
        )
    }

    fun rateUsDialog() {
        val manager = ReviewManagerFactory.create(activity)
        // Play is asked for review info first, and the review flow is launched only if that
        // succeeds. The empty completion listener means nothing follows the flow, whether or not a
        // review was shown. A failure logs the exception message.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                AnalyticsHelper.getInstance().logEvent("event_app_rating_shown", null)
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener { }
            } else {
                AnalyticsHelper.getInstance().logEvent("event_app_rating_shown_failed", mutableMapOf("error" to task.exception!!.message.toString()))
            }
        }
    }
}
