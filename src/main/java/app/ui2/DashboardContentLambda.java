package app.ui2;

public final class DashboardContentLambda implements u4.e_2 {
    /**
     * Names do not match types here: lazyListState is a PointerMode and is passed as the first
     * argument of InputSettingsPanel.
     */
    public final app.input.PointerMode lazyListState;
    public final u4.c_2 onRetry;
    public final app.session.ControllerSettings stats;
    public final j0.x0_2 selectedTab;
    public final u4.a_2 onSelect;
    public final j0.x0_2 isLoading;
    public final u4.a_2 onRefresh;
    public final app.connection.SessionState2 theme;
    public final boolean compact;
    public final j0.x0_2 query;
    public final app.hold.SessionController repository;
    public final u4.a_2 onDismiss;
    public final app.session.SessionState2 navigator;
    public final j0.o2_2 scrollPosition;
    public final j0.x0_2 errorMessage;
    public final j0.x0_2 selectedItem;
    public final j0.x0_2 expandedState;
    public final j0.x0_2 pendingAction;

    public DashboardContentLambda(app.input.PointerMode lazyListState, u4.c_2 onRetry,
                                  app.session.ControllerSettings stats, j0.x0_2 selectedTab,
                                  u4.a_2 onSelect, j0.x0_2 isLoading, u4.a_2 onRefresh,
                                  app.connection.SessionState2 theme, boolean compact, j0.x0_2 query,
                                  app.hold.SessionController repository, u4.a_2 onDismiss,
                                  app.session.SessionState2 navigator, j0.o2_2 scrollPosition,
                                  j0.x0_2 errorMessage, j0.x0_2 selectedItem,
                                  j0.x0_2 expandedState, j0.x0_2 pendingAction) {
        this.lazyListState = lazyListState;
        this.onRetry = onRetry;
        this.stats = stats;
        this.selectedTab = selectedTab;
        this.onSelect = onSelect;
        this.isLoading = isLoading;
        this.onRefresh = onRefresh;
        this.theme = theme;
        this.compact = compact;
        this.query = query;
        this.repository = repository;
        this.onDismiss = onDismiss;
        this.navigator = navigator;
        this.scrollPosition = scrollPosition;
        this.errorMessage = errorMessage;
        this.selectedItem = selectedItem;
        this.expandedState = expandedState;
        this.pendingAction = pendingAction;
    }

