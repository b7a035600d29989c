package app.ui.component

import app.font.e0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import gf1.l_2
import gf1.p_2
import app.resources3.f_2
import app.resources3.o_2
import l2.b4_2
import l2.hf_2
import l2.m6_2
import l3.e_2
import p1.d3_2
import p1.f0_2
import p1.j0_2
import p1.j_2
import pe1.h0_2
import r4.g_2
import v2.c0_2
import v2.m_2
import v2.n2_2
import v2.n6_2
import v2.u5_2
import v2.w3_2
import w4.l4_2

fun labelContent(
  texteId: Int,
  modifier: Modifier?,
  optionalLabelStyle: l4_2?,
  error: Boolean,
  content: p_2<v2.q_2, Int, h0_2>,
  composer: v2.q_2,
  changed: Int,
  defaultMask: Int,
) {
  var dirty = changed
  val restartComposer = composer.h(-1057141819)
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.c(texteId)) 4 else 2) or changed
  }
  val modifierDefault = defaultMask and 2
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.T(modifier)) 32 else 16)
  }
  var labelStyle = optionalLabelStyle
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if ((defaultMask and 4) == 0 && restartComposer.T(optionalLabelStyle)) 256 else 128)
  }
  val errorDefault = defaultMask and 8
  var isError = error
  if (errorDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0xc00) == 0) {
    dirty = dirty or (if (restartComposer.a(error)) 2048 else 1024)
  }
  if ((changed and 0x6000) == 0) {
    dirty = dirty or (if (restartComposer.E(content)) 16384 else 8192)
  }
  // Each parameter owns a 3-bit slot in dirty: texteId 0xe, modifier 0x70, labelStyle 0x380, error
  // 0x1c00, content 0xe000. The body is skipped only when bit 0 is clear and every slot holds its
  // "else" value (2, 16, 128, 1024, 8192), since those sum to 9362 under mask 0x2493.
  if (restartComposer.n((dirty and 0x2493) != 9362, dirty and 1)) {
    restartComposer.F()
    // Bit 0 of changed comes from the restart overload. If M() is false, the defaults resolved
    // last time are reused instead of being recomputed.
    if ((changed and 1) != 0 && !restartComposer.M()) {
      restartComposer.J()
      if ((defaultMask and 4) != 0) {
        // A defaulted labelStyle slot is cleared so it is never reported to hf_2.l as unchanged.
        dirty = dirty and 0x380.inv()
      }
    } else {
      if (modifierDefault != 0) {
        currentModifier = Modifier.a_6
      }
      if ((defaultMask and 4) != 0) {
        // The default label style is read from m6_2 during composition, so its slot is cleared on
        // the next line rather than kept as the caller's answer.
        labelStyle = m6_2.a.c(restartComposer, m6_2.b).c()
        dirty = dirty and 0x380.inv()
      }
      if (errorDefault != 0) {
        isError = false
      }
    }
    restartComposer.w()
    if (c0_2.m()) {
      c0_2.q(
        -1057141819,
        dirty,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelContent (LabelContent.kt:29)"
      )
    }
    val modifier2 = d3_2.p(currentModifier, k5.i_2.q(20f), 0.0f, 2, null)
    val measurePolicy = f0_2.a(j_2.a.j(), e_2.a.k(), restartComposer, 0)
    val compositeKeyHash = m_2.b(restartComposer, 0).hashCode()
    val localMap = restartComposer.q()
    val materializedModifier = c_2.e(restartComposer, modifier2)
    val nodeCompanion = androidx.compose.ui.node.c_2.L
    val nodeFactory = nodeCompanion.b()
    if (restartComposer.j() == null) {
      m_2.d()
    }
    restartComposer.H()
    // Insert a new layout node or reuse the existing one
    if (restartComposer.f()) {
      restartComposer.V(nodeFactory)
    } else {
      restartComposer.r()
    }
    val updater = n6_2.c(restartComposer)
    n6_2.i(updater, measurePolicy, nodeCompanion.d())
    n6_2.i(updater, localMap, nodeCompanion.f())
    n6_2.e(updater, compositeKeyHash, nodeCompanion.c())
    n6_2.g(updater, nodeCompanion.a())
    n6_2.i(updater, materializedModifier, nodeCompanion.e())
    val columnScope = j0_2.a
    hf_2.l(
      g_2.d(texteId, restartComposer, dirty and 0xe),
      null,
      0L,
      0L,
      null,
      e0_2.c.e(),
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      labelStyle,
      restartComposer,
      196608,
      (dirty shl 12) and 0x380000,
      65502
    )
    // The content slot 0xe000 shifted right 12 becomes 0xe, the lambda's own first slot.
    content.invoke(restartComposer, (dirty shr 12) and 0xe)
    if (isError) {
      // The two branches use different group keys so toggling isError never reuses the other
      // branch's slots. U must be paired with the O below on both paths.
      restartComposer.U(1713945296)
      val modifier4 = d3_2.r(Modifier.a_6, 0.0f, k5.i_2.q(5f), 0.0f, 0.0f, 13, null)
      hf_2.l(
        g_2.d(o_2.Nk, restartComposer, 0),
        modifier4,
        r4.a_2.a(f_2.y, restartComposer, 0),
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        m6_2.a.c(restartComposer, m6_2.b).f(),
        restartComposer,
        48,
        0,
        65528
      )
    } else {
      restartComposer.U(1712558387)
    }
    restartComposer.O()
    restartComposer.v()
    if (c0_2.m()) {
      c0_2.p()
    }
  } else {
    restartComposer.J()
  }
  val updateScope = restartComposer.k()
  if (updateScope != null) {
    val capturedModifier = currentModifier
    val capturedLabelStyle = labelStyle
    val capturedError = isError
    // The restart lambda calls the overload that takes changed before the composer. That overload
    // ORs in bit 0, which routes the call through the reuse path above.
    updateScope.a { scopeComposer, scopeChanged ->
      labelContent(
        texteId, capturedModifier, capturedLabelStyle, capturedError, content,
        changed, defaultMask, scopeComposer, scopeChanged
      )
    }
  }
}

