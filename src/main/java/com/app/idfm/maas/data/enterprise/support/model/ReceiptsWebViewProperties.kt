/*
 * Holds a web view's start URL and its callback URL as two plain strings.
 */
package com.app.idfm.maas.data.enterprise.support.model

data class ReceiptsWebViewProperties(val url: String, val callbackUrl: String)
