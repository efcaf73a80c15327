/*
 * Sets one boolean semantics value on the receiver through b2.t_2.f: true when the two captured
 * integers are equal, false otherwise.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SemanticsSetter implements Function1 {
   public final int first;
   public final int second;

   public SemanticsSetter(int first, int second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object param) {
      b2.j_2 receiver = (b2.j_2)param;
      Intrinsics.checkNotNullParameter(receiver, "$this$semantics");
      // For example, first 2 and second 2 pass true, while 2 and 3 pass false.
      b2.t_2.f(receiver, this.first == this.second);
      return Unit.INSTANCE;
   }
}
