@file:JvmName("ComposeCalls")

package app.ui2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Java-callable wrappers of Compose functions whose JVM names hold a dash (Dp, Color, TextUnit
// parameters) or that Java could only reach through a synthetic default constructor. Dp is passed
// as float, Color as its packed long. One line each; callers are the decompiled Java screens.

fun RoundedCornerShape(radius: Float) = RoundedCornerShape(radius.dp)