    @Override
    public final Object e(Object o1, Object o3) {
        j0.q_2 composer = (j0.q_2) o1;
        if ((((Number) o3).intValue() & 3) == 2 && composer.D()) {
            composer.U();
        } else {
            // The five remembered consumers below all wrap onRetry. They differ only by codes 9 to
            // 13, one per setting, and each is rebuilt only when onRetry changes or its slot still
            // holds the empty marker.
            composer.Z(5004770);
            u4.c_2 onRetry = this.onRetry;
            boolean changedRetry = composer.g(onRetry);
            Object rememberedValue = composer.O();
            j0.t0_2 emptyValue = j0.l_2.a;
            if (changedRetry || rememberedValue == emptyValue) {
                // Code 9 is passed as the pointer mode change handler.
                rememberedValue = new MappedConsumer(onRetry, 9);
                composer.j0(rememberedValue);
            }
            u4.c_2 onPointerModeChange = (u4.c_2) rememberedValue;
            composer.q(false);
            app.session.ControllerSettings settings = this.stats;
            // The sensitivity, sizes and captureMouse are read from settings each pass and are not
            // remembered, so new settings values reach the panel without rebuilding the handlers.
            double pointerSensitivity = settings.pointerSensitivity;
            composer.Z(5004770);
            boolean changedSensitivity = composer.g(onRetry);
            Object rememberedValue1 = composer.O();
            if (changedSensitivity || rememberedValue1 == emptyValue) {
                rememberedValue1 = new MappedConsumer(onRetry, 10);
                composer.j0(rememberedValue1);
            }
            u4.c_2 onPointerSensitivityChange = (u4.c_2) rememberedValue1;
            composer.q(false);
            double pointerSize = settings.pointerSize;
            composer.Z(5004770);
            boolean changedSize = composer.g(onRetry);
            Object rememberedValue2 = composer.O();
            if (changedSize || rememberedValue2 == emptyValue) {
                rememberedValue2 = new MappedConsumer(onRetry, 11);
                composer.j0(rememberedValue2);
            }
            u4.c_2 onPointerSizeChange = (u4.c_2) rememberedValue2;
            composer.q(false);
            double virtualMouseSize = settings.virtualMouseSize;
            composer.Z(5004770);
            boolean changedVirtual = composer.g(onRetry);
            Object rememberedValue3 = composer.O();
            if (changedVirtual || rememberedValue3 == emptyValue) {
                rememberedValue3 = new MappedConsumer(onRetry, 12);
                composer.j0(rememberedValue3);
            }
            u4.c_2 onVirtualMouseSizeChange = (u4.c_2) rememberedValue3;
            composer.q(false);
            float iconSize = app.ui2.SessionScreenKt.iconSize;
            j0.x0_2 isLoading = this.isLoading;
            // Unboxing throws if isLoading holds null, so the state must always contain a Boolean.
            boolean isLoadingValue = (Boolean) isLoading.getValue();
            boolean captureMouse = settings.captureMouse;
            composer.Z(5004770);
            boolean changedCapture = composer.g(onRetry);
            Object rememberedValue4 = composer.O();
            if (changedCapture || rememberedValue4 == emptyValue) {
                rememberedValue4 = new MappedConsumer(onRetry, 13);
                composer.j0(rememberedValue4);
            }
            u4.c_2 onCaptureMouseChange = (u4.c_2) rememberedValue4;
            composer.q(false);
            // The sync action also captures onRefresh and isLoading, but only selectedTab and
            // onSelect trigger a rebuild. A new onRefresh alone leaves the stored action in place.
            composer.Z(-1224400529);
            j0.x0_2 selectedTab = this.selectedTab;
            boolean changedTab = composer.g(selectedTab);
            u4.a_2 onSelect = this.onSelect;
            boolean changedSelect = changedTab | composer.g(onSelect);
            Object rememberedValue5 = composer.O();
            if (changedSelect || rememberedValue5 == emptyValue) {
                u4.a_2 onRefresh = this.onRefresh;
                rememberedValue5 = new SyncAction(onRefresh, onSelect, isLoading, selectedTab, 4);
                composer.j0(rememberedValue5);
            }
            u4.a_2 syncAction = (u4.a_2) rememberedValue5;
            composer.q(false);
            j0.x0_2 expandedState = this.expandedState;
            j0.x0_2 pendingAction = this.pendingAction;
            app.connection.SessionState2 theme = this.theme;
            boolean compact = this.compact;
            j0.x0_2 query = this.query;
            app.hold.SessionController repository = this.repository;
            u4.a_2 onDismiss = this.onDismiss;
            app.session.SessionState2 navigator = this.navigator;
            j0.o2_2 scrollPosition = this.scrollPosition;
            u4.a_2 onRefresh = this.onRefresh;
            j0.x0_2 errorMessage = this.errorMessage;
            j0.x0_2 selectedItem = this.selectedItem;
            // Ten of the fields are forwarded only to ControlsPanel. Changing its argument order
            // means changing ControlsPanel's constructor to match.
            r0.c_2 content = r0.h_2.d(-1257420195, new ControlsPanel(theme, compact, selectedTab, query, repository, onDismiss, navigator, scrollPosition, onRefresh, isLoading, errorMessage, selectedItem, expandedState, pendingAction), composer);
            app.groups.security.GroupScreensKt.InputSettingsPanel(lazyListState, onPointerModeChange, pointerSensitivity, onPointerSensitivityChange, pointerSize, onPointerSizeChange, virtualMouseSize, onVirtualMouseSizeChange, isLoadingValue, captureMouse, onCaptureMouseChange, syncAction, content, composer, 0);
        }
        return h4.m_2.a;
    }
}
