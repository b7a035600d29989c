/*
 * Exposes a ViewGroup's children as an iterator or as sequences, where each iteration builds a
 * fresh iterator; descendantsSequence walks every nested view in pre-order but leaves out the
 * group itself.
 */
package app.compat3

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: MutableIterator<View>
    get() = ViewChildIterator(this)

fun ViewGroup.requireChildAt(index: Int): View =
    getChildAt(index) ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")


val ViewGroup.childrenSequence: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> = children
    }

val ViewGroup.descendantsSequence: Sequence<View>
    get() = object : Sequence<View> {
        override fun iterator(): Iterator<View> =
            TreeIterator(childrenSequence.iterator(), ViewChildrenSelector)
    }
