/*
 * A settings screen that ties a set of tappable rows to actions: Google sign-in through Firebase,
 * logout, account deletion behind a typed confirmation, and contact, share, rate, privacy and
 * subscription links, plus a back button that routes by app name. onCreateView inflates the layout
 * and calls init, which finds the views, makes this fragment their click listener, sets the login
 * and logout rows from the saved sign-in flag, and creates the HistoryService. Sign-in runs
 * showSignInDialog, startGoogleSignIn, signInGoogle, onActivityResult, handleResult and then
 * handleFirebaseUserLogic, which dismisses the dialog field that showSignInDialog set. Logout and
 * successful deletion both end in handleLogout, which clears the stored user fields, swaps the
 * visible rows, signs out of Firebase and deletes all history.
 */
package com.app.lib_main.fragment

import ai.app.lib_main.R

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope

import com.app.lib_common.ads.AdUtils
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.service.HistoryService
import com.app.lib_main.FirebaseHelperClass
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.DashboardActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

class SettingsFrag : BaseFrag(), View.OnClickListener, HistoryService.HistoryCallbacks {

    /**
     * Created only at the end of init, so deleteHistory needs onCreateView to have run first; this
     * fragment is passed as its callback target.
     */
    private lateinit var historyService: HistoryService

    /**
     * Hands removal of all stored history to the HistoryService; handleLogout calls it, so history
     * is cleared on every logout and after account deletion.
     */
    private fun deleteHistory() {
        historyService.deleteAllHistory()
    }

