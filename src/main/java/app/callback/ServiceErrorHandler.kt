/*
 * Sends one argument to a handler chosen by kind, together with two values captured at
 * construction. Kinds 0 to 3 treat the argument as a Throwable and pass it, with a service and a
 * Ref.ObjectRef, to that service's static completion handler. Any other kind treats it as
 * StorageMetadata and sends an upload-success notice. The casts run only when invoke is called, so
 * a kind that doesn't match the stored field types fails then with ClassCastException.
 */
package app.callback

import android.net.Uri

import com.app.lib_common.database.service.DailyLimitService
import com.app.lib_common.database.service.HistoryService
import com.app.lib_common.database.service.PlanDetailService
import com.app.lib_common.database.service.UserService
import com.app.lib_main.StorageHelper
import com.google.firebase.storage.StorageMetadata

import kotlin.jvm.internal.Ref

/**
 * Dispatches a callback chosen by [kind]:
 * 0 = DailyLimitService, 1 = HistoryService, 2 = PlanDetailService, 3 = UserService, each given a Throwable;
 * any other kind passes upload metadata to StorageHelper.
 */
class ServiceErrorHandler(
    @JvmField val primary: Any,
    @JvmField val secondary: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Fixes kind to 3 and swaps the arguments so that primary still holds the UserService.
     */
    constructor(secondary: Ref.ObjectRef<*>, primary: UserService) : this(primary, secondary, 3)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> DailyLimitService.handleLimitCompletion(
                primary as DailyLimitService,
                secondary as Ref.ObjectRef<*>,
                p1 as Throwable,
            )
            1 -> HistoryService.handleHistoryCompletion(
                primary as HistoryService,
                secondary as Ref.ObjectRef<*>,
                p1 as Throwable,
            )
            2 -> PlanDetailService.handleLatestPlanCompletion(
                primary as PlanDetailService,
                secondary as Ref.ObjectRef<*>,
                p1 as Throwable,
            )
            // The UserService handler takes the ref first, unlike the handlers for kinds 0 to 2.
            3 -> UserService.handleUserByIdCompletion(
                secondary as Ref.ObjectRef<*>,
                primary as UserService,
                p1 as Throwable,
            )
            else -> StorageHelper.notifyUploadSuccess(
                primary as StorageHelper.FirebaseStorageCallback,
                secondary as Uri,
                p1 as StorageMetadata,
            )
        }
    }
}
