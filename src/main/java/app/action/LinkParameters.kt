/*
 * Groups eight nullable values into one internal object, with value equality, hashing and a
 * readable toString written field by field.
 */
package app.action

/**
 * An immutable holder with no JSON annotations and no Parcelable support. Every value, including
 * isExternal, may be null.
 */
internal class LinkParameters(
    val authUrl: String?,
    val redirectUrl: String?,
    val signupEndUrl: String?,
    val authFlow: String?,
    val authScheme: String?,
    val verifierCode: String?,
    val isExternal: Boolean?,
    val interruptionUrl: String?
) {
    /**
     * Equal only when all eight fields match. Two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is LinkParameters) {
            return false
        }

        if (this.authUrl != other.authUrl) {
            return false
        }

        if (this.redirectUrl != other.redirectUrl) {
            return false
        }

        if (this.signupEndUrl != other.signupEndUrl) {
            return false
        }

        if (this.authFlow != other.authFlow) {
            return false
        }

        if (this.authScheme != other.authScheme) {
            return false
        }

        if (this.verifierCode != other.verifierCode) {
            return false
        }

        if (this.isExternal != other.isExternal) {
            return false
        }

        if (this.interruptionUrl != other.interruptionUrl) {
            return false
        }

        return true
    }

    /**
     * Combines the eight fields with multiplier 31, counting null as 0, so an instance with every
     * field null hashes to 0. This keeps hashing consistent with equals.
     */
    override fun hashCode(): Int {
        var result = this.authUrl?.hashCode() ?: 0
        result = 31 * result + (this.redirectUrl?.hashCode() ?: 0)
        result = 31 * result + (this.signupEndUrl?.hashCode() ?: 0)
        result = 31 * result + (this.authFlow?.hashCode() ?: 0)
        result = 31 * result + (this.authScheme?.hashCode() ?: 0)
        result = 31 * result + (this.verifierCode?.hashCode() ?: 0)
        result = 31 * result + (this.isExternal?.hashCode() ?: 0)
        result = 31 * result + (this.interruptionUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all eight fields in declaration order, printing null values as "null".
     */
    override fun toString(): String {
        val sb = StringBuilder("LinkParameters(")
        sb.append("authUrl=").append(this.authUrl)
        sb.append(", redirectUrl=").append(this.redirectUrl)
        sb.append(", signupEndUrl=").append(this.signupEndUrl)
        sb.append(", authFlow=").append(this.authFlow)
        sb.append(", authScheme=").append(this.authScheme)
        sb.append(", verifierCode=").append(this.verifierCode)
        sb.append(", isExternal=").append(this.isExternal)
        sb.append(", interruptionUrl=").append(this.interruptionUrl)
        sb.append(")")
        return sb.toString()
    }
}
