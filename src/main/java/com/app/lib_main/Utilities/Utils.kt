/*
 * Gathers stateless helpers that an activity calls for UI effects, navigation, sharing, clipboard,
 * and file, image and version lookups. Three typing animations reveal text one character at a time
 * by re-posting a Runnable to a Handler, and two of them also keep a ScrollView pinned to the
 * bottom. Most intent helpers log an analytics event first, then build an intent and start it or a
 * chooser, catching a missing target in two places. Only checkForNewDay touches shared state: it
 * reads and overwrites a stored date in SharedPref.
 */
package com.app.lib_main.Utilities

import ai.app.lib_main.R
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.analytics.AnalyticsHelper
import java.io.ByteArrayOutputStream
import java.util.Locale

object Utils {
    /**
     * Reveals essayText one character every 20 ms in txtEssayResult; must be called on a thread
     * with a Looper, since Handler() binds to the calling thread's Looper.
     */
    fun chatGPTTypingAnimation(
        essayText: String,
        txtEssayResult: TextView,
    ) {
        val delay: Long = 20
        val handler = Handler()
        var charIndex = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The bound is inclusive so the full string is finally shown: for "abc" the text
                // goes "", "a", "ab", "abc", and the fifth run ends the loop, about 100 ms in all.
                if (charIndex <= essayText.length) {
                    txtEssayResult.text = essayText.substring(0, charIndex)
                    // Nothing cancels the Runnable, so it keeps re-posting until the whole text is
                    // shown, even if the view leaves the screen.
                    charIndex++
                    handler.postDelayed(this, delay)
                }
            }
        }, delay)
    }

    /**
     * Same reveal as chatGPTTypingAnimation, but after each step the ScrollView is scrolled so the
     * bottom of linearLayout stays visible.
     */
    fun chatGPTTypingAnimationWithScroll(
        essayText: String,
        txtEssayResult: TextView,
        scrollView: ScrollView,
        linearLayout: LinearLayoutCompat,
    ) {
        val delay: Long = 20
        val handler = Handler()
        var charIndex = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (charIndex <= essayText.length) {
                    txtEssayResult.text = essayText.substring(0, charIndex)
                    charIndex++
                    scrollView.post { scrollView.scrollTo(0, linearLayout.bottom) }
                    handler.postDelayed(this, delay)
                }
            }
        }, delay)
    }

    /**
     * Same as the scrolling variant, but shows imgEdit once the text is complete.
     */
    fun chatGPTTypingAnimationWithScrollAcademic(
        essayText: String,
        txtEssayResult: TextView,
        scrollView: ScrollView,
        linearLayout: LinearLayoutCompat,
        imgEdit: AppCompatImageView,
    ) {
        val delay: Long = 20
        val handler = Handler()
        var charIndex = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (charIndex <= essayText.length) {
                    txtEssayResult.text = essayText.substring(0, charIndex)
                    charIndex++
                    scrollView.post { scrollView.scrollTo(0, linearLayout.bottom) }
                    handler.postDelayed(this, delay)
                } else {
                    // Reached on the first run after the full text has been set, so the edit icon
                    // appears only when typing has finished.
                    imgEdit.visibility = View.VISIBLE
                }
            }
        }, delay)
    }

    /**
     * Returns true on the first call of a day and false on later calls that day, because a
     * differing date is overwritten with today's before returning.
     */
    fun checkForNewDay(activity: Activity): Boolean {
        val savedDate = SharedPref(activity).savedDate()
        val currentDate = CmnUtils.getCurrentDate()
        return if (savedDate == currentDate) {
            false
        } else {
            SharedPref(activity).savedDate(CmnUtils.getCurrentDate())
            true
        }
    }

    /**
     * Decodes the image at uri, re-encodes it as JPEG at quality 80 and returns it as Base64; any
     * failure while decoding or encoding returns null.
     */
    fun convertImageUriToBase64(uri: Uri, context: Context): String? {
        try {
            val bitmap: Bitmap
            // ImageDecoder exists only from API 28, so older devices fall back to
            // MediaStore.getBitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                bitmap = ImageDecoder.decodeBitmap(source)
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            val imageBytes = outputStream.toByteArray()
            // Base64.DEFAULT inserts line breaks into long output, so the string is multi-line.
            return Base64.encodeToString(imageBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * From API 28 the long version code is narrowed with toInt(), which keeps only its low 32
     * bits.
     */
    fun getAppVersionCode(context: Context): Int {
        val packageManager = context.packageManager
        val packageName = context.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toInt()
        } else {
            packageInfo.versionCode
        }
    }

    /**
     * Returns "Unknown" when the package manager cannot find the app's own package.
     */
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
     * Reads the DISPLAY_NAME column of the first row; returns null if the query gives no cursor or
     * no rows.
     */
    fun getFileNameFromUri(activity: Activity, uri: Uri): String? {
        var fileName: String? = null
        val cursor = activity.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst()) {
                fileName = it.getString(nameIndex)
            }
        }
        return fileName
    }

    /**
     * Returns the size in mebibytes rounded to two decimals, or 0.0 when there is no cursor or
     * row; for example 1572864 bytes gives 1.5, formatted "1.50", parsed back to 1.5.
     */
    fun getFileSizeFromUri(context: Context, uri: Uri): Double {
        var fileSize = 0.0
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (it.moveToFirst()) {
                val sizeInBytes = it.getLong(sizeIndex)
                fileSize = sizeInBytes / (1024.0 * 1024.0)
            }
        }
        // Round to two decimals; a fixed locale keeps the '.' separator that toDouble() expects
        return String.format(Locale.US, "%.2f", fileSize).toDouble()
    }


    /**
     * Picks a promotional message by matching the app_name string resource, using an empty message
     * for any other name, then opens a share chooser titled with the app name.
     */
    fun shareApp(activity: Activity, eventName: String) {
        AnalyticsHelper.getInstance().logEvent("event_app_setting_share_app_pressed", null)
        val message = when (activity.getString(R.string.app_name)) {
            "AI Plagiarism Remover" -> "🌟 Hii! I am using this AI Plagiarism app to remove Plagiarism.\n\nYou can also experience this app feature.\n\n"
            "AI Social Content" -> "🌟 Write Engaging Social Posts in seconds!\n !\nJoin Creative Community of 100k + users\n \nDownload now and unlock a more productive you! 😊🌟\n \n"
            "AI Lyrics" -> "🌟 Ignite Creativity & Boost your Productivity with our AI-powered app!\n\nJoin Creative Community of 100k + users\n \nDownload now and unlock a more productive you! 😊🌟\n \n"
            "AI Academic" -> "Hello, procrastinators! 😜\n \nSo, let me guess... that assignment due date sneaked up on you again, huh? 📅😱 Don’t worry, we’ve all been there. \n \nWhether you’re the “I’ll start right after this episode” type or the “deadlines make me creative” kind, AI Academic Writer is here to save you from that last-minute scramble! 🎉\n \n🚀 Download AI Academic Writer now and turn that panic into productivity! You’ve got this… kinda. 😉"
            "AI Trademark" -> "💼 **Got a Brilliant Idea? Let's Keep It Yours!** 🔒\n \n🎩 Whether you’re the next big creator or just making your mark,  AI Trademark & Copyright Identifier has your back!\n \nNo more guessing if that killer logo is taken or that genius slogan is *truly* yours. 🤔💥\n \n⚖️ **Protect Your Work from Copycats**  \n \n \n🌎 **Worldwide Checks—Right from Your Pocket**  \n \n \n⚡ **Fast, Reliable, and Sassy (like you)**\n \n🔍 *Swipe, Search, Secure!*\n "
            else -> ""
        }
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // This EXTRA_TEXT is replaced by the later putExtra with the same key, so only the
            // message and store link are sent.
            putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name))
            putExtra(Intent.EXTRA_SUBJECT, "Try this awesome ${activity.getString(R.string.app_name)} app")
            val packageName = activity.packageName
            val appLink = "https://play.google.com/store/apps/details?id=$packageName"
            putExtra(Intent.EXTRA_TEXT, "$message\n\n$appLink")
            // Assigning flags replaces any earlier flags, and addFlags then adds write permission
            // on top of read.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        activity.startActivity(
            Intent.createChooser(
                sharingIntent,
                activity.getString(R.string.app_name)
            )
        )
    }

    /**
     * Opens a chooser for a message to the support address from resources, with empty subject and
     * body; if nothing can handle the intent, a toast is shown instead.
     */
    fun sendEmail(activity: Activity) {
        AnalyticsHelper.getInstance().logEvent("event_app_setting_contact_us_pressed", null)
        val addresses = arrayOf(activity.getString(R.string.support_mail_id))
        val emailIntent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type limits the chooser to apps that handle email messages.
        emailIntent.type = "message/rfc822"
        emailIntent.putExtra(Intent.EXTRA_EMAIL, addresses)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        emailIntent.putExtra(Intent.EXTRA_TEXT, "")
        // Checking resolveActivity first avoids starting an intent no installed app can handle.
        if (emailIntent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(Intent.createChooser(emailIntent, ""))
        } else {
            // No email client installed
            Toast.makeText(activity, "No email installed", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the store's subscriptions page for this package inside the store app, showing a toast
     * if that app is missing.
     */
    fun openPlayStoreSubscriptionPage(activity: Activity) {
        AnalyticsHelper.getInstance().logEvent("event_app_setting_manage_subscription_pressed", null)
        val packageName = activity.packageName
        // Construct the URL for managing the subscription
        val subscriptionUrl =
            "https://play.google.com/store/account/subscriptions?sku=YOUR_SUBSCRIPTION_ID&package=" + packageName

        // Create an intent to open the URL in the Play Store app
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(subscriptionUrl)
            // Restricting the intent to the store package means no browser is offered, so a
            // missing store app raises ActivityNotFoundException, which is caught below.
            setPackage("com.android.vending")
        }

        // Try opening the intent
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If the Play Store app is not found, show a toast
            Toast.makeText(activity, "Play Store app not found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Starts clazz and, when clearStack is true, finishes the calling activity so Back does not
     * return to it.
     */
    fun startActivity(activity: Activity, clazz: Class<*>, clearStack: Boolean) {
        val intent = Intent(activity, clazz)
        activity.startActivity(intent)
        if (clearStack) {
            activity.finish()
        }
        // The fade transition is set after startActivity and finish so it applies to that
        // transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * The message travels under the extra key "value", which the target activity must read with
     * the same key.
     */
    fun startActivityWithMessage(activity: Activity, clazz: Class<*>, message: String) {
        val intent = Intent(activity, clazz)
        intent.putExtra("value", message)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Opens the privacy policy URL from string resources in whatever app handles ACTION_VIEW.
     */
    fun privacyPolicy(activity: Activity, eventName: String) {
        val privacyPolicyUrl = activity.getString(R.string.privacy_policy_url)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl))
        activity.startActivity(intent)
    }

    /**
     * Returns null when the string is not valid Base64, and BitmapFactory also yields null when
     * the decoded bytes are not an image.
     */
    fun base64ToBitmap(base64String: String): Bitmap? {
        return try {
            val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Puts the text on the clipboard under the label "Copied Text", replacing the previous primary
     * clip, then confirms with a short toast.
     */
    fun copyText(activity: Activity, textToCopy: String) {
        AnalyticsHelper.getInstance().logEvent("event_app_text_copy_click", null)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", textToCopy)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    /**
     * Sends plain text through a share chooser whose title is the shared text itself.
     */
    fun shareText(activity: Activity, textToShare: String) {
        AnalyticsHelper.getInstance().logEvent("event_app_text_share_click", null)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
        shareIntent.type = "text/plain"
        activity.startActivity(Intent.createChooser(shareIntent, textToShare))
    }

    /**
     * Falls back to "Unknown" if reading the package name throws.
     */
    fun getPackageName(context: Context): String {
        return try {
            context.packageName
        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown"
        }
    }

    /**
     * Shows a short toast built from the custom_toast layout, with message placed in its
     * custom_toast_message TextView.
     */
    fun showCustomLayoutToast(message: String, activity: Activity) {
        val layoutInflater = LayoutInflater.from(activity)
        // Inflating with a null parent is fine here, since the view is handed to the Toast rather
        // than added to a layout.
        val view = layoutInflater.inflate(R.layout.custom_toast, null)
        val textViewMessage: TextView = view.findViewById(R.id.custom_toast_message)
        textViewMessage.text = message
        val toast = Toast(activity)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        // Anchors the toast to the bottom of the screen, lifted 300 pixels on the y axis.
        toast.setGravity(Gravity.BOTTOM, 0, 300)
        toast.show()
    }
}
