package app.backstack

import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.fragnav.DefaultPopHandler
import app.fragnav.EmptyFragNavHandler
import app.fragnav.FragNavBase
import app.fragnav.SwitchHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.reflect.KClass

/**
 * One back stack of fragments per tab, shown in one container: the current tab's top fragment is
 * attached, every other fragment is detached. The tabs are the root fragments.
 *
 * With a [SwitchHandler] as [currentSwitchHandler], popping the root of a tab goes back to the
 * tab visited before it (each tab once in that history), through the handler's committer. With
 * the default [EmptyFragNavHandler], a pop never leaves the current tab.
 */
class BackStackNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
) : BackStackPopper {

    enum class TransactionType { PUSH, POP, REPLACE }

    interface TransactionListener {
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
        fun onTabTransaction(fragment: Fragment?, index: Int)
    }

    /** The bottom bar's item of each tab and the tab's root fragment, in tab order. */
    var rootFragments: List<Pair<MenuItem, Fragment>>? = null

    var defaultTransactionOptions: TransactionOptions? = null

    var currentSwitchHandler: FragNavBase = EmptyFragNavHandler()
        private set

    private var rootFragmentsOnly = false
    private var listener: TransactionListener? = null
    private var currentTab = 0
    private val stacks = mutableListOf<ArrayDeque<Fragment>>()
    /** Tabs visited before the current one, most recent last, each at most once. */
    private val tabHistory = ArrayList<Int>()
    private var tagCount = 0
    private var executing = false
    /** False while a pop goes back to an earlier tab, which must not enter the history again. */
    private var recordTabHistory = true
    private val popHandler = DefaultPopHandler(this)

    /** The current tab's fragments, root first. */
    val fragments: List<Fragment>
        get() = stacks.getOrNull(currentTab)?.toList().orEmpty()

    /** Selecting a bottom bar item switches to its tab; selecting it again pops the tab to its root. */
    fun setBottomBar(bottomNavigationView: BottomNavigationView?) {
        bottomNavigationView?.setOnItemSelectedListener { item ->
            val index = rootFragments?.indexOfFirst { it.first.itemId == item.itemId } ?: -1
            if (index >= 0) switchTab(index)
            index >= 0
        }
        bottomNavigationView?.setOnItemReselectedListener { popToRoot() }
    }

    /** Only the root fragments are switched between; no tab history is kept. */
    fun setRootFragmentsOnly(rootFragmentsOnly: Boolean) {
        this.rootFragmentsOnly = rootFragmentsOnly
    }

    fun setTabListener(listener: TransactionListener?) {
        this.listener = listener
    }

    fun setCommitter(handler: FragNavBase) {
        currentSwitchHandler = handler
    }

    fun setCurrentTab(index: Int) {
        currentTab = index
    }

    /**
     * Shows tab [index] with [fragments] as the tabs' roots, or the stacks saved in
     * [savedInstanceState] when there are some.
     */
    fun initialize(index: Int, savedInstanceState: Bundle?, fragments: List<Fragment>) {
        stacks.clear()
        tabHistory.clear()
        if (savedInstanceState != null && restoreState(savedInstanceState)) {
            listener?.onTabTransaction(currentFragment(), currentTab)
            return
        }
        val roots = fragments.ifEmpty { rootFragments?.map { it.second }.orEmpty() }
        roots.forEach { stacks.add(ArrayDeque(listOf(it))) }
        currentTab = index.coerceIn(0, (stacks.size - 1).coerceAtLeast(0))
        val root = currentFragment() ?: return
        commit(null, false) { add(containerId, root, newTag()) }
        listener?.onTabTransaction(root, currentTab)
    }

    fun currentFragment(): Fragment? = stacks.getOrNull(currentTab)?.lastOrNull()

    fun isRootFragment(): Boolean = (stacks.getOrNull(currentTab)?.size ?: 0) <= 1

    fun switchTab(index: Int, options: TransactionOptions? = defaultTransactionOptions, bundle: Bundle? = null) {
        val target = stacks.getOrNull(index) ?: return
        bundle?.let { args ->
            target.first().let { root -> root.arguments = (root.arguments ?: Bundle()).apply { putAll(args) } }
        }
        if (index == currentTab) {
            // A shown root makes its view again with the arguments, as a switch to its tab does.
            if (bundle != null && target.size == 1) {
                commit(null, false) { detach(target.first()) }
                commit(null, false) { attach(target.first()) }
            }
            return
        }
        val leaving = currentFragment()
        if (!rootFragmentsOnly && recordTabHistory) {
            tabHistory.remove(currentTab)
            tabHistory.add(currentTab)
        }
        currentTab = index
        val shown = target.last()
        commit(options, false) {
            leaving?.let { detach(it) }
            if (shown.tag != null) attach(shown) else add(containerId, shown, newTag())
        }
        listener?.onTabTransaction(shown, index)
    }

    fun pushFragment(fragment: Fragment, options: TransactionOptions? = defaultTransactionOptions) {
        val stack = stacks.getOrNull(currentTab) ?: return
        val leaving = stack.lastOrNull()
        stack.addLast(fragment)
        commit(options, false) {
            leaving?.let { detach(it) }
            add(containerId, fragment, newTag())
        }
        listener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    fun <T : Fragment> pushFragmentClass(fragmentClass: KClass<T>, args: Bundle? = null, options: TransactionOptions? = defaultTransactionOptions): T {
        val fragment = fragmentClass.java.getDeclaredConstructor().newInstance()
        args?.let { fragment.arguments = it }
        pushFragment(fragment, options)
        return fragment
    }

    /**
     * Shows the fragment of [fragmentClass] already in the current tab (popping those above it), or
     * pushes a new one.
     */
    fun <T : Fragment> openFragmentClass(fragmentClass: KClass<T>, args: Bundle? = null, options: TransactionOptions? = defaultTransactionOptions): T {
        val depth = findFragmentIndex(fragmentClass.java)
        if (depth < 0) return pushFragmentClass(fragmentClass, args, options)
        if (depth > 0) popToDepth(depth, options)
        @Suppress("UNCHECKED_CAST")
        val fragment = currentFragment() as T
        args?.let { fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(it) } }
        return fragment
    }

    /** Puts [fragment] in the place of the current tab's top fragment. */
    fun replaceFragment(fragment: Fragment, options: TransactionOptions? = defaultTransactionOptions) {
        val stack = stacks.getOrNull(currentTab) ?: return
        val leaving = stack.removeLastOrNull()
        stack.addLast(fragment)
        commit(options, false) {
            leaving?.let { remove(it) }
            add(containerId, fragment, newTag())
        }
        listener?.onFragmentTransaction(fragment, TransactionType.REPLACE)
    }

    /**
     * How many fragments stand above the topmost one of [fragmentClass] in the current tab (the
     * depth to pop to show it), or -1 when the tab holds none.
     */
    fun findFragmentIndex(fragmentClass: Class<*>): Int {
        val stack = fragments
        val index = stack.indexOfLast { it.javaClass == fragmentClass }
        return if (index < 0) -1 else stack.size - 1 - index
    }

    fun popFragment(options: TransactionOptions? = defaultTransactionOptions): Boolean {
        if (isRootFragment() && currentSwitchHandler is SwitchHandler && !rootFragmentsOnly) {
            val previous = tabHistory.removeLastOrNull() ?: return false
            recordTabHistory = false
            try {
                (currentSwitchHandler as SwitchHandler).fragNavSwitchController.commitAt(previous, options ?: TransactionOptions())
                // The committer selects the tab's bottom bar item; switch here when it did not.
                if (currentTab != previous) switchTab(previous, options)
            } finally {
                recordTabHistory = true
            }
            return true
        }
        return popHandler.popFragments(1, options)
    }

    fun popToDepth(popDepth: Int, options: TransactionOptions? = defaultTransactionOptions) {
        popBackStack(popDepth, options)
    }

    fun popToRoot(options: TransactionOptions? = defaultTransactionOptions) {
        popBackStack(fragments.size - 1, options)
    }

    /** Empties the current tab down to its root. */
    fun clearBackStack() {
        popToRoot()
    }

    /** Pops up to [popDepth] fragments of the current tab, never its root; returns how many. */
    override fun popBackStack(popDepth: Int, transactionOptions: TransactionOptions?): Int {
        val stack = stacks.getOrNull(currentTab) ?: return 0
        val count = popDepth.coerceAtMost(stack.size - 1)
        if (count <= 0) return 0
        val popped = (0 until count).map { stack.removeLast() }
        val shown = stack.last()
        commit(transactionOptions, true) {
            popped.forEach { remove(it) }
            if (shown.tag != null) attach(shown) else add(containerId, shown, newTag())
        }
        listener?.onFragmentTransaction(shown, TransactionType.POP)
        return count
    }

    fun showDialog(dialogFragment: DialogFragment?) {
        dialogFragment?.show(fragmentManager, dialogFragment.javaClass.name)
    }

    fun saveState(outState: Bundle) {
        outState.putInt(KEY_CURRENT_TAB, currentTab)
        outState.putIntegerArrayList(KEY_TAB_HISTORY, ArrayList(tabHistory))
        outState.putInt(KEY_TAB_COUNT, stacks.size)
        stacks.forEachIndexed { i, stack ->
            outState.putStringArrayList(KEY_STACK + i, ArrayList(stack.map { it.tag.orEmpty() }))
        }
    }

    /** Takes back the stacks saved by [saveState]; false when a saved fragment is gone. */
    private fun restoreState(savedInstanceState: Bundle): Boolean {
        val count = savedInstanceState.getInt(KEY_TAB_COUNT, -1)
        if (count <= 0) return false
        val restored = (0 until count).map { i ->
            val tags = savedInstanceState.getStringArrayList(KEY_STACK + i) ?: return false
            ArrayDeque(tags.map { fragmentManager.findFragmentByTag(it) ?: return false })
        }
        stacks.addAll(restored)
        tabHistory.addAll(savedInstanceState.getIntegerArrayList(KEY_TAB_HISTORY).orEmpty())
        currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, 0)
        tagCount = stacks.sumOf { it.size }
        return true
    }

    private fun newTag(): String = "${javaClass.name}:${currentTab}:${tagCount++}"

    private inline fun commit(options: TransactionOptions?, pop: Boolean, block: FragmentTransaction.() -> Unit) {
        val transaction = fragmentManager.beginTransaction()
        options?.let {
            if (pop) {
                transaction.setCustomAnimations(it.popEnterAnimation, it.popExitAnimation)
            } else {
                transaction.setCustomAnimations(it.enterAnimation, it.exitAnimation)
            }
        }
        transaction.block()
        transaction.commitAllowingStateLoss()
        // A transaction asked for while another one runs (a fragment's onStart as its tab is shown) is run by that one;
        // one asked for off the main thread is run by the fragment host's handler, where the commit scheduled it.
        if (executing || Looper.myLooper() != Looper.getMainLooper()) return
        executing = true
        try {
            fragmentManager.executePendingTransactions()
        } finally {
            executing = false
        }
    }

    private companion object {
        const val KEY_CURRENT_TAB = "BackStackNavigator.currentTab"
        const val KEY_TAB_HISTORY = "BackStackNavigator.tabHistory"
        const val KEY_TAB_COUNT = "BackStackNavigator.tabCount"
        const val KEY_STACK = "BackStackNavigator.stack"
    }
}
