/*
 * Immutable value holding a title, text and confirm label plus an action, a fields map and a name.
 * It is compared, hashed and printed by all six fields in declaration order.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PendingAction {
    public final String title;
    public final String text;
    public final String confirm;
    public final String action;
    public final Map fields;
    public final String name;

    /**
     * Only title, text and confirm go through x4.j_2.f; action, fields and name are stored as
     * given.
     */
    public PendingAction(String title, String text, String confirm, String action, Map fields, String name) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(confirm, "confirm");
        this.title = title;
        this.text = text;
        this.confirm = confirm;
        this.action = action;
        this.fields = fields;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PendingAction)) {
            return false;
        }
        PendingAction other = (PendingAction) o;
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(text, other.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(confirm, other.confirm)) {
            return false;
        }
        if (!Intrinsics.areEqual(action, other.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(fields, other.fields)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds title, text, confirm and action with multiplier 31. fields.hashCode() is called
        // without a guard, so fields must be non-null for hashing, while a null name adds 0.
        int hash = (((title.hashCode() * 31 + text.hashCode()) * 31 + confirm.hashCode()) * 31 + (action == null ? 0 : action.hashCode())) * 31;
        int partial = (fields.hashCode() + hash) * 31;
        String name = this.name;
        return partial + (name == null ? 0 : name.hashCode());
    }

    @Override
    public final String toString() {
        // Produces "PendingAction(title=…, text=…, confirm=…, action=…, fields=…, name=…)", with a
        // null name printed as null.
        StringBuilder builder = new StringBuilder("PendingAction(title=").append(title).append(", text=").append(text).append(", confirm=");
        builder.append(confirm).append(", action=").append(action).append(", fields=");
        return builder.append(fields).append(", name=").append(name).append(")").toString();
    }
}
