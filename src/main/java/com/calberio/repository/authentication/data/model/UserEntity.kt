/*
 * Holds a user's profile as read-only constructor properties. Equality and the hash cover every
 * property in the same order, and the string form lists them under their property names.
 */
package com.calberio.repository.authentication.data.model

import address.Address

/**
 * Only databaseId and id have defaults (0). Callers must pass the names, the email and the transit
 * pass list, and must supply each nullable field explicitly, even if only as null.
 */
class UserEntity(
        val databaseId: Long = 0,
        val id: Long = 0,
        val lastName: String,
        val firstName: String,
        val email: String,
        val phone: String?,
        val imageUrl: String?,
        val birthdate: String?,
        val registeredTransitPassesIds: List<String>,
        val address: Address?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntity) return false
        if (databaseId != other.databaseId) return false
        if (id != other.id) return false
        if (lastName != other.lastName) return false
        if (firstName != other.firstName) return false
        if (email != other.email) return false
        if (phone != other.phone) return false
        if (imageUrl != other.imageUrl) return false
        if (birthdate != other.birthdate) return false
        // List equality compares elements one by one, in order, so the same pass ids in a
        // different order make two users unequal.
        if (registeredTransitPassesIds != other.registeredTransitPassesIds) return false
        if (address != other.address) return false
        return true
    }

    override fun hashCode(): Int {
        var result = databaseId.hashCode()
        result = 31 * result + id.hashCode()
        // The names and email are non-null and hashed directly; only the nullable fields need the
        // ?: 0 fallback.
        result = 31 * result + lastName.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        // The list's hash also depends on element order, so it agrees with the order-sensitive
        // equality check above.
        result = 31 * result + registeredTransitPassesIds.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserEntity(databaseId=$databaseId, id=$id, lastName=$lastName, firstName=$firstName, email=$email, phone=$phone, imageUrl=$imageUrl, birthdate=$birthdate, registeredTransitPassesIds=$registeredTransitPassesIds, address=$address)"
    }

}
