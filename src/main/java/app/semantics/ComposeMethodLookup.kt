/*
 * Finds Compose UI methods by reflection, under JVM names that differ between Compose versions.
 * The version is detected once, by whether SemanticsNode declares getLayoutNode$ui, and that
 * result fixes the suffix added to every name looked up. Nested objects group the resolved methods
 * by owner class and resolve them on first use. Because findMethod logs and rethrows, a missing
 * method makes that object's initialization fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.semantics

import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeChain
import log.Logger
import androidx.compose.ui.semantics.SemanticsNode
import java.lang.reflect.Method
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.node.DelegatingNode

object ComposeMethodLookup {
    private val log = Logger("ComposeInternals")

    /**
     * True only if the probe method exists; any getDeclaredMethod failure, such as
     * NoSuchMethodException, makes this false.
     */
    val isComposeAtLeast110 = runCatching {
        SemanticsNode::class.java.getDeclaredMethod("getLayoutNode\$ui")
    }.isSuccess

    init {
        if (isComposeAtLeast110) {
            log.info("Using Compose >= 1.10.0")
        } else {
            log.info("Using Compose < 1.10.0")
        }
    }

    /**
     * Must stay below isComposeAtLeast110, because object properties are initialized in order and
     * an earlier read would see false. Example: getParent is looked up as getParent$ui on newer
     * Compose and as getParent$ui_release otherwise.
     */
    private val extensionSuffix = if (isComposeAtLeast110) "\$ui" else "\$ui_release"

    /**
     * Searches only methods declared on clazz itself, not inherited ones; on failure it logs the
     * suffixed name and throws the original exception.
     */
    fun findMethod(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method {
        return runCatching {
            clazz.getDeclaredMethod("$name$extensionSuffix", *parameterTypes)
        }.onFailure {
            log.error(it, "Method not found (ext = $extensionSuffix): ${clazz.simpleName}.$name")
        }.getOrThrow()
    }

    object NodeChainMethods {
        val nodeChainClass = NodeChain::class.java

        val headMethod: Method = findMethod(NodeChain::class.java, "getHead")

        val headToTailMethod: Method = findMethod(
            NodeChain::class.java, "headToTail", Function1::class.java
        )
    }

    object LayoutNodeMethods {
        val layoutNodeClass = LayoutNode::class.java

        val parentMethod: Method = findMethod(LayoutNode::class.java, "getParent")

        val nodesMethod: Method = findMethod(LayoutNode::class.java, "getNodes")

        val ownerMethod: Method = findMethod(LayoutNode::class.java, "getOwner")

        val childrenMethod: Method = findMethod(LayoutNode::class.java, "getChildren")

        /** The draw method takes either a canvas alone or a canvas and a graphics layer, so both are tried. */
        val drawInvoker: (LayoutNode, Canvas) -> Any? = runCatching {
            val method = layoutNodeClass.getDeclaredMethod(
                "draw$extensionSuffix", Canvas::class.java
            )
            val invoker: (LayoutNode, Canvas) -> Any? = { node, canvas -> method.invoke(node, canvas) }
            invoker
        }.recoverCatching {
            val method = layoutNodeClass.getDeclaredMethod(
                "draw$extensionSuffix",
                Canvas::class.java, GraphicsLayer::class.java
            )
            val invoker: (LayoutNode, Canvas) -> Any? = { node, canvas -> method.invoke(node, canvas, null) }
            invoker
        }.getOrThrow()
    }

    object SemanticsNodeMethods {
        val ownerClass: Class<SemanticsNode> = SemanticsNode::class.java

        val layoutNodeMethod: Method = findMethod(SemanticsNode::class.java, "getLayoutNode")
    }

    object DelegateMethods {
        val delegateClass = DelegatingNode::class.java

        val delegateMethod: Method = findMethod(DelegatingNode::class.java, "getDelegate")
    }
}
