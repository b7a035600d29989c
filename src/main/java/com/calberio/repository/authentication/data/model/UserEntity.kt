package com.calberio.repository.authentication.data.model

import address.Address2

/**
 * All properties are vals, so the hash stays stable once the instance is built. Only phone,
 * imageUrl, birthdate and address may be null.
 */
class UserEntity(
        val databaseId: Long = 0,
        val id: Long = 0,
        val last_name: String,
        val first_name: String,
        val email: String,
        val phone: String?,
        val imageUrl: String?,
        val birthdate: String?,
        val registeredTransitPassesIds: List<String>,
        val address: Address2?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEntity) return false
        if (databaseId != other.databaseId) return false
        if (id != other.id) return false
        if (last_name != other.last_name) return false
        if (first_name != other.first_name) return false
        if (email != other.email) return false
        if (phone != other.phone) return false
        if (imageUrl != other.imageUrl) return false
        if (birthdate != other.birthdate) return false
        // List equality goes element by element and depends on order, so the same pass ids in a
        // different order make two users unequal.
        if (registeredTransitPassesIds != other.registeredTransitPassesIds) return false
        if (address != other.address) return false
        return true
    }

    /**
     * Matches equals field for field. Non-null names and email are hashed directly, and each null
     * optional contributes 0.
     */
    override fun hashCode(): Int {
        var result = databaseId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + last_name.hashCode()
        result = 31 * result + first_name.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (birthdate?.hashCode() ?: 0)
        result = 31 * result + registeredTransitPassesIds.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserEntity(databaseId=$databaseId, id=$id, last_name=$last_name, first_name=$first_name, email=$email, phone=$phone, imageUrl=$imageUrl, birthdate=$birthdate, registeredTransitPassesIds=$registeredTransitPassesIds, address=$address)"
    }

}
