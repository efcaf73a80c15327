/*
 * Adjustment that sets the stream resolution to one of three forms: the word client, the word
 * host, or a size that GamepadKt.parseResolution accepts. apply reconfigures a live StreamSession
 * for the chosen form and returns what enterProbation reports, while transform writes the choice
 * into ControllerSettings.
 */
package app.session;

import java.util.List;
import java.util.Objects;

import app.text.Regex;
import h4.IntPair;
import app.gamepad.GamepadKt;

public final class ResolutionAdjustment extends Adjustment {
     public final String value;

     public ResolutionAdjustment(String value) {
          super();
          this.value = value;
     }

     @Override
     public final boolean apply(StreamSession session, Display2 display, long now) {
          String value = this.value;
          Regex pattern = StreamSession.RESOLUTION_PATTERN;
          // Parsed once up front; null means the value is not an explicit size.
          IntPair parsed = GamepadKt.parseResolution(value);
          // Any other value is rejected before the session is touched, so a false result here
          // leaves session state as it was.
          if (!value.equals("client") && !value.equals("host") && parsed == null) {
               return false;
          }
          // Settings are rewritten first through the same transform rules, so they already hold
          // the new resolution when the branches below run.
          session.settings = new ResolutionAdjustment(value).transform(session.settings);
          session.sizeLocked = false;
          session.needsRefresh = false;
          // Client mode follows the given display: the session is paused, frames reset to 0 and
          // lastFeedbackAt set to now, with needsRefresh raised.
          if (value.equals("client")) {
               session.applyDisplay(display);
               session.isClient = true;
               session.settingsApplied = false;
               session.needsRefresh = true;
               session.isHost = false;
               session.paused = true;
               session.finalized = false;
               session.frames = 0;
               session.lastFeedbackAt = now;
          } else if (value.equals("host")) {
               session.isClient = false;
               session.settingsApplied = false;
               session.isHost = true;
               int width = session.windowWidth;
               // The window size is copied into the stream size only when both sides are positive;
               // a 0 or negative dimension keeps the old stream size.
               if (width > 0) {
                    int height = session.windowHeight;
                    if (height > 0) {
                         session.streamWidth = width;
                         session.streamHeight = height;
                    }
               }
               session.requestConfig();
          } else if (parsed != null) {
               Object second = parsed.second;
               Object first = parsed.first;
               session.isClient = false;
               session.settingsApplied = false;
               session.isHost = false;
               session.reportedFps = 0;
               List presets = ScreenPresets.presets;
               Number widthNumber = (Number) first;
               int width = widthNumber.intValue();
               Number heightNumber = (Number) second;
               int height = heightNumber.intValue();
               // The frame rate is picked from the refresh rates listed for this width and height,
               // passed with the preferred frame rate to ScreenPresets.nearestValue, before the
               // resolution request goes out.
               session.setFrameRate(ScreenPresets.nearestValue(session.preferredFrameRate, ScreenPresets.refreshRatesForSize(width, height)));
               session.requestResolution(now, widthNumber.intValue(), heightNumber.intValue());
               session.requestConfig();
          }
          // Every accepted value reaches onTick and enterProbation, whose result becomes the
          // result of apply.
          session.onTick(now);
          return session.enterProbation(now);
     }

     @Override
     public final ControllerSettings transform(ControllerSettings settings) {
          String resolution = value;
          // An unparseable value that is neither keyword returns settings unchanged.
          if (!Objects.equals(resolution, "client") && !Objects.equals(resolution, "host")) {
               Regex pattern = StreamSession.RESOLUTION_PATTERN;
               if (GamepadKt.parseResolution(resolution) != null) {
                    List presets = ScreenPresets.presets;
                    int refreshRate = settings.refreshRate;
                    // For an explicit size the refresh rate is re-chosen from the rates listed for
                    // that resolution, with the current refresh rate as the target.
                    return ControllerSettings.copyWith(settings, null, 0, null, null, null, null, 0, resolution, ScreenPresets.nearestValue(refreshRate, ScreenPresets.refreshRatesFor(resolution)), false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 523903);
               }
               return settings;
          }
          // Keywords store the value itself and pass 0 for the refresh rate argument.
          return ControllerSettings.copyWith(settings, null, 0, null, null, null, null, 0, this.value, 0, false, 0, 0, null, null, 0.0d, 0.0d, 0.0d, false, false, 524159);
     }

     @Override
     public final boolean equals(Object obj) {
          if (this == obj) {
               return true;
          }
          return (obj instanceof ResolutionAdjustment) && Objects.equals(value, ((ResolutionAdjustment) obj).value);
     }

     @Override
     public final int hashCode() {
          // value must be non-null to hash; equals compares it null-safely.
          return value.hashCode();
     }

     @Override
     public final String toString() {
          return androidx.lifecycle.n0_2.o("Resolution(value=", value, ")");
     }
}
