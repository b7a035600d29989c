/*
 * Runtime field annotation that carries length, position and an Int type code.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
internal annotation class PrimitiveField(val length: Int, val position: Int, val type: Int)
