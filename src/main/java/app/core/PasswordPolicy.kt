/*
 * The strength rules of a group password: 12 to 128 characters with at least one lower-case
 * letter, one upper-case letter and one digit. findProblems names each rule a password breaks.
 */
package app.core

object PasswordPolicy {
    @JvmStatic fun findProblems(password: String): List<String> {
        val problems = ArrayList<String>()
        if (password.length < 12) problems.add("tooShort")
        if (password.length > 128) problems.add("tooLong")
        if (password.none { it.isLowerCase() }) problems.add("noLowercase")
        if (password.none { it.isUpperCase() }) problems.add("noUppercase")
        if (password.none { it.isDigit() }) problems.add("noDigit")
        return problems
    }
}
