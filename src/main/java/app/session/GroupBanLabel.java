/*
 * Pairs a title string with an optional ban id, compared and hashed by both values.
 */
package app.session;

import java.util.Objects;

public final class GroupBanLabel {
     public final String title;
     public final String banId;

     public GroupBanLabel(String title, String banId) {
          this.title = title;
          this.banId = banId;
     }

     public boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          if (!(obj instanceof GroupBanLabel)) {
               return false;
          }
          GroupBanLabel groupBanLabel = (GroupBanLabel) obj;
          return Objects.equals(this.title, groupBanLabel.title) && Objects.equals(this.banId, groupBanLabel.banId);
     }

     public int hashCode() {
          // title must be non-null to hash, while banId may be null and then adds 0.
          int hashCode = this.title.hashCode() * 31;
          String banId = this.banId;
          return hashCode + (banId == null ? 0 : banId.hashCode());
     }

     public String toString() {
          // The banId field is printed under the key id.
          return "GroupBanLabel(title=" + this.title + ", id=" + this.banId + ")";
     }
}
