/*
 * Runs one of several small coroutine bodies, chosen by kind, against the two captured objects
 * first and second. invoke builds a fresh instance through create, which copies the captured
 * values, and then runs invokeSuspend on it. invokeSuspend dispatches on kind. Kinds 8 to 13 work
 * on a QualetroConnection's attempt and state flow or on session state, kinds 1 to 7 on messaging,
 * transfers and UI callbacks, and kind 4 writes a redacted diagnostics report. Any Throwable from
 * a body is rethrown unchanged.
 */
package app.session;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.qualetro.native_.NativeBridge;

import app.net.SessionState2;
import app.net.AgentState;
import app.net.CoordinatorClient;
import app.net.MultiCallback;

import app.transfer.FileSource;
import app.transfer.TransferSession;

import app.ui2.SessionComposables;
import app.ui2.GroupSearchViewModel;
import app.ui3.NetworkUiKt;

import app.net2.ControllerSettings;
import app.net2.CoordinatorError;
import app.net2.View2;
import app.net2.StreamSession;
import app.net2.DisplayInfo;
import app.net2.DisplayMode;
import app.net2.SortKeyComparator;
import app.net2.PortMappingPolicy;
import app.net2.DeviceEntry;
import app.net2.FollowWish;
import app.net2.PublicGroup;
import app.net2.RedactionPatterns;
import app.net2.DeviceStreamPreferences;
import app.net2.DecoderInfo;
import app.net2.SizeRate;
import app.net2.ResolutionPresets2;
import app.net2.ValueTransform;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.session2.StreamStatsTracker;
import app.session2.Actions;
import app.session2.HandshakeState;
import app.session2.MappingSession;
import app.session2.QualetroConnection;
import app.session2.Saving;
import app.session2.SessionState;

import app.display.NativeSession;
import app.display.SessionController;

