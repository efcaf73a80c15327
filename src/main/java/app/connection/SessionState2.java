/*
 * Immutable snapshot of one session in public final fields: connection status, peer identity,
 * error text and explanation, video size, audio and microphone state, host displays and pointer,
 * recovery counters and feature data. Snapshots come from three places: the full constructor, a
 * shorter constructor that gives most fields fixed starting values, and copy$default, which builds
 * a changed copy of an existing snapshot field by field under a bit mask. isLive depends on status
 * alone. equals and toString cover all 32 fields, and hashCode covers them too except that it
 * reads only hostMissing from microphoneHost.
 */
package app.connection;

import androidx.lifecycle.n0_2;
import app.session.CoordinatorErrorExplanation;
import app.session.CursorKind;
import app.session.FeatureManifest;
import app.session.HostPointer;
import app.session.MicrophoneHostGate;
import app.session.MicrophoneStatus;
import app.session.SessionFeatures;
import app.session.ViewConfig;
import v2.StringBuilderUtils;
import v4.j_2;

import java.util.List;

/**
 * Field order matters. Each field's 1-based position in the primary constructor is n. The
 * componentN accessors use that n, and copy$default and the defaults constructor use bit n-1 of
 * their masks for the same field.
 */
public final class SessionState2 {
   /**
    * hashCode calls status.hashCode() directly, so status must be non-null. isLive looks at this
    * field and nothing else.
    */
   public final ConnectionStatus status;
   /**
    * copy$default has no parameter for peerId and always carries it over from the source, so a
    * copy can never change it.
    */
   public final String peerId;
   public final String peerName;
   public final String peerPlatform;
   public final String requestId;
   public final String error;
   public final CoordinatorErrorExplanation errorExplanation;
   /**
    * copy$default sets hint and ended to null unless mask bits 128 and 256 keep the source's
    * values.
    */
   public final String hint;
   public final String ended;
   public final Route route;
   public final int videoWidth;
   public final int videoHeight;
   public final boolean audioConnected;
   public final Metrics metrics;
   public final boolean muted;
   public final List hostDisplays;
   /**
    * The defaults constructor starts this at -1.
    */
   public final int selectedDisplay;
   public final CursorKind cursorKind;
   public final HostPointer hostPointer;
   public final boolean microphoneEnabled;
   public final boolean microphoneCapturing;
   public final MicrophoneStatus microphoneStatus;
   /**
    * hashCode reads only hostMissing from this object, so microphoneHost must be non-null for
    * hashing.
    */
   public final MicrophoneHostGate microphoneHost;
   public final int pasteFailures;
   public final int generation;
   public final ViewConfig stream;
   public final boolean recovering;
   public final int recoveryAttempt;
   /**
    * Like peerId, this is not a parameter of copy$default, so only the constructors can set it.
    */
   public final boolean reconnecting;
   public final int streamSettingsReverted;
   public final SessionFeatures features;
   public final FeatureManifest peerFeatureManifest;

   /**
    * Every value is stored exactly as passed. The parameter order defines the field positions used
    * by componentN and by the mask bits.
    */
   public SessionState2(ConnectionStatus status, String peerId, String peerName, String peerPlatform, String requestId, String error, CoordinatorErrorExplanation errorExplanation, String hint, String ended, Route route, int videoWidth, int videoHeight, boolean audioConnected, Metrics metrics, boolean muted, List hostDisplays, int selectedDisplay, CursorKind cursorKind, HostPointer hostPointer, boolean microphoneEnabled, boolean microphoneCapturing, MicrophoneStatus microphoneStatus, MicrophoneHostGate microphoneHost, int pasteFailures, int generation, ViewConfig stream, boolean recovering, int recoveryAttempt, boolean reconnecting, int streamSettingsReverted, SessionFeatures features, FeatureManifest peerFeatureManifest) {
      j_2.e(status, "status");
      this.status = status;
      this.peerId = peerId;
      this.peerName = peerName;
      this.peerPlatform = peerPlatform;
      this.requestId = requestId;
      this.error = error;
      this.errorExplanation = errorExplanation;
      this.hint = hint;
      this.ended = ended;
      this.route = route;
      this.videoWidth = videoWidth;
      this.videoHeight = videoHeight;
      this.audioConnected = audioConnected;
      this.metrics = metrics;
      this.muted = muted;
      this.hostDisplays = hostDisplays;
      this.selectedDisplay = selectedDisplay;
      this.cursorKind = cursorKind;
      this.hostPointer = hostPointer;
      this.microphoneEnabled = microphoneEnabled;
      this.microphoneCapturing = microphoneCapturing;
      this.microphoneStatus = microphoneStatus;
      this.microphoneHost = microphoneHost;
      this.pasteFailures = pasteFailures;
      this.generation = generation;
      this.stream = stream;
      this.recovering = recovering;
      this.recoveryAttempt = recoveryAttempt;
      this.reconnecting = reconnecting;
      this.streamSettingsReverted = streamSettingsReverted;
      this.features = features;
      this.peerFeatureManifest = peerFeatureManifest;
   }

