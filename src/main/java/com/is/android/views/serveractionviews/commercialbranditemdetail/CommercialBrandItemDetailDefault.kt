/*
 * Implements BookingDataSource for around-place details and answers only the car, bike and
 * TalnoTor lookups, calling the matching use case with the id and call context stored in its
 * ItemDetailContext. Each of these three wraps the use case result in Result.Success and turns any
 * thrown Exception into Result.Error. Every other member of the interface throws the same shared
 * IllegalStateException, so callers must send only those three requests to this class.
 */
package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import booking.BookingDataSource
import app.bottombar.NavFragment
import com.calberio.core.utilities.result.Result
import kotlin.reflect.KClass
import app.placedetail.ItemDetailContext
import app.placedetail.ItemDetailInfo
import app.usecases.GetProximityBikeStationBikeDetailUseCase
import app.usecases.GetProximityCarStationDetailUseCase
import app.usecases.GetProximityTalnoTorDetailUseCase

class CommercialBrandItemDetailDefault (
    override val context: ItemDetailContext,
    private val getCar: GetProximityCarStationDetailUseCase,
    private val getBike: GetProximityBikeStationBikeDetailUseCase,
    private val getTalnoTor: GetProximityTalnoTorDetailUseCase
) : BookingDataSource {

    /**
     * One exception instance is created per data source and rethrown by every unsupported method,
     * so its stack trace points at construction rather than at the call that failed.
     */
    private val unsupportedError = IllegalStateException("This module is not able to satisfy this request")
    override val items = MutableLiveData<List<ItemDetailInfo>>()
    override val count = MutableLiveData<Int?>()

    override suspend fun getAllItems(androidContext: Context): Result<List<ItemDetailInfo>> {
        throw unsupportedError
    }

    override suspend fun getBrandInfo(androidContext: Context): Result<ItemDetailInfo?> {
        throw unsupportedError
    }

    override suspend fun getPlaceInfo(androidContext: Context, callContext: String): Result<ItemDetailInfo?> {
        throw unsupportedError
    }

    override fun getLastPlaceInfo(): Result<ItemDetailInfo?> {
        throw unsupportedError
    }

    override fun getCurrentPlaceInfo(): Result<ItemDetailInfo?> {
        throw unsupportedError
    }

    override suspend fun getPlaceCarInfo(callContext: String, date: String): Result<ItemDetailInfo?> {
        // The context must be ItemDetailContext.Around, and the cast sits outside the try, so any
        // other context fails with ClassCastException instead of returning Result.Error.
        val placeContext = context as ItemDetailContext.Around
        return try {
            Result.Success(getCar.getCarStationDetail(placeContext.id, placeContext.callContext))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override suspend fun getPlaceBikeInfo(): Result<ItemDetailInfo?> {
        val placeContext = context as ItemDetailContext.Around
        return try {
            Result.Success(getBike.getBikeDetail(placeContext.id, placeContext.callContext))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
    override suspend fun getPlaceTalnoTorInfo(): Result<ItemDetailInfo?> {
        val placeContext = context as ItemDetailContext.Around
        return try {
            // getTalnoTor is called through its invoke operator, unlike the named methods used on
            // the other two use cases.
            Result.Success(getTalnoTor(placeContext.id, placeContext.callContext))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    override fun getSelectedInfo(): Result<ItemDetailInfo?> {
        throw unsupportedError
    }

    override fun loadBrand(brandId: String): Result<Unit?> {
        throw unsupportedError
    }

    override suspend fun getDefaultInfo(): Result<ItemDetailInfo?> {
        throw unsupportedError
    }

    override fun getFragmentType(): KClass<NavFragment>? {
        throw unsupportedError
    }

    override suspend fun getItemList(
        androidContext: Context,
        id: String,
        callContext: String,
        date: String
    ): Result<List<ItemDetailInfo>> {
        throw unsupportedError
    }
}
