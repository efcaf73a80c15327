/*
 * Draws the gamepad layouts section of the session screen as a composable lambda over a view
 * model, a connection controller, two callbacks and several state holders captured when it is
 * built. On each run it reads the ready status, the visible flag and the current layouts. It then
 * builds five callbacks, each reused from the composer unless a captured object it depends on is
 * reported changed. The values and callbacks go to GamepadKt.GamepadLayoutsSection. When the
 * change flags and the composer call for a skip, the body is not run.
 */
package app.ui2;

import app.connection.SessionState2;
import app.gamepad.GamepadKt;
import app.hold.SessionController;
import app.session.GamepadLayouts;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The constructor captures every field once, and invoke reads them on each run; the j0.x0_2 and
 * j0.o2_2 holders are read through getValue or passed whole to the callbacks.
 */
public final class ControlsPanel implements Function2 {
   public final SessionState2 viewModel;
   public final boolean isExpanded;
   public final j0.x0_2 expandedState;
   public final j0.x0_2 visibleState;
   public final SessionController connectionManager;
   public final Function0 onDismiss;
   public final app.session.SessionState2 theme;
   public final j0.o2_2 uiState;
   public final Function0 onRetry;
   public final j0.x0_2 showDialog;
   public final j0.x0_2 pendingState;
   public final j0.x0_2 errorState;
   public final j0.x0_2 loadingState;
   public final j0.x0_2 selectedState;

   public ControlsPanel(SessionState2 viewModel, boolean isExpanded, j0.x0_2 expandedState, j0.x0_2 visibleState, SessionController connectionManager, Function0 onDismiss, app.session.SessionState2 theme, j0.o2_2 uiState, Function0 onRetry, j0.x0_2 showDialog, j0.x0_2 pendingState, j0.x0_2 errorState, j0.x0_2 loadingState, j0.x0_2 selectedState) {
      this.viewModel = viewModel;
      this.isExpanded = isExpanded;
      this.expandedState = expandedState;
      this.visibleState = visibleState;
      this.connectionManager = connectionManager;
      this.onDismiss = onDismiss;
      this.theme = theme;
      this.uiState = uiState;
      this.onRetry = onRetry;
      this.showDialog = showDialog;
      this.pendingState = pendingState;
      this.errorState = errorState;
      this.loadingState = loadingState;
      this.selectedState = selectedState;
   }

   @Override
   public final Object invoke(Object param0, Object param1) {
      j0.q_2 composer = (j0.q_2)param0;
      int changed = ((Number)param1).intValue();
      // For example, changed = 6 gives 6 & 3 = 2, so the body is skipped through composer.U()
      // whenever composer.D() is also true.
      if ((changed & 3) == 2 && composer.D()) {
         composer.U();
      } else {
         // Ready is true only for the exact status "ready"; any other status, even one differing
         // only in case, gives false.
         boolean ready = this.viewModel.features.status.equals("ready");
         float iconSize = SessionScreenKt.iconSize;
         j0.x0_2 visibleState = this.visibleState;
         boolean visible = (Boolean)visibleState.getValue();
         j0.o2_2 uiState = this.uiState;
         GamepadLayouts layouts = (GamepadLayouts)uiState.getValue();
         // Each of the five blocks below follows one pattern. It calls composer.Z with a fixed
         // number and checks the captured objects. It reuses composer.O()'s value unless a check
         // is true or that value is the j0.l_2.a marker. Otherwise it builds a new object and
         // stores it with composer.j0. It ends with composer.q(false).
         composer.Z(-1633490746);
         j0.x0_2 expandedState = this.expandedState;
         boolean invalid = composer.g(expandedState) | composer.g(visibleState);
         Object remembered = composer.O();
         j0.t0_2 empty = j0.l_2.a;
         if (invalid || remembered == empty) {
            // The toggle is rebuilt when either the expanded or the visible state is reported
            // changed, and is built as SearchFieldAction kind 3.
            remembered = new SearchFieldAction(expandedState, visibleState, 3);
            composer.j0(remembered);
         }

         Function0 onToggle = (Function0)remembered;
         composer.q(false);
         composer.Z(5004770);
         SessionController connectionManager = this.connectionManager;
         invalid = composer.i(connectionManager);
         remembered = composer.O();
         if (invalid || remembered == empty) {
            // Only the connection controller decides a rebuild here; it is checked with composer.i
            // rather than composer.g.
            remembered = new EventHandler(connectionManager, 9);
            composer.j0(remembered);
         }

         Function1 onEvent = (Function1)remembered;
         composer.q(false);
         composer.Z(-1224400529);
         // Only these five values decide a rebuild. The other values passed to ConnectTask
         // (onRetry, showDialog, pendingState, errorState and loadingState) stay as they were when
         // the task was last built.
         invalid = composer.g(expandedState) | composer.g(this.onDismiss) | composer.g(visibleState) | composer.i(this.theme) | composer.g(uiState);
         remembered = composer.O();
         if (invalid || remembered == empty) {
            ConnectTask connectTask = new ConnectTask(this.onRetry, this.onDismiss, this.theme, expandedState, this.showDialog, visibleState, this.uiState, this.pendingState, this.errorState, this.loadingState);
            composer.j0(connectTask);
            remembered = connectTask;
         }

         Function0 onConnect = (Function0)remembered;
         composer.q(false);
         composer.Z(-1633490746);
         boolean layoutsChanged = composer.g(uiState);
         remembered = composer.O();
         j0.x0_2 selectedState = this.selectedState;
         if (layoutsChanged || remembered == empty) {
            // The next and previous resolution callbacks are the same ResolutionUpdater over
            // uiState and selectedState, with kinds 0 and 1; each is rebuilt only on a uiState
            // change.
            remembered = new ResolutionUpdater(uiState, selectedState, 0);
            composer.j0(remembered);
         }

         Function0 onResolutionNext = (Function0)remembered;
         composer.q(false);
         composer.Z(-1633490746);
         layoutsChanged = composer.g(uiState);
         remembered = composer.O();
         if (layoutsChanged || remembered == empty) {
            remembered = new ResolutionUpdater(uiState, selectedState, 1);
            composer.j0(remembered);
         }

         Function0 onResolutionPrev = (Function0)remembered;
         composer.q(false);
         // isExpanded is passed as captured, while visible and layouts are the values read at the
         // top of this run.
         GamepadKt.GamepadLayoutsSection(this.isExpanded, visible, onToggle, layouts, onEvent, onConnect, onResolutionNext, onResolutionPrev, ready, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
