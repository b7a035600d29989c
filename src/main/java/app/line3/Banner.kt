/*
 * Models a banner record as a plain class with hand-written value equality, hashing and string
 * form over all twelve constructor properties. equals and hashCode read the same fields in the
 * same order, so equal banners always produce equal hashes. color and picto are var, so changing
 * either after a banner is stored in a hashed set or map changes its hash and can make it
 * unfindable there.
 */
package app.line3

class Banner(
    val id: String,
    val title: String?,
    val description: String?,
    var color: String?,
    val linkType: Int,
    var picto: String?,
    val link: String?,
    val buttonText: String?,
    val titleColor: String?,
    val position: Int?,
    val createdDate: Long?,
    val updatedDate: Long?,
) {
    /**
     * Compares every property, including the mutable color and picto; the first mismatch returns
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Banner) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (color != other.color) return false
        if (linkType != other.linkType) return false
        if (picto != other.picto) return false
        if (link != other.link) return false
        if (buttonText != other.buttonText) return false
        if (titleColor != other.titleColor) return false
        if (position != other.position) return false
        if (createdDate != other.createdDate) return false
        if (updatedDate != other.updatedDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field with the 31 multiplier; a null nullable field contributes 0, so a
        // banner whose optional fields are all null hashes only from id and linkType.
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + linkType.hashCode()
        result = 31 * result + (picto?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (titleColor?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + (updatedDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Banner(id=$id, title=$title, description=$description, color=$color, linkType=$linkType, picto=$picto, link=$link, buttonText=$buttonText, titleColor=$titleColor, position=$position, createdDate=$createdDate, updatedDate=$updatedDate)"
    }

    /**
     * An empty companion lets extension functions be declared on Banner.Companion and called as
     * Banner.name().
     */
    companion object {}
}
