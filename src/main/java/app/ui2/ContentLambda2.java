/*
 * Composable content body that draws one of two screens for a SessionController, chosen by mode: 0
 * calls ScreensKt.SetupScreen and any other value calls ScreensKt.ExportDiagnostics, both with 0
 * as their changed flags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.display.SessionController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda2 implements Function2 {
    public final SessionController content;
    public final int mode;

    public ContentLambda2(SessionController sessionController, int mode) {
        this.mode = mode;
        this.content = sessionController;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) p1;
                // When the low two bits of the changed argument equal 2 and the composer reports
                // skipping, Compose can keep the previous output, so the group is skipped instead
                // of drawn again.
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ScreensKt.SetupScreen(this.content, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ScreensKt.ExportDiagnostics(this.content, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
