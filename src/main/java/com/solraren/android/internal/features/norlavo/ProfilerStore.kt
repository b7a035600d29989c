/*
 * Stores profiler buffers keyed by ProfilerProcessType, with one lazily created shared instance
 * built by ProfilerStoreFactory.
 */
package com.solraren.android.internal.features.norlavo

import profiler.BaseStore

internal class ProfilerStore : BaseStore<ProfilerStore.ProfilerProcessType>(0) {

    enum class ProfilerProcessType {
        ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS
    }

    companion object {
        @JvmField
        val instance: Lazy<ProfilerStore> = lazy(ProfilerStoreFactory)
    }
}