fun labelContent(
  texteId: Int,
  modifier: Modifier?,
  optionalLabelStyle: l4_2?,
  error: Boolean,
  content: p_2<v2.q_2, Int, h0_2>,
  changed: Int,
  defaultMask: Int,
  composer: v2.q_2,
  restartChanged: Int,
): h0_2 {
  // Setting bit 0 of changed marks this call as a restart. restartChanged is not read.
  labelContent(
    texteId,
    modifier,
    optionalLabelStyle,
    error, content, composer, w3_2.a(changed or 1), defaultMask
  )
  return h0_2.a
}

fun labelText(
  texteId: Int,
  modifier: Modifier?,
  textModifier: Modifier?,
  text: String?,
  error: Boolean,
  composer: v2.q_2,
  counter: Int,
  defaultMask: Int,
) {
  var dirty = counter
  val restartComposer = composer.h(1340061506)
  if ((counter and 6) == 0) {
    dirty = (if (restartComposer.c(texteId)) 4 else 2) or counter
  }
  val modifierDefault = defaultMask and 2
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x30
  } else if ((counter and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.T(modifier)) 32 else 16)
  }
  val textModifierDefault = defaultMask and 4
  var currentTextModifier = textModifier
  if (textModifierDefault != 0) {
    dirty = dirty or 0x180
  } else if ((counter and 0x180) == 0) {
    dirty = dirty or (if (restartComposer.T(textModifier)) 256 else 128)
  }
  val textDefault = defaultMask and 8
  var currentText = text
  if (textDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((counter and 0xc00) == 0) {
    dirty = dirty or (if (restartComposer.T(text)) 2048 else 1024)
  }
  val errorDefault = defaultMask and 0x10
  var isError = error
  if (errorDefault != 0) {
    dirty = dirty or 0x6000
  } else if ((counter and 0x6000) == 0) {
    dirty = dirty or (if (restartComposer.a(error)) 16384 else 8192)
  }
  // Slots here are texteId 0xe, modifier 0x70, textModifier 0x380, text 0x1c00, error 0xe000. The
  // skip test matches the one in labelContent.
  if (restartComposer.n((dirty and 0x2493) != 9362, dirty and 1)) {
    if (modifierDefault != 0) {
      currentModifier = Modifier.a_6
    }
    if (textModifierDefault != 0) {
      currentTextModifier = Modifier.a_6
    }
    if (textDefault != 0) {
      currentText = ""
    }
    if (errorDefault != 0) {
      isError = false
    }
    if (c0_2.m()) {
      c0_2.q(
        1340061506,
        dirty,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelText (LabelContent.kt:88)"
      )
    }
    val contentModifier = currentModifier
    val contentText = currentText
    val contentError = isError
    val dividerModifier = currentTextModifier
    // defaultMask 14 (2|4|8) makes labelContent default modifier, labelStyle and error, so the
    // null, null and false arguments are ignored. The 0x6000 in changed fills the content slot, so
    // labelContent does not compare the freshly wrapped lambda.
    labelContent(
      texteId,
      null,
      null,
      false,
      d3.p_2.e(
        -1150246088,
        true,
        p_2<v2.q_2, Int, h0_2> { contentComposer, contentChanged ->
          labelTextContent(contentModifier, contentText, contentError, dividerModifier, contentComposer, contentChanged)
        },
        restartComposer,
        54
      ) as p_2<v2.q_2, Int, h0_2>,
      restartComposer,
      (dirty and 0xe) or 0x6000,
      14
    )
    if (c0_2.m()) {
      c0_2.p()
    }
  } else {
    restartComposer.J()
  }
  val updateScope = restartComposer.k()
  if (updateScope != null) {
    val capturedModifier = currentModifier
    val capturedTextModifier = currentTextModifier
    val capturedText = currentText
    val capturedError = isError
    updateScope.a { scopeComposer, scopeChanged ->
      labelText(
        texteId, capturedModifier, capturedTextModifier, capturedText, capturedError,
        counter, defaultMask, scopeComposer, scopeChanged
      )
    }
  }
}

