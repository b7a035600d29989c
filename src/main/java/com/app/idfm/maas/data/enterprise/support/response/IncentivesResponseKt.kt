@file:JvmName("IncentivesResponseKt")

package com.app.idfm.maas.data.enterprise.support.response

import com.app.idfm.maas.data.enterprise.support.model.Incentive
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import app.incentives.model.Url

/**
 * Map an [IncentivesResponse] to an [Incentives]
 */
fun IncentivesResponse.toIncentives() = Incentives(
    header = header!!.toHeader(),
    sections = sections.map { it.toSection() },
    urls = urls.map { it.toUrl() }
)

/**
 * Map an [IncentiveResponse] to an [Incentive]
 */
fun IncentiveResponse.toIncentive() = Incentive(
    header = header!!.toHeader(),
    section = section.toSection()
)

/**
 * Unlike name, a null logoUrl throws NullPointerException.
 */
private fun Header.toHeader() = Incentives.Header(
    // a missing name falls back to an empty string
    name = name ?: "",
    logoUrl = logoUrl!!
)

/**
 * A null id or title throws NullPointerException; conditions and subscriptionLink stay nullable.
 */
private fun Section.toSection() = Incentives.Section(
    id = id!!,
    title = title!!,
    // a missing description falls back to an empty string
    description = description ?: "",
    conditions = conditions,
    isInternalSubscription = isInternalSubscription,
    subscriptionLink = subscriptionLink
)

/**
 * A null labelKey, url or type throws NullPointerException, failing the whole list mapping rather
 * than skipping this entry.
 */
private fun Url.toUrl() = Incentives.Url(
    labelKey = labelKey!!,
    url = url!!,
    type = Incentives.UrlType.fromString(type!!)
)
