/*
 * Holds the SAM-with-receiver resolvers and a storage-managed cache from class descriptors to
 * simple types.
 */
package sam.resolvers

import app.storage.StorageManager

internal class SamResolverHolder(
    storageManager: StorageManager,
    val samWithReceiverResolvers: Iterable<Any>
) : SamResolverSource {
    val cache = storageManager.createCache<ClassDescriptor, SimpleType>()
}