    /**
     * Asks FirebaseHelperClass to delete the account and reacts through its callback: a failure
     * only shows a toast, while success logs an event and then runs handleLogout to reset local
     * sign-in state.
     */
    private fun handleAccountDeletion() {
        FirebaseHelperClass(mActivity, lifecycleScope).deleteUserAccount(object :
            FirebaseHelperClass.UserAccountDeletionCallBacks {
            override fun onFailed() {
                Toast.makeText(mActivity, "Account Deletion Failed", Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess() {
                // The email is read here, before handleLogout runs, because handleLogout resets
                // the stored email to an empty string.
                AnalyticsHelper.getInstance().logEvent(
                    "event_app_delete_account_success",
                    mutableMapOf("email" to sharedPref.userEmail())
                )
                Toast.makeText(mActivity, "Account Deleted Successfully", Toast.LENGTH_SHORT).show()
                handleLogout()
            }

        })
    }

    private fun handleFirebaseUserLogic() {
        // The !! relies on signInWithCredential having just succeeded, so currentUser is set;
        // calling this method at any other point can throw.
        sharedPref.firebaseUID(firebaseAuth.currentUser!!.uid)

        sharedPref.isUserSignIn(true)
        val firebaseHelper = FirebaseHelperClass(mActivity, lifecycleScope)
        firebaseHelper.fetchAndInsertUserIfNotFound(firebaseAuth, object : FirebaseHelperClass.FirebaseUserCallBacks {
            override fun onSuccessUserFetch() {
                // Closes the sign-in dialog only when the user record fetch succeeds; on failure
                // the dialog stays open and only a toast appears.
                dialog.dismiss()
                Toast.makeText(
                    requireActivity(),
                    "Sign in , Successful",
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onUserFetchFail() {
                Toast.makeText(
                    mActivity,
                    "Something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }

        })
    }

    /**
     * Sets the stored sign-in and history-sync flags to false and the user strings to empty,
     * switches the rows back to the signed-out layout, signs out of Firebase, and finally deletes
     * history.
     */
    private fun handleLogout() {
        AnalyticsHelper.getInstance().logEvent("event_app_google_logout_success", null)
        Toast.makeText(activity, "Logout Successfully", Toast.LENGTH_SHORT).show()
        sharedPref.isUserSignIn(false)
        sharedPref.isHistorySync(false)
        sharedPref.firebaseUID("")
        sharedPref.userFullName("")
        sharedPref.userEmail("")
        sharedPref.userPhotoURL("")
        // These three visibilities mirror the signed-out branch of manageSignInVisibility, so both
        // places need the same change if rows are added.
        llLogout.visibility = View.GONE
        llLogin.visibility = View.VISIBLE
        llDeleteAcc.visibility = View.GONE
        FirebaseAuth.getInstance().signOut()
        deleteHistory()
    }

    /**
     * getResult with ApiException::class.java rethrows a failed Google sign-in as ApiException,
     * which the catch below logs and toasts; a null account does nothing at all.
     */
    private fun handleResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            account?.let { acct ->
                val token = acct.idToken
                // The second argument is the access token, left null because only the ID token
                // requested in startGoogleSignIn is used.
                val credential = GoogleAuthProvider.getCredential(token, null)
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AnalyticsHelper.getInstance().logEvent(
                            "event_app_google_signin_success",
                            mutableMapOf("email" to firebaseAuth.currentUser!!.email.toString())
                        )
                        // The rows switch to the signed-in layout as soon as Firebase sign-in
                        // succeeds, before the user record fetch in handleFirebaseUserLogic
                        // finishes.
                        llLogout.visibility = View.VISIBLE
                        llLogin.visibility = View.GONE
                        llDeleteAcc.visibility = View.VISIBLE
                        handleFirebaseUserLogic()
                    } else {
                        // task.exception!! assumes every unsuccessful task carries an exception.
                        AnalyticsHelper.getInstance().logEvent(
                            "event_app_google_signin_failed",
                            mutableMapOf("error" to task.exception!!.message.toString())
                        )
                        Toast.makeText(
                            requireActivity(), "Authentication Failed.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        } catch (e: ApiException) {
            AnalyticsHelper.getInstance().logEvent(
                "event_app_google_signin_failed",
                mutableMapOf("error" to e.message.toString())
            )
            Toast.makeText(requireActivity(), e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Views must be found before listeners and visibility are set, since those lateinit fields
     * throw if read unassigned.
     */
    private fun init() {
        AnalyticsHelper.getInstance().logEvent("event_app_setting_shown",null)
        initializeView()
        initializeClickListener()
        manageSignInVisibility()

        historyService = HistoryService(mActivity, lifecycleScope, this)
    }

    private fun initializeClickListener() {
        llDeleteAcc.setOnClickListener(this)
        llManageSubscription.setOnClickListener(this)
        llContact.setOnClickListener(this)
        llLogin.setOnClickListener(this)
        llShare.setOnClickListener(this)
        llRateUs.setOnClickListener(this)
        llPrivacy.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)
        llLogout.setOnClickListener(this)
    }

    private fun initializeView() {
        // Reads from the view field that onCreateView assigns before it calls init.
        llRateUs = view.findViewById(R.id.llRateUs)
        llDeleteAcc = view.findViewById(R.id.llDeleteAcc)
        llShare = view.findViewById(R.id.llShare)
        llContact = view.findViewById(R.id.llContact)
        llPrivacy = view.findViewById(R.id.llPrivacy)
        llLogout = view.findViewById(R.id.llLogout)
        imgBackBtn = view.findViewById(R.id.imgBackBtn)
        llLogin = view.findViewById(R.id.llLogin)
        llManageSubscription = view.findViewById(R.id.llManageSubscription)
    }

    /**
     * Signed in shows the delete and logout rows and hides login; signed out does the reverse.
     */
    private fun manageSignInVisibility() {
        if (sharedPref.isUserSignIn()) {
            llDeleteAcc.visibility = View.VISIBLE
            llLogin.visibility = View.GONE
            llLogout.visibility = View.VISIBLE
        } else {
            llDeleteAcc.visibility = View.GONE
            llLogin.visibility = View.VISIBLE
            llLogout.visibility = View.GONE
        }
    }


    /**
     * The dialog is stored in the field so handleFirebaseUserLogic can dismiss it later; being
     * non-cancellable, only its back image or a successful user fetch closes it.
     */
    private fun showSignInDialog() {
        dialog = Dialog(requireContext())
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.login_dialog, null)
        dialog.setContentView(view)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        // The cast relies on setContentView having given the root view margin layout params. At
        // density 2.0 the margin is 40 px per side; at 2.625 it is 52.5, truncated by toInt to 52.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val margin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            requireContext().resources.displayMetrics
        ).toInt()
        params.setMargins(margin, margin, margin, margin)
        view.layoutParams = params

        val imgGoogle = view.findViewById<AppCompatImageView>(R.id.imgGoogle)
        // This local image is the dialog's own back button and shadows the fragment field of the
        // same name.
        val imgBackBtn = view.findViewById<AppCompatImageView>(R.id.imgBackBtn)

        imgGoogle.setOnClickListener {
            AnalyticsHelper.getInstance().logEvent("event_app_google_signin_pressed", null)
            startGoogleSignIn()
        }

        imgBackBtn.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * mGoogleSignInClient must already be set by startGoogleSignIn; Req_Code lets onActivityResult
     * pick out this result.
     */
    private fun signInGoogle() {
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, Req_Code)
    }

    private fun startGoogleSignIn() {

        // Requesting the ID token with the web client id is what gives idToken a value for the
        // Firebase credential in handleResult.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail().build()
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso)
        // firebaseAuth is first assigned here, and handleResult and handleFirebaseUserLogic read
        // it, so sign-in must pass through this method.
        firebaseAuth = FirebaseAuth.getInstance()

        signInGoogle()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes only reach super; a cancelled sign-in still builds a task, and its
        // getResult throws the ApiException handled in handleResult.
        if (requestCode == Req_Code) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleResult(task)
        }
    }

    override fun onClick(view: View) {
        // Each row registered in initializeClickListener has a branch here; any other id does
        // nothing.
        when (view.id) {
            R.id.llContact -> {
                Utils.sendEmail(requireActivity())
            }

            R.id.llDeleteAcc -> {
                showDeleteAccountDialog()
            }

            R.id.llManageSubscription -> {
                Utils.openPlayStoreSubscriptionPage(requireActivity())
            }

            R.id.llShare -> {
                Utils.shareApp(requireActivity(), "")
            }

            R.id.llRateUs -> {
                launchMarket()
            }

            R.id.llLogout -> {
                handleLogout()
            }

            R.id.llLogin -> {
                showSignInDialog()
            }

            R.id.llPrivacy -> {
                AnalyticsHelper.getInstance().logEvent("event_app_setting_privacy_policy_pressed",null)
                Utils.privacyPolicy(requireActivity(), "")
            }

            R.id.imgBackBtn -> {
                AdUtils.showInterstitialAd(requireActivity())

                AnalyticsHelper.getInstance().logEvent("event_app_setting_back_pressed",null)

                // The home fragment is chosen by exact match on the app_name string; "AI Academic"
                // finishes the activity instead, and a name matching none replaces nothing.
                if (requireActivity().getString(R.string.app_name) == "AI Lyrics") {
                    replaceFragment(
                        R.id.flFragment,
                        com.app.lib_main.fragment.aiLyrics.HomeFrag()
                    )
                } else if (requireActivity().getString(R.string.app_name) == "AI Social Content") {
                    replaceFragment(
                        R.id.flFragment,
                        com.app.lib_main.fragment.aiSocialContent.HomeFrag()
                    )
                } else if (requireActivity().getString(R.string.app_name) == "AI Plagiarism Remover") {
                    replaceFragment(
                        R.id.flFragment,
                        com.app.lib_main.fragment.HomeFrag()
                    )
                } else if (requireActivity().getString(R.string.app_name) == "AI Trademark") {
                    replaceFragment(
                        R.id.flFragment,
                        com.app.lib_main.fragment.aiTrademark.HomeFrag()
                    )
                } else if (requireActivity().getString(R.string.app_name) == "AI Academic") {
                    requireActivity().finish()
                }
                (activity as? DashboardActivity)?.bottomNavigationView
                    ?.menu
                    ?.findItem(R.id.iHome)
                    ?.isChecked = true

            }


        }

    }

    /**
     * Holds the inflated root; it must be assigned before init, because initializeView looks
     * children up in it.
     */
    private lateinit var view: View
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        view = inflater.inflate(R.layout.fragment_settings, container, false)
        init()
        return view
    }


    lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Request code compared in onActivityResult to recognise the Google sign-in result.
     */
    val Req_Code: Int = 123
    private lateinit var firebaseAuth: FirebaseAuth

    /**
     * Holds only the sign-in dialog; reaching handleFirebaseUserLogic without showSignInDialog
     * having run would throw UninitializedPropertyAccessException.
     */
    private lateinit var dialog: Dialog

    private lateinit var llRateUs: LinearLayoutCompat
    private lateinit var llDeleteAcc: LinearLayoutCompat
    private lateinit var llShare: LinearLayoutCompat
    private lateinit var llContact: LinearLayoutCompat
    private lateinit var llPrivacy: LinearLayoutCompat
    private lateinit var imgBackBtn: FrameLayout
    private lateinit var llLogout: LinearLayoutCompat
    private lateinit var llLogin: LinearLayoutCompat
    private lateinit var llManageSubscription: LinearLayoutCompat

    /**
     * Left empty, since this fragment uses the HistoryService only for deletion.
     */
    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {
    }


    /**
     * Builds a separate local AlertDialog, not the sign-in dialog field; the confirm button's
     * state changes only on text edits, so its first state comes from the layout.
     */
    fun showDeleteAccountDialog() {

        val dialogView =
            LayoutInflater.from(mActivity).inflate(R.layout.dialog_confirm_delete, null)
        val etConfirmationInput = dialogView.findViewById<EditText>(R.id.etConfirmationInput)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirm)

        val dialog = AlertDialog.Builder(mActivity)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // The confirm button is enabled only once the user types "DELETE"
        etConfirmationInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The comparison is exact and case-sensitive: "delete" or "DELETE " with a
                // trailing space keeps the button disabled.
                if (s.toString() == "DELETE") {
                    btnConfirm.isEnabled = true
                    btnConfirm.setBackgroundResource(R.drawable.bg_btn_rounded_background)
                    btnConfirm.setTextColor(Color.WHITE)
                } else {
                    btnConfirm.isEnabled = false
                    btnConfirm.setBackgroundResource(R.drawable.bg_btn_rounded_background_account_del_deactivate)
                    btnConfirm.setTextColor(Color.parseColor("#706E6E"))
                }
            }
        })

        btnConfirm.setOnClickListener {
            // The dialog closes before deletion starts, so the outcome is reported only by the
            // toasts in handleAccountDeletion.
            dialog.dismiss()

            handleAccountDeletion()
        }

        dialog.show()
    }
}
