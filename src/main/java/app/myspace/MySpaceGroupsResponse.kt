/*
 * Gson model for a response that lists My Space groups and their items. @SerializedName ties each
 * property to its snake_case JSON key.
 */
package app.myspace

import com.google.gson.annotations.SerializedName

data class MySpaceGroupsResponse(
    @SerializedName("groups")
    val groups: List<MySpaceGroupResponse>
) {
    /**
     * items is nullable, so a group may arrive with no item list.
     */
    data class MySpaceGroupResponse(
        @SerializedName("group_id")
        val groupId: String,
        @SerializedName("items")
        val items: List<MySpaceItemResponse>?,
        @SerializedName("auth_required")
        val authRequired: Boolean
    )

    /**
     * Each item carries optional web and app URLs, its own auth and beta requirements, and two
     * optional feature flag names.
     */
    data class MySpaceItemResponse(
        @SerializedName("id")
        val id: String,
        @SerializedName("web_url")
        val webUrlRes: String?,
        @SerializedName("app_url")
        val appUrlRes: String?,
        @SerializedName("auth_required")
        val authRequired: Boolean,
        @SerializedName("beta_enabled_required")
        val betaEnabledRequired: Boolean,
        @SerializedName("feature_flag")
        val featureFlag: String?,
        @SerializedName("firebase_feature_flag")
        val firebaseFeatureFlag: String?
    )
}
