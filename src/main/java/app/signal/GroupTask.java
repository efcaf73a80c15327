package app.signal;

import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.hold.SessionController;
import app.input.AxisStateTracker;
import app.input.HidReportSender;
import app.input.PlacementOverlayView;
import app.input.RemoteInputView;
import app.input.ViewAction;
import app.session.ButtonStyle;
import app.session.GatewayFailure;
import app.session.InputMessage;
import app.session.PublicGroup;
import app.session.ReloadSnapshot;
import app.session.ReloadState;
import app.session.SessionState2;
import app.session.UdpMapping;
import app.ui2.GroupsViewModel;
import app.ui2.JoinAction;
import app.ui2.LayoutEditState;
import app.ui2.PendingAction;
import app.ui2.Repository;
import app.ui2.SessionScreenKt;
import app.ui2.StartLocation;
import app.ui2.StringResolver;
import app.ui2.TextCount;

import j0.d1_2;
import j0.d2_2;
import j0.o2_2;
import j0.w0_2;
import j0.x0_2;
import j0.z1_2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * One callback whose behaviour is picked by kind; first, second and third mean different things in
 * each branch, so the casts in a() must match the kind used at construction.
 */
public final class GroupTask implements u4.a_2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Builds the kind 13 task from a composer, a change list and a scope.
    */
   public GroupTask(j0.q_2 composer, k0.a_2 changeList, z1_2 scope, w0_2 owner) {
      this.kind = 13;
      this.first = composer;
      this.second = changeList;
      this.third = scope;
   }

   /**
    * The kind must be one of the cases in a(); any value above 13 runs the default branch.
    */
   public GroupTask(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   public @Override
   Object a() {
      // Every branch runs inside this try so that checked throwables can leave a() through rethrow
      // without being wrapped.
      try {
         switch (this.kind) {
            case 0: {
               ActiveStream stream = (ActiveStream) this.first;
               Map response = (Map) this.second;
               DeviceSessionManager manager = (DeviceSessionManager) this.third;
               Object cookieValue = response.get("addressCookie");
               String addressCookie;
               if (cookieValue instanceof String) {
                  addressCookie = (String) cookieValue;
               } else {
                  addressCookie = null;
               }

               String cookie;
               // The cookie is kept only when it is a String and passes TOKEN_PATTERN; anything
               // else stores null, so an earlier cookie is cleared.
               if (addressCookie != null && DeviceSessionManager.TOKEN_PATTERN.d(addressCookie)) {
                  cookie = addressCookie;
               } else {
                  cookie = null;
               }

               stream.addressCookie = cookie;
               Object observedValue = response.get("observed");
               Map observed;
               if (observedValue instanceof Map) {
                  observed = (Map) observedValue;
               } else {
                  observed = null;
               }

               Object addressValue;
               if (observed != null) {
                  addressValue = observed.get("address");
               } else {
                  addressValue = null;
               }

               String address;
               if (addressValue instanceof String) {
                  address = (String) addressValue;
               } else {
                  address = null;
               }

               Object portValue;
               if (observed != null) {
                  portValue = observed.get("port");
               } else {
                  portValue = null;
               }

               Number portNumber;
               if (portValue instanceof Number) {
                  portNumber = (Number) portValue;
               } else {
                  portNumber = null;
               }

               // longValue drops any fraction, so a port sent as 443.0 becomes 443.
               Long port;
               if (portNumber != null) {
                  port = portNumber.longValue();
               } else {
                  port = null;
               }

               // The observed address is written only when both the address string and a numeric
               // port are present, joined as in "host:443"; otherwise the field is set to null.
               i5.c0_2 stateFlow = manager.stateFlow;
               Object current;
               // Retry until the compare-and-set of the updated state succeeds.
               while (!stateFlow.h(current = stateFlow.getValue(),
                     AgentState.copy$default((AgentState) current, null, null, null, null, false, false, null, true,
                           address != null && port != null ? d5.h_2.Z0(address, 64) + ":" + port : null, null, 0, null, null, null,
                           false, null, null, 261375))) {
               }

               return h4.m_2.a;
            }
            case 1: {
               AgentState agent = (AgentState) this.first;
               u4.a_2 onReload = (u4.a_2) this.second;
               x0_2 reloadState = (x0_2) this.third;
               Object current = reloadState.getValue();
               ReloadSnapshot snapshot = (ReloadSnapshot) current;
               // elapsedRealtime is monotonic, so the recorded start time does not move when the
               // wall clock is changed.
               long now = SystemClock.elapsedRealtime();
               int deviceLists = agent.deviceLists;
               boolean online = agent.isOnline();
               // Only the change from IDLE to RELOADING happens here, and only while online; every
               // other state is left as it is.
               if (snapshot.state == ReloadState.IDLE && online) {
                  snapshot = new ReloadSnapshot(ReloadState.RELOADING, now, deviceLists);
               } else {
                  snapshot = (ReloadSnapshot) current;
               }

               // onReload runs only when the snapshot really changed, so repeated calls while
               // already reloading or offline do nothing.
               if (!snapshot.equals(reloadState.getValue())) {
                  reloadState.setValue(snapshot);
                  onReload.a();
               }

               return h4.m_2.a;
            }
            case 2: {
               GroupsViewModel viewModel = (GroupsViewModel) this.first;
               PublicGroup group = (PublicGroup) this.second;
               u4.c_2 onJoin = (u4.c_2) this.third;
               // onJoin is called only when selectGroup reports success.
               if (viewModel.selectGroup(group.groupId)) {
                  String groupId = group.groupId;
                  onJoin.h(new JoinAction(groupId, true));
               }

               return h4.m_2.a;
            }
            case 3: {
               u4.c_2 onSelect = (u4.c_2) this.first;
               StartLocation location = (StartLocation) this.second;
               ((x0_2) this.third).setValue(Boolean.FALSE);
               onSelect.h(location);
               return h4.m_2.a;
            }
            case 4: {
               u.q_2 listState = (u.q_2) this.first;
               GroupsViewModel viewModel = (GroupsViewModel) this.second;
               TextCount mark = (TextCount) this.third;
               boolean atTop;
               // The list counts as at the top only when both scroll values are zero.
               if (((d1_2) listState.d.b).g() == 0 && ((d1_2) listState.d.c).g() == 0) {
                  atTop = true;
               } else {
                  atTop = false;
               }

               // Jump to the top when the text changed, or when the count changed while already at the top.
               boolean changed;
               if (v4.j_2.a(mark.text, viewModel.state.text) && (mark.count == viewModel.state.count || !atTop)) {
                  changed = false;
               } else {
                  changed = true;
               }

               // The mark always takes the latest text and count, so the next run compares against
               // this one.
               String text = viewModel.state.text;
               mark.text = text;
               mark.count = viewModel.state.count;
               if (changed) {
                  if (listState.h.b()) {
                     f5.z_2.r(((u.k_2) listState.e.getValue()).h, null, new u.o_2(listState, null), 3);
                  }

                  listState.i(0, false);
               }

               return h4.m_2.a;
            }
            case 5: {
               u4.c_2 onGenerated = (u4.c_2) this.first;
               x0_2 error = (x0_2) this.second;
               StringResolver strings = (StringResolver) this.third;

               Object result;
               generated:
               {
                  try {
                     Random random = new SecureRandom();
                     int attempt = 0;

                     while (attempt < 128) {
                        StringBuilder builder = new StringBuilder();

                        for (int i = 0; i < 18; ++i) {
                           // The alphabet leaves out 0, 1, I, O, l and o: 8 digits plus 24 upper-
                           // and 24 lower-case letters give 56 symbols, which matches nextInt(56).
                           // Eighteen symbols give about 18 × 5.81 ≈ 104 bits.
                           String alphabet = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";
                           int index = random.nextInt(56);
                           builder.append(alphabet.charAt(index));
                        }

                        String candidate = builder.toString();
                        result = candidate;
                        // A candidate is accepted only when this check returns an empty result;
                        // after 128 rejected candidates the loop gives up and throws.
                        if (w5.k_2.C(candidate).isEmpty()) {
                           break generated;
                        }

                        ++attempt;
                     }

                     StringBuilder message = new StringBuilder();
                     message.append("group_password_random_unavailable");
                     throw new IllegalStateException(message.toString().toString());
                  } catch (Throwable failure) {
                     // Any failure, including the one thrown above, becomes a failure result
                     // instead of leaving the callback.
                     result = w5.k_2.t(failure);
                  }
               }

               // On success the old error is cleared before the password is passed on.
               if (!(result instanceof h4.h_2)) {
                  String password = (String) result;
                  error.setValue(null);
                  onGenerated.h(password);
               }

               // On failure only a generic message is shown; the failure itself is not surfaced.
               if (h4.i_2.a(result) != null) {
                  error.setValue(strings.format("groups.security.operationFailed"));
               }

               return h4.m_2.a;
            }
            case 6: {
               String groupId = (String) this.first;
               String name = (String) this.second;
               x0_2 pending = (x0_2) this.third;
               i4.v_2 emptyMap = i4.v_2.d;
               // This only stages the delete action with no extra parameters; the group id fills
               // both id fields.
               pending.setValue(new PendingAction(groupId, name, groupId, "delete-group", emptyMap));
               return h4.m_2.a;
            }
            case 7: {
               u4.a_2 onConfirm = (u4.a_2) this.first;
               u4.a_2 onCancel = (u4.a_2) this.second;
               if (SessionScreenKt.readFlag((x0_2) this.third)) {
                  onConfirm.a();
               } else {
                  onCancel.a();
               }

               return h4.m_2.a;
            }
            case 8: {
               AxisStateTracker tracker = (AxisStateTracker) this.first;
               HidReportSender releaser = (HidReportSender) this.second;
               PlacementOverlayView overlay = (PlacementOverlayView) ((x0_2) this.third).getValue();
               if (overlay != null) {
                  overlay.touchTracker.reset();
                  overlay.invalidate();
               }

               HidReportSender sender = tracker.sender;
               HashMap axisValues = tracker.axisValues;
               Set hatKeys = tracker.hatValues.keySet();
               // Each hat is set back to its centre position (0, 0).
               for (Object key : i4.m_2.D0((Iterable) hatKeys)) {
                  tracker.updateHat(((Number) key).intValue(), 0, 0);
               }

               Set axisKeys = axisValues.keySet();
               // Each key packs two ints: the low 32 bits become the first argument and the high
               // 32 bits the second, so 0x0000000300000002 sends sendWheel(2, 3, 0).
               for (Number number : (List<Number>) i4.m_2.D0((Iterable) axisKeys)) {
                  long key = number.longValue();
                  Integer value = (Integer) axisValues.get(key);
                  // Only axes that are missing or not already zero are reset and reported.
                  if (value == null || value.intValue() != 0) {
                     axisValues.put(key, 0);
                     sender.sendWheel((int) (0xffffffffL & key), (int) (key >> 32), 0);
                  }
               }

               HashSet extendedIds = sender.extendedIds;
               if (!extendedIds.isEmpty()) {
                  Iterable ids = i4.m_2.D0(extendedIds);
                  int size = i4.o_2.h0(ids);
                  ArrayList messages = new ArrayList<>(size);
                  for (Number number : (Iterable<Number>) ids) {
                     long id = number.longValue();
                     // Release message: type 5, low and high words of the id, state 0.
                     ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                     buffer.putInt(0, 5);
                     buffer.putInt(4, (int) (id & 0xffffffffL));
                     buffer.putInt(8, (int) (id >> 32));
                     // Bytes 13 to 15 stay zero from allocate.
                     buffer.put(12, (byte) 0);
                     byte[] bytes = buffer.array();
                     messages.add(new InputMessage(bytes));
                  }

                  // The set is emptied before the batch is handed over, so each id gets one
                  // release message.
                  extendedIds.clear();
                  sender.sink.h(messages);
               }

               // The second sender is released last, after all axis, hat and extended releases are
               // sent.
               releaser.releaseAll();
               return h4.m_2.a;
            }
            case 9: {
               SessionController controller = (SessionController) this.first;
               Repository repository = (Repository) this.second;
               x0_2 dialog = (x0_2) this.third;
               // The dialog is dismissed only after the identity update has been handed to the
               // store.
               controller.identityStore.update(new CallbackAdapter(11, repository));
               dialog.setValue(null);
               return h4.m_2.a;
            }
            case 10: {
               x0_2 editing = (x0_2) this.first;
               x0_2 focused = (x0_2) this.second;
               o2_2 inputView = (x0_2) this.third;
               SessionScreenKt.writeFlag(editing, false);
               focused.setValue(Boolean.TRUE);
               View view = (RemoteInputView) inputView.getValue();
               if (view != null) {
                  view.requestFocus();
                  // The flag value 1 is InputMethodManager.SHOW_IMPLICIT. With no input view, only
                  // the two flags change.
                  view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
               }

               return h4.m_2.a;
            }
            case 11: {
               SessionState2 session = (SessionState2) this.first;
               x0_2 editing = (x0_2) this.second;
               x0_2 layout = (x0_2) this.third;
               // The fields are cleared before reset runs, and the clock action runs only when one
               // is set.
               session.enabled = false;
               session.values = null;
               session.source = null;
               session.reset();
               ViewAction clock = session.clock;
               if (clock != null) {
                  clock.run();
               }

               editing.setValue(Boolean.FALSE);
               // A new LayoutEditState discards any edits in progress.
               layout.setValue(new LayoutEditState());
               return h4.m_2.a;
            }
            case 12:
               return ((ButtonStyle) this.first).resolve(((UdpMapping) this.second).socket, ((GatewayFailure) this.third).gateway, ((UdpMapping) this.second).internalAddress);
            case 13: {
               j0.q_2 composer = (j0.q_2) this.first;
               k0.a_2 changeList = (k0.a_2) this.second;
               z1_2 scope = (z1_2) this.third;
               k0.b_2 writer = composer.M;
               k0.a_2 savedChangeList = writer.b;
               z1_2 savedScope;
               int[] savedInts;
               j.x_2 savedMap;
               Throwable pending;
               Throwable failure;
               // Swap in the given change list and scope; the saved values are restored on the way out.
               restore:
               {
                  boolean savedFlag;
                  try {
                     // The original change list is put back on every way out, including a failure
                     // in the saves that follow.
                     writer.b = changeList;
                     savedScope = composer.G;
                     savedInts = composer.o;
                     savedMap = composer.v;
                     composer.o = null;
                     composer.v = null;
                     try {
                        composer.G = scope;
                        savedFlag = writer.e;
                     } catch (Throwable thrown) {
                        pending = thrown;
                        break restore;
                     }
                  } catch (Throwable thrown) {
                     failure = thrown;
                     writer.b = savedChangeList;
                     throw failure;
                  }

                  try {
                     writer.e = false;
                     throw null;
                  } catch (Throwable thrown) {
                     try {
                        // The flag is restored first, then the scope, int array and map, and the
                        // change list last, in the reverse order of replacement.
                        writer.e = savedFlag;
                        throw thrown;
                     } catch (Throwable rethrown) {
                        pending = rethrown;
                     }
                  }
               }

               try {
                  composer.G = savedScope;
                  composer.o = savedInts;
                  composer.v = savedMap;
                  throw pending;
               } catch (Throwable thrown) {
                  failure = thrown;
               }

               writer.b = savedChangeList;
               throw failure;
            }
            default: {
               j0.a_2 anchor = (j0.a_2) this.first;
               d2_2 writer = (d2_2) this.second;
               k0.j0_2 source = (k0.j0_2) this.third;
               // With an anchor, the writer first moves by the distance from its current position
               // to that anchor.
               if (anchor != null) {
                  writer.a(writer.c(anchor) - writer.t);
               }

               int current = writer.t;
               Integer key = null;
               List trace = q2.g_2.b(writer, null, current, null);
               u0.a_2 last = (u0.a_2) i4.m_2.z0(trace);
               if (last != null) {
                  key = last.a;
               }

               // The source is queried with the key of the last trace entry, or with null when the
               // trace is empty.
               List rest = source.f(key);
               // With a key and a non-empty result, the first entry of the result is replaced by
               // one built from null and that key.
               if (key != null && !rest.isEmpty()) {
                  u0.a_2 first = (u0.a_2) i4.m_2.s0(rest);
                  List tail = i4.m_2.q0(1, rest);
                  rest = i4.m_2.B0(w5.k_2.E(new u0.a_2(null, key)), tail);
               }

               // The trace entries always come before the entries from the source.
               return i4.m_2.B0(trace, rest);
            }
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * The unchecked cast to T is erased, so any throwable, checked or not, passes through
    * unchanged. The RuntimeException return type only lets callers write "throw rethrow(...)"; the
    * method never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