   /**
    * The result is true exactly when SessionConnection.activeStatuses contains status; all other
    * fields are ignored.
    */
   public final boolean isLive() {
      boolean live;
      if (SessionConnection.activeStatuses.contains(this.status)) {
         live = true;
      } else {
         live = false;
      }

      return live;
   }

   // A set bit in mask keeps the source's value for the matching field instead of the argument.
   public static SessionState2 copy$default(SessionState2 source, ConnectionStatus status, String peerName, String peerPlatform, String requestId, String error, CoordinatorErrorExplanation errorExplanation, Route route, int videoWidth, int videoHeight, boolean audioConnected, Metrics metrics, boolean muted, List hostDisplays, int selectedDisplay, CursorKind cursorKind, HostPointer hostPointer, boolean microphoneEnabled, boolean microphoneCapturing, MicrophoneStatus microphoneStatus, MicrophoneHostGate microphoneHost, int pasteFailures, int generation, ViewConfig stream, boolean recovering, int recoveryAttempt, int streamSettingsReverted, SessionFeatures features, FeatureManifest peerFeatureManifest, int mask) {
      // Bit n-1 belongs to the nth constructor field: 1 is status, 4 is peerName, 8388608 is
      // pasteFailures and Integer.MIN_VALUE is peerFeatureManifest. Integer.MIN_VALUE is used
      // because the 32 fields fill every bit of the int, so the last field needs the sign bit. For
      // example, mask -2 has every bit set except bit 0, so only the status argument is applied
      // and everything else comes from the source.
      if ((mask & 1) != 0) {
         status = source.status;
      }

      // Bit 2 (peerId) is never tested, so peerId always comes from the source.
      String peerId = source.peerId;
      if ((mask & 4) != 0) {
         peerName = source.peerName;
      }

      if ((mask & 8) != 0) {
         peerPlatform = source.peerPlatform;
      }

      if ((mask & 16) != 0) {
         requestId = source.requestId;
      }

      if ((mask & 32) != 0) {
         error = source.error;
      }

      if ((mask & 64) != 0) {
         errorExplanation = source.errorExplanation;
      }

      // hint and ended have no parameters. When their bits are clear they become null instead of
      // taking an argument. With mask 0, every parameter is applied, hint and ended are cleared,
      // and peerId and reconnecting still come from the source.
      String hint;
      if ((mask & 128) != 0) {
         hint = source.hint;
      } else {
         hint = null;
      }

      String ended;
      if ((mask & 256) != 0) {
         ended = source.ended;
      } else {
         ended = null;
      }

      if ((mask & 512) != 0) {
         route = source.route;
      }

      if ((mask & 1024) != 0) {
         videoWidth = source.videoWidth;
      }

      if ((mask & 2048) != 0) {
         videoHeight = source.videoHeight;
      }

      if ((mask & 4096) != 0) {
         audioConnected = source.audioConnected;
      }

      if ((mask & 8192) != 0) {
         metrics = source.metrics;
      }

      if ((mask & 16384) != 0) {
         muted = source.muted;
      }

      if ((mask & 32768) != 0) {
         hostDisplays = source.hostDisplays;
      }

      if ((mask & 65536) != 0) {
         selectedDisplay = source.selectedDisplay;
      }

      if ((mask & 131072) != 0) {
         cursorKind = source.cursorKind;
      }

      if ((mask & 262144) != 0) {
         hostPointer = source.hostPointer;
      }

      if ((mask & 524288) != 0) {
         microphoneEnabled = source.microphoneEnabled;
      }

      if ((mask & 1048576) != 0) {
         microphoneCapturing = source.microphoneCapturing;
      }

      if ((mask & 2097152) != 0) {
         microphoneStatus = source.microphoneStatus;
      }

      if ((mask & 4194304) != 0) {
         microphoneHost = source.microphoneHost;
      }

      if ((mask & 8388608) != 0) {
         pasteFailures = source.pasteFailures;
      }

      if ((mask & 16777216) != 0) {
         generation = source.generation;
      }

      if ((mask & 33554432) != 0) {
         stream = source.stream;
      }

      if ((mask & 67108864) != 0) {
         recovering = source.recovering;
      }

      if ((mask & 134217728) != 0) {
         recoveryAttempt = source.recoveryAttempt;
      }

      // Bit 268435456 (reconnecting's position) is never read, so reconnecting always comes from
      // the source.
      boolean reconnecting = source.reconnecting;
      if ((mask & 536870912) != 0) {
         streamSettingsReverted = source.streamSettingsReverted;
      }

      if ((mask & 1073741824) != 0) {
         features = source.features;
      }

      if ((mask & Integer.MIN_VALUE) != 0) {
         peerFeatureManifest = source.peerFeatureManifest;
      }

      // These six values go to j_2.e only after the mask has been applied. Whatever ends up in the
      // copy, whether it came from an argument or from the source, is what gets passed.
      j_2.e(status, "status");
      j_2.e(hostDisplays, "hostDisplays");
      j_2.e(cursorKind, "cursorKind");
      j_2.e(hostPointer, "hostPointer");
      j_2.e(microphoneHost, "microphoneHost");
      j_2.e(features, "features");
      // The argument order must match the primary constructor's field order, or values would shift
      // into the wrong fields.
      return new SessionState2(status, peerId, peerName, peerPlatform, requestId, error, errorExplanation, hint, ended, route, videoWidth, videoHeight, audioConnected, metrics, muted, hostDisplays, selectedDisplay, cursorKind, hostPointer, microphoneEnabled, microphoneCapturing, microphoneStatus, microphoneHost, pasteFailures, generation, stream, recovering, recoveryAttempt, reconnecting, streamSettingsReverted, features, peerFeatureManifest);
   }

