/*
 * Exposes string values that native code produces, rather than values stored in Kotlin. The
 * companion object loads the native library named secrets, and each method below is an external
 * JNI function resolved from that library that takes the caller's package name. Calling a method
 * needs an instance, and creating an instance first initializes the class and its companion, so
 * the library is loaded before the first native call. If the library cannot be found, loadLibrary
 * throws and class initialization fails, so no instance can be made.
 */
package com.calberio.repository.core

class Secrets {
    companion object {
        init {
            // loadLibrary maps the bare name to the platform's file name, for example
            // libsecrets.so on Android. Loading it again in the same class loader has no further
            // effect.
            System.loadLibrary("secrets")
        }
    }

    /**
     * Each call passes the package name through to native code, which alone decides the returned
     * string. A method with no matching native implementation throws UnsatisfiedLinkError when it
     * is called.
     */
    external fun getKeycloakClientId(packageName: String): String
    external fun getKeycloakClientSecret(packageName: String): String
    external fun getKeycloakClientSecretDev(packageName: String): String
    external fun getKeycloakClientSecretPreprod(packageName: String): String
    external fun getKeycloakClientSecretRec(packageName: String): String
    external fun getKeycloakClientSecretQa(packageName: String): String
    external fun getKeycloakClientSecretAqt(packageName: String): String
    /**
     * The methods in each group differ only by their name suffix, and nothing in this class
     * chooses among them, so picking the suffix is the caller's job.
     */
    external fun getSisApiKeyInt4(packageName: String): String
    external fun getSisApiKeyAssemblage(packageName: String): String
    external fun getSisApiKeyProd(packageName: String): String
    external fun getSisApiKeyQlf(packageName: String): String
    external fun getSisApiKeyPprod(packageName: String): String
    external fun getSisApiKeyFormation(packageName: String): String
    external fun getSisApiKeyPra(packageName: String): String
    /**
     * The client id and client secret for one suffix come from separate calls, and a caller needs
     * both of them.
     */
    external fun getSigClientIdDev(packageName: String): String
    external fun getSigClientSecretDev(packageName: String): String
    external fun getSigClientIdRec(packageName: String): String
    external fun getSigClientSecretRec(packageName: String): String
    external fun getSigClientIdPprod(packageName: String): String
    external fun getSigClientSecretPprod(packageName: String): String
    external fun getSigClientIdProd(packageName: String): String
    external fun getSigClientSecretProd(packageName: String): String
    external fun getUgapConfigurationKey(packageName: String): String
    external fun getUgapConfigurationKeyFormation(packageName: String): String
    external fun getQuatevanAccountToken(packageName: String): String
    external fun getQuatevanClientId(packageName: String): String
    external fun getMatomoSiteId(packageName: String): String
    external fun getMatomoSiteIdDev(packageName: String): String
    external fun getMatomoApiUrl(packageName: String): String
    external fun getBatchDevKey(packageName: String): String
    external fun getBatchProdKey(packageName: String): String
    /**
     * Each proxy getter has a secret getter with the same suffix. The Rec pair is declared after
     * the Prod pair but follows the same pattern.
     */
    external fun getUnleashProxyDev(packageName: String): String
    external fun getUnleashProxyQa(packageName: String): String
    external fun getUnleashProxyPprod(packageName: String): String
    external fun getUnleashProxyProd(packageName: String): String
    external fun getUnleashSecretDev(packageName: String): String
    external fun getUnleashSecretQa(packageName: String): String
    external fun getUnleashSecretPprod(packageName: String): String
    external fun getUnleashSecretProd(packageName: String): String
    external fun getUnleashProxyRec(packageName: String): String
    external fun getUnleashSecretRec(packageName: String): String
    external fun getRenleraChannelId(packageName: String): String
    external fun getRenleraChannelIdDev(packageName: String): String
    /**
     * Like every method here, these take the package name and return the native result unchanged.
     */
    external fun getSavApiKeyPprod(packageName: String): String
    external fun getSavApiKeyProd(packageName: String): String
    external fun getSavApiKeyQlf(packageName: String): String
    external fun getSavApiKeyInt4(packageName: String): String
    external fun getSavApiKeyAssemblage(packageName: String): String

}
