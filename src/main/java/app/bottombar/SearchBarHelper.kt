/*
 * Shows and hides a search bar, the SearchBinding root, inside the NavigationController's
 * CollapsingToolbarLayout. showSearchView sets the bar's layout, wires the navigation and clear
 * buttons, swaps in a fresh TextWatcher and adds the root to the toolbar layout if it is missing.
 * It then either focuses the field at once or plays a circular reveal and focuses when the reveal
 * ends. hideSearchView clears the text and hides the keyboard. It then either detaches the bar at
 * once or plays the reverse reveal and detaches it when that ends. Both return early when
 * getCollapsingToolbarLayout() is null, but detachSearchView assumes it is not null.
 */
package app.bottombar

import android.animation.Animator
import android.animation.AnimatorSet
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.databinding.SearchBinding
import app.util.dpToPx2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.circularreveal.CircularRevealCompat
import com.google.android.material.circularreveal.CircularRevealFrameLayout

/**
 * Tracks the watcher that showSearchView added to each edit text, so a later call can remove it
 * before adding another. Weak keys drop an entry once its TextView is collected, and weak values
 * keep the map from holding a watcher alive on its own.
 */
private val searchTextWatchers = WeakHashMap<TextView, WeakReference<TextWatcher>>()

/**
 * Called when hideSearchView's reverse reveal ends, and simply delegates to detachSearchView.
 */
fun removeSearchView(navigationController: NavigationController, searchBinding: SearchBinding) {
    detachSearchView(
        navigationController, searchBinding
    )
}

/**
 * Called when showSearchView's reveal ends, and delegates to focusAndShowKeyboard.
 */
fun focusSearchView(searchBinding: SearchBinding, navigationController: NavigationController) {
    focusAndShowKeyboard(searchBinding, navigationController)
}

/**
 * The circle is centred near the parent's right edge and halfway down its height, and covers the
 * parent with the hypotenuse of its width and half its height. For example, a 1080×200 parent
 * gives centerY 100 and maxRadius about 1084.6.
 */
fun createRevealAnimator(layout: CircularRevealFrameLayout, parent: View, isShowingView: Boolean): AnimatorSet {
    val context = layout.context;
    // Position le point central du cercle en bout à droite
    val centerX = parent.width.toFloat() - dpToPx2(context, 28)
    // Integer division happens before the float conversion, so a height of 201 gives 100f.
    val centerY = (parent.height / 2).toFloat()

    // Calculer le rayon maximum
    val maxRadius = Math.hypot(
        parent.width.toDouble(),
        (parent.height / 2).toDouble()
    ).toFloat()

    // Showing grows the circle from 0 to maxRadius, and hiding shrinks it from maxRadius to 0.
    val revealAnimator = if (isShowingView) {
        CircularRevealCompat.createCircularReveal(
            layout,
            centerX,
            centerY,
            0f,
            maxRadius
        )
    } else {
        CircularRevealCompat.createCircularReveal(
            layout,
            centerX,
            centerY,
            maxRadius,
            0f
        )
    }

    // The set carries the library's reveal listener for the layout, and its 300 ms duration
    // applies to the animator it plays.
    return AnimatorSet().apply {
        addListener(CircularRevealCompat.createCircularRevealListener(layout))
        playTogether(revealAnimator)
        duration = 300L
    }
}

/**
 * Does nothing when there is no toolbar layout, when the binding is null or when the root is not
 * attached, so a second hide of an already removed bar is ignored.
 */
fun NavigationController.hideSearchView(searchBinding: SearchBinding?, searchAlwaysVisible: Boolean) {
    if (getCollapsingToolbarLayout() != null) {
        val binding = searchBinding ?: return;
        binding.root.takeIf { it.isAttachedToWindow } ?: return
        // Clearing the text fires the watcher from showSearchView, so searchListener receives an
        // empty string and the clear button is hidden.
        binding.searchEditText.setText("")
        ViewCompat.getWindowInsetsController(binding.searchEditText)?.hide(WindowInsetsCompat.Type.ime());
        if (searchAlwaysVisible) {
            detachSearchView(this, binding);
        }
        else {
            // The !! is covered by the null check on entry.
            val animatorSet = createRevealAnimator(binding.root, getCollapsingToolbarLayout()!!, false)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Android also calls onAnimationEnd after a cancel, so the bar is removed
                    // either way.
                    removeSearchView(this@hideSearchView, binding)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animatorSet.start()
        }
    }
}

/**
 * Throws NullPointerException when the controller has no toolbar layout, and callers here check
 * for one first.
 */
fun detachSearchView(navigationController: NavigationController, searchBinding: SearchBinding) {
    navigationController.getCollapsingToolbarLayout()!!.removeView(searchBinding.root)

}

