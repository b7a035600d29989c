/*
 * Holds one profile card's contact details and compares cards by data-class equality, so the
 * identity check and the content check always agree.
 */
package com.calberio.model.authentication.data.profile

import com.calberio.model.authentication.data.user.UserAdress

data class DefaultProfile(
    override val order: Int = 0,
    val phone: String?,
    val email: String?,
    val address: UserAdress?
) : ProfileCard() {

    override fun isTheSameAs(newItem: ProfileCard): Boolean {
        // Equality includes order, so cards with equal contacts but different order count as
        // different items.
        return newItem is DefaultProfile && this == newItem
    }

    override fun hasTheSameContentAs(newItem: ProfileCard): Boolean {
        return newItem is DefaultProfile && this == newItem
    }

    /**
     * The data-class copy is shallow, so the copy shares this card's address object.
     */
    override fun profileCopy(): ProfileCard = copy()

}
