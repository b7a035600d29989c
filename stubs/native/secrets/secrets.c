/*
 * Stand-in for the app's native "secrets" library (libsecrets.so), which the app loads in
 * com.calberio.repository.core.Secrets and which is not part of the sources. It holds the keys of
 * outside services (sign-in, push, analytics, feature flags) that can't be had here, so every
 * getter answers an empty key: callers that check for a blank key (e.g. the Batch push provider)
 * treat the service as not configured. It is a stand-in, not the app's library.
 *
 * Build (Linux JVM, for Robolectric runs and the start command):
 *   gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       -o DIR/libsecrets.so stubs/native/secrets/secrets.c
 * and run the JVM with -Djava.library.path=DIR.
 */
#include <jni.h>

static jstring empty_key(JNIEnv *env) {
    return (*env)->NewStringUTF(env, "");
}

#define SECRET_GETTER(name) \
    JNIEXPORT jstring JNICALL Java_com_calberio_repository_core_Secrets_##name( \
            JNIEnv *env, jobject self, jstring packageName) { \
        (void) self; (void) packageName; \
        return empty_key(env); \
    }

SECRET_GETTER(getKeycloakClientId)
SECRET_GETTER(getKeycloakClientSecret)
SECRET_GETTER(getKeycloakClientSecretDev)
SECRET_GETTER(getKeycloakClientSecretPreprod)
SECRET_GETTER(getKeycloakClientSecretRec)
SECRET_GETTER(getKeycloakClientSecretQa)
SECRET_GETTER(getKeycloakClientSecretAqt)
SECRET_GETTER(getSisApiKeyInt4)
SECRET_GETTER(getSisApiKeyAssemblage)
SECRET_GETTER(getSisApiKeyProd)
SECRET_GETTER(getSisApiKeyQlf)
SECRET_GETTER(getSisApiKeyPprod)
SECRET_GETTER(getSisApiKeyFormation)
SECRET_GETTER(getSisApiKeyPra)
SECRET_GETTER(getSigClientIdDev)
SECRET_GETTER(getSigClientSecretDev)
SECRET_GETTER(getSigClientIdRec)
SECRET_GETTER(getSigClientSecretRec)
SECRET_GETTER(getSigClientIdPprod)
SECRET_GETTER(getSigClientSecretPprod)
SECRET_GETTER(getSigClientIdProd)
SECRET_GETTER(getSigClientSecretProd)
SECRET_GETTER(getUgapConfigurationKey)
SECRET_GETTER(getUgapConfigurationKeyFormation)
SECRET_GETTER(getQuatevanAccountToken)
SECRET_GETTER(getQuatevanClientId)
SECRET_GETTER(getMatomoSiteId)
SECRET_GETTER(getMatomoSiteIdDev)
SECRET_GETTER(getMatomoApiUrl)
SECRET_GETTER(getBatchDevKey)
SECRET_GETTER(getBatchProdKey)
SECRET_GETTER(getUnleashProxyDev)
SECRET_GETTER(getUnleashProxyQa)
SECRET_GETTER(getUnleashProxyPprod)
SECRET_GETTER(getUnleashProxyProd)
SECRET_GETTER(getUnleashSecretDev)
SECRET_GETTER(getUnleashSecretQa)
SECRET_GETTER(getUnleashSecretPprod)
SECRET_GETTER(getUnleashSecretProd)
SECRET_GETTER(getUnleashProxyRec)
SECRET_GETTER(getUnleashSecretRec)
SECRET_GETTER(getRenleraChannelId)
SECRET_GETTER(getRenleraChannelIdDev)
SECRET_GETTER(getSavApiKeyPprod)
SECRET_GETTER(getSavApiKeyProd)
SECRET_GETTER(getSavApiKeyQlf)
SECRET_GETTER(getSavApiKeyInt4)
SECRET_GETTER(getSavApiKeyAssemblage)
