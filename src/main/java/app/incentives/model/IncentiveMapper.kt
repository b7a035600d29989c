package app.incentives.model

import app.incentives.domain.DomainIncentiveResponse
import app.incentives.domain.DomainIncentives

/**
 * Mapping functions for incentive models.
 * Maps between API models and domain models.
 */

// API to Domain mapping for single incentive response
fun IncentiveResponse.toDomainResponse(): DomainIncentiveResponse =
    DomainIncentiveResponse(
        header = header!!.toDomainHeader(),
        section = section.toDomainSection()
    )

// API to Domain mapping for list incentives response
fun IncentivesResponse.toDomainIncentives(): DomainIncentives =
    DomainIncentives(
        header = header!!.toDomainHeader(),
        sections = sections.map { it.toDomainSection() },
        urls = urls.map { it.toDomainUrl() }
    )

// Header mapping
private fun Header.toDomainHeader(): DomainIncentives.Header =
    DomainIncentives.Header(
        enterpriseName = name ?: "",
        logo = logoUrl!!
    )

// Section mapping
private fun Section.toDomainSection(): DomainIncentives.Section =
    DomainIncentives.Section(
        id = id!!,
        title = title!!,
        description = description ?: "",
        conditions = conditions,
        isInternalSubscription = isInternalSubscription,
        subscriptionLink = subscriptionLink
    )

// URL mapping
private fun Url.toDomainUrl(): DomainIncentives.Url =
    DomainIncentives.Url(
        labelKey = labelKey!!,
        url = url!!,
        type = DomainIncentives.UrlButtonType.fromValue(type!!)
    )
