/*
 * Holds a provider record as Gson maps it from JSON keys, with nested authentication settings, a
 * connection status and a list of actions. Every property is nullable or has a default, so a JSON
 * object missing any key still deserializes. Equality, hashing and text output are written by hand
 * over all fields. The outer class's versions call into the nested classes' versions for
 * authenticationInfo and status, so the nested versions must stay consistent with them.
 */
package app.booking.response

import app.action.ActionResponse
import com.google.gson.annotations.SerializedName

class ProviderResponse (
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("logo") val logo: String? = null,
    @field:SerializedName("highlightPicture") val highlightPicture: String? = null,
    @field:SerializedName("externalUrl") val externalUrl: String? = null,
    @field:SerializedName("authenticationInfo") val authenticationInfo: AuthenticationInfo? = null,
    @field:SerializedName("status") val status: Status2? = null,
    @field:SerializedName("actions") val actions: List<ActionResponse?> = emptyList(),
    @field:SerializedName("description", alternate = ["serviceDescription"]) val description: String? = null,
    @field:SerializedName("headerImage") val headerImage: String? = null,
    @field:SerializedName("actionsListTitle") val actionsListTitle: String? = null,
    @field:SerializedName("beta") val beta: Boolean? = null
) {
    /**
     * Groups the optional authentication values of the provider payload, each independent of the
     * others, and adds only value-based equality, hashing and text output.
     */
    class AuthenticationInfo (
        @field:SerializedName("authorizeUri") val authorizeUri: String? = null,
        @field:SerializedName("redirectUri") val redirectUri: String? = null,
        @field:SerializedName("signupEndUri") val signupEndUri: String? = null,
        @field:SerializedName("grantType") val grantType: String? = null,
        @field:SerializedName("authenticationScheme") val authenticationScheme: String? = null,
        @field:SerializedName("authenticationFlow") val authenticationFlow: String? = null,
        @field:SerializedName("verifierCode") val verifierCode: String? = null,
        @field:SerializedName("isExternal") val isExternal: Boolean? = null,
        @field:SerializedName("interruptionUri") val interruptionUri: String? = null,
    ) {
        override fun toString(): String {
            return "AuthenticationInfo(authorizeUri=$authorizeUri, redirectUri=$redirectUri, signupEndUri=$signupEndUri, grantType=$grantType, authenticationScheme=$authenticationScheme, authenticationFlow=$authenticationFlow, verifierCode=$verifierCode, isExternal=$isExternal, interruptionUri=$interruptionUri)"
        }

        /**
         * Two instances are equal only when all nine properties match, with null equal only to
         * null; hashCode uses the same nine, so equal objects hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AuthenticationInfo) return false

            return authorizeUri == other.authorizeUri &&
                    redirectUri == other.redirectUri &&
                    signupEndUri == other.signupEndUri &&
                    grantType == other.grantType &&
                    authenticationScheme == other.authenticationScheme &&
                    authenticationFlow == other.authenticationFlow &&
                    verifierCode == other.verifierCode &&
                    isExternal == other.isExternal &&
                    interruptionUri == other.interruptionUri
        }

        override fun hashCode(): Int {
            // Each step multiplies by 31 before adding the next field, so field order matters;
            // null fields add 0, so an all-null instance hashes to 0.
            var result = authorizeUri?.hashCode() ?: 0
            result = 31 * result + (redirectUri?.hashCode() ?: 0)
            result = 31 * result + (signupEndUri?.hashCode() ?: 0)
            result = 31 * result + (grantType?.hashCode() ?: 0)
            result = 31 * result + (authenticationScheme?.hashCode() ?: 0)
            result = 31 * result + (authenticationFlow?.hashCode() ?: 0)
            result = 31 * result + (verifierCode?.hashCode() ?: 0)
            result = 31 * result + (isExternal?.hashCode() ?: 0)
            result = 31 * result + (interruptionUri?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Wraps the single connection flag; its hash is the Boolean's hash or 0 for null, e.g.
     * connected = true gives 1231 and false gives 1237.
     */
    class Status2(
        @field:SerializedName("connected") val connected: Boolean? = null
    ) {
        override fun toString(): String {
            return "Status(connected=$connected)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Status2) return false

            return connected == other.connected
        }

        override fun hashCode(): Int {
            return connected?.hashCode() ?: 0
        }
    }

    /**
     * Compares all twelve properties; actions is compared as a list, element by element in order,
     * so the same actions in another order make two responses unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProviderResponse) return false

        return id == other.id &&
                name == other.name &&
                logo == other.logo &&
                highlightPicture == other.highlightPicture &&
                externalUrl == other.externalUrl &&
                authenticationInfo == other.authenticationInfo &&
                status == other.status &&
                actions == other.actions &&
                description == other.description &&
                headerImage == other.headerImage &&
                actionsListTitle == other.actionsListTitle &&
                beta == other.beta
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (highlightPicture?.hashCode() ?: 0)
        result = 31 * result + (externalUrl?.hashCode() ?: 0)
        result = 31 * result + (authenticationInfo?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        // actions is non-null by type, so it needs no null guard; an empty list contributes 1.
        result = 31 * result + actions.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (headerImage?.hashCode() ?: 0)
        result = 31 * result + (actionsListTitle?.hashCode() ?: 0)
        result = 31 * result + (beta?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProviderResponse(id=$id, name=$name, logo=$logo, highlightPicture=$highlightPicture, externalUrl=$externalUrl, authenticationInfo=$authenticationInfo, status=$status, actions=$actions, description=$description, headerImage=$headerImage, actionsListTitle=$actionsListTitle, beta=$beta)"
    }
}
