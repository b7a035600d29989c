package app.ui.icons

import k5.i_2
import app.graphics2.h3_2
import app.graphics2.i3_2
import app.graphics2.j3_2
import app.graphics2.o1_2
import y3.d_2
import y3.f_2
import y3.o_2

private var settingsIcon: d_2? = null

val m2.a_2.b_2.Settings: d_2
get() {
  // Copied into a local because a mutable top-level var can't be smart-cast to non-null.
  val current = settingsIcon
  // Built only on the first read; later reads return this same stored instance.
  if (current != null) return current

  // Path coordinates below stay within 0..24, the same range as the 24.0f arguments.
  val builder = d_2.a_2(
    "Filled.Settings",
  i_2(24.0f),
  i_2(24.0f),
  24.0f,
  24.0f,
    autoMirror = false
  )
  val fillType = o_2.a()
  val fill = h3_2(o1_2.b.a())
  val strokeCap = i3_2.a.a()
  val strokeJoin = j3_2.a.a()
  val path = f_2().apply {
    i(19.14f, 12.94f)
    c(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f)
    c(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f)
    h(2.03f, -1.58f)
    c(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f)
    h(-1.92f, -3.32f)
    c(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f)
    h(-2.39f, 0.96f)
    c(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f)
    g(14.4f, 2.81f)
    c(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f)
    f(-3.84f)
    c(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f)
    g(9.25f, 5.35f)
    b(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f)
    g(5.24f, 5.33f)
    c(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f)
    g(2.74f, 8.87f)
    b(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f)
    h(2.03f, 1.58f)
    b(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f)
    k(0.02f, 0.64f, 0.07f, 0.94f)
    h(-2.03f, 1.58f)
    c(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f)
    h(1.92f, 3.32f)
    c(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f)
    h(2.39f, -0.96f)
    c(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f)
    h(0.36f, 2.54f)
    c(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f)
    f(3.84f)
    c(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f)
    h(0.36f, -2.54f)
    c(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f)
    h(2.39f, 0.96f)
    c(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f)
    h(1.92f, -3.32f)
    c(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f)
    g(19.14f, 12.94f)
    // A second contour follows; its points sit 3.6 units from (12, 12), e.g. the start (12, 15.6)
    // is 12 + 3.6.
    a()
    i(12.0f, 15.6f)
    c(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f)
    k(1.62f, -3.6f, 3.6f, -3.6f)
    k(3.6f, 1.62f, 3.6f, 3.6f)
    j(13.98f, 15.6f, 12.0f, 15.6f)
    a()
  }
  val built = builder.d(
    path.d(),
    fillType,
    "",
    fill,
    1.0f,
    null,
    1.0f,
    1.0f,
    strokeCap,
    strokeJoin,
    1.0f
  ).f()
  // Stored so the path above is not rebuilt on the next read.
  settingsIcon = built
  return built
}
