/*
 * Shows subscription and one-time purchase plans from Google Play Billing ProductDetails as
 * selectable RecyclerView rows. On construction the adapter reads the remote config saved in
 * SharedPref, takes the current app's entry and reorders the products by each configured
 * plan_order. It then publishes the reordered list to ProPlans.planDetails. Binding reads three
 * position-aligned lists (plansList, ProPlans.planDetails and the config's plan_details) to set
 * tags, prices, a computed strikethrough price and app-specific colours. A tap stores the selected
 * position, rebinds every row and reports the position to the PlanClickListener.
 */
package com.app.lib_common.subscription.adapter

import ai.app.lib_common.R

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.app.lib_common.CmnUtilities.CmnUtils
import com.app.lib_common.SharedPref.SharedPref
import com.app.lib_common.analytics.AnalyticsHelper
import com.app.lib_common.model.remoteConfig.AppWiseData
import com.app.lib_common.model.remoteConfig.PlanResponse
import com.app.lib_common.plans.ProPlans
import com.app.lib_common.subscription.PlanConstants

/**
 * The list passed in is replaced during construction, so every position this adapter uses or
 * reports refers to the reordered list.
 */
class PlansAdapter(
  private val activity: Activity,
  private var plansList: MutableList<ProductDetails>,
  private val planClickListener: PlanClickListener
) : RecyclerView.Adapter<PlansAdapter.ViewHolder>() {

  /**
   * Row drawn in the selected style; each bind compares its own position against this value.
   */
  private var selectedPosition: Int
  private lateinit var remoteConfigData: AppWiseData
  private lateinit var planResponse: PlanResponse
  /**
   * True until the first bound row whose config entry is default-selected claims the selection.
   * After that, rebinding never moves the selection back to the default, so a tapped choice
   * survives notifyDataSetChanged.
   */
  private var isDefaultSelectionPending: Boolean


  init {

    // for managing the sequence of product.
    val planResponseStr = SharedPref(activity).remoteConfigValues()
    // Gson throws on a string that does not parse; the cast throws when nothing is stored.
    planResponse = CmnUtils.stringToObject(planResponseStr, PlanResponse::class.java) as PlanResponse
    // Must be assigned before reorderPlan runs, because reorderPlan iterates
    // remoteConfigData.plan_details.
    remoteConfigData = CmnUtils.getRemoteConfigByApp(activity, planResponse)
    // Replaces plansList and ProPlans.planDetails, so the item count and every index used while
    // binding refer to the reordered list.
    reorderPlan()


    // No row is highlighted until a default or a tap sets it.
    selectedPosition = RecyclerView.NO_POSITION
    isDefaultSelectionPending = true
  }


  /**
   * Reads plansList, ProPlans.planDetails and remoteConfigData.plan_details at the same index, so
   * plan_details needs at least as many entries as the reordered list or the lookup throws. Rows
   * are filled in this order: tags, plan name, price, strikethrough price, then the selection
   * style driven by selectedPosition.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {


    // ***********************************
    // to show the most popular tag
    // ***********************************
    if (remoteConfigData.plan_details[position].is_most_popular) {
      holder.rlPopular.visibility = View.VISIBLE
    } else {
      holder.rlPopular.visibility = View.GONE
    }



    // ***********************************
    // to show current subscribed product
    // ***********************************
    val userProductID = SharedPref(activity).productID()

    // Compares the stored product id with this row's id; the current-plan badge is only ever made
    // visible here.
    if (userProductID == ProPlans.planDetails[position].productId) {
      holder.rlCurrentPlan.visibility = View.VISIBLE
    }

    // ***********************************
    // to show tag to list item
    // ***********************************
    if (activity.getString(R.string.app_name) == "AI Lyrics" || activity.getString(R.string.app_name) ==  "AI Social Content" || activity.getString(R.string.app_name) == "AI Academic") {
      // The first matching substring wins, so an id containing both "week" and "annual" gets the
      // weekly discount text.
      when {
        ProPlans.planDetails[position].productId.contains("week") -> {
          holder.txtDiscountPercent.text = PlanConstants.SAVE35
        }

        ProPlans.planDetails[position].productId.contains("annual") -> {
          holder.txtDiscountPercent.text = PlanConstants.SAVE85
        }

        ProPlans.planDetails[position].productId.contains("six") -> {
          holder.txtDiscountPercent.text = PlanConstants.SAVE50

        }
        ProPlans.planDetails[position].productId.contains("life") -> {
          holder.txtDiscountPercent.text = PlanConstants.SAVE90
        }
      }
    }


    // ***********************************
    // to show free trial label
    // ***********************************
    if (CmnUtils.hasFreeTrial(ProPlans.planDetails[position])) {
      // Records the trial product's id in the shared PlanConstants.listFreeTrial on each bind of
      // this row.
      PlanConstants.listFreeTrial.add(ProPlans.planDetails[position].productId)
      if (activity.getString(R.string.app_name) == "AI Lyrics" || activity.getString(R.string.app_name) == "AI Social Content" || activity.getString(R.string.app_name) == "AI Academic") {
        holder.txtPlanName.text = plansList[position].name
      } else {
        holder.txtPlanName.text = PlanConstants.three_day_free_trial_with_br
      }
      holder.txtThreeDays.visibility = View.VISIBLE
    } else {
      holder.txtPlanName.text = plansList[position].name
    }



    // ***********************************************
    // Fetch product formatted discounted price
    // ***********************************************
    // if product is of in-app purchase
    var discountedPrice = ""
    // For one-time products the price comes from the one-time offer; the cast throws if that offer
    // is absent.
    if (plansList[position].productType == BillingClient.ProductType.INAPP) {
      discountedPrice =
        plansList[position].oneTimePurchaseOfferDetails?.formattedPrice as String
      holder.txtPrice.text = discountedPrice
    } else {       // if product is of subscription type.
      // Trial subscriptions take their price from CmnUtils.getFreeTrailProductPrice and add a
      // period suffix chosen by id substring. Only week, annual and six ids set any text here.
      if (CmnUtils.hasFreeTrial(ProPlans.planDetails[position])) {
        if (ProPlans.planDetails[position].productId.contains("week")) {
          discountedPrice = CmnUtils.getFreeTrailProductPrice(ProPlans.planDetails[position]) as String
          holder.txtPrice.text =
            "$discountedPrice${PlanConstants.slash_weekly}"
        } else if (ProPlans.planDetails[position].productId.contains("annual")) {
          discountedPrice = CmnUtils.getFreeTrailProductPrice(ProPlans.planDetails[position]) as String
          holder.txtPrice.text =
            "$discountedPrice${PlanConstants.slash_yearly}"
        } else if (ProPlans.planDetails[position].productId.contains("six")) {
          discountedPrice = CmnUtils.getFreeTrailProductPrice(ProPlans.planDetails[position]) as String
          holder.txtPrice.text =
            "$discountedPrice${PlanConstants.slash_half_year}"
        }
      } else {
        // Without a trial, the price is the first pricing phase of the first offer; the cast
        // throws when either of them is missing.
        discountedPrice =
          plansList[position].subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice as String
        if (plansList[position].productId.contains("week")) {
          holder.txtPrice.text =
            "$discountedPrice${PlanConstants.slash_weekly}"
        } else if (plansList[position].productId.contains("annual")) {
          holder.txtPrice.text =
            "$discountedPrice${PlanConstants.slash_yearly}"
        } else if (plansList[position].productId.contains("six")) {
          holder.txtPrice.text =
            "$discountedPrice${PlanConstants.slash_half_year}"
        }
      }
    }


    // ***********************************************
    //  fetch strike through price
    // ***********************************************
    var price = 0.0
    try {
      // Converts the formatted price to a number after dropping commas: if formatCurrencyToNumber
      // returns 1,299.00 the result is 1299.0. On failure price stays 0.0 and the raw string is
      // sent with the analytics event.
      price = CmnUtils.formatCurrencyToNumber(discountedPrice).replace(",", "").toDouble()
    } catch (throwable: Exception) {
      val params = hashMapOf<String, Any>(
        "product_price" to discountedPrice
      )
      AnalyticsHelper.getInstance().logEvent("event_app_sub_number_format_exception", params)
    }


    // check and fetch multiplied value
    val multiplyValue =
      fetchDiscountPercentage(ProPlans.planDetails[position].productId) / 100


    // The struck price inflates the real price by the discount percentage and truncates the
    // result. With price 10.0 and a percentage of 85, multiplyValue is 0.85 and the text is the
    // currency prefix followed by (0.85 * 10.0 + 10.0).toInt() = 18.
    holder.txtCrossText.text = CmnUtils.convertStringToStrikethrough(

      CmnUtils.fetchCurrencyFromString(discountedPrice) + (multiplyValue * price + price).toInt()
    )



    // Only the first default-flagged row to be bound takes the selection, and only before any
    // other selection is recorded. Which row binds first depends on what the RecyclerView lays
    // out.
    if (remoteConfigData.plan_details[position].is_default_selected && isDefaultSelectionPending) {
      selectedPosition = position
      isDefaultSelectionPending = false
    }

    // Each app name picks its own text colours and background drawables. In most branches the
    // selected state changes the background and sometimes the text colour, while the discount tag
    // keeps a single colour.
    if (activity.getString(R.string.app_name) == "AI Lyrics") {

      if (selectedPosition == position) {
        holder.txtPlanName.setTextColor(Color.WHITE)
        holder.txtPrice.setTextColor(Color.WHITE)
        holder.txtCrossText.setTextColor(Color.WHITE)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_plans_lyrics
        )
      } else {
        holder.txtPlanName.setTextColor(Color.WHITE)
        holder.txtPrice.setTextColor(Color.WHITE)
        holder.txtCrossText.setTextColor(Color.WHITE)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_plans_border_white_bg_black
        )
      }
      holder.txtDiscountPercent.setTextColor(
        Color.parseColor("#469244")
      )

    } else if (activity.getString(R.string.app_name) == "AI Social Content") {
      if (selectedPosition == position) {
        holder.txtPlanName.setTextColor(Color.parseColor("#FF5555"))
        holder.txtPrice.setTextColor(Color.parseColor("#FF5555"))
        holder.txtCrossText.setTextColor(Color.parseColor("#FF5555"))
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_selected
        )
      } else {
        holder.txtPlanName.setTextColor(Color.BLACK)
        holder.txtPrice.setTextColor(Color.BLACK)
        holder.txtCrossText.setTextColor(Color.BLACK)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_unselected
        )
      }
      holder.txtDiscountPercent.setTextColor(
        Color.parseColor("#469244")
      )

    }else  if (activity.getString(R.string.app_name) == "AI Academic") {
      if (selectedPosition == position) {
        holder.txtPlanName.setTextColor(Color.BLACK)
        holder.txtPrice.setTextColor(Color.BLACK)
        holder.txtCrossText.setTextColor(Color.BLACK)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_selected
        )
      } else {
        holder.txtPlanName.setTextColor(Color.BLACK)
        holder.txtPrice.setTextColor(Color.BLACK)
        holder.txtCrossText.setTextColor(Color.BLACK)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_unselected
        )
      }
      holder.txtDiscountPercent.setTextColor(
        Color.parseColor("#469244")
      )

    }

    else if (activity.getString(R.string.app_name) == "AI Trademark") {
      if (selectedPosition == position) {
        holder.txtPlanName.setTextColor(Color.WHITE)
        holder.txtPrice.setTextColor(Color.WHITE)
        holder.txtCrossText.setTextColor(Color.WHITE)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_selected
        )
      } else {
        holder.txtPlanName.setTextColor(Color.BLACK)
        holder.txtPrice.setTextColor(Color.BLACK)
        holder.txtCrossText.setTextColor(Color.BLACK)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_unselected
        )
      }
      holder.txtDiscountPercent.setTextColor(
        Color.parseColor("#469244")
      )

    } else {
      // Any other app name lands here; this is the only branch that also switches the discount tag
      // colour with the selection.
      if (selectedPosition == position) {
        holder.txtPlanName.setTextColor(Color.WHITE)
        holder.txtPrice.setTextColor(Color.WHITE)
        holder.txtCrossText.setTextColor(Color.WHITE)
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_selected
        )
        holder.txtDiscountPercent.setTextColor(Color.WHITE)
      } else {
        holder.txtPlanName.setTextColor(Color.parseColor("#1A1A1A"))
        holder.txtPrice.setTextColor(Color.parseColor("#1A1A1A"))
        holder.txtCrossText.setTextColor(Color.parseColor("#1A1A1A"))
        holder.llLayout.setBackgroundResource(
          R.drawable.bg_rounded_background_product_unselected
        )
        holder.txtDiscountPercent.setTextColor(Color.BLACK)
      }
    }

    // position is captured at bind time. notifyDataSetChanged has every row rebound, which clears
    // the old highlight.
    holder.llLayout.setOnClickListener {

      selectedPosition = position
      notifyDataSetChanged()
      // The callback runs after the rebind is requested and receives the position in the reordered
      // list.
      planClickListener.onPlanCLicked(position)
    }
  }

  /**
   * Every row inflates the same layout; viewType is ignored.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view =
      LayoutInflater.from(parent.context).inflate(R.layout.custom_adapter_plans, parent, false)
    return ViewHolder(view)
  }

  /**
   * Looks up each row's views once when the row is inflated, so later binds reuse them.
   */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val txtPlanName: AppCompatTextView = itemView.findViewById(R.id.txtPlanName)
    val txtPrice: AppCompatTextView = itemView.findViewById(R.id.txtPrice)
    val rlPopular: RelativeLayout = itemView.findViewById(R.id.rlPopular)
    val rlCurrentPlan: RelativeLayout = itemView.findViewById(R.id.rlCurrentPlan)
    val llLayout: LinearLayoutCompat = itemView.findViewById(R.id.llLayout)
    val txtCrossText: AppCompatTextView = itemView.findViewById(R.id.txtCrossText)
    val txtThreeDays: AppCompatTextView = itemView.findViewById(R.id.txtThreeDays)
    val txtDiscountPercent: AppCompatTextView = itemView.findViewById(R.id.txtDiscountPercent)
  }

  /**
   * Size of the reordered list, which reorderPlan limits to three entries.
   */
  override fun getItemCount(): Int {
    return plansList.size
  }

  /**
   * Returns the percentage used only for the strikethrough price. The substring tests are
   * case-sensitive and checked in the order Year, Week, Life. For the first two app names an id
   * matching none gets 50, and every other app gets 80 whatever the id.
   */
  private fun fetchDiscountPercentage(planID: String): Double {

    if (activity.getString(R.string.app_name) == "AI Lyrics" || activity.getString(R.string.app_name) == "AI Social Content") {
      return when {
        planID.contains(
          "Year"
        ) -> {
          85.0
        }

        planID.contains(
          "Week"
        ) -> {
          35.0
        }

        planID.contains(
          "Life"
        ) -> {
          90.0
        }

        else -> {
          50.0
        }
      }
    }
    return 80.0
  }

  /**
   * Receives the tapped adapter position, which indexes the reordered list also held in
   * ProPlans.planDetails.
   */
  interface PlanClickListener {
    fun onPlanCLicked(pos: Int)
  }

  /**
   * Puts each configured product at slot plan_order - 1 in a three-slot list. Config ids with no
   * matching product and orders outside 1..3 are skipped, and two entries with the same order
   * leave the later one in place. Products absent from the config are dropped. Example: orders 2,
   * 1, 3 for products A, B, C give B, A, C.
   */
  private fun reorderPlan() {
    val sortedList = MutableList<ProductDetails?>(3) { null }

    remoteConfigData.plan_details.forEach { planDetail ->
      val productId = planDetail.plan_id
      val desiredIndex = planDetail.plan_order

      // Find the corresponding ProductDetails object by productId
      val productDetail = plansList.find { it.productId == productId }

      // Place the ProductDetails object at the specified index in the sorted list
      if (productDetail != null && desiredIndex in 1..3) {
        sortedList[desiredIndex - 1] = productDetail
      }
    }

    // Remove any null values from the sorted list (if some product IDs were not found)
    plansList = sortedList.filterNotNull().toMutableList()
    // ProPlans.planDetails receives this same list object, so binding reads it at the same
    // positions as plansList.
    ProPlans.planDetails = plansList
  }

}
