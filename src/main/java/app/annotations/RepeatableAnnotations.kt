/*
 * Checks a compiled Kotlin class for the container meta-annotation. It walks the class annotations
 * with a visitor that writes to a shared boolean reference. The object also holds a set of
 * top-level ids for common JVM annotations and a separate id for the repeatable annotation.
 */
package app.annotations

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass

object RepeatableAnnotations {

  val annotations: Set<ClassId> = listOf(
    JvmAnnotationNames.METADATA_FQ_NAME,
    JvmAnnotationNames.JETBRAINS_NOT_NULL_ANNOTATION,
    JvmAnnotationNames.JETBRAINS_NULLABLE_ANNOTATION,
    JvmAnnotationNames.TARGET_ANNOTATION,
    JvmAnnotationNames.RETENTION_ANNOTATION,
    JvmAnnotationNames.DOCUMENTED_ANNOTATION,
  ).mapTo(mutableSetOf()) { fqName ->
    ClassId.topLevel(fqName)
  }

  val repeatableAnnotation: ClassId = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)

  // Visits the class annotations and reports whether the marker annotation was seen.
  fun hasRepeatableAnnotation(klass: KotlinJvmBinaryClass): Boolean {
    // The visitor writes its result through this reference, which starts false, so a class without
    // the annotation yields false.
    val found = Ref.BooleanRef()
    klass.loadClassAnnotations(RepeatableFinder(found), null)
    return found.element
  }

  class RepeatableFinder(
    val found: Ref.BooleanRef
  ) : KotlinJvmBinaryClass.AnnotationVisitor {

    override fun visitEnd() {}

    override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
      if (classId == JvmAbi.REPEATABLE_ANNOTATION_CONTAINER_META_ANNOTATION) {
        found.element = true
      }
      // Returning null skips the annotation's arguments, since only its id is checked.
      return null
    }
  }
}
