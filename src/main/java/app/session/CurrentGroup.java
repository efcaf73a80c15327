/*
 * Immutable snapshot of the current group: id, name, policy and an optional zeroTierConfig string,
 * with value equality and a toString that hides the configuration text.
 */
package app.session;

import java.util.Objects;

import v2.StringBuilderUtils;

public final class CurrentGroup {
     public final String groupId;
     public final String name;
     public final GroupPolicy policy;
     public final String zeroTierConfig;

     public CurrentGroup(String groupId, String name, GroupPolicy policy, String zeroTierConfig) {
          this.groupId = groupId;
          this.name = name;
          this.policy = policy;
          this.zeroTierConfig = zeroTierConfig;
     }

     public boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof CurrentGroup)) {
               return false;
          }
          CurrentGroup currentGroup = (CurrentGroup) obj;
          // All four fields compare null-safely here, but hashCode calls groupId.hashCode and
          // policy.hashCode directly, so those two must be non-null before the object is hashed.
          return Objects.equals(this.groupId, currentGroup.groupId) && Objects.equals(this.name, currentGroup.name) && Objects.equals(this.policy, currentGroup.policy) && Objects.equals(this.zeroTierConfig, currentGroup.zeroTierConfig);
     }

     public int hashCode() {
          int hashCode = this.policy.hashCode() + androidx.lifecycle.n0_2.d(this.groupId.hashCode() * 31, 31, this.name);
          String zeroTierConfig = this.zeroTierConfig;
          // A null zeroTierConfig contributes 0 to the hash.
          return (hashCode * 31) + (zeroTierConfig == null ? 0 : zeroTierConfig.hashCode());
     }

     public String toString() {
          // Only whether zeroTierConfig is present goes into the returned string, so the
          // configuration text itself never appears there.
          boolean configured = this.zeroTierConfig != null;
          StringBuilder builder = StringBuilderUtils.newBuilder("CurrentGroup(groupId=", this.groupId, ", name=", this.name, ", policy=");
          builder.append(this.policy);
          builder.append(", zeroTierConfigured=");
          builder.append(configured);
          builder.append(")");
          return builder.toString();
     }
}
