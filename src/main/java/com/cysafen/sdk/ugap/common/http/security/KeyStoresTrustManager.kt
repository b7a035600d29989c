/*
 * Combines trust from several BKS key stores, all opened with one password, into a single X509
 * trust manager. The init block turns each stream, in order, into an X509 TrustManagerFactory and
 * keeps the X509TrustManager that factory yields. Construction fails if a store cannot be read or
 * yields no such manager. Client and server checks walk the kept managers in that same order and
 * stop at the first that accepts, logging each rejection. If none accepts, they throw a
 * CertificateException with no message. getAcceptedIssuers concatenates the issuers of all
 * managers.
 */
package com.cysafen.sdk.ugap.common.http.security

import com.cysafen.sdk.ugap.common.util.UGAPLogger
import java.io.IOException
import java.io.InputStream
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Trust manager that accepts a certificate chain if any of the given BKS key stores trusts it.
 */
internal class KeyStoresTrustManager @Throws(GeneralSecurityException::class) constructor(
    keyStores: Array<InputStream>,
    keyStorePassword: String
) : X509TrustManager {

    /**
     * Filled once in init in the order of keyStores; if no streams were passed it stays empty, so
     * every check throws.
     */
    private val mX509TrustManagers: MutableList<X509TrustManager>

    /**
     * Returns on the first manager that accepts the chain; later managers are not consulted.
     */
    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        for (tm in mX509TrustManagers) {
            try {
                tm.checkClientTrusted(chain, authType)
                return
            } catch (e: CertificateException) {
                UGAPLogger.info(e.javaClass.name + " " + e.message)
            }
        }
        throw CertificateException()
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String
    ) {
        // Same first-accept rule as checkClientTrusted, written with a flag instead of an early
        // return.
        var trusted = false
        for (tm in mX509TrustManagers) {
            try {
                tm.checkServerTrusted(chain, authType)
                trusted = true
                break
            } catch (e: CertificateException) {
                UGAPLogger.info(e.javaClass.name + " " + e.message)
            }
        }
        if (!trusted) throw CertificateException()
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val list = mutableListOf<X509Certificate>()
        // Issuers shared by several stores appear once per store; the result is not deduplicated.
        for (tm in mX509TrustManagers) list.addAll(listOf(*tm.acceptedIssuers))
        return list.toTypedArray()
    }

    // Returns the last X509TrustManager provided by the key store's factory, or null if none.
    @Throws(GeneralSecurityException::class)
    private fun fetchTrustManager(
        keyStore: InputStream,
        keyStorePassword: String
    ): X509TrustManager? {
        val factory: TrustManagerFactory = prepareTrustManagerFactory(keyStore, keyStorePassword)
        var manager: X509TrustManager? = null
        for (trustManager in factory.trustManagers) {
            if (trustManager is X509TrustManager) {
                manager = trustManager
            }
        }
        return manager
    }

    @Throws(GeneralSecurityException::class)
    private fun prepareTrustManagerFactory(
        keyStore: InputStream,
        keyStorePassword: String
    ): TrustManagerFactory {
        // Throws KeyStoreException, a GeneralSecurityException, when no installed provider offers
        // the BKS type.
        val ks = KeyStore.getInstance("BKS")
        try {
            val input = keyStore
            // A wrong password or malformed stream surfaces as IOException and is rethrown below
            // as GeneralSecurityException; the stream is not closed here, so the caller keeps
            // ownership of it.
            ks.load(input, keyStorePassword.toCharArray())
        } catch (e: IOException) {
            throw GeneralSecurityException("Problem reading keystore stream", e)
        }
        val factory = TrustManagerFactory.getInstance("X509")
        factory.init(ks)
        return factory
    }

    init {
        mX509TrustManagers = ArrayList()
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // Any store that fails to load or yields no X509TrustManager aborts the whole constructor,
        // so a partially built instance never exists.
        for (keyStore in keyStores) {
            val keyStoreTrustManager = fetchTrustManager(keyStore, keyStorePassword)
                ?: throw IllegalArgumentException("Keystore is valid but cannot find TrustManagerFactory of type X509TrustManager.")
            mX509TrustManagers.add(keyStoreTrustManager)
        }
    }

}
