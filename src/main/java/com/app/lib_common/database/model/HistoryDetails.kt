/*
 * Room entity for the history table; result is mutable so a loaded row can be edited and saved
 * with updateHistory.
 */
package com.app.lib_common.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history")
data class HistoryDetails(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val userID: String,
    val type: Int,
    val subject: String,
    var result: String,
    val imageURL: String,
    val createdDate: String,
    val createdTime: String
)
