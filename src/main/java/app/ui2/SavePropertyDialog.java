/*
 * Draws the two buttons of a property dialog. The cancel button runs the stored onSave function.
 * The save button's click handler is a SavePropertyClick built from the property, its id,
 * onValueChange and the four state holders. That handler is kept across calls through the composer
 * and is rebuilt only when the composer reports a change in property, propertyId or onValueChange,
 * or when it holds nothing yet.
 */
package app.ui2;

import androidx.compose.ui.platform.TestTagKt;
import app.session.PolicyIdentity;
import h4.Unit;
import j0.Composer;
import j0.MutableState;
import u4.Function0;
import u4.Function1;
import u4.Function3;
import v4.Intrinsics;

public final class SavePropertyDialog implements Function3 {
   public final Function0 onSave;
   public final PolicyIdentity property;
   public final String propertyId;
   public final Function1 onValueChange;
   public final MutableState nameState;
   public final MutableState valueState;
   public final MutableState errorState;
   public final MutableState savingState;

   public SavePropertyDialog(Function0 onSave, PolicyIdentity property, String propertyId, Function1 onValueChange, MutableState nameState, MutableState valueState, MutableState errorState, MutableState savingState) {
      this.onSave = onSave;
      this.property = property;
      this.propertyId = propertyId;
      this.onValueChange = onValueChange;
      this.nameState = nameState;
      this.valueState = valueState;
      this.errorState = errorState;
      this.savingState = savingState;
   }

   @Override
   public final Object d(Object scopeArg, Object composerArg, Object changedArg) {
      s.g1_2 scope = (s.g1_2)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = ((Number)changedArg).intValue();
      Intrinsics.e(scope, "$this$OdDialog");
      if ((changed & 17) == 16 && composer.D()) {
         composer.U();
      } else {
         String cancelLabel = AppTheme.getString("common.cancel", new h4.f_2[0], composer);
         // Despite the field name, onSave is the cancel button's action here.
         ComponentsKt.ActionButton(cancelLabel, this.onSave, null, null, false, 0.0F, 0, null, false, null, composer, 0, 1020);
         String saveLabel = AppTheme.getString("common.save", new h4.f_2[0], composer);
         composer.Z(-1224400529);
         PolicyIdentity property = this.property;
         // The non-short-circuit | makes all three composer checks run every time, whatever the
         // earlier ones return.
         boolean inputsChanged = composer.i(property) | composer.g(this.propertyId) | composer.g(this.onValueChange);
         Object remembered = composer.O();
         // When a new handler is built, composer.j0 stores it so later calls can get it back
         // through composer.O().
         if (inputsChanged || remembered == j0.l_2.a) {
            remembered = new SavePropertyClick(property, this.propertyId, this.onValueChange, this.nameState, this.valueState, this.errorState, this.savingState);
            composer.j0(remembered);
         }

         Function0 onClick = (Function0)remembered;
         composer.q(false);
         // The test tag "save-property" lets UI tests find this button.
         ComponentsKt.ActionButton(saveLabel, onClick, TestTagKt.testTag(v0.o_2.a, "save-property"), ButtonStyle.PRIMARY, false, 0.0F, 0, null, false, null, composer, 3456, 1008);
      }

      return Unit.a;
   }
}
