package com.app.lib_main.fragment.aiCreateFrag

import ai.app.lib_main.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.Constant
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.ads.AdUtils
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.subscription.activity.SubscriptionActivity
import com.app.lib_main.StorageHelper
import com.app.lib_main.Utilities.Utils
import com.app.lib_main.activity.AICreateActivity
import com.app.lib_main.activity.V2.aiTrademark.ResultActivity
import com.app.lib_main.fragment.BaseFrag
import com.app.lib_main.fragment.btmSheetFrag.DropDownBtmSheetFrag
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.storage.StorageMetadata

/**
 * Trademark or copyright check, chosen by the activity's "value" extra: a name or description, a
 * country and an optional logo. The logo is uploaded to storage and sent to the result screen as
 * base64; its URL goes with the history entry.
 */
class TrademarkFrag : BaseFrag(), View.OnClickListener, DropDownBtmSheetFrag.OnItemSelectedListener,
    StorageHelper.FirebaseStorageCallback {
    private lateinit var txtHeader: AppCompatTextView
    private lateinit var etText: TextInputEditText
    private lateinit var etCountry: AutoCompleteTextView
    private lateinit var rlUploadImg: RelativeLayout
    private lateinit var rlLogo: RelativeLayout
    private lateinit var txtImageName: AppCompatTextView
    private lateinit var txtImageSize: AppCompatTextView
    private lateinit var imgCancel: AppCompatImageView
    private lateinit var rlGenerationBtn: AppCompatButton
    private lateinit var imgBackBtn: AppCompatImageView
    private lateinit var storageHelper: StorageHelper
    /**
     * The chosen logo; null means the check has no logo. imageSelectLauncher sets it and the
     * cancel icon clears it.
     */
    private var imageUri: Uri? = null
    private var isTrademark = true
    /**
     * Kept as a field rather than a local, because with a logo startResult runs later from the
     * upload callback and still needs it.
     */
    private var prompt = ""

    /**
     * Result launchers have to be registered before the fragment is created, so both are property
     * initializers. Only an OK result with a non-null URI swaps the upload box for the logo row; a
     * cancelled pick changes nothing.
     */
    private val imageSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            imageUri = uri
            txtImageName.text = Utils.getFileNameFromUri(requireActivity(), uri)
            txtImageSize.text = "${Utils.getFileSizeFromUri(requireActivity(), uri)} MB"
            rlLogo.visibility = View.VISIBLE
            rlUploadImg.visibility = View.GONE
        }
    }

    /**
     * When the permission is granted, the image pick is tried again; when it is denied, nothing
     * happens.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) storageHelper.selectImageFile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_trademark, container, false)
        init(v)
        return v
    }

    private fun init(v: View) {
        txtHeader = v.findViewById(R.id.txtHeader)
        etText = v.findViewById(R.id.etText)
        etCountry = v.findViewById(R.id.etCountry)
        rlUploadImg = v.findViewById(R.id.rlUploadImg)
        rlLogo = v.findViewById(R.id.rlLogo)
        txtImageName = v.findViewById(R.id.txtImageName)
        txtImageSize = v.findViewById(R.id.txtImageSize)
        imgCancel = v.findViewById(R.id.imgCancel)
        rlGenerationBtn = v.findViewById(R.id.rlGenerationBtn)
        imgBackBtn = v.findViewById(R.id.imgBackBtn)

        etCountry.setOnClickListener(this)
        rlUploadImg.setOnClickListener(this)
        imgCancel.setOnClickListener(this)
        rlGenerationBtn.setOnClickListener(this)
        imgBackBtn.setOnClickListener(this)

        storageHelper = StorageHelper(requireActivity(), imageSelectLauncher, permissionLauncher)
        isTrademark = requireActivity().intent.getStringExtra("value") != "Copyright"
        txtHeader.text = if (isTrademark) Constant.CHECK_TRADEMARK else Constant.CHECK_COPYRIGHT
        etCountry.setText(resources.getStringArray(R.array.country_list)[0])

        // The remote config JSON saved in shared preferences sets the maximum text length for this
        // app. For example, a max_length of 100 makes the field reject a 101st character.
        val planResponse = CmnUtils.stringToObject(SharedPref(requireActivity()).remoteConfigValues(), PlanResponse::class.java) as PlanResponse
        etText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CmnUtils.getRemoteConfigByApp(requireActivity(), planResponse).max_length))
        etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        // Clears the warning icon as soon as the text is not empty; the icon is set only in
        // manageRedirection.
        etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.etCountry -> {
                val bottomSheetFragment = DropDownBtmSheetFrag(resources.getStringArray(R.array.country_list), "country")
                bottomSheetFragment.setListener(this)
                bottomSheetFragment.show(parentFragmentManager, "MyBottomSheetFragment")
            }

            R.id.rlUploadImg -> storageHelper.selectImageFile()

            R.id.imgCancel -> {
                imageUri = null
                rlLogo.visibility = View.GONE
                rlUploadImg.visibility = View.VISIBLE
            }

            // Premium users past the limit only get the come-back-tomorrow toast. Everyone else
            // gets the buy-premium toast and is sent to SubscriptionActivity with "create_page".
            R.id.rlGenerationBtn -> {
                if (sharedPref.isDailyLimitUsed()) {
                    if (sharedPref.isPremium()) {
                        Utils.showCustomLayoutToast("Your Daily Count Expired. Please Comeback tomorrow!", requireActivity())
                    } else {
                        Utils.showCustomLayoutToast("Your Daily Count Expired. Buy Premium to Continue!", requireActivity())
                        Utils.startActivityWithMessage(requireActivity(), SubscriptionActivity::class.java, "create_page")
                    }
                } else {
                    manageRedirection()
                }
            }

            R.id.imgBackBtn -> {
                // The interstitial is requested before the host activity is finished.
                AdUtils.showInterstitialAd(requireActivity())
                requireActivity().finish()
            }
        }
    }

    private fun manageRedirection() {
        // The name or description is required; when it is empty only the warning icon is shown.
        if (etText.text!!.isEmpty()) {
            etText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.baseline_warning_24, 0)
            return
        }
        // For example, in trademark mode with "Acme" and country X, the prompt asks whether
        // trademark "Acme" is registered or too close to one in X, lists similar marks and rates
        // the chance of registering it.
        prompt = if (isTrademark) {
            "Check whether the trademark \"${etText.text}\" is already registered or too close to a registered trademark in ${etCountry.text} & list the similar marks & rate the chance of registering it"
        } else {
            "Check whether the work \"${etText.text}\" may infringe an existing copyright in ${etCountry.text} & list the similar protected works & advise how to register its copyright"
        }
        AICreateActivity.contentType = if (isTrademark) 12 else 13
        val uri = imageUri
        if (uri == null) {
            // base64 is a companion field that outlives this fragment, so it is reset here and the
            // result screen cannot read a logo from an earlier check.
            base64 = ""
            startResult("")
        } else {
            // The logo sentence is added only when a logo is attached. A failed conversion leaves
            // base64 empty, and the upload reports back through onUploadSuccess or
            // onUploadFailure.
            prompt += " & check the attached logo too"
            base64 = Utils.convertImageUriToBase64(uri, requireActivity()) ?: ""
            storageHelper.uploadImageToFirebase(uri, requireActivity(), this)
        }
    }

    /**
     * Finishes the host, then opens the trademark result with the prompt, the logo URL (empty
     * without a logo) and the entered text as logo_name, using a fade transition.
     */
    private fun startResult(imageUrl: String) {
        val activity = requireActivity()
        activity.finish()
        activity.startActivity(
            Intent(activity, ResultActivity::class.java)
                .putExtra("value", prompt)
                .putExtra("image_url", imageUrl)
                .putExtra("logo_name", etText.text.toString())
        )
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onUploadSuccess(downloadUrl: String, metadata: StorageMetadata) {
        startResult(downloadUrl)
    }

    /**
     * No navigation happens here, so the user stays on the form and can tap generate again.
     */
    override fun onUploadFailure(exception: Exception) {
        Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show()
    }

    /**
     * There is only one drop-down on this screen, so dropDownName is not checked.
     */
    override fun onItemSelected(item: String, dropDownName: String) {
        etCountry.setText(item)
    }

    companion object {
        /**
         * The chosen logo as base64, read by the trademark result screen; empty when the check
         * has no logo.
         */
        var base64: String = ""
    }
}
