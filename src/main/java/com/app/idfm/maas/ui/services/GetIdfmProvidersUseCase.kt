/*
 * Turns the provider repository's stream into titled service groups for the services list. invoke
 * passes error payloads through unchanged and runs toProviderGroups on each successful payload.
 * toProviderGroups maps internal, external and enterprise services with the ServiceMappers
 * functions, and logs and drops any entry whose mapping throws. It appends groups in this order:
 * linked internal services, an optional empty description group, unlinked internal services, other
 * services, then company services. An exception while building the groups becomes a Result.Error,
 * so the stream keeps emitting on later updates.
 */
package com.app.idfm.maas.ui.services

import com.calberio.core.utilities.result.Result
import app.util.mapDataFlow
import kotlinx.coroutines.flow.Flow
import logging.Logger2 as Logger
import app.vehicle.ExternalServiceModel
import app.vehicle.ProService
import app.vehicle.ServicesModel
import provider.remote.ProviderRepository
import resources.ServicesTitle
import strings.Title
import app.tracking2.ValueEvent
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

internal class GetIdfmProvidersUseCase(
    private val repository: ProviderRepository
) {
    /**
     * With refresh set to true, the Store may emit the data it already holds and then fetched
     * data, so the groups can be built more than once in one collection.
     */
    operator fun invoke(): Flow<StoreReadResponse<Result<List<ServiceListItem>>>> =
        repository.providers.stream(StoreReadRequest.cached(false, true)).mapDataFlow {
            when (it) {
                is Result.Error -> it
                is Result.Success -> {
                    try {
                        Result.Success<List<ServiceListItem>>(it.data.toProviderGroups())
                    } catch (e: Exception) {
                        Logger.error(e)
                        Result.Error(e)
                    }
                }
            }
        }

    /**
     * A service whose mapping fails is logged together with its source object and left out, so a
     * group can hold fewer providers than its source list.
     */
    private fun ServicesModel.toProviderGroups(): List<ServiceListItem> {
        val result = mutableListOf<ServiceListItem>()
        val proServices =
            internalServices.mapNotNull {
                try {
                    it.toBasicProviderFromService()
                } catch (e: Exception) {
                    Logger.mappingError(
                        ProService::class.simpleName ?: "Unknown", it,
                        Exception(e)
                    )
                    null
                }
            }

        // Linked providers come first
        val sortedProviders = proServices.sortedWith { o1, o2 -> compareValuesBy(o2, o1, { it.isLinked }) }
        // compareValuesBy gets o2 and o1 swapped, which sorts true before false. groupBy keeps the
        // order in which keys are first seen, so the linked group is added before the unlinked
        // one. With no mapped internal services, neither group is added.
        sortedProviders
            .groupBy { it.isLinked }
            .forEach { (key, value) ->
                if (key) {
                    // Each group id is the string form of its title value, which gives every group
                    // kind a fixed id for list diffing.
                    result.add(
                        ServiceListItem.Group(
                            id = Title.MyServices.toString(),
                            title = Title.MyServices,
                            providers = value,
                            enableInfoButton = false
                        )
                    )
                } else {
                    // "Associated" phrase title triggers based on presence of already associated services
                    if (this.internalServices.none { it.isLinked }) {
                        // This branch is reached only when unlinked services were mapped. The
                        // check reads the raw internalServices, so a linked service that failed
                        // mapping still suppresses this group. Its id comes from
                        // MysteryPhraseTitle while its title is MyServices, so it never collides
                        // with the linked group's id. For [B unlinked, C unlinked] the result is
                        // this empty group followed by the unlinked group holding B and C.
                        result.add(
                            ServiceListItem.Group(
                                id = Title.MysteryPhraseTitle.toString(),
                                title = Title.MyServices,
                                description = Title.MysteryPhraseTitle,
                                providers = emptyList(),
                                enableInfoButton = false
                            )
                        )
                    }
                    result.add(
                        ServiceListItem.Group(
                            id = Title.UnAssociatedProServices.toString(),
                            title = Title.UnAssociatedProServices,
                            providers = value,
                            enableInfoButton = true,
                            infoText = Title.InfoUnAssociatedServices,
                            tag = ValueEvent.UNASSOCIATED_SERVICES.value
                        )
                    )
                }
            }

        // The emptiness check is on the source list, so the group is still added with no providers
        // if every external service fails mapping. The enterprise group below follows the same
        // rule.
        if (externalServices.isNotEmpty()) {
            result.add(
                ServiceListItem.Group(
                    id = Title.OtherServices.toString(),
                    title = Title.OtherServices,
                    providers = externalServices.mapNotNull {
                        try {
                            it.toBasicProviderFromAction()
                        } catch (e: Exception) {
                            Logger.mappingError(
                                ExternalServiceModel::class.simpleName ?: "Unknown", it,
                                Exception(e)
                            )
                            null
                        }
                    },
                    enableInfoButton = true,
                    infoText = Title.OtherServiceInfo,
                    tag = ValueEvent.OTHER_SERVICES.value
                )
            )
        }

        if (enterpriseServices.isNotEmpty()) {
            result.add(
                ServiceListItem.Group(
                    id = ServicesTitle.CompanyTitle.toString(),
                    title = ServicesTitle.CompanyTitle,
                    providers = enterpriseServices.mapNotNull {
                        try {
                            it.toBasicProviderFromService()
                        } catch (e: Exception) {
                            Logger.mappingError(
                                ProService::class.simpleName ?: "Unknown", it,
                                Exception(e)
                            )
                            null
                        }
                    },
                    enableInfoButton = true,
                    infoText = ServicesTitle.CompanyInfoTitle,
                    tag = ValueEvent.COMPANY.value
                )
            )
        }
        return result
    }
}
