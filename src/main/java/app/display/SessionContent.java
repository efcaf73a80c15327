/*
 * Supplies three nested composable bodies of the controller UI, chosen by mode. Mode 2, the
 * default branch, resolves the language from the settings and the system locale, builds a
 * StringTable from the controller's catalogs and provides it as LocalStrings around mode 1. Mode 1
 * wraps mode 0 in the group theme. Mode 0 renders ControllerScreen with the activity's current
 * route and a back callback.
 */
package app.display;

import android.os.LocaleList;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.qualetro.controller.MainActivity;

import app.ui2.GroupTheme;
import app.ui2.ScreensKt;
import app.ui2.Localizer;

import app.net2.AddressUtils;
import app.net2.ControllerSettings;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Every mode returns Unit, whether it drew anything or not.
 */
public final class SessionContent implements Function2 {
    public final int mode;
    public final SessionController controller;
    public final MainActivity activity;

    public SessionContent(SessionController controller, MainActivity activity, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        SessionController controller = this.controller;
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // When the low two bits of the second argument are 2 and the composer is
                    // skipping, only skipToGroupEnd runs and nothing is drawn.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        String route = (String) activity.screenRoute.getValue();
                        composer.startReplaceGroup(5004770);
                        boolean changed = composer.changedInstance(activity);
                        Object remembered = composer.rememberedValue();
                        // The back callback is rebuilt only when the activity argument changed or
                        // the slot is empty, so recompositions reuse it.
                        if (changed || remembered == empty) {
                            remembered = (Function0<Unit>) () -> {
                                // Consumes the route, so a link opens its dialog only once.
                                activity.screenRoute.setValue(null);
                                return Unit.INSTANCE;
                            };
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onBack = (Function0) remembered;
                        composer.endReplaceGroup();
                        ScreensKt.ControllerScreen(controller, route, onBack, composer, 0);
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        GroupTheme.theme(ComposableLambdaKt.rememberComposableLambda(917440179, true, new SessionContent(controller, activity, 0), composer, 54), composer, 6);
                    }
                    return unit;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        State settingsState = SnapshotStateKt.collectAsState(controller.deviceInfo.state, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
                        Locale locale = LocaleList.getDefault().get(0);
                        String systemTag;
                        // A missing first locale or tag gives resolveLanguage an empty system tag.
                        if (locale == null || (systemTag = locale.toLanguageTag()) == null) {
                            systemTag = "";
                        }
                        String language = AddressUtils.resolveLanguage(((ControllerSettings) settingsState.getValue()).language, systemTag);
                        composer.startReplaceGroup(5004770);
                        boolean changed = composer.changed(language);
                        Object remembered = composer.rememberedValue();
                        // The table is rebuilt only when the resolved language changes, not on
                        // every settings change.
                        if (changed || remembered == empty) {
                            remembered = new Localizer(controller.catalogs, language);
                            composer.updateRememberedValue(remembered);
                        }
                        Localizer table = (Localizer) remembered;
                        composer.endReplaceGroup();
                        // The strings are provided above the theme and the screen, so both can
                        // read the table.
                        CompositionLocalKt.CompositionLocalProvider(GroupTheme.LocalLocalizer.provides(table), (Function2) ComposableLambdaKt.rememberComposableLambda(1541875366, true, new SessionContent(controller, activity, 1), composer, 54), composer, 56);
                    }
                    return unit;
                }
        }
    }
}
