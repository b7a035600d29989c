/*
 * Models the rows of a services list as a sealed hierarchy that a diffing adapter can compare. A
 * Group row holds string resource ids and its nested providers, and a Basic row holds one
 * provider's link state and actions. Identity is checked by concrete type plus id, and content by
 * data-class equality over every property.
 */
package com.app.idfm.maas.ui.services

import androidx.annotation.StringRes
import com.calberio.model.core.data.action.FeaturesAction
import com.calberio.model.core.util.adapters.DiffComparator

sealed class ServiceItem : DiffComparator<ServiceItem> {
    abstract val id: String
    data class Group(
        override val id: String,
        @StringRes val title: Int,
        @StringRes val description: Int? = null,
        val providers: List<Provider>,
        val enableInfoButton: Boolean,
        @StringRes val infoText: Int? = null,
        val tag: String? = null
    ) : ServiceItem() {
        /**
         * Two Groups with the same id count as the same row even if their title or providers
         * differ, but a Basic with that id never does.
         */
        override fun isTheSameAs(newItem: ServiceItem): Boolean = newItem is Group && newItem.id == id

        /**
         * Data-class equality also compares the providers list, so a change in any nested provider
         * marks the group's content as changed.
         */
        override fun hasTheSameContentAs(newItem: ServiceItem): Boolean = newItem is Group && newItem == this
    }

    sealed class Provider : ServiceItem() {
        abstract val name: String
        abstract val logoUrl: String
        abstract val actions: FeaturesAction
        abstract val isLinked: Boolean
        abstract val isBeta: Boolean

        data class Basic(
            override val id: String,
            override val name: String,
            override val logoUrl: String,
            override val isLinked: Boolean,
            override val isBeta: Boolean = false,
            override val actions: FeaturesAction
        ) : Provider() {
            override fun isTheSameAs(newItem: ServiceItem): Boolean = newItem is Basic && newItem.id == id
            override fun hasTheSameContentAs(newItem: ServiceItem): Boolean = newItem is Basic && newItem == this
        }
    }

    /**
     * Group and Basic do not override this, so both use the DiffComparator default.
     */
    override fun getChangePayloadFor(item: ServiceItem): Any? = super.getChangePayloadFor(item)
}
