package app.ui2;

/**
 * Two events are equal when both id and name match. hashCode is 31 * id hash + name hash, with a
 * null name hashing to 0. toString gives, for example, "Rename(id=a, name=b)".
 */
public final class RenameEvent extends UiEvent {
	public final String id;
	public final String name;

	public RenameEvent(String id, String name) {
		super();
		v4.j_2.e(id, "id");
		this.id = id;
		this.name = name;
	}

	public final String getName() {
		return this.name;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof RenameEvent)) {
				return false;
			}
			RenameEvent renameEvent = (RenameEvent) obj;
			if (!v4.j_2.a(this.id, renameEvent.id)) {
				return false;
			}
			if (!v4.j_2.a(this.name, renameEvent.name)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int result = this.id.hashCode() * 31;
		return result + (this.name == null ? 0 : this.name.hashCode());
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("Rename(id=").append(this.id).append(", name=");
		builder.append(this.name).append(')');
		return builder.toString();
	}
}
