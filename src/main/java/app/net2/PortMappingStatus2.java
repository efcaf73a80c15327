/*
 * Immutable snapshot of a port mapping: a required state plus optional protocol, internal and
 * external address and port, lease lifetime in seconds, error and reason. Equality, hashing and
 * the text form all treat a null field as an ordinary value.
 */
package app.net2;

import kotlin.jvm.internal.Intrinsics;

public final class PortMappingStatus2 {
   public final String state;
   public final String protocol;
   public final String internalAddress;
   public final Integer internalPort;
   public final Integer externalPort;
   public final String externalAddress;
   public final Long lifetimeSeconds;
   public final String error;
   public final String reason;

   public PortMappingStatus2(String state, String protocol, String internalAddress, Integer internalPort, Integer externalPort, String externalAddress, Long lifetimeSeconds, String error, String reason) {
      // state is the only argument checked here; every other field may be null.
      Intrinsics.checkNotNullParameter(state, "state");
      this.state = state;
      this.protocol = protocol;
      this.internalAddress = internalAddress;
      this.internalPort = internalPort;
      this.externalPort = externalPort;
      this.externalAddress = externalAddress;
      this.lifetimeSeconds = lifetimeSeconds;
      this.error = error;
      this.reason = reason;
   }

   @Override
   public final String toString() {
      // StringBuilder.append prints a null field as "null", so the text form works with any mix of
      // missing values.
      return new StringBuilder("PortMappingStatus(state=").append(this.state).append(", protocol=").append(this.protocol).append(", internalAddress=")
            .append(this.internalAddress).append(", internalPort=").append(this.internalPort).append(", externalPort=").append(this.externalPort)
            .append(", externalAddress=").append(this.externalAddress).append(", lifetimeSeconds=").append(this.lifetimeSeconds).append(", error=")
            .append(this.error).append(", reason=").append(this.reason).append(")").toString();
   }

   @Override
   public final int hashCode() {
      // state is dereferenced directly because it is required. Each null optional adds 0, so with
      // all eight optionals null the result is state.hashCode() times 31 to the eighth power, in
      // wrapping int arithmetic.
      int result = this.state.hashCode() * 31;
      result = (result + (this.protocol == null ? 0 : this.protocol.hashCode())) * 31;
      result = (result + (this.internalAddress == null ? 0 : this.internalAddress.hashCode())) * 31;
      result = (result + (this.internalPort == null ? 0 : this.internalPort.hashCode())) * 31;
      result = (result + (this.externalPort == null ? 0 : this.externalPort.hashCode())) * 31;
      result = (result + (this.externalAddress == null ? 0 : this.externalAddress.hashCode())) * 31;
      result = (result + (this.lifetimeSeconds == null ? 0 : this.lifetimeSeconds.hashCode())) * 31;
      result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
      // reason is added without a trailing multiply, which closes the chain.
      return result + (this.reason != null ? this.reason.hashCode() : 0);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof PortMappingStatus2)) {
         return false;
      } else {
         PortMappingStatus2 other = (PortMappingStatus2)obj;
         // Fields are compared in declaration order, and the first difference returns false.
         if (!Intrinsics.areEqual(this.state, other.state)) {
            return false;
         } else if (!Intrinsics.areEqual(this.protocol, other.protocol)) {
            return false;
         } else if (!Intrinsics.areEqual(this.internalAddress, other.internalAddress)) {
            return false;
         } else if (!Intrinsics.areEqual(this.internalPort, other.internalPort)) {
            return false;
         } else if (!Intrinsics.areEqual(this.externalPort, other.externalPort)) {
            return false;
         } else if (!Intrinsics.areEqual(this.externalAddress, other.externalAddress)) {
            return false;
         } else if (!Intrinsics.areEqual(this.lifetimeSeconds, other.lifetimeSeconds)) {
            return false;
         } else if (!Intrinsics.areEqual(this.error, other.error)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.reason, other.reason);
         }
      }
   }
}
