/*
 * InputType identified only by an integer id. Two buttons with the same id are equal
 * and have the same hash.
 */
package app.net2;

public final class Button extends InputType {

    public final int id;

    public Button(int id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof Button) && this.id == ((Button) obj).id);
    }

    public int hashCode() {
        return Integer.hashCode(this.id);
    }

    public String toString() {
        return "Button(id=" + this.id + ")";
    }
}
