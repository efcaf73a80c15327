/*
 * An immutable value of four fields: bytes to send, a ready flag, leftover bytes and an error
 * text, where the three references may be null. New values are built by withSend or the mask
 * constructor instead of changing an existing one.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class Step {
    public final byte[] send;
    public final boolean ready;
    public final byte[] rest;
    public final String error;

    public Step(byte[] send, boolean ready, byte[] rest, String error) {
        this.send = send;
        this.ready = ready;
        this.rest = rest;
        this.error = error;
    }

    /**
     * Returns a new Step that takes send from the argument and ready, rest and error from step;
     * step itself cannot change, since every field is final.
     */
    public static Step withSend(Step step, byte[] send) {
        boolean ready = step.ready;
        byte[] rest = step.rest;
        String error = step.error;
        return new Step(send, ready, rest, error);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Step)) {
            return false;
        }
        Step other = (Step) o;
        if (!Intrinsics.areEqual(this.send, other.send)) {
            return false;
        }
        if (this.ready != other.ready) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rest, other.rest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        byte[] sendBytes = this.send;
        // Fields are mixed in the same order equals checks them, with a factor of 31; a null array
        // counts as 0 and a non-null one counts by its contents through Arrays.hashCode.
        int g = ((sendBytes == null ? 0 : Arrays.hashCode(sendBytes)) * 31 + Boolean.hashCode(this.ready)) * 31;
        byte[] restBytes = this.rest;
        int hashCode = (g + (restBytes == null ? 0 : Arrays.hashCode(restBytes))) * 31;
        String errorText = this.error;
        return hashCode + (errorText != null ? errorText.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Arrays.toString renders a null array as the text null, so a Step with nothing to send
        // prints send=null.
        String sendText = Arrays.toString(this.send);
        String restText = Arrays.toString(this.rest);
        String errorText = this.error;
        StringBuilder sb = new StringBuilder("Step(send=");
        sb.append(sendText);
        sb.append(", ready=");
        sb.append(this.ready);
        sb.append(", rest=");
        sb.append(restText);
        sb.append(", error=");
        sb.append(errorText);
        sb.append(")");
        return sb.toString();
    }

    // Bit 1 of the mask keeps send null, bit 2 clears ready, bit 4 keeps rest null, bit 8 keeps error null.
    public Step(byte[] send, byte[] rest, String error, int mask) {
        // ready is true unless bit 2 is set. For example, mask 5 gives send null, ready true, rest
        // null and error kept, while mask 2 keeps all three references and only clears ready.
        this((mask & 1) != 0 ? null : send, (mask & 2) == 0, (mask & 4) != 0 ? null : rest, (mask & 8) != 0 ? null : error);
    }
}
