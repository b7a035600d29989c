/*
 * Reads a version header and, when it is compatible, a protobuf package fragment, and closes the
 * stream afterwards.
 */
package app.metadata3

import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import java.io.InputStream

// The fragment follows the version header only when the version is compatible.
fun InputStream.readMetadata(): Pair<ProtoBuf.PackageFragment?, BinaryVersion> = use { stream ->
    val version = BinaryVersion.readVersion(stream)
    val fragment =
            if (version.isCompatible) {
                // Registering the extensions lets extension fields be parsed instead of being kept
                // as unknown data.
                val registry = ExtensionRegistryLite.newInstance()
                ProtoBufExtensions.registerAllExtensions(registry)
                ProtoBuf.PackageFragment.parseFrom(stream, registry)
            } else null
    // The version is returned even when the fragment is null.
    fragment to version
}
