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
public var keyboardArrowRightCache: d_2? = null

public val m2.a_2.a_3.a_4.KeyboardArrowRight: d_2
  get() {
    val cache = keyboardArrowRightCache
    // The path is built only once per cached value; later reads return the same instance.
    if(cache != null) return cache
    val builder = d_2.a_2(name = "AutoMirrored.Filled.KeyboardArrowRight", defaultWidth =
        i_2.q(24.0f), defaultHeight = i_2.q(24.0f), viewportWidth = 24.0f, viewportHeight = 24.0f,
        autoMirror = true)
    val fillType = o_2.a()
    val fill = h3_2(o1_2.b.a())
    val strokeCap = i3_2.a.a()
    val strokeJoin = j3_2.a.a()
    val path = f_2().apply {
      // Coordinates are in the 24 by 24 viewport units declared above.
      i(8.59f, 16.59f)
      g(13.17f, 12.0f)
      g(8.59f, 7.41f)
      g(10.0f, 6.0f)
      h(6.0f, 6.0f)
      h(-6.0f, 6.0f)
      h(-1.41f, -1.41f)
      a()
    }
    val icon = builder.d(path.d(), fillType, "", fill, 1.0f, null, 1.0f, 1.0f, strokeCap,
        strokeJoin, 1.0f).f()
    keyboardArrowRightCache = icon
    return icon
  }
