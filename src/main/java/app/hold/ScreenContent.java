/*
 * Builds the main activity's composable tree by nesting three instances of this class. The default
 * kind resolves the UI language, supplies a StringResolver through AppTheme.LocalStrings and hosts
 * kind 1; kind 1 applies AppTheme and hosts kind 0; kind 0 shows NetworkScreen with the activity's
 * current link state. Each kind skips its work when composer.D() allows it and the low two bits of
 * the second argument are 2. Each caches its one object through the composer, so that object is
 * rebuilt only when its input changes.
 */
package app.hold;

import android.os.LocaleList;

import androidx.lifecycle.j0_2;

import com.qualetro.controller.MainActivity;

import app.ui2.AppTheme;
import app.ui2.NetworkScreen;
import app.ui2.StringResolver;

import app.session.ControllerSettings;
import app.session.KeyUsage;
import app.session.LocalizedStrings;

import h4.Unit;

import u4.Function0;
import u4.Function2;

import java.util.List;
import java.util.Locale;

import app.connection.VectorIconUtils;

/**
 * Composable content of the main activity. Kind 0 shows the network screen,
 * kind 1 wraps it in the app theme, any other kind provides the localized
 * strings around the themed content.
 */
public final class ScreenContent implements Function2 {
    public final SessionController viewModel;
    public final MainActivity activity;
    public final int kind;

    public ScreenContent(SessionController viewModel, MainActivity activity, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j0.t0_2 that = j0.l_2.a;
        SessionController viewModel = this.viewModel;
        MainActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                j0.q_2 composer = (j0.q_2) obj;
                // In that case only composer.U() runs.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.U();
                } else {
                    Object value = activity.linkState.getValue();
                    composer.Z(5004770);
                    boolean zChanged = composer.i(activity);
                    // The j0_2 built from the activity is reused unless composer.i(activity)
                    // reports a change or the stored value is j0.l_2.a.
                    Object objRememberedValue = composer.O();
                    if (zChanged || objRememberedValue == that) {
                        objRememberedValue = new j0_2(activity, 1);
                        composer.j0(objRememberedValue);
                    }
                    Function0 onLinkConsumed = (Function0) objRememberedValue;
                    composer.q(false);
                    NetworkScreen.ShowContent(viewModel, (String) value, onLinkConsumed, composer, 0);
                }
                return unit;
            case 1:
                j0.q_2 composer2 = (j0.q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.D()) {
                    composer2.U();
                } else {
                    AppTheme.ThemedContent(r0.h_2.d(917440179, new ScreenContent(viewModel, activity, 0), composer2), composer2, 6);
                }
                return unit;
            default:
                j0.q_2 composer3 = (j0.q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.D()) {
                    composer3.U();
                } else {
                    j0.o2_2 stateHolderRememberStateValue = VectorIconUtils.rememberStateValue((i5.o_2) viewModel.settingsStore.flow, composer3);
                    // The first device locale gives the fallback tag, which is empty when there is
                    // none.
                    Locale locale = LocaleList.getDefault().get(0);
                    String tag = locale != null ? locale.toLanguageTag() : null;
                    if (tag == null) {
                        tag = "";
                    }
                    List SUPPORTED_LOCALES = LocalizedStrings.SUPPORTED_LOCALES;
                    // The stored language setting is resolved against that tag by
                    // KeyUsage.resolveLanguage.
                    String strResolveLanguage = KeyUsage.resolveLanguage(((ControllerSettings) stateHolderRememberStateValue.getValue()).language, tag);
                    composer3.Z(5004770);
                    boolean zChanged2 = composer3.g(strResolveLanguage);
                    // A new StringResolver over viewModel.catalogs is built only when composer3.g
                    // reports that the resolved language changed, or when the stored value is
                    // j0.l_2.a.
                    Object objRememberedValue2 = composer3.O();
                    if (zChanged2 || objRememberedValue2 == that) {
                        objRememberedValue2 = new StringResolver(viewModel.catalogs, strResolveLanguage);
                        composer3.j0(objRememberedValue2);
                    }
                    StringResolver stringResolver = (StringResolver) objRememberedValue2;
                    composer3.q(false);
                    j0.b_2.a(AppTheme.LocalStrings.a(stringResolver), r0.h_2.d(1541875366, new ScreenContent(viewModel, activity, 1), composer3), composer3, 56);
                }
                return unit;
        }
    }
}
