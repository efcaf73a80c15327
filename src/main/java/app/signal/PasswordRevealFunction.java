package app.signal;

import app.session.DeviceIdentity;
import app.session.GroupRequests;

/**
 * Kind 0 builds a reveal-password request; any other kind draws on an e1.e_2 scope.
 */
public final class PasswordRevealFunction implements u4.c_2 {
   public final long revision;
   public final int kind;

   public PasswordRevealFunction(int kind, long revision) {
      this.kind = kind;
      this.revision = revision;
   }

   public @Override
   Object h(Object value) {
      switch(this.kind) {
      case 0: {
         DeviceIdentity identity = (DeviceIdentity)value;
         Object instance = GroupRequests.INSTANCE;
         Long boxedRevision = this.revision;
         // The request carries exactly one parameter, "revision", holding the stored value.
         return GroupRequests.buildGroupAdminRequest(identity, "reveal-password", i4.y_2.l0(new h4.f_2("revision", boxedRevision)));
      }
      default: {
         e1.e_2 scope = (e1.e_2)value;
         float x = scope.v(2);
         float height = Float.intBitsToFloat((int)(scope.c() & 4294967295L));
         // The size packs x into the high 32 bits and the height into the low 32 bits, the same
         // layout c() is read from.
         e1.e_2.F(scope, this.revision, 0L, (long)Float.floatToRawIntBits(height) & 4294967295L | (long)Float.floatToRawIntBits(x) << 32, 122);
         return h4.m_2.a;
      }
      }
   }
}
