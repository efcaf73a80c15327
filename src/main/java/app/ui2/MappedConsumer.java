/*
 * Converts a value coming from a UI control into the form its next callback takes, with the
 * conversion chosen by type. Cases 0 to 21 convert strings, floats, doubles, booleans or pointer
 * modes: they parse numbers, map text to a PointerMode, or wrap the value in an updater object,
 * then pass the result to next and return Unit. The default case instead returns next's own
 * result. It also reassigns a shared field under a lock.
 */
package app.ui2;

import app.input.PointerMode;
import app.session.ScriptValues;
import app.signal.CallbackAdapter;
import app.signal.GroupUpdateLambda;
import app.transfer.FlagUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MappedConsumer implements Function1 {
   /**
    * Picks the conversion; 0 to 21 are named cases, and any other value goes to the default.
    */
   public final int type;
   public final Function1 next;

   public MappedConsumer(Function1 next, int type) {
      this.type = type;
      this.next = next;
   }

   @Override
   public final Object invoke(Object param) {
      int kind = this.type;
      Function1 callback = this.next;
      Object result;
      switch (kind) {
         case 0: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "it");
            // The text reaches next only after ScriptValues.truncateCodePoints with a limit of 80.
            callback.invoke(ScriptValues.truncateCodePoints(it, 80));
            result = Unit.INSTANCE;
            break;
         }
         case 1:
            // A null param fails when the Float is unboxed; 0.5f widens to the double 0.5.
            callback.invoke((double)(Float)param);
            result = Unit.INSTANCE;
            break;
         case 2: {
            String id = (String)param;
            Intrinsics.checkNotNullParameter(id, "id");
            callback.invoke(id);
            result = Unit.INSTANCE;
            break;
         }
         case 3: {
            String groupId = (String)param;
            Intrinsics.checkNotNullParameter(groupId, "groupId");
            // The join is always built with false as its second argument.
            callback.invoke(new JoinAction(groupId, false));
            result = Unit.INSTANCE;
            break;
         }
         case 4: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            // parseDouble throws NumberFormatException for text such as "" or "abc", and cases 4,
            // 6 and 7 do not catch it, so the caller gets the exception; "1.5" becomes 1.5.
            callback.invoke(Double.parseDouble(it));
            result = Unit.INSTANCE;
            break;
         }
         case 5: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            // Only the exact strings "pointer" and "virtual-mouse" select those modes; any other
            // text, including "Pointer", falls to DIRECT_TOUCH.
            PointerMode mode = Intrinsics.areEqual(it, "pointer") ? PointerMode.POINTER : (Intrinsics.areEqual(it, "virtual-mouse") ? PointerMode.VIRTUAL_MOUSE : PointerMode.DIRECT_TOUCH);
            callback.invoke(mode);
            result = Unit.INSTANCE;
            break;
         }
         case 6: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(Double.parseDouble(it));
            result = Unit.INSTANCE;
            break;
         }
         case 7: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(Double.parseDouble(it));
            result = Unit.INSTANCE;
            break;
         }
         case 8: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            // parseInt takes only whole decimal numbers: "3" gives 3, while "3.0" or "" throws
            // NumberFormatException.
            callback.invoke(Integer.parseInt(it));
            result = Unit.INSTANCE;
            break;
         }
         case 9: {
            PointerMode next = (PointerMode)param;
            Intrinsics.checkNotNullParameter(next, "next");
            // The mode is not passed on as it is; it is wrapped in CallbackAdapter kind 13.
            callback.invoke(new CallbackAdapter(13, next));
            result = Unit.INSTANCE;
            break;
         }
         case 10: {
            double it = (Double)param;
            // Cases 10 to 12 wrap the same double in ValueUpdater with kinds 1, 0 and 2
            // respectively.
            callback.invoke(new ValueUpdater(it, 1));
            result = Unit.INSTANCE;
            break;
         }
         case 11: {
            double it = (Double)param;
            callback.invoke(new ValueUpdater(it, 0));
            result = Unit.INSTANCE;
            break;
         }
         case 12: {
            double it = (Double)param;
            callback.invoke(new ValueUpdater(it, 2));
            result = Unit.INSTANCE;
            break;
         }
         case 13: {
            boolean flag = (Boolean)param;
            callback.invoke(new FlagUpdater(5, flag));
            result = Unit.INSTANCE;
            break;
         }
         case 14: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            // Cases 14 to 21 differ only in the GroupUpdateLambda kind: 10, 13, 7, 8, 11, 9, 14
            // and 12 in that order. Case numbers and kinds do not run in step, so check both when
            // adding or moving one.
            callback.invoke(new GroupUpdateLambda(it, 10));
            result = Unit.INSTANCE;
            break;
         }
         case 15: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 13));
            result = Unit.INSTANCE;
            break;
         }
         case 16: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 7));
            result = Unit.INSTANCE;
            break;
         }
         case 17: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 8));
            result = Unit.INSTANCE;
            break;
         }
         case 18: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 11));
            result = Unit.INSTANCE;
            break;
         }
         case 19: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 9));
            result = Unit.INSTANCE;
            break;
         }
         case 20: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 14));
            result = Unit.INSTANCE;
            break;
         }
         case 21: {
            String it = (String)param;
            Intrinsics.checkNotNullParameter(it, "value");
            callback.invoke(new GroupUpdateLambda(it, 12));
            result = Unit.INSTANCE;
            break;
         }
         default: {
            t0.j_2 invalid = (t0.j_2)param;
            // Next's return value is kept here, cast to t0.f_2, and becomes the result of this
            // invoke.
            t0.f_2 out = (t0.f_2)callback.invoke(invalid);

            // record the new snapshot's id in the shared set
            synchronized(t0.l_2.c) {
               // The read of t0.l_2.d and its reassignment both happen while the lock on t0.l_2.c
               // is held, so two callers holding that lock cannot interleave between them.
               t0.l_2.d = t0.l_2.d.e(out.g());
            }

            result = out;
         }
      }

      return result;
   }
}
