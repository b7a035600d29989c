/*
 * Turns a list of info blocks into views and appends them, in list order, to a FlowLayout. The
 * public extension switches on each block's type and inflates a data-binding layout for it. It
 * then either hands the model to the layout's data variable or fills the views directly. Default
 * and FullWidth blocks go through private inflate overloads, and the vertical Default layout also
 * needs the block's index and the list size for its padding.
 */
package com.calberio.core.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.calberio.core.databinding.DetailInfoBlockBulletListBinding
import com.calberio.core.databinding.DetailInfoBlockFullwidthBinding
import com.calberio.core.databinding.DetailInfoBlockLayoutBinding
import com.calberio.core.databinding.DetailInfoHorizontalBlockLayoutBinding
import com.calberio.core.databinding.DetailInfoImagesBlockLayoutBinding
import com.calberio.design.tools.dp2px
import com.`is`.android.sharedextensions.getCompatColorList
import app.util.bulletList as toBulletedList
import org.apmem.tools.layouts.FlowLayout

fun List<DetailViewInfo.InfoBlock>.inflate(flowLayout: FlowLayout, inflater: LayoutInflater) {
    val context = flowLayout.context
    forEachIndexed { index, model ->

        val view: View = when (model) {
            is DetailViewInfo.InfoBlock.Default -> {
                if (model.isHorizontal) {
                    DetailInfoHorizontalBlockLayoutBinding.inflate(inflater).apply {
                        data = model
                    }.root
                } else {
                    // index and size count the whole list, not only Default blocks.
                    inflate(model, context, inflater, index, size)
                }
            }
            is DetailViewInfo.InfoBlock.BulletList -> {
                // Passing the FlowLayout as parent without attaching keeps the layout's root
                // params, and addView below attaches it; the other branches inflate with no
                // parent.
                DetailInfoBlockBulletListBinding.inflate(inflater, flowLayout, false).apply {
                    infoTitle.text = model.title.getString(context)
                    infoImage.setImageResource(model.iconRes)
                    value.text = model.values.toBulletedList()
                }.root
            }
            is DetailViewInfo.InfoBlock.FullWidth -> {
                inflate(model, inflater)
            }
            is DetailViewInfo.InfoBlock.Images -> {
                DetailInfoImagesBlockLayoutBinding.inflate(inflater).apply {
                    data = model
                    // One ImageView per drawable ID, all tinted alike; an empty values list leaves
                    // the container empty.
                    model.values.forEach {
                        val imageView = ImageView(root.context)
                        imageView.setImageResource(it)
                        imageView.imageTintList = root.context.getCompatColorList(model.tint)
                        images.addView(imageView)
                    }
                }.root
            }
        }
        flowLayout.addView(view)
    }
}

private fun inflate(
    model: DetailViewInfo.InfoBlock.Default,
    context: Context,
    inflater: LayoutInflater,
    index: Int,
    size: Int
): View {
    // The last block gets no end padding
    val rootPaddingEnd: Int = if (index == size - 1) context.dp2px(0) else context.dp2px(32)
    val rootPaddingVertical: Int = context.dp2px(8)

    val binding: DetailInfoBlockLayoutBinding = DetailInfoBlockLayoutBinding
        .inflate(inflater)
        .apply {
            data = model
            rootLayout.setPadding(0, rootPaddingVertical, rootPaddingEnd, rootPaddingVertical)
        }
    return binding.root
}

private fun inflate(
    model: DetailViewInfo.InfoBlock.FullWidth,
    inflater: LayoutInflater
): View {
    val binding: DetailInfoBlockFullwidthBinding = DetailInfoBlockFullwidthBinding
        .inflate(inflater)
        .apply {
            data = model
            // Inflating without a parent drops the root's XML layout params, so width is set to
            // match the parent and height to wrap content here.
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    return binding.root
}
