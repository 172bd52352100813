package com.app.lib_common.CmnUtilities

import ai.app.lib_common.R
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.android.billingclient.api.ProductDetails
import com.app.lib_common.loader.CustomLoader
import com.app.lib_common.model.remoteConfig.AppWiseData
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.google.gson.Gson
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object CmnUtils {
    private var loader: CustomLoader? = null
    private var historyLoader: CustomLoader? = null

    fun <T> stringToObject(json: String, clazz: Class<T>): T = Gson().fromJson(json, clazz)

    /**
     * The remote config holds one entry per app; the app_name string picks this build's.
     */
    fun getRemoteConfigByApp(activity: Activity, planResponse: PlanResponse): AppWiseData {
        return when (activity.getString(R.string.app_name)) {
            "AI Plagiarism Remover" -> planResponse.app_ai_remover
            "AI Social Content" -> planResponse.app_ai_social_content
            "AI Lyrics" -> planResponse.app_ai_lyric
            "AI Academic" -> planResponse.app_ai_academic
            else -> planResponse.app_ai_trademark
        }
    }

    fun loadJSONFromAsset(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * ANDROID_ID, or "" on a host that has none.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getAppVersionName(context: Context): String {
        return try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "Unknown"
        }
    }

    /**
     * Day-granular, so two calls on the same day give the same text.
     */
    fun getCurrentDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())

    fun getCurrentTime(): String = SimpleDateFormat("hh:mm a", Locale.US).format(Date())

    fun showLoader(activity: Activity) {
        dismissLoader()
        loader = CustomLoader(activity).apply { show() }
    }

    fun dismissLoader() {
        loader = dismiss(loader)
    }

    fun showHistoryLoader(activity: Activity) {
        dismissHistoryLoader()
        historyLoader = CustomLoader(activity).apply { show() }
    }

    fun dismissHistoryLoader() {
        historyLoader = dismiss(historyLoader)
    }

    /**
     * A screen may be finished or recreated while its loader shows, so the dialog may belong to a
     * window that is already gone.
     */
    private fun dismiss(loader: CustomLoader?): CustomLoader? {
        try {
            loader?.dismiss()
        } catch (e: IllegalArgumentException) {
        }
        return null
    }

    private fun freeTrialPhases(productDetails: ProductDetails): List<ProductDetails.PricingPhase>? =
        productDetails.subscriptionOfferDetails
            ?.map { it.pricingPhases.pricingPhaseList }
            ?.firstOrNull { phases -> phases.any { it.priceAmountMicros == 0L } }

    /**
     * True when an offer starts with a free (zero price) phase.
     */
    fun hasFreeTrial(productDetails: ProductDetails): Boolean = freeTrialPhases(productDetails) != null

    /**
     * Price of the paid phase that follows the free trial.
     */
    fun getFreeTrailProductPrice(productDetails: ProductDetails): String? =
        freeTrialPhases(productDetails)?.firstOrNull { it.priceAmountMicros > 0L }?.formattedPrice

    /**
     * "$1,234.99" -> "1,234.99": the currency symbol and spaces are dropped.
     */
    fun formatCurrencyToNumber(price: String): String = price.replace(Regex("[^0-9.,]"), "")

    /**
     * "$1,234.99" -> "$": what is left once the digits and separators are dropped.
     */
    fun fetchCurrencyFromString(price: String): String = price.replace(Regex("[0-9.,\\s]"), "")

    fun convertStringToStrikethrough(text: String): CharSequence {
        val spannable = SpannableString(text)
        spannable.setSpan(StrikethroughSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun privacyPolicy(activity: Activity, eventName: String) {
        val privacyPolicyUrl = activity.getString(R.string.privacy_policy_url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl))
        activity.startActivity(intent)
    }
}
