package app.metadata3

import dh1.ExtensionRegistryLite
import wg1.PackageFragmentProto
import java.io.InputStream

// The fragment follows the version header only when the version is compatible.
fun InputStream.readMetadata(): Pair<PackageFragmentProto?, BinaryVersion> = use { stream ->
    val version = BinaryVersion.readVersion(stream)
    val fragment =
            if (version.isCompatible) {
                // Extensions must be registered before parsing. Without them, extension fields
                // stay unknown.
                val registry = ExtensionRegistryLite.newInstance()
                ProtoBufExtensions.registerAllExtensions(registry)
                PackageFragmentProto.parseFrom(stream, registry)
            } else null
    // An incompatible version gives a null fragment. use closes the stream in both cases.
    fragment to version
}
