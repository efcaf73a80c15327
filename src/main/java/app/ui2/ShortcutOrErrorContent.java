/*
 * Repeats one of two composable calls with stored arguments: kinds 0 to 2 call
 * NetworkScreen.ConnectionError, and any other kind calls GroupScreensKt.ShortcutBar. The first
 * constructor always sets kind 3 and fills the fields for ShortcutBar. The second takes kind from
 * the caller and fills the fields for ConnectionError. Neither constructor stores changed, and the
 * second argument of e is ignored.
 */
package app.ui2;

import app.connection.QualetroConnection;
import app.connection.SessionState2;
import app.groups.security.GroupScreensKt;
import app.session.GroupState;
import app.session.Toolbar;
import h4.Unit;
import j0.Composer;
import java.util.Set;
import u4.Function0;
import u4.Function1;
import u4.Function2;
import v0.Modifier;

public final class ShortcutOrErrorContent implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;
   /**
    * Field names do not match their contents: onDismiss5 holds onToggle or onAction, onDismiss3
    * holds onSelect or the GroupState, onRetry holds onClose or onRetry, and onDismiss4 holds the
    * Modifier or onDismiss.
    */
   public final Function1 onDismiss5;
   public final Object onDismiss3;
   public final Function0 onRetry;
   public final Object onDismiss4;

   public ShortcutOrErrorContent(Toolbar toolbar, Set shortcuts, Function1 onToggle, Function1 onSelect, Function0 onClose, Modifier modifier, int changed) {
      this.kind = 3;
      this.first = toolbar;
      this.second = shortcuts;
      this.onDismiss5 = onToggle;
      this.onDismiss3 = onSelect;
      this.onRetry = onClose;
      this.onDismiss4 = modifier;
   }

   /**
    * kind should be 0, 1 or 2 here. Any other value sends these fields to the ShortcutBar call,
    * which casts them to Toolbar, Set, Function1 and Modifier.
    */
   public ShortcutOrErrorContent(QualetroConnection connection, SessionState2 state, GroupState group, Function0 onRetry, Function0 onDismiss, Function1 onAction, int changed, int kind) {
      this.kind = kind;
      this.first = connection;
      this.second = state;
      this.onDismiss3 = group;
      this.onRetry = onRetry;
      this.onDismiss4 = onDismiss;
      this.onDismiss5 = onAction;
   }

   @Override
   public final Object e(Object composerArg, Object flags) {
      Composer composer;
      int updatedChanged;
      switch(this.kind) {
      case 0:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(1);
         NetworkScreen.ConnectionError((QualetroConnection)this.first, (SessionState2)this.second, (GroupState)this.onDismiss3, this.onRetry, (Function0)this.onDismiss4, this.onDismiss5, composer, updatedChanged);
         break;
      case 1:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(1);
         NetworkScreen.ConnectionError((QualetroConnection)this.first, (SessionState2)this.second, (GroupState)this.onDismiss3, this.onRetry, (Function0)this.onDismiss4, this.onDismiss5, composer, updatedChanged);
         break;
      case 2:
         composer = (Composer)composerArg;
         updatedChanged = j0.b_2.y(1);
         NetworkScreen.ConnectionError((QualetroConnection)this.first, (SessionState2)this.second, (GroupState)this.onDismiss3, this.onRetry, (Function0)this.onDismiss4, this.onDismiss5, composer, updatedChanged);
         break;
      default:
         composer = (Composer)composerArg;
         // The default branch passes the fixed value 24577 through j0.b_2.y, while the
         // ConnectionError branches pass 1.
         updatedChanged = j0.b_2.y(24577);
         GroupScreensKt.ShortcutBar((Toolbar)this.first, (Set)this.second, this.onDismiss5, (Function1)this.onDismiss3, this.onRetry, (Modifier)this.onDismiss4, composer, updatedChanged);
      }

      return Unit.a;
   }
}
