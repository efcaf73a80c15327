/*
 * Immutable description of one media decoder: its MIME type and name, capability flags, size and
 * instance limits, and lists of size rates and performance points. Equality and hashing cover all
 * eleven fields in declaration order. mime, name, the hardware, softwareOnly and vendor flags,
 * sizeRates and performancePoints must be non-null, because equals and hashCode call them
 * directly. lowLatency and the three limits may be null.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;

public final class DecoderInfo {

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
     * Declared as Object although the constructor only accepts a List. Only its equals, hashCode
     * and toString are used here.
     */
    public final Object sizeRates;
    public final ArrayList performancePoints;

    /**
     * Stores both lists by reference, so later changes to them change this object's equality and
     * hash.
     */
    public DecoderInfo(String mime, String name, Boolean hardware, Boolean softwareOnly, Boolean vendor, Boolean lowLatency, Integer maxWidth, Integer maxHeight, Integer maxInstances, List sizeRates, ArrayList performancePoints) {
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

    public boolean equals(Object obj) {
        if (this != obj) {
            // The first five and last two fields are compared with equals on this side, so a null
            // there throws NullPointerException. The nullable fields go through Intrinsics.areEqual.
            return (obj instanceof DecoderInfo) && this.mime.equals(((DecoderInfo) obj).mime) && this.name.equals(((DecoderInfo) obj).name) && this.hardware.equals(((DecoderInfo) obj).hardware) && this.softwareOnly.equals(((DecoderInfo) obj).softwareOnly) && this.vendor.equals(((DecoderInfo) obj).vendor) && Intrinsics.areEqual(this.lowLatency, ((DecoderInfo) obj).lowLatency) && Intrinsics.areEqual(this.maxWidth, ((DecoderInfo) obj).maxWidth) && Intrinsics.areEqual(this.maxHeight, ((DecoderInfo) obj).maxHeight) && Intrinsics.areEqual(this.maxInstances, ((DecoderInfo) obj).maxInstances) && this.sizeRates.equals(((DecoderInfo) obj).sizeRates) && this.performancePoints.equals(((DecoderInfo) obj).performancePoints);
        }
        return true;
    }

    public int hashCode() {
        int result = (((((((this.mime.hashCode() * 31) + this.name.hashCode()) * 31) + this.hardware.hashCode()) * 31) + this.softwareOnly.hashCode()) * 31) + this.vendor.hashCode();
        // Null optional fields hash as 0, so the hash stays defined for a decoder that reports no
        // limits.
        int result2 = this.lowLatency == null ? 0 : this.lowLatency.hashCode();
        return (((((((((((result * 31) + result2) * 31) + (this.maxWidth == null ? 0 : this.maxWidth.hashCode())) * 31) + (this.maxHeight == null ? 0 : this.maxHeight.hashCode())) * 31) + (this.maxInstances != null ? this.maxInstances.hashCode() : 0)) * 31) + this.sizeRates.hashCode()) * 31) + this.performancePoints.hashCode();
    }

    public String toString() {
        // Printed with the prefix Decoder rather than the class name.
        return "Decoder(mime=" + this.mime + ", name=" + this.name + ", hardware=" + this.hardware + ", softwareOnly=" + this.softwareOnly + ", vendor=" + this.vendor + ", lowLatency=" + this.lowLatency + ", maxWidth=" + this.maxWidth + ", maxHeight=" + this.maxHeight + ", maxInstances=" + this.maxInstances + ", sizeRates=" + this.sizeRates + ", performancePoints=" + this.performancePoints + ")";
    }
}
