/*
 * Suspending Room calls on the history table: insert or update single rows, read all rows newest
 * id first, and clear the table.
 */
package com.app.lib_common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.app.lib_common.database.model.HistoryDetails

@Dao
interface HistoryDetailDao {

    @Insert
    suspend fun insertHistory(historyDetails: HistoryDetails)

    @Update
    suspend fun updateHistory(historyDetails: HistoryDetails)

    @Query("SELECT * FROM history ORDER BY id DESC")
    suspend fun getAllHistory(): List<HistoryDetails>

    @Query("DELETE FROM history")
    suspend fun deleteAllHistory()
}
