/*
 * The text helper of SessionUtilsKt that needs the string resolver of the UI.
 */
@file:JvmName("SessionUtilsKt")
@file:JvmMultifileClass

package app.net2

import app.ui2.StringResolver

/** Literal text stays as it is; a message key is looked up through the resolver. */
fun resolveTarget(target: TextResolver, resolver: StringResolver): String = when (target) {
    is TextItem -> target.text
    is Message -> resolver.invoke(target.key) as String
    else -> throw NoWhenBranchMatchedException()
}
