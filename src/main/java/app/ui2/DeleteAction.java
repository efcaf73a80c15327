/*
 * Group action value that names an entry by id and display name, with value equality and a
 * readable toString.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteAction extends GroupAction {
    public final String id;
    public final String name;

    public DeleteAction(String id, String name) {
        super();
        // id must be non-null, and a null id throws here.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteAction)) {
            return false;
        }
        DeleteAction deleteAction = (DeleteAction) obj;
        // Two actions are equal only when both id and name match; areEqual compares nulls without
        // throwing.
        return Intrinsics.areEqual(this.id, deleteAction.id) && Intrinsics.areEqual(this.name, deleteAction.name);
    }

    @Override
    public int hashCode() {
        int hashCode = this.id.hashCode();
        // The hash is 31 * id hash + name hash. For id "a" (97) and name "b" (98) that gives 97 *
        // 31 + 98 = 3105.
        return (this.name == null ? 0 : this.name.hashCode()) + (hashCode * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Delete(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(")");
        return builder.toString();
    }
}
