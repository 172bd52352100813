/*
 * Fixed English labels for the paywall: trial wording, per-period price suffixes and savings
 * badges, plus one mutable list held for the whole process.
 */
package com.app.lib_common.subscription

object PlanConstants {
    const val SYNC_PLANS = "Sync Plans"
    const val CONTINUE = "Continue"
    const val three_day_free_trial = "3 days free trial"
    const val three_day_free_trial_with_br = "3 days\nfree trial"
    const val freeTrialText1 = "3 days free, then "
    const val freeTrialText2 = ", cancel anytime"
    const val slash_weekly = "/week"
    const val slash_half_year = "/6 months"
    const val slash_yearly = "/year"
    const val SAVE35 = "Save 35%"
    const val SAVE50 = "Save 50%"
    const val SAVE85 = "Save 85%"
    const val SAVE90 = "Save 90%"

    /**
     * Starts empty; because it lives on an object, one list is shared by every caller.
     */
    val listFreeTrial: MutableList<String> = mutableListOf()
}
