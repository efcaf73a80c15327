/*
 * Immutable record of one address on a named interface, holding its prefix length and four status
 * flags, with value equality and a debug string.
 */
package app.session;

import androidx.lifecycle.n0_2;

public final class InterfaceAddress2 {
    public final String name;
    public final String address;
    /**
     * prefixLength and temporary are boxed, but equals and hashCode call their methods. They must
     * therefore be non-null before either method runs, and the same holds for name and address.
     */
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

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof InterfaceAddress2) {
            InterfaceAddress2 other = (InterfaceAddress2) obj;
            // Only this side's object fields need to be non-null: a null on other's side makes
            // String, Integer or Boolean equals return false. The three flags are compared last.
            return this.name.equals(other.name) && this.address.equals(other.address) && this.prefixLength.equals(other.prefixLength) && this.temporary.equals(other.temporary) && this.deprecated == other.deprecated && this.tentative == other.tentative && this.dadFailed == other.dadFailed;
        }
        return false;
    }

    public final int hashCode() {
        return n0_2.f(n0_2.f(n0_2.f((this.temporary.hashCode() + ((this.prefixLength.hashCode() + n0_2.d(this.name.hashCode() * 31, 31, this.address)) * 31)) * 31, 31, this.deprecated), 31, this.tentative), 961, this.dadFailed);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("InterfaceAddress(name=");
        sb.append(this.name);
        sb.append(", address=");
        sb.append(this.address);
        sb.append(", prefixLength=");
        sb.append(this.prefixLength);
        sb.append(", temporary=");
        sb.append(this.temporary);
        sb.append(", deprecated=");
        sb.append(this.deprecated);
        sb.append(", tentative=");
        sb.append(this.tentative);
        sb.append(", dadFailed=");
        sb.append(this.dadFailed);
        // Both lifetime entries are fixed text with no backing fields, so every instance prints
        // them as null.
        sb.append(", preferredLifetime=null, validLifetime=null)");
        return sb.toString();
    }
}
