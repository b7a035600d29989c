/*
 * Converts EnterpriseSupportResponse parts into SupportItem rows, one extension function per
 * target type, copying fields across unchanged except where noted.
 */
package com.app.idfm.maas.ui.enterprise.support

import model.EnterpriseSupportResponse
import resources.StringResources
import text.TextValue

fun EnterpriseSupportResponse.Header.toHeader() = SupportItem.Header(
    logoUrl = logoUrl,
    name = name,
)

/**
 * Null conditions become an empty string to fit the non-null field.
 */
fun EnterpriseSupportResponse.Service.toDetailedContent() = SupportItem.ContentItem.DetailedContent(
    id = id,
    title = title,
    description = description,
    conditions = conditions.orEmpty(),
    isInternalSubscription = isInternalSubscription,
    subscriptionLink = subscriptionLink,
)

fun EnterpriseSupportResponse.Service.toBasicContent() = SupportItem.ContentItem.BasicContent(
    id = id,
    title = title,
    description = description,
)

/**
 * Two known label keys map to string resources, which the fragment later matches for tracking; any
 * other label is shown as raw text.
 */
fun EnterpriseSupportResponse.UrlButton.toLinkItem() = SupportItem.LinkItem(
    labelRes = when (this.label) {
        "enterprise_support.follow_my_request" -> TextValue(res = StringResources.followMyRequest)
        "enterprise_support.more_info" -> TextValue(res = StringResources.moreInfo)
        else -> TextValue(text = this.label)
    },
    url = this.url,
    type = this.type,
)
