/*
 * Chooses how a field's bytes are decoded from its TypeField: a fixed map links each known type to
 * a translator class, and getTranslator builds a new instance of that class on each call. Types
 * outside the map, and classes that cannot be built, get a NoneTranslator, so the caller receives
 * the raw bytes instead of an exception.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.TypeField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.ContractCustommerProfileTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.ContractStatusTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.ContractValidityZonesTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.EnvironmentIssuerIdTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.HolderDataCardStatusTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.HolderDataCommercialIdTranslator
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.stored.HolderProfileTranslator

import java.util.HashMap

object TranslatorBuilder {
    /**
     * Holds classes rather than instances, so every lookup yields a fresh translator; each class
     * needs an accessible no-argument constructor for newInstance to work.
     */
    private val TRANSLATOR = HashMap<TypeField, Class<out ITranslator>>().also {
        it[TypeField.TIME] = TimeTranslator::class.java
        it[TypeField.PRICE] = PriceTranslator::class.java
        it[TypeField.EVENT_CODE] = EventCodeTranslator::class.java
        it[TypeField.DATE_EN5145] = DateEn5145Translator::class.java
        it[TypeField.PAYMENT_METHOD] = PaymentMethodTranslator::class.java
        it[TypeField.HOLDER_DATA_CARD_STATUS] = HolderDataCardStatusTranslator::class.java
        it[TypeField.HOLDER_DATA_COMMERCIAL_ID] = HolderDataCommercialIdTranslator::class.java
        it[TypeField.HOLDER_PROFILE_NUMBER] = HolderProfileTranslator::class.java
        it[TypeField.CONTRACT_STATUS] = ContractStatusTranslator::class.java
        it[TypeField.CONTRACT_CUSTOMER_PROFILE] = ContractCustommerProfileTranslator::class.java
        it[TypeField.CONTRACT_VALIDITY_ZONES] = ContractValidityZonesTranslator::class.java
        it[TypeField.ENVIRONMENT_ISSUER_ID] = EnvironmentIssuerIdTranslator::class.java
        it[TypeField.INT] = IntTranslator::class.java
    }

    fun getTranslator(type: TypeField): ITranslator {
        return try {
            // For a type with no entry the !! throws a NullPointerException, which the final catch
            // turns into a NoneTranslator.
            val translator = TRANSLATOR[type]!!
            translator.newInstance()
        } catch (e: InstantiationException) {
            NoneTranslator()
        } catch (e: IllegalAccessException) {
            NoneTranslator()
        } catch (ignore : Exception) {
            NoneTranslator()
        }
    }
}