fun labelText(
  texteId: Int,
  modifier: Modifier?,
  textModifier: Modifier?,
  text: String?,
  error: Boolean,
  counter: Int,
  defaultMask: Int,
  composer: v2.q_2,
  restartChanged: Int,
): h0_2 {
  labelText(
    texteId, modifier, textModifier, text, error, composer, w3_2.a(counter or 1), defaultMask
  )
  return h0_2.a
}

fun labelTextContent(
  modifier: Modifier?,
  text: String?,
  texid: Boolean,
  testModifier: Modifier?,
  composer: v2.q_2,
  counter: Int,
): h0_2 {
  // The body is skipped only when the single slot reads exactly 2 and bit 0 is clear.
  if (composer.n((counter and 3) != 2, counter and 1)) {
    if (c0_2.m()) {
      c0_2.q(
        -1150246088,
        counter,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelText.<anonymous> (LabelContent.kt:92)"
      )
    }
    hf_2.l(
      text,
      d3_2.r(p1.w3_2.h(modifier, 0.0f, 1, null), 0.0f, k5.i_2.q(10f), 0.0f, 0.0f, 13, null),
      0L,
      0L,
      null,
      null,
      null,
      0L,
      null,
      null,
      0L,
      0,
      false,
      0,
      0,
      null,
      m6_2.a.c(composer, m6_2.b).c(),
      composer,
      0,
      0,
      65532
    )
    // The b4_2 divider is drawn only when texid is true. U/O group it like the error branch in
    // labelContent.
    if (texid) {
      composer.U(-1731857145)
      b4_2.b(testModifier, 0L, 0.0f, 0.0f, composer, 0, 14)
    } else {
      composer.U(-1735020726)
    }
    composer.O()
    if (c0_2.m()) {
      c0_2.p()
    }
  } else {
    composer.J()
  }
  return h0_2.a
}

