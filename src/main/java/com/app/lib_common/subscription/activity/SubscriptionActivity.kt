/*
 * Shows a paywall that lists subscription products, lets the user pick one and starts a billing
 * purchase, then records that purchase locally. On creation it binds the views, builds the plan,
 * daily-limit and user services on the lifecycle scope, and reads the stored user from shared
 * preferences. Products come from the shared ProPlans.planDetails list, which is fetched again
 * through SyncPlans when it is empty. The index pos ties the remote-config default, plan taps and
 * the main button to one entry of that list. A successful purchase reported by LaunchFlow runs
 * deliverProduct, which saves the plan, resets the daily limit from remote config, marks the user
 * premium and opens the class named in a string resource.
 */
package com.app.lib_common.subscription.activity

import ai.app.lib_common.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.Constant
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.database.model.DailyLimit
import com.app.lib_common.database.model.PlanDetail
import com.app.lib_common.database.model.UserDetail
import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_common.database.service.PlanDetailService
import com.app.lib_common.database.service.UserService
import com.app.lib_common.model.remoteConfig.AppWiseData
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.plans.ProPlans
import com.app.lib_common.subscription.LaunchFlow
import com.app.lib_common.subscription.PlanConstants
import com.app.lib_common.subscription.SyncPlans
import com.app.lib_common.subscription.adapter.PlansAdapter
import com.app.lib_common.subscription.adapter.PlansKeyPointsAdapter

