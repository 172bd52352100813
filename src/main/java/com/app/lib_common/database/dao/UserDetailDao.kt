/*
 * Room queries over user_details, where device_id picks the row.
 */
package com.app.lib_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.app.lib_common.database.model.UserDetail

@Dao
interface UserDetailDao {

    @Insert
    suspend fun addUserDetail(userDetail: UserDetail)

    /**
     * Returns the first matching row, or null if none matches.
     */
    @Query("SELECT * FROM user_details WHERE device_id = :userID LIMIT 1")
    suspend fun getUserByID(userID: String): UserDetail?

    @Query("SELECT EXISTS(SELECT 1 FROM user_details WHERE device_id = :deviceId)")
    suspend fun isUserExists(deviceId: String): Boolean

    /**
     * Sets only the premium flag; when no row has that device id, nothing changes and no error is
     * raised.
     */
    @Query("UPDATE user_details SET is_premium = :isPremium WHERE device_id = :deviceId")
    suspend fun updateUserDetails(deviceId: String, isPremium: Boolean)
}