fun NavigationController.showSearchView(
    searchBinding: SearchBinding,
    searchListener: (CharSequence) -> Unit,
    searchAlwaysVisible: Boolean,
    searchQuery: String?,
    navigationClickListener: View.OnClickListener?,
    searchHintTextRes: Int?
) {
    if (getCollapsingToolbarLayout() == null) {
        return
    }
    // Fills the toolbar layout, centres the bar vertically and sets horizontal margins only. Top
    // and bottom keep the fresh params' own values.
    searchBinding.root.layoutParams = CollapsingToolbarLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ).apply {
        // Add some margins
        val marginInDp = 4
        val marginInPx: Int = dpToPx(getActivity(), marginInDp).toInt()
        setMargins(marginInPx, topMargin, marginInPx, bottomMargin)
        gravity = Gravity.CENTER_VERTICAL
    }

    // The flags and listener are captured now, so the button acts on the values from this call.
    searchBinding.navigationButton.setOnClickListener { view: View ->
        onSearchNavigationClick(searchAlwaysVisible, navigationClickListener, this, searchBinding, view)
    }
    if (searchHintTextRes != null) {
        searchBinding.searchEditText.setHint(searchHintTextRes)
    }
    // Removing the old watcher before setText keeps the previous listener from seeing the query,
    // and stops watchers from piling up over repeated calls.
    searchTextWatchers.remove(searchBinding.searchEditText)?.get()?.let { searchBinding.searchEditText.removeTextChangedListener(it) }
    // if we already have a search query we insert it into the search view
    searchBinding.searchEditText.setText(searchQuery);
    // This runs after setText and before the new watcher exists, so the clear button starts hidden
    // even for a non-empty query until the next edit.
    searchBinding.clear.visibility = View.GONE;
    searchBinding.clear.setOnClickListener (View.OnClickListener { view: View? ->
        clearSearchText(searchBinding, view)
    })
    val searchTextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            searchListener.invoke(s.toString()); // Notify listener about text change
            // A null sequence counts as length 0.
            searchBinding.clear.visibility = if ((s?.length ?: 0) > 0) View.VISIBLE else View.GONE
        }

        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    }
    searchBinding.searchEditText.addTextChangedListener(searchTextWatcher)
    // Recorded so that the next showSearchView call can detach this watcher.
    searchTextWatchers[searchBinding.searchEditText] = WeakReference(searchTextWatcher)


    searchBinding.searchEditText.setSingleLine(true);
    searchBinding.searchEditText.ellipsize = TextUtils.TruncateAt.END;

    // Add the search view to the view hierarchy
    if (getCollapsingToolbarLayout()!!.indexOfChild(searchBinding.root) == -1) {
        // The index check avoids adding a view that already has a parent, which addView rejects
        // with an exception. Appending at childCount puts the bar after the existing children.
        getCollapsingToolbarLayout()!!.addView(searchBinding.root, getCollapsingToolbarLayout()!!.childCount);

    }
    // An always-visible bar skips the reveal and is focused at once.
    if (searchAlwaysVisible) {
        focusAndShowKeyboard(searchBinding, this)
    }
    else {
        // --- Démarrer l'animation ---
        val animatorSet = createRevealAnimator(searchBinding.root, getCollapsingToolbarLayout()!!, true)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Focus waits until the reveal has fully drawn the bar.
                focusSearchView(searchBinding, this@showSearchView)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }
}

fun onSearchNavigationClick(
    searchAlwaysVisible: Boolean,
    navigationClickListener: View.OnClickListener?,
    navigationController: NavigationController,
    searchBinding: SearchBinding,
    view: View?
) {
    // An always-visible bar hands the click to the given listener, and does nothing if there is
    // none. Otherwise the click hides the bar with the reverse reveal.
    if (searchAlwaysVisible) { // when search is always visible the search navigation button
        // forwards its clicks to the given navigation listener
        if (navigationClickListener != null) {
            navigationClickListener.onClick(view);
        }
    } else {
        navigationController.hideSearchView(searchBinding,
            false
        )
    }
}

fun clearSearchText(searchBinding: SearchBinding, view: View?) {
    // Setting an empty string goes through the watcher, which notifies searchListener and hides
    // the clear button.
    searchBinding.searchEditText.setText("");
}


fun focusAndShowKeyboard(searchBinding: SearchBinding, navigationController: NavigationController) {
    // Focus is requested first so the keyboard has a target. When the window is null, the method
    // returns with focus set but no keyboard shown.
    searchBinding.searchEditText.requestFocus();
    val window = navigationController.getActivity().getWindow() ?: return;
    val windowInsetsController = WindowInsetsControllerCompat(
            window,
            window.decorView
    )

    windowInsetsController.show(WindowInsetsCompat.Type.ime());
}
