/*
 * Defines a pluggable contract for metadata loading that covers nine element kinds, from classes
 * and packages down to type and value parameters. For each kind, an implementation hands back an
 * extension object and reads a proto of that kind with its matching name resolver and a shared
 * context. Implementations are found through ServiceLoader. The companion exposes them as a list
 * that is built once on first use and is never empty.
 */
package app.metadata.ext

import app.journey.mapping.ProtoClass
import app.journey.mapping.ProtoConstructor
import app.journey.mapping.ProtoEnumEntry
import app.journey.mapping.ProtoFunction
import app.journey.mapping.ProtoPackage
import app.journey.mapping.ProtoProperty
import app.journey.mapping.ProtoTypeAlias
import app.journey.mapping.ProtoTypeParameter
import app.journey.mapping.ProtoValueParameter
import metadatacontext.MetadataContext
import resolver.ClassNameResolver
import resolver.ConstructorNameResolver
import resolver.EnumEntryNameResolver
import resolver.FunctionNameResolver
import resolver.PackageNameResolver
import resolver.PropertyNameResolver
import resolver.TypeAliasNameResolver
import resolver.TypeParameterNameResolver
import resolver.ValueParameterNameResolver

/**
 * Provides extensions to metadata loading.  See the [ServiceLoader][java.util.ServiceLoader]
 * documentation on how such classes get loaded by the runtime system.
 */
interface MetadataExtensions {

    fun getTypeParameterExtensions(): TypeParameterMetadata

    fun getEnumEntryExtensions(): EnumEntryMetadata

    fun getPackageExtensions(): PackageMetadata

    fun readEnumEntry(proto: ProtoEnumEntry, nameResolver: EnumEntryNameResolver, context: MetadataContext)

    fun getPropertyExtensions(): PropertyMetadata

    fun getTypeAliasExtensions(): TypeAliasMetadata

    fun readFunction(proto: ProtoFunction, nameResolver: FunctionNameResolver, context: MetadataContext)

    fun readTypeAlias(proto: ProtoTypeAlias, nameResolver: TypeAliasNameResolver, context: MetadataContext)

    fun getConstructorExtensions(): ConstructorMetadata

    fun readProperty(proto: ProtoProperty, nameResolver: PropertyNameResolver, context: MetadataContext)

    fun readPackage(proto: ProtoPackage, nameResolver: PackageNameResolver, context: MetadataContext)

    fun readClass(proto: ProtoClass, nameResolver: ClassNameResolver, context: MetadataContext)

    fun readTypeParameter(proto: ProtoTypeParameter, nameResolver: TypeParameterNameResolver, context: MetadataContext)

    fun getFunctionExtensions(): FunctionMetadata

    fun readConstructor(proto: ProtoConstructor, nameResolver: ConstructorNameResolver, context: MetadataContext)

    fun getClassExtensions(): ClassMetadata

    fun getValueParameterExtensions(): ValueParameterMetadata

    fun readValueParameter(proto: ProtoValueParameter, nameResolver: ValueParameterNameResolver, context: MetadataContext)

    companion object Loader {

        // Scans the service registrations afresh on every call and creates new provider instances,
        // so callers wanting the shared set should read extensions instead.
        fun loadExtensions(): List<MetadataExtensions> {
            // Discovery uses the class loader that loaded this interface rather than the thread
            // context loader, and toList instantiates every registered provider at once.
            val l = java.util.ServiceLoader.load(
                MetadataExtensions::class.java,
                MetadataExtensions::class.java.classLoader
            ).toList()

            // An empty result throws IllegalStateException, so any returned list holds at least
            // one implementation.
            if (l.isEmpty())
                error("No MetadataExtensions instances found in the classpath. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")

            return l
        }

        // The default lazy is synchronized, so concurrent first reads load only once; if loading
        // throws, nothing is cached and the next read tries again.
        val extensions: List<MetadataExtensions> by lazy { loadExtensions() }
    }
}
