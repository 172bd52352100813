/*
 * Defines the Room table user_details and, through the Gson SerializedName tags, the JSON field
 * names of the same record, so one object serves both storage and serialization with matching
 * snake_case keys.
 */
package com.app.lib_common.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * With autoGenerate, an id of 0 on insert lets Room assign the next key.
 */
@Entity(tableName = "user_details")
data class UserDetail(
    @SerializedName("id") @PrimaryKey(autoGenerate = true) val id: Long,
    @SerializedName("device_id") @ColumnInfo(name = "device_id") val deviceId: String,
    @SerializedName("app_version") @ColumnInfo(name = "app_version") val appVersion: String,
    @SerializedName("is_premium") @ColumnInfo(name = "is_premium") val isPremium: Boolean,
    @SerializedName("date_time") @ColumnInfo(name = "date_time") val dateTime: String,
    @SerializedName("updated_date_time") @ColumnInfo(name = "updated_date_time") val updatedDateTime: String,
)
