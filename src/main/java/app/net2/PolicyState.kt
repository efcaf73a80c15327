/*
 * The group an invitation preview names: its name and the policy a joining member accepts. The
 * join dialog shows these in place of the code input once a preview has arrived; the join names
 * the group by its id.
 */
package app.net2

data class PolicyState(@JvmField val groupName: String, @JvmField val policy: GroupPolicy, @JvmField val groupId: String)
