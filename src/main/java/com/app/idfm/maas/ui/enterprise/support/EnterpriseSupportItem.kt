/*
 * Models the rows of an enterprise support screen as a closed set: a header with logo and name, a
 * typed link, and sections; being sealed, a when over it can be exhaustive.
 */
package com.app.idfm.maas.ui.enterprise.support

import android.os.Parcelable
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.calberio.model.core.data.type.StringResource
import kotlinx.parcelize.Parcelize

sealed class EnterpriseSupportItem {

    /**
     * Only the header is Parcelable, so it alone can be written to a Bundle.
     */
    @Parcelize
    data class Header(
        val logoUrl: String,
        val name: String
    ) : EnterpriseSupportItem(), Parcelable

    data class Url(
        val labelRes: StringResource,
        val url: String,
        val type: Incentives.UrlType
    ) : EnterpriseSupportItem()

    /**
     * Callers can read id, title and description from either section kind without checking which
     * one it is.
     */
    sealed class Section : EnterpriseSupportItem() {

        abstract val id: String
        abstract val title: String
        abstract val description: String

        data class Basic(
            override val id: String,
            override val title: String,
            override val description: String
        ) : Section()

        /**
         * Adds subscription data; subscriptionLink may be null while conditions is never null.
         */
        data class Details(
            override val id: String,
            override val title: String,
            override val description: String,
            val conditions: String,
            val isInternalSubscription: Boolean,
            val subscriptionLink: String?
        ) : Section()
    }
}
