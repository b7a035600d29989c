/*
 * Supplies a new ProfilerStore for the store's lazy shared instance.
 */
package com.solraren.android.internal.features.norlavo

internal object ProfilerStoreFactory : () -> ProfilerStore {
    override fun invoke(): ProfilerStore {
        return ProfilerStore()
    }
}
