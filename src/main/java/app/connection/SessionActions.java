/*
 * Holds eight public final values that are set once in the constructor and never changed
 * afterwards. Two instances are equal when all eight fields match, and hashCode and toString are
 * built from the same fields, so instances can be compared and logged by value.
 */
package app.connection;

import androidx.lifecycle.n0_2;
import app.session.StreamSpec;
import app.session.ViewConfig;
import v4.j_2;

import java.util.List;

/**
 * No setters exist. The constructor stores the given List reference as it is, so later changes to
 * that list show through log, equals and hashCode.
 */
public final class SessionActions {
   public final StreamSpec request;
   public final boolean displayQuery;
   public final String failure;
   public final ViewConfig view;
   public final boolean presented;
   public final List log;
   public final SavedChoices saving;
   public final boolean reverted;

   public SessionActions(StreamSpec request, boolean displayQuery, String failure, ViewConfig view, boolean presented, List log, SavedChoices saving, boolean reverted) {
      this.request = request;
      this.displayQuery = displayQuery;
      this.failure = failure;
      this.view = view;
      this.presented = presented;
      this.log = log;
      this.saving = saving;
      this.reverted = reverted;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionActions)) {
         return false;
      } else {
         SessionActions that = (SessionActions)other;
         // Fields are compared in declaration order, and the first mismatch returns false. The
         // booleans are compared directly and the object fields through j_2.a.
         if (!j_2.a(this.request, that.request)) {
            return false;
         } else if (this.displayQuery != that.displayQuery) {
            return false;
         } else if (!j_2.a(this.failure, that.failure)) {
            return false;
         } else if (!j_2.a(this.view, that.view)) {
            return false;
         } else if (this.presented != that.presented) {
            return false;
         } else if (!j_2.a(this.log, that.log)) {
            return false;
         } else if (!j_2.a(this.saving, that.saving)) {
            return false;
         } else if (this.reverted != that.reverted) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // A null request or failure adds 0 to the hash. view and saving have hashCode called on them
      // directly, so both must be non-null before an instance is hashed.
      int result = n0_2.f((this.request == null ? 0 : this.request.hashCode()) * 31, 31, this.displayQuery);
      result = (result + (this.failure != null ? this.failure.hashCode() : 0)) * 31;
      result = n0_2.e(n0_2.f((this.view.hashCode() + result) * 31, 31, this.presented), 31, this.log);
      result = (this.saving.hashCode() + result) * 31;
      return Boolean.hashCode(this.reverted) + result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The output is labelled Actions rather than with the class name, for example
      // Actions(request=..., displayQuery=false, ..., reverted=true).
      builder.append("Actions(request=");
      builder.append(this.request);
      builder.append(", displayQuery=");
      builder.append(this.displayQuery);
      builder.append(", failure=");
      builder.append(this.failure);
      builder.append(", view=");
      builder.append(this.view);
      builder.append(", presented=");
      builder.append(this.presented);
      builder.append(", log=");
      builder.append(this.log);
      builder.append(", saving=");
      builder.append(this.saving);
      builder.append(", reverted=");
      builder.append(this.reverted);
      builder.append(')');
      return builder.toString();
   }
}
