/*
 * Class annotation, kept at runtime, that carries an Int bitmap size.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
internal annotation class ObjectHeader(val bitmapSize: Int)
