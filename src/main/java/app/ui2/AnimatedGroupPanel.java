package app.ui2;

import app.animation.AnimationSpec;
import app.composable.ComposableLambda;
import app.composable.ComposableLambdaKt;
import app.compose.Composer;
import app.compose.ComposerKt;
import app.compose.EmptyValue;
import app.compose.MutableState;
import app.compose.StateHolder;
import app.compose.animation.AnimatedVisibilityScope;
import app.connection.QualetroConnection;
import app.connection.SessionState2;
import app.core.Unit;
import app.functions.ActionCallback;
import app.functions.Callback;
import app.functions.ComposableFunction3;
import app.hold.SessionController;
import app.input.PointerMode;
import app.session.ControllerSettings;
import app.util.Intrinsics;

/**
 * Content for an animated-visibility slot that builds the session menu. It holds every state and
 * callback the nested content needs and passes them down as they are.
 */
public final class AnimatedGroupPanel implements ComposableFunction3 {
    public final SessionState2 visibilityState;

    public final QualetroConnection session;

    public final MutableState expandedState;

    public final MutableState collapsedState;

    public final MutableState enabledState;

    public final ControllerSettings groupSettings;

    public final boolean isExpanded;

    public final ActionCallback onClick;

    public final AnimationSpec animationSpec;

    public final PointerMode theme;

    public final Callback onDismiss;

    public final MutableState contentAlpha;

    public final Callback onToggle;

    public final boolean isVisible;

    public final MutableState offsetState;

    public final SessionController listState;

    public final Callback onScroll;

    public final app.session.SessionState2 scrollConfig;

    public final StateHolder itemState;

    public final MutableState labelState;

    public final MutableState trailingState;

    public final MutableState startState;

    public final MutableState endState;

