/*
 * Extension mappers that convert the Incentives data model pieces (header, section and URL) into
 * the EnterpriseSupportItem types that the support screen renders, copying fields across one to
 * one.
 */
package com.app.idfm.maas.ui.enterprise.support

import com.app.idfm.R
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.calberio.model.core.data.type.StringResource

fun Incentives.Header.toHeaderItem(): EnterpriseSupportItem.Header = EnterpriseSupportItem.Header(logoUrl, name)

fun Incentives.Section.toSectionItem(): EnterpriseSupportItem.Section.Basic = EnterpriseSupportItem.Section.Basic(id, title, description)
/**
 * The details variant also carries the conditions, with a null list turned into an empty one, plus
 * the subscription flag and link.
 */
fun Incentives.Section.toSectionDetailsItem(): EnterpriseSupportItem.Section.Details = EnterpriseSupportItem.Section.Details(id, title, description, conditions.orEmpty(), isInternalSubscription, subscriptionLink)

// Known label keys map to local string resources, any other key is used as raw text
fun Incentives.Url.toUrlItem(): EnterpriseSupportItem.Url = EnterpriseSupportItem.Url(
    labelRes = when (labelKey) {
        "enterprise_support.follow_my_request" -> StringResource(R.string.enterprise_support_follow_my_request)
        "enterprise_support.more_info" -> StringResource(R.string.enterprise_support_more_info)
        else -> StringResource(labelKey)
    },
    url = url, type = type
)
