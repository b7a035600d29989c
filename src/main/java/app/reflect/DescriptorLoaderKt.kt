package app.reflect

import kotlin.Metadata
import kotlin.reflect.KFunction
import app.classloader.l1_2
import app.classloader.l_2
import app.classloader.y3_2
import wg1.j_2

/**
 * Returns null when the class has no Metadata or data1 is empty.
 */
fun <R> Function<R>.lookupFunction(): KFunction<R>? {
    val metaData = javaClass.getAnnotation(Metadata::class.java) ?: return null
    val d1 = metaData.data1.takeIf { it.isNotEmpty() } ?: return null

    val (names: ah1.e_2, proto: j_2) = ah1.h_2.j(d1, metaData.data2)
    // Infix and binds tighter than !=, so this tests bit 8 of extraInt.
    val version = yg1.c_2(metaData.metadataVersion, metaData.extraInt and 8 != 0)
    val packageFqName = this::class.java
    return l1_2(
        l_2.e,
        y3_2.h(
            packageFqName, proto, names,
            yg1.h_2(proto.typeTable), version, LoadFunction
        )
    ) as KFunction<R>
}
