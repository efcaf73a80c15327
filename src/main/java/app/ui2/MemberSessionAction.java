/*
 * Turns a tap on a member menu item into one request: it reads the member's device id when tapped,
 * builds a parameter map keyed by targetDeviceId, closes the editing state, then passes the
 * operation name and the map to target, a two-argument callback.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;
import app.net2.GroupMember;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Map;

/**
 * Kind 0 toggles sharing for the member's device, and any other kind ends its sessions. editing is
 * cleared before the request in both cases.
 */
public final class MemberSessionAction implements Function0 {

   public final GroupMember member;
   public final Function2 target;
   public final MutableState editing;
   /**
    * Only 0 is matched; any other value, negative ones included, takes the default branch.
    */
   public final int kind;

   public MemberSessionAction(GroupMember member, Function2 target, MutableState editing, int kind) {
      this.kind = kind;
      this.member = member;
      this.target = target;
      this.editing = editing;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            Pair[] pairs = new Pair[2];
            GroupMember current = this.member;
            String vitalInfo = current.deviceId;
            pairs[0] = new Pair("targetDeviceId", vitalInfo);
            // Sends the opposite of the member's current sharingEnabled value.
            boolean enable = !current.sharingEnabled;
            pairs[1] = new Pair("sharingEnabled", enable);
            Map parameters = MapsKt.mapOf(pairs);
            // This is cleared before target runs, so the editing state is already false even if
            // target throws.
            this.editing.setValue(false);
            this.target.invoke("set-member-sharing", parameters);
            return Unit.INSTANCE;
         default:
            String operation = this.member.deviceId;
            Map params = MapsKt.mapOf(new Pair("targetDeviceId", operation));
            this.editing.setValue(false);
            this.target.invoke("terminate-member-sessions", params);
            return Unit.INSTANCE;
      }
   }
}
