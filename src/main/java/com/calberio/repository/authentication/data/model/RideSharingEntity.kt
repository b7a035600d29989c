/*
 * Holds one ride-sharing profile as mutable properties, with equality by value, a matching hash
 * and a readable string form. equals and hashCode walk the same fourteen properties in the same
 * order, so two instances that compare equal always produce the same hash. toString prints those
 * properties under snake_case labels. Because every property is a var, changing one after the
 * object is put in a hash-based set or map changes its hash, and the set or map can no longer find
 * it.
 */
package com.calberio.repository.authentication.data.model

import address.Address

class RideSharingEntity {
    /**
     * Both ids default to 0 rather than null, so two freshly created instances with nothing filled
     * in compare equal.
     */
    var databaseId: Long = 0
    var userOwnerId: Long = 0
    var alias: String? = null
    var birthDate: String? = null
    /**
     * The nullable flags have three states, and null means unset: null equals only another null,
     * never false.
     */
    var hasWallet: Boolean? = null
    var acceptSmokers: Boolean? = null
    var smsNotification: Boolean? = null
    var emailNotification: Boolean? = null
    var ratingSum: Int? = null
    var ratingCount: Int? = null
    var ratingRate: Float? = null
    var socialLoginProvider: String? = null
    var communityId: String? = null
    /**
     * The address counts toward equality and hashing through Address's own equals and hashCode, so
     * an unequal Address makes the whole entity unequal.
     */
    var address: Address? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideSharingEntity) return false
        if (databaseId != other.databaseId) return false
        if (userOwnerId != other.userOwnerId) return false
        if (alias != other.alias) return false
        if (birthDate != other.birthDate) return false
        if (hasWallet != other.hasWallet) return false
        if (acceptSmokers != other.acceptSmokers) return false
        if (smsNotification != other.smsNotification) return false
        if (emailNotification != other.emailNotification) return false
        if (ratingSum != other.ratingSum) return false
        if (ratingCount != other.ratingCount) return false
        if (ratingRate != other.ratingRate) return false
        if (socialLoginProvider != other.socialLoginProvider) return false
        if (communityId != other.communityId) return false
        if (address != other.address) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next property's hash, with
        // null counting as 0. For example, databaseId 1 and userOwnerId 2 give 31*1+2 = 33 before
        // the nullable fields are folded in.
        var result = databaseId.hashCode()
        result = 31 * result + userOwnerId.hashCode()
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (birthDate?.hashCode() ?: 0)
        result = 31 * result + (hasWallet?.hashCode() ?: 0)
        result = 31 * result + (acceptSmokers?.hashCode() ?: 0)
        result = 31 * result + (smsNotification?.hashCode() ?: 0)
        result = 31 * result + (emailNotification?.hashCode() ?: 0)
        result = 31 * result + (ratingSum?.hashCode() ?: 0)
        result = 31 * result + (ratingCount?.hashCode() ?: 0)
        result = 31 * result + (ratingRate?.hashCode() ?: 0)
        result = 31 * result + (socialLoginProvider?.hashCode() ?: 0)
        result = 31 * result + (communityId?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The labels are snake_case and differ from the property names; a nested address prints
        // through Address.toString, and null properties print as null.
        return "RideSharingEntity(database_id=$databaseId, user_owner_id=$userOwnerId, alias=$alias, birth_date=$birthDate, has_wallet=$hasWallet, accept_smokers=$acceptSmokers, sms_notification=$smsNotification, email_notification=$emailNotification, rating_sum=$ratingSum, rating_count=$ratingCount, rating_rate=$ratingRate," +
                " social_login_provider=$socialLoginProvider, community_id=$communityId, address=$address)"
    }

}