fun labelTextInput(
  texteId: Int,
  value: String,
  modifier: Modifier?,
  optionalModifier: l4_2?,
  outlinedStyle: l4_2?,
  error: Boolean,
  value2: Int,
  onValueChange: l_2<String, h0_2>,
  composer: v2.q_2,
  changed: Int,
  defaultmasks: Int,
) {
  var dirty = changed
  val restartComposer = composer.h(-1738549311)
  var currentValue2 = value2
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.c(texteId)) 4 else 2) or changed
  }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.T(value)) 32 else 16)
  }
  val modifierDefault = defaultmasks and 4
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x180) == 0) {
    dirty = dirty or (if (restartComposer.T(modifier)) 256 else 128)
  }
  var labelStyle = optionalModifier
  if ((changed and 0xc00) == 0) {
    dirty = dirty or (if ((defaultmasks and 8) == 0 && restartComposer.T(optionalModifier)) 2048 else 1024)
  }
  var textStyle = outlinedStyle
  if ((changed and 0x6000) == 0) {
    dirty = dirty or (if ((defaultmasks and 0x10) == 0 && restartComposer.T(outlinedStyle)) 16384 else 8192)
  }
  val errorDefault = defaultmasks and 0x20
  var isError = error
  if (errorDefault != 0) {
    dirty = dirty or 0x30000
  } else if ((0x30000 and changed) == 0) {
    dirty = dirty or (if (restartComposer.a(error)) 131072 else 65536)
  }
  if ((0x180000 and changed) == 0) {
    dirty = dirty or (if ((defaultmasks and 0x40) == 0 && restartComposer.c(value2)) 1048576 else 524288)
  }
  if ((changed and 0xc00000) == 0) {
    dirty = dirty or (if (restartComposer.E(onValueChange)) 8388608 else 4194304)
  }
  // There are eight slots here, from texteId 0xe up to onValueChange 0xe00000. The body is skipped
  // only when all of them hold their "else" value and bit 0 is clear: 0x492492 under mask
  // 0x492493.
  if (restartComposer.n((dirty and 0x492493) != 4793490, dirty and 1)) {
    restartComposer.F()
    if ((changed and 1) != 0 && !restartComposer.M()) {
      restartComposer.J()
      // On the reuse path the defaulted labelStyle, textStyle and value2 slots are cleared, the
      // same as when they are computed fresh.
      if ((defaultmasks and 8) != 0) {
        dirty = dirty and 0x1c00.inv()
      }
      if ((defaultmasks and 0x10) != 0) {
        dirty = dirty and 0xe000.inv()
      }
      if ((defaultmasks and 0x40) != 0) {
        dirty = dirty and 0x380000.inv()
      }
    } else {
      if (modifierDefault != 0) {
        currentModifier = Modifier.a_6
      }
      if ((defaultmasks and 8) != 0) {
        labelStyle = m6_2.a.c(restartComposer, m6_2.b).c()
        dirty = dirty and 0x1c00.inv()
      }
      if ((defaultmasks and 0x10) != 0) {
        textStyle = m6_2.a.c(restartComposer, m6_2.b).c()
        dirty = dirty and 0xe000.inv()
      }
      if (errorDefault != 0) {
        isError = false
      }
      // value2 defaults to the label's id
      if ((defaultmasks and 0x40) != 0) {
        dirty = dirty and 0x380000.inv()
        currentValue2 = texteId
      }
    }
    restartComposer.w()
    if (c0_2.m()) {
      c0_2.q(
        -1738549311,
        dirty,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelTextInput (LabelContent.kt:60)"
      )
    }
    val valueChanged = (dirty and 0x70) == 32
    var rememberedState = restartComposer.B()
    // textState is rebuilt from value only when value is reported changed or nothing is remembered
    // yet. Otherwise edits typed into the field survive recomposition with the same value.
    if (valueChanged || rememberedState == v2.q_2.a.a()) {
      rememberedState = u5_2.j(value, null, 2, null)
      restartComposer.s(rememberedState)
    }
    val textState = rememberedState as n2_2<String>
    val contentValue2 = currentValue2
    val contentError = isError
    val contentStyle = textStyle
    val inputContent = d3.p_2.e(
      796127543,
      true,
      p_2<v2.q_2, Int, h0_2> { contentComposer, contentChanged ->
        labelTextInputContent(value, contentValue2, contentError, contentStyle, textState, onValueChange, contentComposer, contentChanged)
      },
      restartComposer,
      54
    )
    val shifted = dirty shr 3
    labelContent(
      texteId,
      currentModifier,
      labelStyle,
      isError,
      inputContent as p_2<v2.q_2, Int, h0_2>,
      restartComposer,
      (dirty and 0xe) or 0x6000 or (shifted and 0x70) or (shifted and 0x380) or ((dirty shr 6) and 0x1c00),
      0
    )
    if (c0_2.m()) {
      c0_2.p()
    }
  } else {
    restartComposer.J()
  }
  // value2 is captured after default resolution, so a restart passes the resolved id even though
  // defaultmasks still flags it.
  val restartValue2 = currentValue2
  val updateScope = restartComposer.k()
  if (updateScope != null) {
    val capturedModifier = currentModifier
    val capturedLabelStyle = labelStyle
    val capturedTextStyle = textStyle
    val capturedError = isError
    updateScope.a { scopeComposer, scopeChanged ->
      labelTextInput(
        texteId, value, capturedModifier, capturedLabelStyle, capturedTextStyle, capturedError,
        restartValue2, onValueChange, changed, defaultmasks, scopeComposer, scopeChanged
      )
    }
  }
}

