package app.icons

import k5.i_2
import app.graphics2.h3_2
import app.graphics2.i3_2
import app.graphics2.j3_2
import app.graphics2.o1_2
import y3.d_2
import y3.f_2
import y3.o_2

/**
 * Holds the built icon after first access; it stays null until then, and setting it back to null
 * makes the next access build it again.
 */
@JvmField
public var arrowBackCache: d_2? = null

public val m2.a_2.a_3.a_4.ArrowBack: d_2
  get() {
    val cache = arrowBackCache
    // The path is built only once per cached value; later reads return the same instance.
    if(cache != null) return cache
    val builder = d_2.a_2(name = "AutoMirrored.Filled.ArrowBack", defaultWidth = i_2.q(24.0f),
        defaultHeight = i_2.q(24.0f), viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror =
        true)
    val fillType = o_2.a()
    val fill = h3_2(o1_2.b.a())
    val strokeCap = i3_2.a.a()
    val strokeJoin = j3_2.a.a()
    val path = f_2().apply {
      // Coordinates are in the 24 by 24 viewport units declared above.
      i(20.0f, 11.0f)
      e(7.83f)
      h(5.59f, -5.59f)
      g(12.0f, 4.0f)
      h(-8.0f, 8.0f)
      h(8.0f, 8.0f)
      h(1.41f, -1.41f)
      g(7.83f, 13.0f)
      e(20.0f)
      m(-2.0f)
      a()
    }
    val icon = builder.d(path.d(), fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap,
        strokeJoin, 1.0f).f()
    arrowBackCache = icon
    return icon
  }