class SubscriptionActivity : AppCompatActivity(), View.OnClickListener, LaunchFlow.LaunchFlowCallback, PlanDetailService.PlanDetailCallBacks, PlansAdapter.PlanClickListener, DailyLimitService.DailyLimitCallBacks, UserService.UserCallbacks {
    lateinit var activity:Activity
    /**
     * Index into ProPlans.planDetails of the product the main button buys. It starts at 0 and is
     * changed by setDefaultText or by a plan tap.
     */
    private var pos:Int=0
    private lateinit var imgCrossBtn: AppCompatImageView
    private lateinit var btnPlans: AppCompatButton
    private lateinit var rvKeyPoints: RecyclerView
    private lateinit var rvPlans: RecyclerView
    private lateinit var plansAdapter: PlansAdapter
    private lateinit var plansKeyPointsAdapter: PlansKeyPointsAdapter
    private lateinit var planDetailService: PlanDetailService
    /**
     * Parsed once in init from shared preferences. deliverProduct reads its deviceId, so init must
     * have run before any purchase callback arrives.
     */
    private lateinit var userDetail: UserDetail
    private lateinit var txtRestorePurchase:AppCompatTextView
    private lateinit var txtTermAndCondition:AppCompatTextView
    private lateinit var txtFreeTrialText:AppCompatTextView
    private lateinit var dailyLimitService:DailyLimitService
    private lateinit var userService:UserService
    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_subscription)
        super.onCreate(savedInstanceState)
        activity=this
        init()
    }
    private fun setKeyPointsAdapter() {
        // Four images, in order, handed to the adapter together with the plans_key_points strings.
        val imagesArray:ArrayList<Int> = ArrayList()
        imagesArray.add(R.drawable.ic_subscription_key_point_img1)
        imagesArray.add(R.drawable.ic_subscription_key_point_img2)
        imagesArray.add(R.drawable.ic_subscription_key_point_img3)
        imagesArray.add(R.drawable.ic_subscription_key_point_img4)
        plansKeyPointsAdapter = PlansKeyPointsAdapter(
            activity,
            resources.getStringArray(R.array.plans_key_points).toList() as ArrayList<String>,imagesArray
        )
        rvKeyPoints.layoutManager = LinearLayoutManager(activity)
        rvKeyPoints.adapter = plansKeyPointsAdapter
    }
    private fun init() {
        initializeView()
        initializeClickListener()
        // All three services report back to this activity and run on lifecycleScope, so their
        // coroutines are cancelled when this screen is destroyed.
        planDetailService = PlanDetailService(activity, lifecycleScope, this)
        dailyLimitService=DailyLimitService(activity,lifecycleScope,this)
        userService= UserService(activity,lifecycleScope,this)
        userDetail = CmnUtils.stringToObject(
            SharedPref(activity).userDetails(),
            UserDetail::class.java
        ) as UserDetail
        setKeyPointsAdapter()
        // An empty shared list means no products are loaded yet. The button then shows the sync
        // label while a fetch starts; otherwise the list and the default selection are shown at
        // once.
        if (ProPlans.planDetails.isEmpty()) {
            btnPlans.text= PlanConstants.SYNC_PLANS
            reSyncPlans()
        } else {
            setPlansAdapter()
            setDefaultText()
        }
        AnalyticsHelper.getInstance().logEvent("event_app_paywall_shown",null)
    }
    private fun initializeClickListener() {
        btnPlans.setOnClickListener(this)
        imgCrossBtn.setOnClickListener(this)
        txtRestorePurchase.setOnClickListener(this)
        txtTermAndCondition.setOnClickListener(this)
    }
    private fun initializeView() {
        rvKeyPoints = findViewById(R.id.rvKeyPoints)
        rvPlans = findViewById(R.id.rvPlans)
        btnPlans = findViewById(R.id.btnPlans)
        imgCrossBtn = findViewById(R.id.imgCrossBtn)
        txtRestorePurchase = findViewById(R.id.txtRestorePurchase)
        txtTermAndCondition = findViewById(R.id.txtTermAndCondition)
        txtFreeTrialText = findViewById(R.id.txtFreeTrialText)
    }
    private fun reSyncPlans() {
        AnalyticsHelper.getInstance().logEvent("event_app_fetching_plans" + "resync_plan" + "_start",null)
        // On success the fetched list replaces ProPlans.planDetails for every user of that object.
        // The list and texts are then rebuilt through runOnUiThread, because they touch views. On
        // failure only a toast is shown and the button keeps the sync label.
        SyncPlans(activity, object : SyncPlans.SyncPlanCallBack {
            override fun onPlanFetchedSuccessfully(productDetailsList: MutableList<ProductDetails>) {
                ProPlans.planDetails = productDetailsList
                AnalyticsHelper.getInstance().logEvent("event_app_fetching_plans" + "resync_plan" + "_result_success",null)
                activity.runOnUiThread {
                    setPlansAdapter()
                    setDefaultText()
                }
            }
            override fun onPlanFetchedFail(cause: String) {
                AnalyticsHelper.getInstance().logEvent("event_app_fetching_plans" + "resync_plan" + "_result_failed",mutableMapOf("error" to cause))
                Toast.makeText(activity,"Failed to Sync plans",Toast.LENGTH_SHORT).show()
            }
        }).initBillingClient()
    }
    /**
     * Reads the remote-config JSON from shared preferences and narrows it to this app with
     * getRemoteConfigByApp. Each plan flagged is_default_selected is matched to a product by id.
     * On a match, pos takes that entry's index i in plan_details and the texts are set. If entries
     * 0 and 2 are both default and both have products, pos ends as 2.
     */
    fun setDefaultText() {
        val appWiseData:AppWiseData = CmnUtils.getRemoteConfigByApp(activity,CmnUtils.stringToObject(
            SharedPref(activity).remoteConfigValues(), PlanResponse::class.java) as PlanResponse)
        for (i in appWiseData.plan_details.indices){
            val planDetail = appWiseData.plan_details[i]
            if (planDetail.is_default_selected){
                val productDetail = ProPlans.planDetails.find { it.productId == planDetail.plan_id }
                if (productDetail != null) {
                    if (CmnUtils.hasFreeTrial(productDetail)) {
                        txtFreeTrialText.visibility= View.VISIBLE
                        var duration = ""
                        // The suffix is chosen from substrings of the product id, checked in this
                        // order. An id containing "annual" gets slash_yearly, even if it also
                        // contains "week". Ids containing none of "annual", "week" or "six" get an
                        // empty suffix.
                        duration = if(productDetail.productId.contains("annual")) {
                            PlanConstants.slash_yearly
                        } else if(productDetail.productId.contains("week")) {
                            PlanConstants.slash_weekly
                        } else if(productDetail.productId.contains("six")) {
                            PlanConstants.slash_half_year
                        }else {
                            ""
                        }
                        // Built as freeTrialText1, then the free-trial price, then the suffix,
                        // then freeTrialText2.
                        txtFreeTrialText.text = PlanConstants.freeTrialText1+"${
                            CmnUtils.getFreeTrailProductPrice(productDetail)}${duration}${
                            PlanConstants.freeTrialText2
                        }"
                        btnPlans.text = PlanConstants.three_day_free_trial
                    } else {
                        // Without a trial only the button label changes here. The trial text keeps
                        // the visibility it had before.
                        btnPlans.text = PlanConstants.CONTINUE
                    }
                    pos = i
                }
            }
        }
    }
    fun setPlansAdapter() {
        // The adapter is built over the same shared list, so the positions it reports match the
        // indices used by pos and onPlanCLicked.
        plansAdapter = PlansAdapter(activity, ProPlans.planDetails, this)
        rvPlans.layoutManager = LinearLayoutManager(activity)
        rvPlans.adapter = plansAdapter

    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnPlans -> {
                // While no products are loaded, the button starts another sync instead of a
                // purchase.
                if (ProPlans.planDetails.isEmpty()) {
                    Toast.makeText(activity,"Syncing plans",Toast.LENGTH_SHORT).show()
                    reSyncPlans()
                } else {
                    LaunchFlow(activity, this).initBillingClient(
                        ProPlans.planDetails[pos]
                    )
                }
            }
            R.id.imgCrossBtn ->{
                // When the extra "value" is "result_page" or "create_page", the screen just
                // finishes and returns to its caller. Any other value, or no value, sends the user
                // to the redirection class.
                if (intent.getStringExtra("value")=="result_page"){
                    closeSubscriptionPage()
                } else if (intent.getStringExtra("value")=="create_page"){
                    closeSubscriptionPage()
                }
                else {
                    closeSubscriptionPageAndRedirectDashBoard()
                }
            }
            R.id.txtTermAndCondition ->{
                AnalyticsHelper.getInstance().logEvent("event_app_paywall_privacy_click",null)
                CmnUtils.privacyPolicy(activity,"")
            }
            R.id.txtRestorePurchase ->{
                AnalyticsHelper.getInstance().logEvent("event_app_paywall_privacy_click",null)
                CmnUtils.privacyPolicy(activity,"")
            }
        }
    }
    override fun onFailedPurchase() {
        Toast.makeText(this,"Subscription Purchasing Failed",Toast.LENGTH_SHORT).show()
    }
    /**
     * Sets pos and the trial text much like setDefaultText, but it hides the trial text when the
     * product has no trial. It then starts the billing flow straight away, so a tap both selects
     * and buys. For a trial product whose id matches none of the three substrings, the previous
     * trial text stays as it was.
     */
    override fun onPlanCLicked(position: Int) {
        pos = position
        if (CmnUtils.hasFreeTrial(ProPlans.planDetails[position])) {
            txtFreeTrialText.visibility= View.VISIBLE
            if (ProPlans.planDetails[position].productId.contains("annual")) {
                txtFreeTrialText.text= PlanConstants.freeTrialText1 +
                    "${CmnUtils.getFreeTrailProductPrice(ProPlans.planDetails[position])}" +
                    PlanConstants.slash_yearly +
                    PlanConstants.freeTrialText2
            } else if (ProPlans.planDetails[position].productId.contains("week")) {
                txtFreeTrialText.text= PlanConstants.freeTrialText1 +
                    "${CmnUtils.getFreeTrailProductPrice(ProPlans.planDetails[position])}" +
                    PlanConstants.slash_weekly +
                    PlanConstants.freeTrialText2
            } else if (ProPlans.planDetails[position].productId.contains("six")) {
                txtFreeTrialText.text= PlanConstants.freeTrialText1 +
                        "${CmnUtils.getFreeTrailProductPrice(ProPlans.planDetails[position])}" +
                        PlanConstants.slash_half_year +
                        PlanConstants.freeTrialText2
            }
            btnPlans.text = PlanConstants.three_day_free_trial
        } else {
            txtFreeTrialText.visibility= View.GONE
            btnPlans.text = PlanConstants.CONTINUE
        }
        LaunchFlow(activity, this).initBillingClient(
            ProPlans.planDetails[position]
        )
    }
    override fun onPlanFetchSuccess(planDetail: PlanDetail) {}
    /**
     * Logs the acknowledgement event and hands the purchase to deliverProduct.
     */
    override fun onSuccessfulPurchase(purchase: Purchase, productType: String) {
        AnalyticsHelper.getInstance().logEvent("event_app_billing_purchase_acknowledge_successfully",null)
        deliverProduct(purchase, productType)
    }
    private fun deliverProduct(purchase: Purchase, productType: String) {
        // Only the first product id of the purchase is used. An empty list leaves the id as "", so
        // no config entry matches and the daily count stays 0.
        val productList: List<String> = purchase.products
        var productId = ""
        if (productList.isNotEmpty()) {
            productId = productList[0]
        }
        // Saves the order id, token, device id and product id through PlanDetailService, with the
        // expired and renewed flags both false.
        planDetailService.insertNewPlan(
            orderID = purchase.orderId.toString(),
            purchaseToken = purchase.purchaseToken,
            userDeviceID = userDetail.deviceId,
            productID = productId,
            productType = productType,
            currentPlanType = "free",
            isPlanExpired = false,
            isPlanRenewed = false
        )
        val plan = CmnUtils.getRemoteConfigByApp(activity,CmnUtils.stringToObject(SharedPref(activity).remoteConfigValues(),
            PlanResponse::class.java) as PlanResponse)
        var count:Long= 0
        // The last config entry whose plan_id matches wins. For example, an entry with daily_count
        // 10 leads to updateDailyLimit(10, 0, 10, false, Constant.USER_ID).
        for (i in plan.plan_details.indices){
           if (plan.plan_details[i].plan_id==productId){
               count=plan.plan_details[i].daily_count
           }
        }
        dailyLimitService.updateDailyLimit(count, 0, count, false, Constant.USER_ID)
        // The premium state is stored both through UserService and in shared preferences, together
        // with the product id, before the redirect.
        userService.insertUserDetails(isPremium = true, needToUpdate = true)
        SharedPref(activity).isPremium(true)
        SharedPref(activity).productID(productId = productId)
        Toast.makeText(this,"Subscription Successfully Activated",Toast.LENGTH_SHORT).show()
        closeSubscriptionPageAndRedirectDashBoard()
    }
    /**
     * The target class name is read from the sub_close_redirection_class string resource and
     * loaded by reflection. A name that does not resolve is rethrown as an unchecked
     * RuntimeException. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance
     * of the target.
     */
    private fun closeSubscriptionPageAndRedirectDashBoard() {
        val intent: Intent
        try {
            intent = Intent(activity, Class.forName(resources.getString(R.string.sub_close_redirection_class)))
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
        finish()
        // The fade transition is applied after finish so that it plays as this screen closes.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
    private fun closeSubscriptionPage() {
        finish()
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
    /**
     * The empty override makes the back button do nothing. The screen is left only through the
     * cross button or after a successful purchase.
     */
    override fun onBackPressed() {}

    /**
     * These callbacks are required by the service interfaces; their results are not used on this
     * screen.
     */
    override fun getDailyLimit(dailyLimit: DailyLimit?) {

    }

    override fun getUserDetail(userDetail: UserDetail?) {

    }

    override fun onUserInsert() {}
}
