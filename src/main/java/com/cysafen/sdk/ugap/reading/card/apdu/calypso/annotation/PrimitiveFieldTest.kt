/*
 * Public annotation with the same three parameters as the internal PrimitiveField.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimitiveFieldTest(val length: Int, val position: Int, val type: Int)
