package com.calberio.repository.core.data.transport.home

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A card of the home screen: whether the user shows it, and its place in the list. */
@Entity(tableName = "home_cards")
data class HomeCard(
    @PrimaryKey val id: String,
    val enabled: Boolean,
    val order: Int,
)
