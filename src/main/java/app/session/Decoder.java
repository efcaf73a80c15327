/*
 * Holds one decoder's reported capabilities as an immutable value with field-by-field equality,
 * hashing and a readable toString. equals and hashCode cover all eleven fields in declaration
 * order. Four of them (lowLatency, maxWidth, maxHeight, maxInstances) may be null; they are
 * compared through v4.j_2.a and hashed as 0 when null.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

public final class Decoder {
    public final String mime;
    public final String name;
    public final Boolean hardware;
    public final Boolean softwareOnly;
    public final Boolean vendor;
    public final Boolean lowLatency;
    public final Integer maxWidth;
    public final Integer maxHeight;
    public final Integer maxInstances;
    /**
     * Declared as Object although the constructor only accepts a List; equals and hashCode rely on
     * that list's own equality and hash.
     */
    public final Object sizeRates;
    public final ArrayList performancePoints;

    /**
     * mime, name, hardware, softwareOnly, vendor, sizeRates and performancePoints are dereferenced
     * directly in equals and hashCode, so they must be non-null for either to work.
     */
    public Decoder(String mime, String name, Boolean hardware, Boolean softwareOnly, Boolean vendor, Boolean lowLatency, Integer maxWidth, Integer maxHeight, Integer maxInstances, List sizeRates, ArrayList performancePoints) {
        this.mime = mime;
        this.name = name;
        this.hardware = hardware;
        this.softwareOnly = softwareOnly;
        this.vendor = vendor;
        this.lowLatency = lowLatency;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxInstances = maxInstances;
        this.sizeRates = sizeRates;
        this.performancePoints = performancePoints;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Decoder)) {
            return false;
        }
        Decoder decoder = (Decoder) obj;
        return this.mime.equals(decoder.mime) && this.name.equals(decoder.name) && this.hardware.equals(decoder.hardware) && this.softwareOnly.equals(decoder.softwareOnly) && this.vendor.equals(decoder.vendor) && v4.j_2.a(this.lowLatency, decoder.lowLatency) && v4.j_2.a(this.maxWidth, decoder.maxWidth) && v4.j_2.a(this.maxHeight, decoder.maxHeight) && v4.j_2.a(this.maxInstances, decoder.maxInstances) && this.sizeRates.equals(decoder.sizeRates) && this.performancePoints.equals(decoder.performancePoints);
    }

    public final int hashCode() {
        // Each step multiplies the running hash by 31 before adding the next field, following the
        // same order in which equals compares them, with mime first.
        int hash1 = (this.vendor.hashCode() + ((this.softwareOnly.hashCode() + ((this.hardware.hashCode() + androidx.lifecycle.n0_2.d(this.mime.hashCode() * 31, 31, this.name)) * 31)) * 31)) * 31;
        Boolean lowLatency = this.lowLatency;
        int hash2 = (hash1 + (lowLatency == null ? 0 : lowLatency.hashCode())) * 31;
        Integer maxWidth = this.maxWidth;
        int hash3 = (hash2 + (maxWidth == null ? 0 : maxWidth.hashCode())) * 31;
        Integer maxHeight = this.maxHeight;
        int hash4 = (hash3 + (maxHeight == null ? 0 : maxHeight.hashCode())) * 31;
        Integer maxInstances = this.maxInstances;
        // The last terms add maxInstances, then sizeRates, then performancePoints;
        // performancePoints is added without a further multiply.
        return this.performancePoints.hashCode() + ((this.sizeRates.hashCode() + ((hash4 + (maxInstances != null ? maxInstances.hashCode() : 0)) * 31)) * 31);
    }

    public final String toString() {
        return "Decoder(mime=" + this.mime + ", name=" + this.name + ", hardware=" + this.hardware + ", softwareOnly=" + this.softwareOnly + ", vendor=" + this.vendor + ", lowLatency=" + this.lowLatency + ", maxWidth=" + this.maxWidth + ", maxHeight=" + this.maxHeight + ", maxInstances=" + this.maxInstances + ", sizeRates=" + this.sizeRates + ", performancePoints=" + this.performancePoints + ")";
    }
}
