/*
 * Wraps theme attribute, color, drawable and string lookups for Context, Activity and Fragment
 * receivers, giving fixed fallbacks where a value can't be found. The Fragment variants go through
 * the fragment's context, so they return 0 or null instead of failing when it is detached. The
 * string helpers turn missing resource ids into null.
 */
package com.`is`.android.sharedextensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.google.android.material.R
import com.google.android.material.color.MaterialColors

/**
 * Used by the theme-color lookups when the attribute isn't defined in the current theme.
 */
private const val DEFAULT_COLOR = Color.BLACK

// region Theme colors
fun Context.getThemeColor(attrResId: Int, fallbackColorResId: Int): Int {
  // The fallback resource is resolved before the lookup, even when the theme attribute exists.
  return MaterialColors.getColor(this, attrResId, getCompatColor(fallbackColorResId))
}

fun Context.getThemeColor(attrResId: Int): Int {
  return MaterialColors.getColor(this, attrResId, DEFAULT_COLOR)
}

fun Context.getThemeColorStateList(attribute: Int) = ColorStateList.valueOf(
  MaterialColors.getColor(this, attribute, DEFAULT_COLOR)
)
// endregion

// region Compat colors
fun Activity.getCompatColor(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)

/**
 * A detached fragment has a null context, so the result is 0, which is fully transparent.
 */
fun Fragment.getCompatColor(@ColorRes colorResId: Int) =
  context?.let { ContextCompat.getColor(it, colorResId) } ?: 0

fun Context.getCompatColor(@ColorRes colorResId: Int) = ContextCompat.getColor(this, colorResId)


fun Context.getCompatColorList(@ColorRes colorResId: Int): ColorStateList {
  return ColorStateList.valueOf(getCompatColor(colorResId))
}

fun Context.getCompatColorList(@ColorInt colorInt: Int, @ColorInt disabledColorInt: Int? = null): ColorStateList {
  // Rows are matched in order, and every state set matches one of the first two rows: enabled
  // views get colorInt, and all other views get the disabled color.
  val states = arrayOf(
    intArrayOf(android.R.attr.state_enabled),
    intArrayOf(-android.R.attr.state_enabled),
    intArrayOf(android.R.attr.state_pressed),
    intArrayOf(android.R.attr.state_focused),
    intArrayOf(android.R.attr.state_empty)
  )

  val tv = TypedValue()
  theme.resolveAttribute(R.attr.colorOnSurface, tv, true)
  // Alpha 30 of 255 makes colorOnSurface about 12% opaque for the default disabled color.
  val defaultDisabledColor = ColorUtils.setAlphaComponent(tv.data, 30)

  val colors = intArrayOf(
    colorInt,
    disabledColorInt ?: defaultDisabledColor,
    colorInt,
    colorInt,
    colorInt,
    colorInt
  )
  return ColorStateList(states, colors)
}
//endregion

fun Context.resolveAttribute(attrRes: Int): Int {
  val typedValue = TypedValue()
  theme.resolveAttribute(attrRes, typedValue, true)
  // This is 0 when the attribute isn't defined or resolves to a literal value rather than a
  // resource.
  return typedValue.resourceId
}

fun Context.resolveAttributeIntoColorStateList(@AttrRes attrResId: Int): ColorStateList {
  // The attribute must reference a color resource, because the id is passed straight to
  // ContextCompat.getColor.
  val resourceId: Int = resolveAttribute(attrResId)
  return ColorStateList.valueOf(ContextCompat.getColor(this, resourceId))
}

fun Activity.getCompatDrawable(@DrawableRes res: Int?) = res?.let {
  ContextCompat.getDrawable(this, it)
}

/**
 * Null when the fragment is detached or res is null.
 */
fun Fragment.getCompatDrawable(@DrawableRes res: Int?) = context?.let { context ->
  res?.let { ContextCompat.getDrawable(context, it) }
}

fun Context.getCompatDrawable(@DrawableRes res: Int?) = res?.let {
  ContextCompat.getDrawable(this, it)
}

fun Resources.getSafeString(@StringRes res: Int?): String? {
  if (res == null) return null
  // A missing string id yields null instead of a Resources.NotFoundException.
  return try {
    getString(res)
  } catch (e: Resources.NotFoundException) {
    null
  }
}

fun Drawable.setTint(tint: ColorStateList) = DrawableCompat.setTintList(this, tint)

fun Context.getSafeString(@StringRes res: Int?) = resources.getSafeString(res)
fun Activity.getSafeString(@StringRes res: Int?) = resources.getSafeString(res)
/**
 * Also null when the fragment has no context.
 */
fun Fragment.getSafeString(@StringRes res: Int?) = context?.let {
  it.getSafeString(res)
}