import logging.Logger;
import app.diagnostics.LogTailReader;
import app.diagnostics.MediaFacts;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class DiagnosticsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Selects the body in invoke, create and invokeSuspend. Every value above 12 takes the default
    * branches, and create turns the default into kind 13.
    */
   public final int kind;
   /**
    * Not final: the three-argument constructor leaves it null, and create fills it with the
    * coroutine scope for kinds 0 and 3.
    */
   public Object first;
   /**
    * The captured object that each kind casts to its own type; it is fixed for the life of the
    * instance.
    */
   public final Object second;

   /**
    * Constructor for kinds that capture two objects. The arity 2 passed to super matches
    * Function2's scope-and-continuation pair.
    */
   public DiagnosticsCoroutine(Object first, Object second, Continuation continuation, int kind) {
      super(2, continuation);
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * Calls h on the object in second with streamSettingsReverted only when that count is below the
    * object's g result. Example: g gives 5 and the count is 3, so h(3) runs; with g at 2 and the
    * count at 3 nothing changes.
    */
   private final Object invokeSuspend$bufferTrimmer(Object $result) {
      ResultKt.throwOnFailure($result);
      SessionState st = (SessionState)this.first;
      int revertCount = st.streamSettingsReverted;
      MutableIntState revertCountSnap = (MutableIntState)this.second;
      if (revertCount < revertCountSnap.getIntValue()) {
         revertCountSnap.setIntValue(st.streamSettingsReverted);
      }

      return Unit.INSTANCE;
   }

   /**
    * Hands the MappingSession captured in second to the connection's tryAv1Switch and returns
    * Unit.
    */
   private final Object invokeSuspend$detachActive(Object $result) {
      ResultKt.throwOnFailure($result);
      QualetroConnection connection = (QualetroConnection)this.first;
      MappingSession thisSession = (MappingSession)this.second;
      connection.tryAv1Switch(thisSession);
      return Unit.INSTANCE;
   }

   /**
    * Replaces the connection's state with a copy$default copy, but only while its errorExplanation
    * is still the captured reason; otherwise the read state is offered back unchanged.
    */
   private final Object invokeSuspend$failPendingProbe(Object $result) {
      ResultKt.throwOnFailure($result);
      MutableStateFlow flow = ((QualetroConnection)this.first).stateFlow;
      CoordinatorError matchReason = (CoordinatorError)this.second;

      Object value;
      SessionState state;
      // Loops because another writer may change the flow between the read and the update: each
      // pass rereads the value, rebuilds the candidate from it and repeats until compareAndSet
      // returns true for that read value and candidate.
      do {
         value = flow.getValue();
         state = (SessionState)value;
         // Identity comparison, so only the very same CoordinatorError reference counts as a
         // match.
         if (state.errorExplanation == matchReason) {
            state = SessionState.copy(state, null, null, null, null, null, null, null, 0, 0, false, null, false, null, 0, null, null, false, false, null, null, null, null, 0, 0, null, false, 0, 0, null, null, null, false, -65, 31);
         }
      } while(!flow.compareAndSet(value, state));

      return Unit.INSTANCE;
   }

   /**
    * Starts a connection to the captured DeviceEntry with false and FollowWish.FOLLOW,
    * returning Unit without waiting on anything further.
    */
   private final Object invokeSuspend$followReconnect(Object $result) {
      ResultKt.throwOnFailure($result);
      QualetroConnection connection = (QualetroConnection)this.first;
      DeviceEntry followDev = (DeviceEntry)this.second;
      connection.startConnect(followDev, false, FollowWish.FOLLOW);
      return Unit.INSTANCE;
   }

   /**
    * Records a PortMappingPolicy choice on the active attempt's stats tracker and pushes the
    * resulting update. Without an attempt or tracker, the choice is emitted on the dispatcher as a
    * MultiCallback instead.
    */
   private final Object invokeSuspend$logResAction(Object $result) {
      PortMappingPolicy res = (PortMappingPolicy)this.second;
      ResultKt.throwOnFailure($result);
      QualetroConnection connection = (QualetroConnection)this.first;
      MappingSession attempt = connection.activeAttempt;
      StreamStatsTracker tracker;
      if (attempt != null) {
         tracker = attempt.statsTracker;
      } else {
         tracker = null;
      }

      if (attempt != null && tracker != null) {
         StreamSession s = tracker.session;
         // The codec string is read before the action and any config change, then passed to
         // checkRouteStale after applyUpdate.
         String route = s.streamConfig.codec;
         DisplayInfo deviceInfo = (DisplayInfo)connection.encoderProvider.invoke();
         // The clock value is taken as a Number and widened to long before being handed to
         // activeTimeAt.
         long nowMs = ((Number)connection.clock.invoke()).longValue();
         long activeNow = tracker.activeTimeAt(nowMs);
         // executeAction returns the Actions whose saving is copied and extended below; the action
         // carries the active time, the choice and the display info from encoderProvider.
         Actions a = tracker.executeAction(session -> res.accepts((StreamSession)session, deviceInfo, activeNow));
         Saving oldS = a.saving;
         DeviceStreamPreferences nextStreamPreferences = tracker.config.withChoice(res);
         // The tracker switches config only when withChoice gives a non-null config that differs
         // from the current one. A null or equal result leaves config and the probe fields
         // untouched.
         if (nextStreamPreferences != null && !nextStreamPreferences.equals(tracker.config)) {
            if (s.startupProbe.probing) {
               // During an enabled startup probe both fields keep the first pre-change config:
               // each is set only while null, so later choices in the same probe never overwrite
               // it.
               if (tracker.pendingConfig == null) {
                  tracker.pendingConfig = tracker.config;
               }

               if (tracker.appliedConfig == null) {
                  tracker.appliedConfig = tracker.config;
               }
            }

            tracker.config = nextStreamPreferences;
         }

         // Falls back to the saving's existing preferences when withChoice returned null, so the
         // new Saving never loses its preferences.
         DeviceStreamPreferences chosenPreferences = oldS.deviceStreamPreferences;
         if (nextStreamPreferences != null) {
            chosenPreferences = nextStreamPreferences;
         }

         // plus builds a new list with res appended, so the old Saving's choices list is not
         // modified.
         Saving newSaving = Saving.copy$default(oldS, CollectionsKt.plus(oldS.choices, res), chosenPreferences, null, null, 26);
         a = Actions.copy$default(a, null, newSaving, 191);
         // The update is applied before checkRouteStale runs, so that check sees the attempt after
         // this choice.
         connection.applyUpdate(attempt, a);
         QualetroConnection.checkRouteStale(connection, attempt, route);
      } else {
         connection.dispatcher.invoke(new MultiCallback(26, res));
      }

      return Unit.INSTANCE;
   }

   /**
    * Kinds 1 and 4 return the body's result (send result, report file). Every other kind discards
    * the body's result and always returns Unit.
    */
   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      CoroutineScope scope = (CoroutineScope)p1;
      Continuation completion = (Continuation)p2;
      switch (kind) {
         case 1:
            return ((DiagnosticsCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         case 2: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 4:
            return ((DiagnosticsCoroutine)this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         case 5: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 6: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 7: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 8: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 9: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 10: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 11: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 12: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         default: {
            DiagnosticsCoroutine coroutine = (DiagnosticsCoroutine)this.create(scope, completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
      }
   }

   /**
    * Builds a new instance with the same captured values and this kind. The casts fail fast with
    * ClassCastException if a caller captured the wrong types.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.kind) {
         case 1:
            return new DiagnosticsCoroutine((CoordinatorClient)this.first, (Map)this.second, completion, 1);
         case 2:
            return new DiagnosticsCoroutine((TransferSession)this.first, (FileSource[])this.second, completion, 2);
         case 4:
            return new DiagnosticsCoroutine((Context)this.first, (SessionController)this.second, completion, 4);
         case 5:
            return new DiagnosticsCoroutine((GroupSearchViewModel)this.first, (AgentState)this.second, completion, 5);
         case 6:
            return new DiagnosticsCoroutine((PublicGroup)this.first, (Function0)this.second, completion, 6);
         case 7:
            return new DiagnosticsCoroutine((Function0)this.first, (MutableState)this.second, completion, 7);
         case 8:
            return new DiagnosticsCoroutine((SessionState)this.first, (MutableIntState)this.second, completion, 8);
         case 9:
            return new DiagnosticsCoroutine((QualetroConnection)this.first, (MappingSession)this.second, completion, 9);
         case 10:
            return new DiagnosticsCoroutine((QualetroConnection)this.first, (CoordinatorError)this.second, completion, 10);
         case 11:
            return new DiagnosticsCoroutine((QualetroConnection)this.first, (DeviceEntry)this.second, completion, 11);
         case 12:
            return new DiagnosticsCoroutine((QualetroConnection)this.first, (PortMappingPolicy)this.second, completion, 12);
         default:
            return new DiagnosticsCoroutine((QualetroConnection)this.first, (FollowWish)this.second, completion, 13);
      }
   }

   /**
    * Dispatches on kind. Short bodies are inline and the longer ones are delegated to private
    * helpers. The outer catch passes every Throwable, including the checked ones from
    * writeDiagnostics, through rethrow unchanged.
    */
   @Override
   public final Object invokeSuspend(Object $result) {
      try {
         // Kind 0 swapped in a job running TaskContinuation kind 3 over a Progress and kind 3 read
         // FileSource.entry(), which stand in neither build; nothing builds them.
         switch (this.kind) {
            case 1: {
               // Sends the captured map only over the client's current connection, and only when
               // that connection is verified. A null or unverified connection returns FALSE
               // without sending.
               ResultKt.throwOnFailure($result);
               CoordinatorClient client = (CoordinatorClient)this.first;
               SessionState2 connection = client.currentConnection;
               if (connection != null) {
                  SessionState2 verified;
                  if (connection.verified) {
                     verified = connection;
                  } else {
                     verified = null;
                  }

                  if (verified != null) {
                     return client.sendMessage(verified, (Map)this.second);
                  }
               }

               return Boolean.FALSE;
            }
            case 2:
               // Closes the captured streams through the TransferSession, passing true.
               ResultKt.throwOnFailure($result);
               ((TransferSession)this.first).closeStreams((FileSource[])this.second, true);
               return Unit.INSTANCE;
            case 4:
               return this.writeDiagnostics($result);
            case 5:
               // Forwards the captured AgentState to the view model's onState.
               ResultKt.throwOnFailure($result);
               ((GroupSearchViewModel)this.first).onState((AgentState)this.second);
               return Unit.INSTANCE;
            case 6:
               // Invokes the captured callback only when the PublicGroup is null; a non-null group
               // does nothing.
               ResultKt.throwOnFailure($result);
               if ((PublicGroup)this.first == null) {
                  ((Function0)this.second).invoke();
               }

               return Unit.INSTANCE;
            case 7:
               // Invokes the callback in first only while isStatsShown reports true for the
               // captured state.
               ResultKt.throwOnFailure($result);
               if (SessionComposables.isMenuOpen((MutableState)this.second)) {
                  ((Function0)this.first).invoke();
               }

               return Unit.INSTANCE;
            case 8:
               return this.invokeSuspend$bufferTrimmer($result);
            case 9:
               return this.invokeSuspend$detachActive($result);
            case 10:
               return this.invokeSuspend$failPendingProbe($result);
            case 11:
               return this.invokeSuspend$followReconnect($result);
            case 12:
               return this.invokeSuspend$logResAction($result);
            default: {
               Unit unit = Unit.INSTANCE;
               // Kind 13: sends the privacy wish's key over the active attempt's native session and
               // records the wish in state only when sendUserData returns true. With no
               // attempt, no native session or a failed send, the state is left untouched.
               ResultKt.throwOnFailure($result);
               QualetroConnection connection = (QualetroConnection)this.first;
               MappingSession attempt = connection.activeAttempt;
               if (attempt != null) {
                  NativeSession nativeSession = attempt.nativeSession;
                  if (nativeSession != null && nativeSession.sendUserData(((FollowWish)this.second).key, 55)) {
                     MutableStateFlow flow = connection.stateFlow;
                     FollowWish msg = (FollowWish)this.second;

                     Object value;
                     // Rereads the state on every pass and rebuilds the copy holding msg until
                     // compareAndSet returns true, so concurrent updates are not lost.
                     while (!flow.compareAndSet(value = flow.getValue(), SessionState.copy((SessionState)value, null, null, null, null, null, null, null, 0, 0, false, null, false, null, 0, null, null, false, false, null, null, msg, null, 0, 0, null, false, 0, 0, null, null, null, false, -16777217, 31))) {
                     }
                  }
               }

               return unit;
            }
         }
      } catch (Throwable thrown) {
         // rethrow never returns. The throw keyword only satisfies the compiler that this branch
         // ends.
         throw rethrow(thrown);
      }
   }

   // Collects device, display, decoder, settings and log facts into a redacted report file in the cache directory.
   private final Object writeDiagnostics(Object $result) throws Exception {
      // Each probe below catches its own failures and substitutes a placeholder ("?", "none", an
      // empty list or null), so one missing source still yields a report. The app log read is not
      // wrapped, so its failure or timeout propagates to the caller.
      ResultKt.throwOnFailure($result);
      Context context = (Context)this.first;
      SessionController controller = (SessionController)this.second;
      List empty = CollectionsKt.emptyList();
      // Settings come from the settings store's current value at the time of the call, not from a
      // later update.
      ControllerSettings settings = (ControllerSettings)controller.deviceInfo.state.getValue();
      // Locale.ROOT keeps the timestamp format independent of the device locale; Z writes the
      // numeric zone offset.
      String generated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ROOT).format(new Date());
      String appVersion = controller.appVersion;
      // May be null; the power saver and thermal facts below then fall back to "?".
      PowerManager powerManager = context.getSystemService(PowerManager.class);
      Pair protocolFact = new Pair("Protocol", "3");
      String nativeVersion;
      // When the native library cannot be linked, the fact is built from the error's simple class
      // name instead of a version.
      try {
         nativeVersion = NativeBridge.INSTANCE.nativeVersion();
      } catch (UnsatisfiedLinkError linkError) {
         nativeVersion = "unavailable (" + linkError.getClass().getSimpleName() + ")";
      }

      Pair nativeFact = new Pair("Native media", nativeVersion);
      Pair androidFact = new Pair("Android", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
      Pair deviceFact = new Pair("Device", Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.BRAND + ", " + Build.DEVICE + ")");
      Pair socFact = new Pair("SoC", Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL + " (hardware " + Build.HARDWARE + ")");
      String[] abis = Build.SUPPORTED_ABIS;
      StringBuilder abiText = new StringBuilder();
      abiText.append("");
      int abiCount = 0;
      // A ", " separator is added before every element except the first, so one ABI gets no
      // separator and an empty array leaves the value empty.
      for (String abi : abis) {
         ++abiCount;
         if (abiCount > 1) {
            abiText.append(", ");
         }

         abiText.append(abi);
      }

      abiText.append("");
      Pair abiFact = new Pair("ABIs", abiText.toString());
      String network;
      try {
         ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
         // A null result (no active network) gives "none". Any exception, including a missing
         // ConnectivityManager, ends in the catch and gives "? (" followed by the exception's
         // simple class name.
         NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
         if (networkCapabilities == null) {
            network = "none";
         } else {
            // Only the listed transports are checked; matches keep the list's order and are joined
            // with "+". When none match the name becomes "other".
            List transports = CollectionsKt.listOf(new Pair[]{new Pair(1, "wifi"), new Pair(0, "cellular"), new Pair(3, "ethernet"), new Pair(4, "vpn")});
            ArrayList present = new ArrayList();
            for (Object transport : transports) {
               if (networkCapabilities.hasTransport(((Number)((Pair)transport).getFirst()).intValue())) {
                  present.add(transport);
               }
            }

            String names = CollectionsKt.joinToString(present, "+", "", "", -1, "...", transport -> (String)((Pair)transport).getSecond());
            // Bandwidth estimates arrive in kbps and are divided by 1000 as integers. Example:
            // 54000 kbps prints 54 Mbps and 999 kbps prints 0.
            network = (names.length() == 0 ? "other" : names) + ", estimated "
                  + networkCapabilities.getLinkDownstreamBandwidthKbps() / 1000
                  + " Mbps down / "
                  + networkCapabilities.getLinkUpstreamBandwidthKbps() / 1000
                  + " Mbps up, metered " + !networkCapabilities.hasCapability(11);
         }
      } catch (Exception networkError) {
         network = "? (" + networkError.getClass().getSimpleName() + ")";
      }

      Pair networkFact = new Pair("Network", network);
      String powerSaver;
      if (powerManager == null || (powerSaver = Boolean.valueOf(powerManager.isPowerSaveMode()).toString()) == null) {
         powerSaver = "?";
      }

      Pair powerFact = new Pair("Power saver", powerSaver);
      String thermal;
      // The raw thermal status number is printed, followed by a fixed note giving the ends of its
      // range.
      if (powerManager == null || (thermal = Integer.valueOf(powerManager.getCurrentThermalStatus()).toString()) == null) {
         thermal = "?";
      }

      Pair thermalFact = new Pair("Thermal status", thermal.concat(" (0 none .. 6 shutdown)"));
      // Printed as width x height @ refresh rate when a limit reading exists, otherwise "none".
      DisplayMode limitReading = controller.statusHolder.lastMode;
      String limitText;
      if (limitReading != null) {
         limitText = limitReading.width + "x" + limitReading.height + "@" + limitReading.refreshRate;
         if (limitText == null) {
            limitText = "none";
         }
      } else {
         limitText = "none";
      }

      Pair limitFact = new Pair("Refresh limit reading", limitText);
      // The order of this list is the order in which the facts appear in the report's App section.
      List facts = CollectionsKt.listOf(new Pair[]{protocolFact, nativeFact, androidFact, deviceFact, socFact, abiFact, networkFact, powerFact, thermalFact, limitFact});
      DisplayManager displayManager = context.getSystemService(DisplayManager.class);
      Display display;
      List displayLines;
      // Display 0 is used as the default display; without a DisplayManager or that display, a
      // single placeholder line is written.
      if (displayManager != null && (display = displayManager.getDisplay(0)) != null) {
         ArrayList lines = new ArrayList();
         displayLines = lines;
         Display.Mode mode = display.getMode();
         lines.add("Current mode: " + MediaFacts.describeMode(mode) + ", refresh " + display.getRefreshRate() + " Hz");
         for (Display.Mode supportedMode : display.getSupportedModes()) {
            String modeText = MediaFacts.describeMode(supportedMode);
            float[] alternativeRefreshRates = supportedMode.getAlternativeRefreshRates();
            StringBuilder rates = new StringBuilder();
            rates.append("[");
            int rateCount = 0;
            // Each supported mode lists its alternative refresh rates in brackets, for example
            // "[60.0, 120.0]". A mode without alternatives prints "[]".
            for (float rate : alternativeRefreshRates) {
               ++rateCount;
               if (rateCount > 1) {
                  rates.append(", ");
               }

               rates.append(String.valueOf(rate));
            }

            rates.append("]");
            lines.add("Mode " + modeText + ", seamless " + rates.toString());
         }

         // The stream request line reflects what getDisplayInfo derives from this context: size,
         // refresh rate and dpi.
         DisplayInfo request = NetworkUiKt.getDisplayInfo(context);
         lines.add(new StringBuilder("Stream request from this display: ").append(request.width).append("x").append(request.height).append("@").append(request.refreshRate)
               .append(", ").append(request.densityDpi).append(" dpi").toString());
      } else {
         displayLines = CollectionsKt.listOf("(no default display)");
      }

      List decoders;
      try {
         // Encoders are dropped first. The outer loop then walks VIDEO_TYPES so decoders are
         // grouped by type in that order, and a decoder handling several listed types appears once
         // per type.
         ArrayList found = new ArrayList();
         MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
         ArrayList decoderInfos = new ArrayList();
         for (MediaCodecInfo info : codecInfos) {
            if (!info.isEncoder()) {
               decoderInfos.add(info);
            }
         }

         Iterator types = MediaFacts.VIDEO_TYPES.iterator();
         while (types.hasNext()) {
            String type = (String)types.next();
            int size = decoderInfos.size();
            for (int index = 0; index < size; ++index) {
               MediaCodecInfo codecInfo = (MediaCodecInfo)decoderInfos.get(index);
               String[] supportedTypes = codecInfo.getSupportedTypes();
               String match = null;
               for (String supportedType : supportedTypes) {
                  // The type match ignores case, and the first matching supported type is the one
                  // passed on to describeDecoder.
                  if (StringsKt.equals(supportedType, type, true)) {
                     match = supportedType;
                     break;
                  }
               }

               if (match != null) {
                  found.add(MediaFacts.describeDecoder(codecInfo, match));
               }
            }
         }

         decoders = found;
      } catch (Exception codecError) {
         // Any codec-list failure gives an empty list, which later prints "(none found)".
         decoders = empty;
      }

      SessionState sessionState = (SessionState)controller.playbackController.state.getValue();
      HandshakeState status = sessionState.status;
      List sessionLines;
      // An idle session contributes no lines. Otherwise status and recovering are always shown,
      // and listOfNotNull drops the stream line when there is no stream.
      if (status == HandshakeState.IDLE) {
         sessionLines = empty;
      } else {
         String statusLine = "Status: " + status;
         String recoveringLine = "Recovering: " + sessionState.recovering;
         View2 stream = sessionState.stream;
         sessionLines = CollectionsKt.listOfNotNull(new String[]{statusLine, recoveringLine, stream != null ? "Stream: " + stream : null});
      }

      ExecutorService executor = Logger.executor;
      File logFile = Logger.logFile;
      List appLog;
      if (logFile == null) {
         appLog = empty;
      } else {
         // The tail is read on AppLog's executor and waited on for at most 5 seconds; a timeout or
         // task failure is not caught here.
         appLog = (List)Logger.executor.submit(new LogTailReader(logFile)).get(5L, TimeUnit.SECONDS);
      }

      Set quietTags = CollectionsKt.toSet(Logger.quietTags);
      List logcat;
      try {
         // -d dumps the buffer and exits, --pid limits it to this process. Each quiet tag gets a
         // ":S" silencing filter and "*:V" keeps everything else. Example: tag Net gives "Net:S
         // *:V" after the fixed arguments.
         List args = CollectionsKt.mutableListOf(new String[]{"logcat", "-d", "-v", "threadtime", "--pid=" + android.os.Process.myPid()});
         Iterator tags = quietTags.iterator();
         while (tags.hasNext()) {
            args.add((String)tags.next() + ":S");
         }

         args.add("*:V");
         // Merging stderr into stdout lets error output reach the report and leaves a single
         // stream to drain.
         Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
         ArrayDeque tail = new ArrayDeque();
         BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192);
         try {
            Iterator lines = TextStreamsKt.lineSequence(reader).iterator();
            while (lines.hasNext()) {
               tail.addLast((String)lines.next());
               if (tail.size() > 3000) {
                  tail.removeFirst();
               }
            }
         } catch (Throwable readError) {
            // On a read failure the reader is closed and the error rethrown, which the outer catch
            // turns into a null logcat list and the "(logcat could not be read)" note.
            CloseableKt.closeFinally(reader, readError);
            throw readError;
         }

         reader.close();
         // Waiting only after the output is drained means the process cannot stall on a full pipe
         // before it exits.
         process.waitFor();
         logcat = CollectionsKt.toList(tail);
      } catch (Exception logcatError) {
         logcat = null;
      }

      // Values to be hidden: the coordinator address, the device id and, below, the stored token
      // when it loads and is non-empty.
      List hidden = CollectionsKt.listOf(new String[]{settings.coordinatorHost, controller.identity.id});
      SessionState2 coordinatorConnection = controller.coordinatorSession.currentConnection;
      String token;
      try {
         token = coordinatorConnection != null ? coordinatorConnection.token : null;
      } catch (Exception tokenError) {
         token = null;
      }

      List secrets = CollectionsKt.plus(hidden, CollectionsKt.listOfNotNull(token != null && token.length() > 0 ? token : null));
      // The probe line's last part depends on API level: 35 and above print "(on)", below that the
      // note about needing Android 15.
      String probeVotes = "Probe votes: window mode and preferredRefreshRate, 1-pixel surface Surface.setFrameRate (FIXED_SOURCE, ALWAYS), View.setRequestedFrameRate "
            .concat(Build.VERSION.SDK_INT >= 35 ? "(on)" : "(needs Android 15)");
      String lastProbe = controller.statusHolder.lastReport;
      String lastProbeLine = "Last probe: ".concat(lastProbe == null ? "none since the app started" : lastProbe);
      String lastSessionPanel = controller.statusHolder.lastVote;
      List highRefreshLines = CollectionsKt.listOf(new String[]{probeVotes,
            "Session votes: window mode and preferredRefreshRate at the stream rate, video surface Surface.setFrameRate (native)",
            lastProbeLine, "Session panel: ".concat(lastSessionPanel == null ? "no session since the app started" : lastSessionPanel)});
      // Old reports are deleted first, so the directory only ever holds the newest report.
      // listFiles returns null when the directory does not exist yet, and mkdirs then creates it.
      File directory = new File(context.getCacheDir(), "diagnostics");
      File[] oldFiles = directory.listFiles();
      if (oldFiles != null) {
         for (File oldFile : oldFiles) {
            oldFile.delete();
         }
      }

      directory.mkdirs();
      Calendar now = Calendar.getInstance();
      Object[] dateParts = new Object[6];
      dateParts[0] = now.get(1);
      // Calendar months count from 0, hence the +1. The format zero-pads every part to fixed
      // width.
      dateParts[1] = now.get(2) + 1;
      dateParts[2] = now.get(5);
      dateParts[3] = now.get(11);
      dateParts[4] = now.get(12);
      dateParts[5] = now.get(13);
      String fileName = String.format(Locale.ROOT, "examplecast-diagnostics-%04d%02d%02d-%02d%02d%02d.txt", Arrays.copyOf(dateParts, 6));
      File reportFile = new File(directory, fileName);
      StringBuilder report = new StringBuilder();
      report.append("Examplecast diagnostics\n");
      report.append("Generated: ".concat(generated));
      report.append("\nContains device, display and decoder facts, stream settings and the app's recent log.\nLeft out: passwords, keys, pins, device/group IDs, tokens, the coordinator address and IP addresses.\n");
      ResolutionPresets2.appendSection("App", report);
      // The version suffix is a fixed string written after the app version.
      report.append("Version: " + appVersion + " (2065)");
      report.append('\n');
      // Each fact is written as "label: value" on its own line, in list order.
      for (Pair fact : (List<Pair>)facts) {
         report.append((String)fact.getFirst() + ": " + (String)fact.getSecond());
         report.append('\n');
      }

      ResolutionPresets2.appendSection("Display", report);
      Iterator displayIterator = displayLines.iterator();
      while (displayIterator.hasNext()) {
         report.append((String)displayIterator.next());
         report.append('\n');
      }

      if (!highRefreshLines.isEmpty()) {
         ResolutionPresets2.appendSection("High refresh", report);
         Iterator highRefreshIterator = highRefreshLines.iterator();
         while (highRefreshIterator.hasNext()) {
            report.append((String)highRefreshIterator.next());
            report.append('\n');
         }
      }

      ResolutionPresets2.appendSection("Video decoders", report);
      if (decoders.isEmpty()) {
         report.append("(none found)");
         report.append('\n');
      }

      // Each decoder becomes one line of name, MIME type and flags. Max size is added only when
      // width and height are both known, and the instance count only when known.
      for (DecoderInfo decoder : (List<DecoderInfo>)decoders) {
         StringBuilder line = new StringBuilder();
         line.append(decoder.name);
         line.append(' ');
         line.append(decoder.mime);
         line.append(" hardware=");
         String hardware = decoder.hardware.toString();
         if (hardware == null) {
            hardware = "?";
         }

         line.append(hardware);
         line.append(" softwareOnly=");
         String softwareOnly = decoder.softwareOnly.toString();
         if (softwareOnly == null) {
            softwareOnly = "?";
         }

         line.append(softwareOnly);
         line.append(" vendor=");
         String vendor = decoder.vendor.toString();
         if (vendor == null) {
            vendor = "?";
         }

         line.append(vendor);
         line.append(" lowLatency=");
         Boolean lowLatency = decoder.lowLatency;
         String lowLatencyText;
         if (lowLatency == null || (lowLatencyText = lowLatency.toString()) == null) {
            lowLatencyText = "?";
         }

         line.append(lowLatencyText);
         Integer maxWidth = decoder.maxWidth;
         if (maxWidth != null) {
            Integer maxHeight = decoder.maxHeight;
            if (maxHeight != null) {
               line.append(" max=" + maxWidth + "x" + maxHeight);
            }
         }

         Number maxInstances = decoder.maxInstances;
         if (maxInstances != null) {
            line.append(" instances=");
            line.append(maxInstances.intValue());
         }

         // Each size-rate check goes on its own indented line as width x height @ fps followed by
         // yes or no, plus the measured fps when one exists.
         Iterator sizeRates = ((List)decoder.sizeRates).iterator();
         while (sizeRates.hasNext()) {
            SizeRate sizeRate = (SizeRate)sizeRates.next();
            line.append("\n    " + sizeRate.width + "x" + sizeRate.height + "@" + sizeRate.fps + " ");
            line.append(sizeRate.supported ? "yes" : "no");
            String measured = sizeRate.achievable;
            if (measured != null) {
               line.append(", measured ");
               line.append(measured);
               line.append(" fps");
            }
         }

         // Performance points are written only when there are any, joined with ", ".
         if (!decoder.performancePoints.isEmpty()) {
            line.append("\n    performance points: ");
            line.append(CollectionsKt.joinToString(decoder.performancePoints, ", ", "", "", -1, "...", null));
         }

         report.append(line.toString());
         report.append('\n');
      }

      ResolutionPresets2.appendSection("Settings", report);
      String codecLine = "Codec: ".concat(settings.codec);
      String bitrateMode = settings.bitrateMode;
      // The "auto" bitrate mode gets no Mbps suffix. The coordinator line prints only whether an
      // address is set, never the address itself.
      Iterator settingLines = CollectionsKt.listOf(new String[]{codecLine,
            "Bitrate: " + bitrateMode + (bitrateMode.equals("auto") ? "" : " " + settings.bitrate + " Mbps"),
            "Resolution: ".concat(settings.resolution), "Refresh rate setting: " + settings.refreshRate,
            "Software decoder: " + settings.softwareDecoder, "Audio buffer: " + settings.audioMinBufferMs + "-" + settings.audioMaxBufferMs + " ms",
            "Microphone: ".concat(settings.microphone), "Input mode: ".concat(settings.inputMode),
            "Pointer sensitivity: " + settings.pointerSensitivity, "Virtual mouse size: " + settings.virtualMouseSize,
            "Pointer size: " + settings.pointerSize, "Capture mouse: " + settings.captureMouse, "UPnP: " + settings.upnp,
            "Language: ".concat(settings.language), "Coordinator configured: " + (settings.coordinatorHost.length() > 0)})
            .iterator();
      while (settingLines.hasNext()) {
         report.append((String)settingLines.next());
         report.append('\n');
      }

      ResolutionPresets2.appendSection("Session", report);
      // Writes a "(no session)" note when there are no session lines, so the section is never left
      // blank.
      if (sessionLines.isEmpty()) {
         report.append("(no session)");
         report.append('\n');
      }

      Iterator sessionIterator = sessionLines.iterator();
      while (sessionIterator.hasNext()) {
         report.append((String)sessionIterator.next());
         report.append('\n');
      }

      ResolutionPresets2.appendSection("App log (last " + appLog.size() + " lines)", report);
      Iterator appLogIterator = appLog.iterator();
      while (appLogIterator.hasNext()) {
         report.append((String)appLogIterator.next());
         report.append('\n');
      }

      // The header shows 0 lines when logcat failed, followed by an explicit note instead of
      // entries.
      ResolutionPresets2.appendSection("logcat, this process (" + (logcat != null ? logcat.size() : 0) + " lines)", report);
      if (logcat == null) {
         report.append("(logcat could not be read)");
         report.append('\n');
      }

      if (logcat != null) {
         Iterator logcatIterator = logcat.iterator();
         while (logcatIterator.hasNext()) {
            report.append((String)logcatIterator.next());
            report.append('\n');
         }
      }

      String text = report.toString();
      ArrayList longSecrets = new ArrayList();
      // Values shorter than 3 characters are skipped, so a very short id or token does not blank
      // out unrelated text. Example: a device id of "ab" is not replaced.
      int secretCount = secrets.size();
      for (int index = 0; index < secretCount; ++index) {
         Object secret = secrets.get(index);
         if (((String)secret).length() >= 3) {
            longSecrets.add(secret);
         }
      }

      // Known secrets are replaced first, then the generic patterns.
      for (String secret : (List<String>)CollectionsKt.sortedWith(CollectionsKt.distinct(longSecrets), new SortKeyComparator(5))) {
         // Replacement ignores case, and distinct keeps the same value from being processed twice.
         text = StringsKt.replace(text, secret, "<hidden>", true);
      }

      // Patterns run in a fixed chain, each on the previous output: ids, MACs, IPv4, IPv6, tokens,
      // then other secrets. The IPv4 step keeps capture groups 1 and 2 and writes x.x for the
      // rest.
      String withoutIds = RedactionPatterns.ID.replace(text, "<id>");
      String withoutMacs = RedactionPatterns.MAC.replace(withoutIds, "<mac>");
      String withoutIpv4 = RedactionPatterns.IPV4.replace(withoutMacs, "$1.$2.x.x");
      String withoutIpv6 = RedactionPatterns.IPV6.replace(withoutIpv4, new ValueTransform(5));
      String withoutTokens = RedactionPatterns.TOKEN.replace(withoutIpv6, new ValueTransform(6));
      String redacted = RedactionPatterns.SECRET.replace(withoutTokens, new ValueTransform(7));
      Charset utf8 = Charsets.UTF_8;
      // The redacted text is written as UTF-8. On failure the stream is closed and the error
      // rethrown; on success the file is returned as kind 4's result.
      FileOutputStream stream = new FileOutputStream(reportFile);
      try {
         stream.write(redacted.getBytes(utf8));
      } catch (Throwable writeError) {
         CloseableKt.closeFinally(stream, writeError);
         throw writeError;
      }

      stream.close();
      return reportFile;
   }

   /**
    * Declares a generic throws T so that any Throwable, checked or not, can leave invokeSuspend
    * unchanged and unwrapped.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
