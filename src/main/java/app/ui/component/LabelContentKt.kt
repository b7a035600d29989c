package app.ui.component

import androidx.compose.ui.Modifier
import app.resources3.f_2
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import app.resources3.ResourceIds2
import androidx.compose.ui.unit.Dp
import androidx.compose.material.Text
import androidx.compose.material.Divider
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.materialize

fun labelContent(
  texteId: Int,
  modifier: Modifier?,
  optionalLabelStyle: TextStyle?,
  error: Boolean,
  content: Function2<Composer, Int, Unit>,
  composer: Composer,
  changed: Int,
  defaultMask: Int,
) {
  var dirty = changed
  val restartComposer = composer.startRestartGroup(-1057141819)
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.changed(texteId)) 4 else 2) or changed
  }
  val modifierDefault = defaultMask and 2
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
  }
  var labelStyle = optionalLabelStyle
  if ((changed and 0x180) == 0) {
    dirty = dirty or (if ((defaultMask and 4) == 0 && restartComposer.changed(optionalLabelStyle)) 256 else 128)
  }
  val errorDefault = defaultMask and 8
  var isError = error
  if (errorDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((changed and 0xc00) == 0) {
    dirty = dirty or (if (restartComposer.changed(error)) 2048 else 1024)
  }
  if ((changed and 0x6000) == 0) {
    dirty = dirty or (if (restartComposer.changedInstance(content)) 16384 else 8192)
  }
  // Each parameter owns a 3-bit slot in dirty: texteId 0xe, modifier 0x70, labelStyle 0x380, error
  // 0x1c00, content 0xe000. The body is skipped only when bit 0 is clear and every slot holds its
  // "else" value (2, 16, 128, 1024, 8192), since those sum to 9362 under mask 0x2493.
  if (restartComposer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
    restartComposer.startDefaults()
    // Bit 0 of changed comes from the restart overload. If M() is false, the defaults resolved
    // last time are reused instead of being recomputed.
    if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
      restartComposer.skipToGroupEnd()
      if ((defaultMask and 4) != 0) {
        // A defaulted labelStyle slot is cleared so it is never reported to Text as unchanged.
        dirty = dirty and 0x380.inv()
      }
    } else {
      if (modifierDefault != 0) {
        currentModifier = Modifier.a_6
      }
      if ((defaultMask and 4) != 0) {
        // The default label style is read from MaterialTheme during composition, so its slot is cleared on
        // the next line rather than kept as the caller's answer.
        labelStyle = MaterialTheme.typography.body1
        dirty = dirty and 0x380.inv()
      }
      if (errorDefault != 0) {
        isError = false
      }
    }
    restartComposer.endDefaults()
    if (isTraceInProgress()) {
      traceEventStart(
        -1057141819,
        dirty,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelContent (LabelContent.kt:29)"
      )
    }
    val modifier2 = currentModifier.padding(horizontal = Dp(20f))
    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, restartComposer, 0)
    val compositeKeyHash = currentCompositeKeyHash.hashCode()
    val localMap = restartComposer.currentCompositionLocalMap
    val materializedModifier = restartComposer.materialize(modifier2)
    val nodeCompanion = ComposeUiNode.Companion
    val nodeFactory = nodeCompanion.Constructor
    if (restartComposer.applier == null) {
      invalidApplier()
    }
    restartComposer.startReusableNode()
    // Insert a new layout node or reuse the existing one
    if (restartComposer.inserting) {
      restartComposer.createNode(nodeFactory)
    } else {
      restartComposer.useNode()
    }
    val updater = Updater<ComposeUiNode>(restartComposer)
    updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
    updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
    updater.set(compositeKeyHash, nodeCompanion.SetCompositeKeyHash)
    updater.reconcile(nodeCompanion.ApplyOnDeactivatedNodeAssertion)
    updater.set(materializedModifier, nodeCompanion.SetModifier)
    val columnScope = ColumnScopeInstance
    Text(
      stringResource(texteId, restartComposer, dirty and 0xe),
      null,
      0L,
      0L,
      null,
      FontWeight.Medium,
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
      restartComposer.startReplaceGroup(1713945296)
      val modifier4 = Modifier.a_6.padding(top = Dp(5f))
      Text(
        stringResource(ResourceIds2.Nk, restartComposer, 0),
        modifier4,
        colorResource(f_2.y, restartComposer, 0),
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
        MaterialTheme.typography.caption,
        restartComposer,
        48,
        0,
        65528
      )
    } else {
      restartComposer.startReplaceGroup(1712558387)
    }
    restartComposer.endReplaceGroup()
    restartComposer.endNode()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    restartComposer.skipToGroupEnd()
  }
  val updateScope = restartComposer.endRestartGroup()
  if (updateScope != null) {
    val capturedModifier = currentModifier
    val capturedLabelStyle = labelStyle
    val capturedError = isError
    // The restart lambda calls the overload that takes changed before the composer. That overload
    // ORs in bit 0, which routes the call through the reuse path above.
    updateScope.updateScope { scopeComposer, scopeChanged ->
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
  optionalLabelStyle: TextStyle?,
  error: Boolean,
  content: Function2<Composer, Int, Unit>,
  changed: Int,
  defaultMask: Int,
  composer: Composer,
  restartChanged: Int,
): Unit {
  // Setting bit 0 of changed marks this call as a restart. restartChanged is not read.
  labelContent(
    texteId,
    modifier,
    optionalLabelStyle,
    error, content, composer, updateChangedFlags(changed or 1), defaultMask
  )
  return Unit
}

fun labelText(
  texteId: Int,
  modifier: Modifier?,
  textModifier: Modifier?,
  text: String?,
  error: Boolean,
  composer: Composer,
  counter: Int,
  defaultMask: Int,
) {
  var dirty = counter
  val restartComposer = composer.startRestartGroup(1340061506)
  if ((counter and 6) == 0) {
    dirty = (if (restartComposer.changed(texteId)) 4 else 2) or counter
  }
  val modifierDefault = defaultMask and 2
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x30
  } else if ((counter and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
  }
  val textModifierDefault = defaultMask and 4
  var currentTextModifier = textModifier
  if (textModifierDefault != 0) {
    dirty = dirty or 0x180
  } else if ((counter and 0x180) == 0) {
    dirty = dirty or (if (restartComposer.changed(textModifier)) 256 else 128)
  }
  val textDefault = defaultMask and 8
  var currentText = text
  if (textDefault != 0) {
    dirty = dirty or 0xc00
  } else if ((counter and 0xc00) == 0) {
    dirty = dirty or (if (restartComposer.changed(text)) 2048 else 1024)
  }
  val errorDefault = defaultMask and 0x10
  var isError = error
  if (errorDefault != 0) {
    dirty = dirty or 0x6000
  } else if ((counter and 0x6000) == 0) {
    dirty = dirty or (if (restartComposer.changed(error)) 16384 else 8192)
  }
  // Slots here are texteId 0xe, modifier 0x70, textModifier 0x380, text 0x1c00, error 0xe000. The
  // skip test matches the one in labelContent.
  if (restartComposer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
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
    if (isTraceInProgress()) {
      traceEventStart(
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
      rememberComposableLambda(
        -1150246088,
        true,
        Function2<Composer, Int, Unit> { contentComposer, contentChanged ->
          labelTextContent(contentModifier, contentText, contentError, dividerModifier, contentComposer, contentChanged)
        },
        restartComposer,
        54
      ) as Function2<Composer, Int, Unit>,
      restartComposer,
      (dirty and 0xe) or 0x6000,
      14
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    restartComposer.skipToGroupEnd()
  }
  val updateScope = restartComposer.endRestartGroup()
  if (updateScope != null) {
    val capturedModifier = currentModifier
    val capturedTextModifier = currentTextModifier
    val capturedText = currentText
    val capturedError = isError
    updateScope.updateScope { scopeComposer, scopeChanged ->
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
  composer: Composer,
  restartChanged: Int,
): Unit {
  labelText(
    texteId, modifier, textModifier, text, error, composer, updateChangedFlags(counter or 1), defaultMask
  )
  return Unit
}

fun labelTextContent(
  modifier: Modifier?,
  text: String?,
  texid: Boolean,
  testModifier: Modifier?,
  composer: Composer,
  counter: Int,
): Unit {
  // The body is skipped only when the single slot reads exactly 2 and bit 0 is clear.
  if (composer.shouldExecute((counter and 3) != 2, counter and 1)) {
    if (isTraceInProgress()) {
      traceEventStart(
        -1150246088,
        counter,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelText.<anonymous> (LabelContent.kt:92)"
      )
    }
    Text(
      text,
      modifier.fillMaxWidth().padding(top = Dp(10f)),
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
      MaterialTheme.typography.body1,
      composer,
      0,
      0,
      65532
    )
    // The Divider is drawn only when texid is true. U/O group it like the error branch in
    // labelContent.
    if (texid) {
      composer.startReplaceGroup(-1731857145)
      Divider(testModifier, 0L, 0.0f, 0.0f, composer, 0, 14)
    } else {
      composer.startReplaceGroup(-1735020726)
    }
    composer.endReplaceGroup()
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    composer.skipToGroupEnd()
  }
  return Unit
}

fun labelTextInput(
  texteId: Int,
  value: String,
  modifier: Modifier?,
  optionalModifier: TextStyle?,
  outlinedStyle: TextStyle?,
  error: Boolean,
  value2: Int,
  onValueChange: Function1<String, Unit>,
  composer: Composer,
  changed: Int,
  defaultmasks: Int,
) {
  var dirty = changed
  val restartComposer = composer.startRestartGroup(-1738549311)
  var currentValue2 = value2
  if ((changed and 6) == 0) {
    dirty = (if (restartComposer.changed(texteId)) 4 else 2) or changed
  }
  if ((changed and 0x30) == 0) {
    dirty = dirty or (if (restartComposer.changed(value)) 32 else 16)
  }
  val modifierDefault = defaultmasks and 4
  var currentModifier = modifier
  if (modifierDefault != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x180) == 0) {
    dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
  }
  var labelStyle = optionalModifier
  if ((changed and 0xc00) == 0) {
    dirty = dirty or (if ((defaultmasks and 8) == 0 && restartComposer.changed(optionalModifier)) 2048 else 1024)
  }
  var textStyle = outlinedStyle
  if ((changed and 0x6000) == 0) {
    dirty = dirty or (if ((defaultmasks and 0x10) == 0 && restartComposer.changed(outlinedStyle)) 16384 else 8192)
  }
  val errorDefault = defaultmasks and 0x20
  var isError = error
  if (errorDefault != 0) {
    dirty = dirty or 0x30000
  } else if ((0x30000 and changed) == 0) {
    dirty = dirty or (if (restartComposer.changed(error)) 131072 else 65536)
  }
  if ((0x180000 and changed) == 0) {
    dirty = dirty or (if ((defaultmasks and 0x40) == 0 && restartComposer.changed(value2)) 1048576 else 524288)
  }
  if ((changed and 0xc00000) == 0) {
    dirty = dirty or (if (restartComposer.changedInstance(onValueChange)) 8388608 else 4194304)
  }
  // There are eight slots here, from texteId 0xe up to onValueChange 0xe00000. The body is skipped
  // only when all of them hold their "else" value and bit 0 is clear: 0x492492 under mask
  // 0x492493.
  if (restartComposer.shouldExecute((dirty and 0x492493) != 4793490, dirty and 1)) {
    restartComposer.startDefaults()
    if ((changed and 1) != 0 && !restartComposer.defaultsInvalid) {
      restartComposer.skipToGroupEnd()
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
        labelStyle = MaterialTheme.typography.body1
        dirty = dirty and 0x1c00.inv()
      }
      if ((defaultmasks and 0x10) != 0) {
        textStyle = MaterialTheme.typography.body1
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
    restartComposer.endDefaults()
    if (isTraceInProgress()) {
      traceEventStart(
        -1738549311,
        dirty,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelTextInput (LabelContent.kt:60)"
      )
    }
    val valueChanged = (dirty and 0x70) == 32
    var rememberedState = restartComposer.rememberedValue()
    // textState is rebuilt from value only when value is reported changed or nothing is remembered
    // yet. Otherwise edits typed into the field survive recomposition with the same value.
    if (valueChanged || rememberedState == Composer.Empty) {
      rememberedState = mutableStateOf(value)
      restartComposer.updateRememberedValue(rememberedState)
    }
    val textState = rememberedState as MutableState<String>
    val contentValue2 = currentValue2
    val contentError = isError
    val contentStyle = textStyle
    val inputContent = rememberComposableLambda(
      796127543,
      true,
      Function2<Composer, Int, Unit> { contentComposer, contentChanged ->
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
      inputContent as Function2<Composer, Int, Unit>,
      restartComposer,
      (dirty and 0xe) or 0x6000 or (shifted and 0x70) or (shifted and 0x380) or ((dirty shr 6) and 0x1c00),
      0
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    restartComposer.skipToGroupEnd()
  }
  // value2 is captured after default resolution, so a restart passes the resolved id even though
  // defaultmasks still flags it.
  val restartValue2 = currentValue2
  val updateScope = restartComposer.endRestartGroup()
  if (updateScope != null) {
    val capturedModifier = currentModifier
    val capturedLabelStyle = labelStyle
    val capturedTextStyle = textStyle
    val capturedError = isError
    updateScope.updateScope { scopeComposer, scopeChanged ->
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
  optionalModifier: TextStyle?,
  outlinedStyle: TextStyle?,
  error: Boolean,
  value2: Int,
  onValueChange: Function1<String, Unit>,
  changed: Int,
  defaultmasks: Int,
  composer: Composer,
  restartChanged: Int,
): Unit {
  labelTextInput(
    texteId, value, modifier, optionalModifier,
    outlinedStyle, error, value2, onValueChange,
    composer, updateChangedFlags(changed or 1), defaultmasks
  )
  return Unit
}

fun setText(
  state: MutableState<String>,
  value: String,
) {
  state.setValue(value)
}

fun labelTextInputContent(
  value: String,
  value2: Int,
  error: Boolean,
  outlinedStyle: TextStyle?,
  textState: MutableState<String>,
  onValueChange: Function1<String, Unit>,
  composer: Composer,
  counter: Int,
): Unit {
  if (composer.shouldExecute((counter and 3) != 2, counter and 1)) {
    if (isTraceInProgress()) {
      traceEventStart(
        796127543,
        counter,
        -1,
        "com.example.android.billetique.nfc.ticketing.nl.sav.component.LabelTextInput.<anonymous> (LabelContent.kt:71)"
      )
    }
    val modifier2 = Modifier.a_6.fillMaxWidth().padding(top = Dp(10f))
    val boxedValue2: Int? = value2
    val callbackChanged = composer.changed(textState) or composer.changed(onValueChange)
    var rememberedCallback = composer.rememberedValue()
    // The callback is rebuilt only when textState or onValueChange differ, so TextFieldContent
    // keeps receiving the same instance otherwise.
    if (callbackChanged || rememberedCallback == Composer.Empty) {
      rememberedCallback = Function1<String, Unit> { onTextChanged(onValueChange, textState, it) }
      composer.updateRememberedValue(rememberedCallback)
    }
    TextFieldContent(
      value,
      modifier2,
      boxedValue2,
      error,
      false,
      outlinedStyle,
      rememberedCallback as Function1<String, Unit>,
      composer,
      48,
      16
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  } else {
    composer.skipToGroupEnd()
  }
  return Unit
}

fun onTextChanged(
  onValueChange: Function1<String, Unit>,
  textState: MutableState<String>,
  it: String,
): Unit {
  // The state is written before onValueChange runs, so the caller already sees the new text if it
  // reads textState.
  setText(textState, it)
  onValueChange.invoke(it)
  return Unit
}
