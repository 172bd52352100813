/*
 * Lets the user pick an image and uploads the chosen image to Firebase Storage. selectImageFile
 * opens a system chooser through the caller's imageSelectLauncher. On Android versions below 13
 * without read-storage permission, it asks for that permission through permissionLauncher instead.
 * Results from both launchers go back to whoever registered them. uploadImageToFirebase takes the
 * picked Uri and reports either the download URL and metadata, or the first error, to a
 * FirebaseStorageCallback.
 */
package com.app.lib_main

import ai.app.lib_main.R
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata

class StorageHelper(private val context: Context, private val imageSelectLauncher: ActivityResultLauncher<Intent>, private val permissionLauncher: ActivityResultLauncher<String>) {

    // Interface to handle callback after upload
    interface FirebaseStorageCallback {

        fun onUploadSuccess(downloadUrl: String, metadata: StorageMetadata)

        fun onUploadFailure(exception: Exception)
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked, and selectImageFile skips this check on Android 13
     * and above.
     */
    private fun checkPermissions(): Boolean {

        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private fun launchImageSelection() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        val chooser = Intent.createChooser(intent, "Select Image")
        imageSelectLauncher.launch(chooser)
    }

    fun selectImageFile() {

        // TIRAMISU is Android 13 (API 33). When permission is missing, the picker is not opened
        // here; the request goes to permissionLauncher instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkPermissions())
            launchImageSelection()
        else
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun uploadImageToFirebase(imageUri: Uri, activity: Activity, callback: FirebaseStorageCallback) {

        // The storage bucket comes from a string resource; activity is used only for that lookup.
        val storageReference = FirebaseStorage.getInstance(activity.getString(R.string.fb_storage_location)).reference
        // Each upload goes to a path under uploads/ named by the current epoch milliseconds.
        val uniqueImageRef = storageReference.child("uploads/${System.currentTimeMillis()}")

        // onUploadSuccess fires only after the upload, download URL and metadata all succeed;
        // onUploadFailure reports whichever step failed.
        uniqueImageRef.putFile(imageUri).addOnSuccessListener {

            uniqueImageRef.downloadUrl.addOnSuccessListener { uri ->

                uniqueImageRef.metadata.addOnSuccessListener { metadata ->
                    callback.onUploadSuccess(uri.toString(), metadata)
                }.addOnFailureListener { exception -> callback.onUploadFailure(exception) }
            }.addOnFailureListener { exception -> callback.onUploadFailure(exception) }
        }
            .addOnFailureListener { exception ->
                callback.onUploadFailure(exception)
            }
    }
}
