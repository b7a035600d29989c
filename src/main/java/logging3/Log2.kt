/*
 * Fans log calls out to a set of trees. Forest forwards every level to each tree in the current
 * trees array, which is read through a volatile field. Tagging stores the tag in each tree's
 * thread-local, so it applies only on the calling thread.
 */
package logging3

internal object Log2 {

  private val treeList = mutableListOf<Tree>()

  @Volatile
  private var treeArray = emptyArray<Tree>()

  val trees: Array<out Tree>
    get() = treeArray

  val forest: Tree = Forest

  fun tag(tag: String): Tree = Forest.tag(tag)

  abstract class Tree {

    // Per thread, so a tag set on one thread leaves the tags on other threads unchanged.
    val threadTag = ThreadLocal<String>()

    abstract fun v(message: String?, vararg args: Any?)

    abstract fun v(t: Throwable?, message: String?, vararg args: Any?)

    abstract fun d(message: String?, vararg args: Any?)

    abstract fun e(t: Throwable?)

    abstract fun e(t: Throwable?, message: String?, vararg args: Any?)

    abstract fun i(message: String?, vararg args: Any?)


    abstract fun w(message: String?, vararg args: Any?)

    abstract fun w(t: Throwable?, message: String?, vararg args: Any?)
  }

  object Forest : Tree() {
    override fun v(message: String?, vararg args: Any?) {
      trees.forEach { it.v(message, *args) }
    }

    override fun v(t: Throwable?, message: String?, vararg args: Any?) {
      trees.forEach { it.v(t, message, *args) }
    }

    override fun d(message: String?, vararg args: Any?) {
      trees.forEach { it.d(message, *args) }
    }

    override fun e(t: Throwable?) {
      trees.forEach { it.e(t) }
    }

    override fun e(t: Throwable?, message: String?, vararg args: Any?) {
      trees.forEach { it.e(t, message, *args) }
    }

    override fun i(message: String?, vararg args: Any?) {
      trees.forEach { it.i(message, *args) }
    }

    override fun w(message: String?, vararg args: Any?) {
      trees.forEach { it.w(message, *args) }
    }

    override fun w(t: Throwable?, message: String?, vararg args: Any?) {
      trees.forEach { it.w(t, message, *args) }
    }

    // Sets the tag on every planted tree for the current thread
    fun tag(tag: String): Tree {
      trees.forEach {
        it.threadTag.set(tag)
      }
      // Returns Forest so calls can chain; for example, tag("x").d("msg") logs "msg" through every
      // tree.
      return Forest
    }
  }
}