   /**
    * Accessors are numbered by 1-based constructor position: component1 is status, component3 is
    * peerName and component24 is pasteFailures.
    */
   public final ConnectionStatus component1() {
      return this.status;
   }

   // A set bit in defaultsMask replaces the matching argument with its default value.
   public SessionState2(ConnectionStatus status, String peerId, String peerName, String peerPlatform, String requestId, String error, CoordinatorErrorExplanation errorExplanation, String hint, String ended, boolean muted, int generation, boolean reconnecting, int defaultsMask) {
      // defaultsMask uses the same bit positions as copy$default. Bit 1 makes status IDLE. Bits 2
      // through 256 make peerId, peerName, peerPlatform, requestId, error, errorExplanation, hint
      // and ended null. Bit 16384 makes muted false, bit 16777216 makes generation 0 and bit
      // 268435456 makes reconnecting false. For example, defaultsMask 16385 gives IDLE and muted
      // false while the other arguments are kept. Fields without parameters always get fixed
      // starting values: no route, 0 by 0 video, no metrics, selectedDisplay -1, ARROW cursor,
      // DEFAULT host pointer, microphone disabled but capturing true, MicrophoneHostGate(false),
      // zero counters, no stream, not recovering, and SessionFeatures starting from "absent".
      this((defaultsMask & 1) != 0 ? ConnectionStatus.IDLE : status,
            (defaultsMask & 2) != 0 ? null : peerId,
            (defaultsMask & 4) != 0 ? null : peerName,
            (defaultsMask & 8) != 0 ? null : peerPlatform,
            (defaultsMask & 16) != 0 ? null : requestId,
            (defaultsMask & 32) != 0 ? null : error,
            (defaultsMask & 64) != 0 ? null : errorExplanation,
            (defaultsMask & 128) != 0 ? null : hint,
            (defaultsMask & 256) != 0 ? null : ended,
            (Route)null, 0, 0, false, (Metrics)null,
            (defaultsMask & 16384) != 0 ? false : muted,
            (List)i4.u_2.d, -1, CursorKind.ARROW, HostPointer.DEFAULT, false, true, (MicrophoneStatus)null, new MicrophoneHostGate(false), 0,
            (defaultsMask & 16777216) != 0 ? 0 : generation,
            (ViewConfig)null, false, 0,
            (defaultsMask & 268435456) != 0 ? false : reconnecting,
            0, new SessionFeatures("absent", null, null, null, null, 30), (FeatureManifest)null);
   }

