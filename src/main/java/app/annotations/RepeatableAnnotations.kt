package app.annotations

import bh1.b_2
import kotlin.jvm.internal.Ref
import renlatia.i0_2
import renlatia.j0_2
import ug1.x
import xf1.g1_2

object RepeatableAnnotations {

  /**
   * Collecting into a set drops any ids that repeat.
   */
  val annotations: Set<b_2> = listOf(
    j0_2.a,
    j0_2.l,
    j0_2.m,
    j0_2.d,
    j0_2.f,
    j0_2.i,
  ).mapTo(mutableSetOf()) { fqName ->
    b_2.d.c(fqName)
  }

  val repeatableAnnotation: b_2 = b_2.d.c(j0_2.j)

  // Visits the class annotations and reports whether the marker annotation was seen.
  fun hasRepeatableAnnotation(klass: x): Boolean {
    // The visitor can only set this shared flag, so the result is read after the visit.
    val found = Ref.BooleanRef()
    klass.c(RepeatableFinder(found), null)
    return found.element
  }

  class RepeatableFinder(
    val found: Ref.BooleanRef
  ) : x.c_2 {

    override fun a() {}

    override fun c(classId: b_2, source: g1_2): x.a_2? {
      // Only this id sets the flag; other annotations are ignored, and the flag is never reset.
      if (classId == i0_2.a.a()) {
        found.element = true
      }
      return null
    }
  }
}
