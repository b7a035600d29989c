/*
 * Class annotation, kept at runtime, that assigns a Byte id.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
internal annotation class Record(val id: Byte)