   public final String component3() {
      return this.peerName;
   }

   public final int component24() {
      return this.pasteFailures;
   }

   /**
    * status and cursorKind are compared by reference. The other object fields go through j_2.a and
    * the primitives are compared directly, and the first mismatching field returns false.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SessionState2)) {
         return false;
      } else {
         SessionState2 that = (SessionState2)other;
         if (this.status != that.status) {
            return false;
         } else if (!j_2.a(this.peerId, that.peerId)) {
            return false;
         } else if (!j_2.a(this.peerName, that.peerName)) {
            return false;
         } else if (!j_2.a(this.peerPlatform, that.peerPlatform)) {
            return false;
         } else if (!j_2.a(this.requestId, that.requestId)) {
            return false;
         } else if (!j_2.a(this.error, that.error)) {
            return false;
         } else if (!j_2.a(this.errorExplanation, that.errorExplanation)) {
            return false;
         } else if (!j_2.a(this.hint, that.hint)) {
            return false;
         } else if (!j_2.a(this.ended, that.ended)) {
            return false;
         } else if (!j_2.a(this.route, that.route)) {
            return false;
         } else if (this.videoWidth != that.videoWidth) {
            return false;
         } else if (this.videoHeight != that.videoHeight) {
            return false;
         } else if (this.audioConnected != that.audioConnected) {
            return false;
         } else if (!j_2.a(this.metrics, that.metrics)) {
            return false;
         } else if (this.muted != that.muted) {
            return false;
         } else if (!j_2.a(this.hostDisplays, that.hostDisplays)) {
            return false;
         } else if (this.selectedDisplay != that.selectedDisplay) {
            return false;
         } else if (this.cursorKind != that.cursorKind) {
            return false;
         } else if (!j_2.a(this.hostPointer, that.hostPointer)) {
            return false;
         } else if (this.microphoneEnabled != that.microphoneEnabled) {
            return false;
         } else if (this.microphoneCapturing != that.microphoneCapturing) {
            return false;
         } else if (!j_2.a(this.microphoneStatus, that.microphoneStatus)) {
            return false;
         } else if (!j_2.a(this.microphoneHost, that.microphoneHost)) {
            return false;
         } else if (this.pasteFailures != that.pasteFailures) {
            return false;
         } else if (this.generation != that.generation) {
            return false;
         } else if (!j_2.a(this.stream, that.stream)) {
            return false;
         } else if (this.recovering != that.recovering) {
            return false;
         } else if (this.recoveryAttempt != that.recoveryAttempt) {
            return false;
         } else if (this.reconnecting != that.reconnecting) {
            return false;
         } else if (this.streamSettingsReverted != that.streamSettingsReverted) {
            return false;
         } else if (!j_2.a(this.features, that.features)) {
            return false;
         } else if (!j_2.a(this.peerFeatureManifest, that.peerFeatureManifest)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash is a 31-multiplier chain over the fields in constructor order. Nullable
      // references add 0 when null. status, cursorKind, hostPointer and features have hashCode
      // called directly, so they must be non-null.
      int result = this.status.hashCode() * 31;
      result = (result + (this.peerId == null ? 0 : this.peerId.hashCode())) * 31;
      result = (result + (this.peerName == null ? 0 : this.peerName.hashCode())) * 31;
      result = (result + (this.peerPlatform == null ? 0 : this.peerPlatform.hashCode())) * 31;
      result = (result + (this.requestId == null ? 0 : this.requestId.hashCode())) * 31;
      result = (result + (this.error == null ? 0 : this.error.hashCode())) * 31;
      result = (result + (this.errorExplanation == null ? 0 : this.errorExplanation.hashCode())) * 31;
      result = (result + (this.hint == null ? 0 : this.hint.hashCode())) * 31;
      result = (result + (this.ended == null ? 0 : this.ended.hashCode())) * 31;
      result = (result + (this.route == null ? 0 : this.route.hashCode())) * 31;
      result = n0_2.c(this.videoWidth, result, 31);
      result = n0_2.f(n0_2.c(this.videoHeight, result, 31), 31, this.audioConnected);
      result = n0_2.e(n0_2.f((result + (this.metrics == null ? 0 : this.metrics.hashCode())) * 31, 31, this.muted), 31, this.hostDisplays);
      result = n0_2.c(this.selectedDisplay, result, 31);
      result = (this.cursorKind.hashCode() + result) * 31;
      result = n0_2.f(n0_2.f((this.hostPointer.hashCode() + result) * 31, 31, this.microphoneEnabled), 31, this.microphoneCapturing);
      // Only the hostMissing flag of microphoneHost enters the hash, so gates that differ in other
      // ways still hash alike.
      result = n0_2.f((result + (this.microphoneStatus == null ? 0 : this.microphoneStatus.hashCode())) * 31, 31, this.microphoneHost.hostMissing);
      result = n0_2.c(this.pasteFailures, result, 31);
      result = n0_2.c(this.generation, result, 31);
      result = n0_2.f((result + (this.stream == null ? 0 : this.stream.hashCode())) * 31, 31, this.recovering);
      result = n0_2.f(n0_2.c(this.recoveryAttempt, result, 31), 31, this.reconnecting);
      result = n0_2.c(this.streamSettingsReverted, result, 31);
      result = (this.features.hashCode() + result) * 31;
      // The last field is added without a further multiply, which closes the chain.
      return result + (this.peerFeatureManifest != null ? this.peerFeatureManifest.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The output is labelled State rather than with the class name, and it lists all 32 fields
      // in constructor order.
      builder.append("State(status=");
      builder.append(this.status);
      builder.append(", peerId=");
      builder.append(this.peerId);
      builder.append(", peerName=");
      n0_2.z(builder, this.peerName, ", peerPlatform=", this.peerPlatform, ", requestId=");
      n0_2.z(builder, this.requestId, ", error=", this.error, ", errorExplanation=");
      builder.append(this.errorExplanation);
      builder.append(", hint=");
      builder.append(this.hint);
      builder.append(", ended=");
      builder.append(this.ended);
      builder.append(", route=");
      builder.append(this.route);
      builder.append(", videoWidth=");
      StringBuilderUtils.appendTwoInts(builder, this.videoWidth, ", videoHeight=", this.videoHeight, ", audioConnected=");
      builder.append(this.audioConnected);
      builder.append(", metrics=");
      builder.append(this.metrics);
      builder.append(", muted=");
      builder.append(this.muted);
      builder.append(", hostDisplays=");
      builder.append(this.hostDisplays);
      builder.append(", selectedDisplay=");
      builder.append(this.selectedDisplay);
      builder.append(", cursorKind=");
      builder.append(this.cursorKind);
      builder.append(", hostPointer=");
      builder.append(this.hostPointer);
      builder.append(", microphoneEnabled=");
      builder.append(this.microphoneEnabled);
      builder.append(", microphoneCapturing=");
      builder.append(this.microphoneCapturing);
      builder.append(", microphoneStatus=");
      builder.append(this.microphoneStatus);
      builder.append(", microphoneHost=");
      builder.append(this.microphoneHost);
      builder.append(", pasteFailures=");
      builder.append(this.pasteFailures);
      builder.append(", generation=");
      builder.append(this.generation);
      builder.append(", stream=");
      builder.append(this.stream);
      builder.append(", recovering=");
      builder.append(this.recovering);
      builder.append(", recoveryAttempt=");
      builder.append(this.recoveryAttempt);
      builder.append(", reconnecting=");
      builder.append(this.reconnecting);
      builder.append(", streamSettingsReverted=");
      builder.append(this.streamSettingsReverted);
      builder.append(", features=");
      builder.append(this.features);
      builder.append(", peerFeatureManifest=");
      builder.append(this.peerFeatureManifest);
      builder.append(')');
      return builder.toString();
   }
}
