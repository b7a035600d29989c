/*
 * Registers a java.security Provider named "AndroidKeyStore" whose KeyStore and AES KeyGenerator
 * share one map of secret keys by alias. A key the generator makes under a spec's alias can then
 * be read back through KeyStore.getInstance("AndroidKeyStore"). The store holds secret keys only,
 * never certificates, and keeps them in memory. install swaps in a new instance whose map starts
 * empty.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test-only stand-in for the device's "AndroidKeyStore" (Robolectric has none): an in-memory key
 * store, and a key generator that, like the device's, makes a random key of the requested
 * algorithm and stores it under the KeyGenParameterSpec's alias. install() puts a fresh, empty one
 * in place, as on a new device.
 */
class DeviceKeyStore : Provider("AndroidKeyStore", "1.0", "in-memory device keystore for tests") {

    /**
     * There is one map per provider instance, handed to each Store and Generator it builds.
     * synchronizedMap makes single reads and writes synchronized.
     */
    private val secretKeys = Collections.synchronizedMap(LinkedHashMap<String, SecretKey>())

    init {
        // newInstance is overridden, so the class name given to Service is never loaded. Each
        // KeyStore.getInstance gets a new Store over the same map.
        putService(object : Service(this, "KeyStore", "AndroidKeyStore", KeyStoreSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Store(secretKeys)
        })
        // Only "AES" is registered, so this provider offers no key generator for any other
        // algorithm.
        putService(object : Service(this, "KeyGenerator", "AES", KeyGeneratorSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?): Any = Generator("AES", secretKeys)
        })
    }

    private class Store(private val secretKeys: MutableMap<String, SecretKey>) : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = secretKeys[alias]
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            secretKeys[alias]?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            secretKeys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { secretKeys.remove(alias) }
        /**
         * The aliases are copied to a list first, so the enumeration does not change when keys are
         * added later.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(secretKeys.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in secretKeys
        override fun engineSize() = secretKeys.size
        override fun engineIsKeyEntry(alias: String) = alias in secretKeys
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * No date is kept: an existing alias reports the time of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in secretKeys) Date() else null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Load and store do nothing, so the usual load(null) succeeds and no key outlives the map.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    private class Generator(
        private val algorithm: String,
        private val secretKeys: MutableMap<String, SecretKey>
    ) : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        /**
         * Without a KeyGenParameterSpec there is no alias to store the key under, so plain init
         * fails. Init by key size ends here too.
         */
        override fun engineInit(random: SecureRandom?) =
            throw IllegalStateException("the device keystore needs a KeyGenParameterSpec")

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            random?.let { this.random = it }
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "not initialised" }
            // A spec with no positive key size gets 128 bits. For example, 256 gives a 32-byte key
            // and 128 gives a 16-byte one.
            val bits = spec.keySize.takeIf { it > 0 } ?: 128
            val key = SecretKeySpec(ByteArray(bits / 8).also(random::nextBytes), algorithm)
            // Generating again under the same alias replaces the earlier key.
            secretKeys[spec.keystoreAlias] = key
            return key
        }
    }

    companion object {
        /** Replaces any earlier one (a test's fresh device, in this test's class loader). */
        fun install(): DeviceKeyStore {
            // Security.addProvider skips a name already installed, so the old provider is removed
            // first; the new one goes last in the provider order.
            Security.removeProvider("AndroidKeyStore")
            return DeviceKeyStore().also { Security.addProvider(it) }
        }
    }
}
