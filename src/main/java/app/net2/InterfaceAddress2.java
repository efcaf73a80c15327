/*
 * Immutable description of one address on a network interface: the interface name, the address
 * text, an optional prefix length and temporary flag, and three state flags. equals and hashCode
 * cover all seven fields. hashCode also mixes in two constant nulls, and toString prints two
 * lifetime entries as literal null, although the class has no fields for them.
 */
package app.net2;

public final class InterfaceAddress2 {
    public final String name;
    public final String address;
    public final Integer prefixLength;
    public final Boolean temporary;
    public final boolean deprecated;
    public final boolean tentative;
    public final boolean dadFailed;

    public InterfaceAddress2(String name, String address, Integer prefixLength, Boolean temporary, boolean deprecated, boolean tentative, boolean dadFailed) {
        this.name = name;
        this.address = address;
        this.prefixLength = prefixLength;
        this.temporary = temporary;
        this.deprecated = deprecated;
        this.tentative = tentative;
        this.dadFailed = dadFailed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof InterfaceAddress2)) return false;
        InterfaceAddress2 other = (InterfaceAddress2) obj;
        // name and address are compared with equals on the receiver's own value, so a null name or
        // address on this instance throws NullPointerException; the optional boxed prefixLength and
        // temporary are compared null-safely.
        if (!this.name.equals(other.name)) return false;
        if (!this.address.equals(other.address)) return false;
        if (!java.util.Objects.equals(this.prefixLength, other.prefixLength)) return false;
        if (!java.util.Objects.equals(this.temporary, other.temporary)) return false;
        if (this.deprecated != other.deprecated) return false;
        if (this.tentative != other.tentative) return false;
        if (this.dadFailed != other.dadFailed) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // name and address are dereferenced without null checks here, so a null in either of them
        // makes hashCode throw; the optional boxed fields are hashed null-safely.
        int result = this.name.hashCode();
        result = 31 * result + this.address.hashCode();
        result = 31 * result + java.util.Objects.hashCode(this.prefixLength);
        result = 31 * result + java.util.Objects.hashCode(this.temporary);
        result = 31 * result + Boolean.hashCode(this.deprecated);
        result = 31 * result + Boolean.hashCode(this.tentative);
        result = 31 * result + Boolean.hashCode(this.dadFailed);
        // preferredLifetime and validLifetime, always null
        result = 31 * result + java.util.Objects.hashCode(null);
        result = 31 * result + java.util.Objects.hashCode(null);
        return result;
    }

    @Override
    public String toString() {
        // The printed label is InterfaceAddress, and the two lifetime entries are always the
        // literal text null.
        return "InterfaceAddress(name=" + this.name + ", address=" + this.address + ", prefixLength="
                + this.prefixLength + ", temporary=" + this.temporary + ", deprecated=" + this.deprecated
                + ", tentative=" + this.tentative + ", dadFailed=" + this.dadFailed + ", preferredLifetime=null, validLifetime=null)";
    }
}
