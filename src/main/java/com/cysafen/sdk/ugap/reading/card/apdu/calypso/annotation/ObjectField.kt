/*
 * Field annotation, readable at runtime by reflection, that records an Int position.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
internal annotation class ObjectField(val position: Int)