    public AnimatedGroupPanel(SessionState2 visibilityState, QualetroConnection session, MutableState expandedState, MutableState collapsedState, MutableState enabledState, ControllerSettings groupSettings, boolean isExpanded, ActionCallback onClick, AnimationSpec animationSpec, PointerMode theme, Callback onDismiss, MutableState contentAlpha, Callback onToggle, boolean isVisible, MutableState offsetState, SessionController listState, Callback onScroll, app.session.SessionState2 scrollConfig, StateHolder itemState, MutableState labelState, MutableState trailingState, MutableState startState, MutableState endState) {
        super();
        this.visibilityState = visibilityState;
        this.session = session;
        this.expandedState = expandedState;
        this.collapsedState = collapsedState;
        this.enabledState = enabledState;
        this.groupSettings = groupSettings;
        this.isExpanded = isExpanded;
        this.onClick = onClick;
        this.animationSpec = animationSpec;
        this.theme = theme;
        this.onDismiss = onDismiss;
        this.contentAlpha = contentAlpha;
        this.onToggle = onToggle;
        this.isVisible = isVisible;
        this.offsetState = offsetState;
        this.listState = listState;
        this.onScroll = onScroll;
        this.scrollConfig = scrollConfig;
        this.itemState = itemState;
        this.labelState = labelState;
        this.trailingState = trailingState;
        this.startState = startState;
        this.endState = endState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        AnimatedVisibilityScope animatedVisibilityScope = (AnimatedVisibilityScope) scopeArg;
        Composer composer = (Composer) composerArg;
        // The receiver scope must not be null. The check throws before any replace group is
        // opened, so a null scope leaves the composer untouched.
        Intrinsics.checkNotNullParameter(animatedVisibilityScope, "$this$AnimatedVisibility");
        SessionState2 visibility = this.visibilityState;
        QualetroConnection connection = this.session;
        ComposableLambda headerContent = ComposableLambdaKt.rememberLambda(64975651, new ContentLambda(4, visibility, connection), composer);
        // Each replace group remembers one callback. The stored instance is reused unless an input
        // changed or nothing is stored yet (EMPTY), so children get the same callback object
        // across recompositions.
        composer.startReplaceGroup(5004770);
        boolean connectionChanged = composer.changedInstance(connection);
        Object rememberedConnectionAction = composer.rememberedValue();
        EmptyValue empty = ComposerKt.EMPTY;
        if (connectionChanged || rememberedConnectionAction == empty) {
            rememberedConnectionAction = new ConnectionCallback(connection, 1);
            composer.updateRememberedValue(rememberedConnectionAction);
        }
        ActionCallback connectionAction = (ActionCallback) rememberedConnectionAction;
        // Every startReplaceGroup needs its end before the next group opens. An unbalanced pair
        // shifts which rememberedValue later groups read.
        composer.end(false);
        composer.startReplaceGroup(-1633490746);
        MutableState expanded = this.expandedState;
        boolean expandedChanged = composer.changed(expanded);
        MutableState collapsed = this.collapsedState;
        // Bitwise OR rather than || makes composer.changed run for both states every time.
        // Short-circuiting would skip the check on collapsed whenever expanded changed.
        boolean searchChanged = expandedChanged | composer.changed(collapsed);
        Object rememberedSearchAction = composer.rememberedValue();
        if (searchChanged || rememberedSearchAction == empty) {
            rememberedSearchAction = new SearchFieldAction(expanded, collapsed, 2);
            composer.updateRememberedValue(rememberedSearchAction);
        }
        Callback searchAction = (Callback) rememberedSearchAction;
        composer.end(false);
        // These two lambdas are remembered without a replace group. They capture the constructor
        // fields directly, including onClick and groupSettings, which both lambdas share.
        ComposableLambda toggleContent = ComposableLambdaKt.rememberLambda(-1259697664, new ToggleContent2(this.visibilityState, this.groupSettings, this.isExpanded, this.onClick, this.animationSpec), composer);
        ComposableLambda dashboardContent = ComposableLambdaKt.rememberLambda(1162056095, new DashboardContentLambda(this.theme, this.onClick, this.groupSettings, expanded, this.onDismiss, this.contentAlpha, this.onToggle, this.visibilityState, this.isVisible, this.offsetState, this.listState, this.onScroll, this.scrollConfig, this.itemState, this.labelState, this.trailingState, this.startState, this.endState), composer);
        MutableState enabled = this.enabledState;
        // The enabled value is read once per invocation and passed on as a plain boolean. The
        // setter below writes back through the same state object.
        boolean enabledValue = (Boolean) enabled.getValue();
        composer.startReplaceGroup(5004770);
        boolean enabledChanged = composer.changed(enabled);
        Object rememberedEnabledSetter = composer.rememberedValue();
        if (enabledChanged || rememberedEnabledSetter == empty) {
            rememberedEnabledSetter = new StateSetter(enabled, 15);
            composer.updateRememberedValue(rememberedEnabledSetter);
        }
        Callback enabledSetter = (Callback) rememberedEnabledSetter;
        composer.end(false);
        composer.startReplaceGroup(-1633490746);
        boolean sessionChanged = composer.changedInstance(connection);
        SessionState2 currentVisibility = this.visibilityState;
        // The runner captures both the connection and the visibility state. It is rebuilt when
        // either instance changes, and only then.
        boolean visibilityRunnerChanged = sessionChanged | composer.changedInstance(currentVisibility);
        Object rememberedVisibilityRunner = composer.rememberedValue();
        if (visibilityRunnerChanged || rememberedVisibilityRunner == empty) {
            rememberedVisibilityRunner = new ActionRunner(14, connection, currentVisibility);
            composer.updateRememberedValue(rememberedVisibilityRunner);
        }
        Callback visibilityRunner = (Callback) rememberedVisibilityRunner;
        composer.end(false);
        composer.startReplaceGroup(-1633490746);
        // Same rule as above, but keyed on the expanded state instead of visibility. Both runners
        // are rebuilt when the connection changes.
        boolean expandedRunnerChanged = composer.changed(expanded) | composer.changedInstance(connection);
        Object rememberedExpandedRunner = composer.rememberedValue();
        if (expandedRunnerChanged || rememberedExpandedRunner == empty) {
            rememberedExpandedRunner = new ActionRunner(15, connection, expanded);
            composer.updateRememberedValue(rememberedExpandedRunner);
        }
        Callback expandedRunner = (Callback) rememberedExpandedRunner;
        composer.end(false);
        SessionScreenKt.sessionMenu(visibility, headerContent, connectionAction, searchAction, toggleContent, dashboardContent, enabledValue, enabledSetter, visibilityRunner, expandedRunner, composer, 221232);
        return Unit.INSTANCE;
    }
}
