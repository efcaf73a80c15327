package app.settings.ui

import app.update2.UpdateManager

/** The stored update policy when it is one of "auto", "notify" and "never"; otherwise "notify". */
fun sanitizeNotifyMode(mode: String?): String =
    if (mode != null && mode in UpdateManager.updatePolicyValues) mode else "notify"
