/*
 * Holds one provider's name, its actions, and an optional description, header image and
 * primary-actions label.
 */
package com.calberio.maas.data.service.model

import com.calberio.model.core.data.action.Action

import kotlinx.collections.immutable.ImmutableList

data class ProviderItem(
    val name: String,
    val actions: ImmutableList<Action>,
    val description: Action.Label?,
    val headerImage: String?,
    val primaryActionsTitle: Action.Label?
)
