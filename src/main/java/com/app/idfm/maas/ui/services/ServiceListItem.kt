/*
 * Models the rows of the services list: Group rows carry title values and their providers, and
 * Basic rows describe one provider. Both implement DiffItem the same way: rows of the same type
 * match on id, and their contents are compared with data-class equality.
 */
package com.app.idfm.maas.ui.services

import action.ActionList
import app.diff.DiffItem

sealed class ServiceListItem : DiffItem<ServiceListItem> {

    abstract val id: String

    sealed class ProviderItem : ServiceListItem() {
        abstract val name: String
        abstract val logoUrl: String
        abstract val actions: ActionList
        abstract val isBeta: Boolean

        data class Basic(
            override val id: String,
            override val name: String,
            override val logoUrl: String,
            val isLinked: Boolean,
            override val isBeta: Boolean = false,
            override val actions: ActionList,
        ) : ProviderItem() {

            /**
             * Identity is the id alone, so a Basic whose name or linked flag changes is the same
             * item with changed contents.
             */
            override fun areItemsTheSame(newItem: ServiceListItem): Boolean =
                newItem is Basic &&
                        newItem.id == id

            override fun areContentsTheSame(newItem: ServiceListItem): Boolean =
                newItem is Basic &&
                        newItem == this
        }
    }

    data class Group(
        override val id: String,
        val title: Int,
        val description: Int? = null,
        val providers: List<ProviderItem>,
        val enableInfoButton: Boolean,
        val infoText: Int? = null,
        val tag: String? = null
    ) : ServiceListItem() {

        override fun areItemsTheSame(newItem: ServiceListItem): Boolean =
            newItem is Group && newItem.id == id

        /**
         * Equality covers the providers list, so a change to any provider makes the whole group's
         * contents differ.
         */
        override fun areContentsTheSame(newItem: ServiceListItem): Boolean =
            newItem is Group && newItem == this
    }
}
