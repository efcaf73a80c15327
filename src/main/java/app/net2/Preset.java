/*
 * Immutable triple of width, height and label, compared by value.
 */
package app.net2;

public final class Preset {

    public final int width;
    public final int height;
    public final String label;

    public Preset(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }

    public boolean equals(Object obj) {
        // label must be non-null, since equals and hashCode call it directly.
        return this == obj || ((obj instanceof Preset) && this.width == ((Preset) obj).width && this.height == ((Preset) obj).height && this.label.equals(((Preset) obj).label));
    }

    public int hashCode() {
        // Gives the same result as the usual chain (width*31 + height)*31 + label hash.
        return this.label.hashCode() + (((Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height)) * 31);
    }

    public String toString() {
        return "Preset(width=" + this.width + ", height=" + this.height + ", label=" + this.label + ")";
    }
}
