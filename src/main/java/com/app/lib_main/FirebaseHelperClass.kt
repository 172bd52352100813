/*
 * Keeps a signed-in user's profile and history records in Firestore, with SharedPref caching the
 * Firebase UID and profile fields. Sign-in goes through fetchAndInsertUserIfNotFound, which loads
 * or creates the user_detail document and then asks HistoryService for local histories. The
 * onHistoryFetchSuccess override uploads those histories and reports success through the stored
 * FirebaseUserCallBacks. Account deletion removes the user document first and only then the
 * matching history_detail documents. History reads, inserts and updates all work on history_detail
 * documents whose uid field holds the UID from SharedPref.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.database.model.HistoryDetails
import com.app.lib_common.database.service.HistoryService
import com.app.lib_common.model.FBHistoryDetail
import com.app.lib_common.model.FBUserDetail
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class FirebaseHelperClass(private val activity: Activity, lifecycleCoroutineScope: LifecycleCoroutineScope) : HistoryService.HistoryCallbacks {

    /**
     * Firestore for the database whose id is kept in a string resource; every collection call in
     * this class goes through it.
     */
    private var fbInstance: FirebaseFirestore = FirebaseFirestore.getInstance(activity.getString(R.string.fb_firestore_location))
    private var sharedPref: SharedPref = SharedPref(activity)
    /**
     * Set only by fetchAndInsertUserIfNotFound and read by onHistoryFetchSuccess, so that method
     * must run first or reading this throws.
     */
    private lateinit var firebaseUserCallBacks: FirebaseUserCallBacks

    interface FirebaseHistoryCallBacks {

        fun onHistoryFetchFail()
        fun onHistorySuccessFetch(fbHistoryDetailsList: List<FBHistoryDetail>)
    }

    interface FirebaseHistoryInsertCallBacks {

        fun onHistoryInsertFail()
        fun onHistoryInsertSuccess(documentId: String)
    }

    interface FirebaseUserCallBacks {

        fun onUserFetchFail()
        fun onSuccessUserFetch()
    }

    interface UserAccountDeletionCallBacks {

        fun onSuccess()
        fun onFailed()
    }

    /**
     * Built with this class as its callback, which is why onHistoryFetchSuccess is overridden
     * below.
     */
    private var historyService: HistoryService = HistoryService(activity, lifecycleCoroutineScope, this)

    /**
     * The user document's id is the stored Firebase UID. History is deleted only after this delete
     * succeeds, so a failure here leaves history untouched and reports onFailed.
     */
    fun deleteUserAccount(userAccountDeletionCallBacks: UserAccountDeletionCallBacks) {

        fbInstance.collection("user_detail")
            .document(sharedPref.firebaseUID())
            .delete()
            .addOnSuccessListener {
                deleteUserHistory(userAccountDeletionCallBacks)
            }
            .addOnFailureListener {
                userAccountDeletionCallBacks.onFailed()
            }
    }

    /**
     * Public, and also the second step of deleteUserAccount; called on its own it removes history
     * without touching user_detail.
     */
    fun deleteUserHistory(userAccountDeletionCallBacks: UserAccountDeletionCallBacks) {

        fbInstance.collection("history_detail")
            .whereEqualTo("uid", sharedPref.firebaseUID())
            .get().addOnSuccessListener { documents ->
                val deletes = ArrayList<Task<Void>>()

                // With no matching documents the list stays empty, and Tasks.whenAll on an empty
                // list completes at once, so onSuccess is still reported.
                for (document in documents) {

                    val fbHistoryDoc = document.toObject(FBHistoryDetail::class.java)
                    fbHistoryDoc.fbDocumentID = document.id

                    // Rechecks the uid against SharedPref before queuing a delete; a document that
                    // doesn't match is skipped, not counted as a failure.
                    if (fbHistoryDoc.uid == sharedPref.firebaseUID())
                        deletes.add(fbInstance.collection("history_detail").document(document.id).delete())
                }
                // Reported once every per-document delete has succeeded; any failed one reports
                // failure.
                Tasks.whenAll(deletes)
                    .addOnSuccessListener { userAccountDeletionCallBacks.onSuccess() }
                    .addOnFailureListener { userAccountDeletionCallBacks.onFailed() }
            }
            .addOnFailureListener {
                userAccountDeletionCallBacks.onFailed()
            }
    }

    fun fetchAndInsertUserIfNotFound(firebaseAuth: FirebaseAuth, firebaseUserCallBacks: FirebaseUserCallBacks) {

        // Stored for onHistoryFetchSuccess, which runs later through HistoryService rather than
        // within this call.
        this.firebaseUserCallBacks = firebaseUserCallBacks

        // Matches on the uid field, not the document id; a null uid becomes the text "null"
        // through toString(). limit(1L) reads at most one profile.
        fbInstance.collection("user_detail")
            .whereEqualTo("uid", firebaseAuth.uid.toString())
            .limit(1L)
            .get()
            .addOnSuccessListener { documents ->

                if (!documents.isEmpty) {

                    // The !! throws if the snapshot converts to null; otherwise the found profile
                    // replaces the cached email, name and photo URL.
                    val firebaseUserInfo = documents.documents[0].toObject(FBUserDetail::class.java)

                    sharedPref.userEmail(firebaseUserInfo!!.email)
                    sharedPref.userFullName(firebaseUserInfo.full_name)
                    sharedPref.userPhotoURL(firebaseUserInfo.profile_pic)

                    // The other branch reaches getAllHistories() once the user is stored; this class
                    // was registered as HistoryService's callback at construction.
                    historyService.getAllHistories()
                } else {
                    // No profile found, so one is created, and on success that path also goes on
                    // to getAllHistories.
                    insertUserInFirebase(firebaseAuth, firebaseUserCallBacks)
                }
            }
            .addOnFailureListener {
                // A failed query reports onUserFetchFail and never reaches HistoryService.
                firebaseUserCallBacks.onUserFetchFail()
            }
    }

    fun fetchHistoryFromFirebase(firebaseHistoryCallBacks: FirebaseHistoryCallBacks) {

        // Filled inside the success listener, so the list passed on holds only documents from this
        // query and is empty when the user has none.
        val fbHistoryDetailList: ArrayList<FBHistoryDetail> = ArrayList()

        fbInstance.collection("history_detail")
            .whereEqualTo("uid", sharedPref.firebaseUID())
            .get().addOnSuccessListener { documents ->

                for (document in documents) {

                    val fbHistoryDoc = document.toObject(FBHistoryDetail::class.java)
                    // Keeps the document id so that updateHistoryInFirebase can later overwrite
                    // this same document.
                    fbHistoryDoc.fbDocumentID = document.id

                    if (fbHistoryDoc.uid == sharedPref.firebaseUID()) {
                        fbHistoryDetailList.add(fbHistoryDoc)
                    }
                }

                firebaseHistoryCallBacks.onHistorySuccessFetch(fbHistoryDetailList)
            }
            .addOnFailureListener {
                firebaseHistoryCallBacks.onHistoryFetchFail()
            }
    }

    /**
     * Adds a document with a generated id; no listener is attached, so success or failure is never
     * reported.
     */
    fun insertHistoryInFirebase(fbHistoryDetail: FBHistoryDetail) {
        fbInstance.collection("history_detail")
            .add(fbHistoryDetail)
    }

    /**
     * Same write as insertHistoryInFirebase, but reports the generated document id, which callers
     * can keep for later updates.
     */
    fun insertHistoryInFirebaseWithRecord(fbHistoryDetail: FBHistoryDetail, historyInsertCallBacks: FirebaseHistoryInsertCallBacks) {
        fbInstance.collection("history_detail")
            .add(fbHistoryDetail)
            .addOnSuccessListener { documentReference ->
                historyInsertCallBacks.onHistoryInsertSuccess(documentReference.id)
            }.addOnFailureListener {
                historyInsertCallBacks.onHistoryInsertFail()
            }
    }

    /**
     * Each local record is uploaded as a new document tagged with the stored UID, with an empty
     * text as the sixth argument. Inserts are not awaited, so onSuccessUserFetch fires as soon as
     * they are issued. With an empty list it fires with no writes at all.
     */
    override fun onHistoryFetchSuccess(listHistory: List<HistoryDetails>) {

        for (i in listHistory.indices) {

            val fbHistoryDetail = FBHistoryDetail(
                sharedPref.firebaseUID(), listHistory[i].userID, listHistory[i].type,
                listHistory[i].subject, listHistory[i].result, "",
                listHistory[i].imageURL, listHistory[i].createdDate,
                listHistory[i].createdTime
            )

            insertHistoryInFirebase(fbHistoryDetail)
        }
        firebaseUserCallBacks.onSuccessUserFetch()
    }

    /**
     * Replaces the whole document named by fbDocumentID, or creates it if absent, so fbDocumentID
     * must hold an id from a fetch or insert. No result is reported.
     */
    fun updateHistoryInFirebase(fbHistoryDetail: FBHistoryDetail) {
        fbInstance.collection("history_detail")
            .document(fbHistoryDetail.fbDocumentID)
            .set(fbHistoryDetail)
    }

    private fun insertUserInFirebase(firebaseAuth: FirebaseAuth, firebaseUserCallBacks: FirebaseUserCallBacks) {

        // A missing display name, email or photo URL is stored as an empty text. currentUser!!
        // throws when nobody is signed in.
        val fbUserDetail = FBUserDetail(
            firebaseAuth.uid.toString(), "",
            firebaseAuth.currentUser!!.displayName.orEmpty(),
            firebaseAuth.currentUser!!.email.orEmpty(),
            firebaseAuth.currentUser!!.photoUrl?.toString().orEmpty()
        )

        // The cache is written before the remote write, so it holds these values even if the set
        // below fails.
        sharedPref.userEmail(firebaseAuth.currentUser!!.email.orEmpty())
        sharedPref.userFullName(firebaseAuth.currentUser!!.displayName.orEmpty())
        sharedPref.userPhotoURL(firebaseAuth.currentUser!!.photoUrl?.toString().orEmpty())

        // Keyed by the auth uid; set replaces any document already stored under that id.
        fbInstance.collection("user_detail")
            .document(firebaseAuth.uid.toString())
            .set(fbUserDetail)
            .addOnSuccessListener {

                historyService.getAllHistories()
            }
            .addOnFailureListener {
                firebaseUserCallBacks.onUserFetchFail()
            }
    }
}
