package security;

import java.security.Permission;
import java.util.HashSet;

/**
 * A {@code SetPermission} holds a set of permission names.
 */
public final class SetPermission extends Permission {

  /**
   * This set is public and mutable. equals, hashCode and implies read it, not just the constructor
   * name.
   */
  public final HashSet<String> names = new HashSet<>();

  /**
   * Construct a custom permission with the specified name.
   *
   * @param name the name of the permission.
   */
  public SetPermission(String name) {
    super(name);
    names.add(name);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof SetPermission) {
      SetPermission that = (SetPermission) o;
      // Only the name sets are compared. Two permissions with different getName values can still
      // be equal.
      return names.equals(that.names);
    }
    return false;
  }

  /**
   * Returns the canonical string representation of the actions.
   *
   * @return the canonical string representation of the actions.
   */
  @Override
  public String getActions() {
    return this.names.toString();
  }

  @Override
  public int hashCode() {
    return names.hashCode();
  }

  @Override
  public boolean implies(Permission p) {
    if (p instanceof SetPermission) {
      SetPermission that = (SetPermission) p;
      // A permission is implied when names match, or when this set holds every name of the other.
      return getName().equals(that.getName()) ||
              this.names.containsAll(that.names);
    }
    return false;
  }
}
