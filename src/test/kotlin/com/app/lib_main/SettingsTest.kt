/*
 * Drives the Dashboard's Settings screen and checks what its actions leave in Firestore, Room,
 * shared preferences and the started intents. Before each test, CreateFlow makes a new user and a
 * Dashboard is started; docs counts a Firestore collection's documents by uid. signIn opens the
 * login dialog, taps Google and answers the recorded request itself with an account whose ID token
 * carries the given claims.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.app.AppDriver.idleUntil
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_main.Screens.dashboard
import com.app.lib_main.CreateFlow.history
import com.app.lib_main.Screens.nextStarted
import com.app.lib_main.Screens.row
import com.app.lib_main.Screens.save
import com.app.lib_main.Screens.shown
import com.app.lib_main.fragment.SettingsFrag
import com.app.lib_main.fragment.V2.aiTrademark.HistoryFrag
import androidx.recyclerview.widget.RecyclerView
import com.app.lib_common.database.AppDatabase
import com.app.lib_common.model.FBUserDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings from the Dashboard: Google sign-in (its result supplied as Google's screen would), account deletion, the link rows. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var dashboard: com.app.lib_main.activity.DashboardActivity
    private lateinit var firestore: FirebaseFirestore

    @Before
    fun newUser() {
        CreateFlow.newUser()
        dashboard = dashboard()
        // This handle uses the database id in fb_firestore_location, so the tests query the
        // database that resource names rather than the default one.
        firestore = FirebaseFirestore.getInstance(dashboard.getString(R.string.fb_firestore_location))
    }

    /**
     * Reads result straight after get(), so it needs the task to be complete when get() returns; a
     * Task still running throws IllegalStateException on result.
     */
    private fun docs(collection: String, uid: String) = firestore.collection(collection).whereEqualTo("uid", uid).get().result.documents.size

    private fun settings(): View {
        dashboard.bottomNavigationView.selectedItemId = R.id.iSettings
        return shown(dashboard, SettingsFrag::class.java).requireView()
    }

    /** Signs in through the settings dialog; Google's answer is an account whose ID token names [uid] and carries [claims]. */
    private fun signIn(uid: String, claims: String = """{"sub":"$uid","email":"$uid@example.com","name":"Ann","picture":"https://example.com/ann.png"}""", signedIn: Boolean = true): View {
        val settings = settings()
        settings.findViewById<View>(R.id.llLogin).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.imgGoogle).performClick()
        val request = shadowOf(dashboard).nextStartedActivityForResult
        // The claims become the middle segment of a token in header.payload.signature form,
        // encoded as base64url without padding as JWT segments are; h and s only fill the other
        // two places.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray())
        val account = GoogleSignInAccount.zaa("g-$uid", "h.$payload.s", "$uid@example.com", "Ann", null, null, null, 4102444800L, "obf-$uid", HashSet<com.google.android.gms.common.api.Scope>())
        // The login dialog's Google button started this request; RESULT_OK goes back to that same
        // intent with the account under the "googleSignInAccount" extra, as Google's screen would
        // send it.
        shadowOf(dashboard).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        // Only a successful sign-in waits for the dialog to close; the offline test passes false
        // because its dialog must stay open.
        if (signedIn) assertTrue(idleUntil { !dialog.isShowing })
        return settings
    }

    @Test
    fun googleSignInStoresTheUserInFirestoreWithTheLocalHistoryWhichHistoryThenShows() {
        // One local history row of type 12 exists before sign-in, and exactly one history_detail
        // document for the user is expected after it.
        save(row(12, "My mark", "my mark result"))
        val settings = signIn("user-in")
        assertTrue(SharedPref(dashboard).isUserSignIn())
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.llLogout).visibility)
        assertEquals(1, docs("user_detail", "user-in"))
        assertEquals(1, docs("history_detail", "user-in"))
        // With Room emptied, the one row the History list must come to show cannot be read back
        // from the local tables.
        runBlocking(Dispatchers.IO) { AppDatabase.getDatabase(dashboard).clearAllTables() }
        dashboard.bottomNavigationView.selectedItemId = R.id.iHistory
        val trademarks = shown(dashboard, HistoryFrag::class.java).requireView().findViewById<RecyclerView>(R.id.rvTrademark)
        assertTrue(idleUntil { trademarks.adapter?.itemCount == 1 })
    }

    @Test
    fun anAccountWithNoNameOrPhotoIsStoredWithEmptyOnes() {
        // Only the claims lose name and picture; the account built in signIn still gets "Ann" as
        // before.
        signIn("user-plain", """{"sub":"user-plain","email":"user-plain@example.com"}""")
        val stored = firestore.collection("user_detail").whereEqualTo("uid", "user-plain").get().result.documents[0].toObject(FBUserDetail::class.java)!!
        assertEquals(listOf("", ""), listOf(stored.full_name, stored.profile_pic))
        // Mode 0 is MODE_PRIVATE; the null defaults make a key that was never written fail, so
        // only a stored empty string passes.
        val prefs = dashboard.getSharedPreferences("app_shared_pref", 0)
        assertEquals(listOf("", ""), listOf(prefs.getString("user_full_name", null), prefs.getString("user_photo_url", null)))
    }

    @Test
    fun aFailedUserLookupKeepsSignInOpenWithAMessage() {
        // The flag is read through the class, so finally puts it back even when an assertion
        // fails; otherwise later tests would run offline.
        FirebaseFirestore.online = false
        try {
            signIn("user-offline", signedIn = false)
            assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" })
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            FirebaseFirestore.online = true
        }
    }

    @Test
    fun deletingTheAccountAfterTypingDeleteRemovesUserAndHistory() {
        save(row(3, "my topic", "my paragraph"))
        val settings = signIn("user-gone")
        assertTrue(docs("history_detail", "user-gone") > 0)
        settings.findViewById<View>(R.id.llDeleteAcc).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val confirm = dialog.findViewById<View>(R.id.btnConfirm)
        // Lower-case "delete" must leave the confirm button disabled; the upper-case word is typed
        // next and then clicked.
        dialog.findViewById<EditText>(R.id.etConfirmationInput).setText("delete")
        assertFalse(confirm.isEnabled)
        dialog.findViewById<EditText>(R.id.etConfirmationInput).setText("DELETE")
        confirm.performClick()
        // Waits on CreateFlow's history() until the local rows are gone, then expects both
        // Firestore collections to hold nothing for the user and the login row to show again.
        assertTrue(idleUntil { history().isEmpty() })
        assertEquals(0, docs("user_detail", "user-gone"))
        assertEquals(0, docs("history_detail", "user-gone"))
        assertFalse(SharedPref(dashboard).isUserSignIn())
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.llLogin).visibility)
    }

    @Test
    fun rowsOpenTheirPagesAndBackReturnsHome() {
        val settings = settings()
        val pkg = dashboard.packageName
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "Mail" } }
        shadowOf(dashboard.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail)
        // Clicks a row and takes the next started intent; the !! turns a row that starts nothing
        // into a NullPointerException.
        fun opened(id: Int): Intent { settings.findViewById<View>(id).performClick(); return nextStarted()!! }
        assertEquals(Uri.parse("market://details?id=$pkg"), opened(R.id.llRateUs).data)
        assertEquals(Uri.parse(dashboard.getString(R.string.privacy_policy_url)), opened(R.id.llPrivacy).data)
        assertEquals("com.android.vending", opened(R.id.llManageSubscription).`package`)
        // Share and contact start an intent that carries the SEND intent under EXTRA_INTENT, the
        // extra a chooser reads, so the inner intent is checked.
        assertEquals(Intent.ACTION_SEND, opened(R.id.llShare).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        assertEquals("message/rfc822", opened(R.id.llContact).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        settings.findViewById<View>(R.id.imgBackBtn).performClick()
        shown(dashboard, com.app.lib_main.fragment.aiTrademark.HomeFrag::class.java)
        assertEquals(R.id.iHome, dashboard.bottomNavigationView.selectedItemId)
    }
}
