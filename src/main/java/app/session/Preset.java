/*
 * Pairs a width and height with a label as a value object.
 */
package app.session;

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
        if (this != obj) {
            return (obj instanceof Preset) && this.width == ((Preset) obj).width && this.height == ((Preset) obj).height && this.label.equals(((Preset) obj).label);
        }
        return true;
    }

    public int hashCode() {
        // label.hashCode is called directly, so label must be non-null; 1920 by 1080 gives (1920 *
        // 31 + 1080) * 31 = 60600 * 31 = 1878600 plus the label's hash.
        return (((Integer.hashCode(this.width) * 31) + Integer.hashCode(this.height)) * 31) + this.label.hashCode();
    }

    public String toString() {
        return "Preset(width=" + this.width + ", height=" + this.height + ", label=" + this.label + ")";
    }
}
