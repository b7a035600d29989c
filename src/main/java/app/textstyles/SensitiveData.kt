package app.textstyles

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

/** Marks a node whose content is personal data (a name, a birth date, a photo). */
val ContainsSensitiveData = SemanticsPropertyKey<Boolean>("ContainsSensitiveData")
var SemanticsPropertyReceiver.containsSensitiveData by ContainsSensitiveData

/** Marks this node's content as personal data when [containsSensitiveData] is true; else leaves it unmarked. */
fun Modifier.containSensitiveData(containsSensitiveData: Boolean = true): Modifier =
    if (containsSensitiveData) semantics { this.containsSensitiveData = true } else this
