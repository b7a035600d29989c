/*
 * Gson model for one incentive section. Every string field is optional, and isInternalSubscription
 * is read from the isMCMStaff key and stays false when that key is absent.
 */
package app.incentives.model

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("conditions")
    val conditions: String? = null,
    @SerializedName("isMCMStaff")
    val isInternalSubscription: Boolean = false,
    @SerializedName("subscriptionLink")
    val subscriptionLink: String? = null
)