fun labelTextInput(
  texteId: Int,
  value: String,
  modifier: Modifier?,
  optionalModifier: l4_2?,
  outlinedStyle: l4_2?,
  error: Boolean,
  value2: Int,
  onValueChange: l_2<String, h0_2>,
  changed: Int,
  defaultmasks: Int,
  composer: v2.q_2,
  restartChanged: Int,
): h0_2 {
  labelTextInput(
    texteId, value, modifier, optionalModifier,
    outlinedStyle, error, value2, onValueChange,
    composer, w3_2.a(changed or 1), defaultmasks
  )
  return h0_2.a
}

fun setText(
  state: n2_2<String>,
  value: String,
) {
  state.setValue(value)
}

fun labelTextInputContent(
  value: String,
  value2: Int,
  error: Boolean,
  outlinedStyle: l4_2?,
  textState: n2_2<String>,
  onValueChange: l_2<String, h0_2>,
  composer: v2.q_2,
  counter: Int,
): h0_2 {
  if (composer.n((counter and 3) != 2, counter and 1)) {
    if (c0_2.m()) {
      c0_2.q(
        796127543,
        counter,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelTextInput.<anonymous> (LabelContent.kt:71)"
      )
    }
    val modifier2 = d3_2.r(p1.w3_2.h(Modifier.a_6, 0.0f, 1, null), 0.0f, k5.i_2.q(10f), 0.0f, 0.0f, 13, null)
    val boxedValue2: Int? = value2
    val callbackChanged = composer.T(textState) or composer.T(onValueChange)
    var rememberedCallback = composer.B()
    // The callback is rebuilt only when textState or onValueChange differ, so TextFieldContent
    // keeps receiving the same instance otherwise.
    if (callbackChanged || rememberedCallback == v2.q_2.a.a()) {
      rememberedCallback = l_2<String, h0_2> { onTextChanged(onValueChange, textState, it) }
      composer.s(rememberedCallback)
    }
    TextFieldContent(
      value,
      modifier2,
      boxedValue2,
      error,
      false,
      outlinedStyle,
      rememberedCallback as l_2<String, h0_2>,
      composer,
      48,
      16
    )
    if (c0_2.m()) {
      c0_2.p()
    }
  } else {
    composer.J()
  }
  return h0_2.a
}

fun onTextChanged(
  onValueChange: l_2<String, h0_2>,
  textState: n2_2<String>,
  it: String,
): h0_2 {
  // The state is written before onValueChange runs, so the caller already sees the new text if it
  // reads textState.
  setText(textState, it)
  onValueChange.invoke(it)
  return h0_2.a
}
