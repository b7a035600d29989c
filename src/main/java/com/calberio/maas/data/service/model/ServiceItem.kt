/*
 * Models list rows as provider entries or section headers; each row tells whether another row is
 * the same item, by kind and id, and whether its content is unchanged, by kind and full data-class
 * equality.
 */
package com.calberio.maas.data.service.model

import com.calberio.model.core.data.action.FeaturesAction
import com.calberio.model.core.util.adapters.DiffComparator

sealed class ServiceItem : DiffComparator<ServiceItem> {
    abstract val id: String

    sealed class Provider : ServiceItem() {
        abstract val logoUrl: String
        abstract val name: String
        abstract val isLinked: Boolean
        abstract val actions: FeaturesAction

        data class Basic(
            override val id: String,
            override val name: String,
            override val logoUrl: String,
            override val isLinked: Boolean,
            override val actions: FeaturesAction
        ) : Provider() {

            /**
             * A Basic with the same id but a changed name or link state still counts as the same
             * item.
             */
            override fun isTheSameAs(newItem: ServiceItem): Boolean {
                return newItem is Basic && newItem.id == id
            }

            override fun hasTheSameContentAs(newItem: ServiceItem): Boolean {
                return newItem is Basic && newItem == this
            }
        }
    }

    data class Header(
        override val id: String,
        val title: Int,
        val description: Int? = null
    ) : ServiceItem() {

        override fun isTheSameAs(newItem: ServiceItem): Boolean {
            return newItem is Header && newItem.id == id
        }

        /**
         * Compares id, title and description, so any changed field counts as new content.
         */
        override fun hasTheSameContentAs(newItem: ServiceItem): Boolean {
            return newItem is Header && newItem == this
        }
    }
}
