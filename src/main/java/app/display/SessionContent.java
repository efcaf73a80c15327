/*
 * Supplies three nested composable bodies of the controller UI, chosen by mode. Mode 2, the
 * default branch, resolves the language from the settings and the system locale, builds a
 * StringTable from the controller's catalogs and provides it as LocalStrings around mode 1. Mode 1
 * wraps mode 0 in the group theme. Mode 0 renders ControllerScreen with the activity's current
 * route and a back callback.
 */
package app.display;

import android.os.LocaleList;

import androidx.lifecycle.j0_2;

import com.qualetro.controller.MainActivity;

import app.ui2.GroupTheme;
import app.ui2.ScreensKt;
import app.ui2.Localizer;

import app.net2.AddressUtils;
import app.net2.ControllerSettings;

import java.util.Locale;

/**
 * Every mode returns j4.m_2.a, whether it drew anything or not.
 */
public final class SessionContent implements w4.e_2 {
    public final int mode;
    public final SessionController controller;
    public final MainActivity activity;

    public SessionContent(SessionController controller, MainActivity activity, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        int mode = this.mode;
        j0.u0_2 empty = j0.l_2.a;
        j4.m_2 unit = j4.m_2.a;
        MainActivity activity = this.activity;
        SessionController controller = this.controller;
        switch (mode) {
            case 0:
                {
                    j0.q_2 composer = (j0.q_2) obj;
                    // When the low two bits of the second argument are 2 and composer.D() is true,
                    // only composer.U() runs and nothing is drawn.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                        composer.U();
                    } else {
                        String route = (String) activity.screenRoute.getValue();
                        composer.Z(5004770);
                        boolean changed = composer.i(activity);
                        Object remembered = composer.O();
                        // The back callback is rebuilt only when the activity argument changed or
                        // the slot is empty, so recompositions reuse it.
                        if (changed || remembered == empty) {
                            remembered = new j0_2(activity, 1);
                            composer.j0(remembered);
                        }
                        w4.a_2 onBack = (w4.a_2) remembered;
                        composer.q(false);
                        ScreensKt.ControllerScreen(controller, route, onBack, composer, 0);
                    }
                    return unit;
                }
            case 1:
                {
                    j0.q_2 composer = (j0.q_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                        composer.U();
                    } else {
                        GroupTheme.theme(r0.j_2.d(917440179, new SessionContent(controller, activity, 0), composer), composer, 6);
                    }
                    return unit;
                }
            default:
                {
                    j0.q_2 composer = (j0.q_2) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                        composer.U();
                    } else {
                        j0.p2_2 settingsState = y5.c_2.N((k5.o_2) controller.deviceInfo.state, composer);
                        Locale locale = LocaleList.getDefault().get(0);
                        String systemTag;
                        // A missing first locale or tag gives resolveLanguage an empty system tag.
                        if (locale == null || (systemTag = locale.toLanguageTag()) == null) {
                            systemTag = "";
                        }
                        String language = AddressUtils.resolveLanguage(((ControllerSettings) settingsState.getValue()).language, systemTag);
                        composer.Z(5004770);
                        boolean changed = composer.g(language);
                        Object remembered = composer.O();
                        // The table is rebuilt only when the resolved language changes, not on
                        // every settings change.
                        if (changed || remembered == empty) {
                            remembered = new Localizer(controller.catalogs, language);
                            composer.j0(remembered);
                        }
                        Localizer table = (Localizer) remembered;
                        composer.q(false);
                        // The strings are provided above the theme and the screen, so both can
                        // read the table.
                        j0.b_2.a(GroupTheme.LocalLocalizer.a(table), r0.j_2.d(1541875366, new SessionContent(controller, activity, 1), composer), composer, 56);
                    }
                    return unit;
                }
        }
    }
}
