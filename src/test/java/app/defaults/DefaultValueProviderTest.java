/*
 * Forces lazily built defaults under Robolectric and checks their content. These are the base and
 * extended feature manifests, whose construction runs the app's own manifest validation, and the
 * icon set, in which every shape must become an ImageVector. names pulls each feature's name, in
 * order, from the manifest's map form, so the extended list can be compared with the base list
 * plus one added name.
 */
package app.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.graphics.vector.ImageVector;

import app.net2.FeatureManifest;
import app.net2.ManifestValidator;
import app.ui2.IconShapes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultValueProviderTest {
    private static List<Object> names(FeatureManifest manifest) {
        List<Object> names = new ArrayList<>();
        for (Object feature : (List<?>) manifest.toMap().get("features")) {
            names.add(((Map<?, ?>) feature).get("name"));
        }
        return names;
    }

    @Test
    public void theAdvertisedFeatureManifestsPassTheirOwnValidation() {
        // Both lazies throw if the validator rejects the manifest the app builds for itself.
        FeatureManifest base = (FeatureManifest) ManifestValidator.baseManifest.getValue();
        // The extended manifest must list the base's seven features followed by
        // nat.birthday-punch, in that order.
        FeatureManifest extended = (FeatureManifest) ManifestValidator.limitNames.getValue();
        assertEquals(7, names(base).size());
        assertEquals(480, ((Number) base.limits.get("video.max-fps")).intValue());
        List<Object> expected = names(base);
        expected.add("nat.birthday-punch");
        assertEquals(expected, names(extended));
    }

    @Test
    public void everyIconShapeBecomesA24dpVector() {
        // Circles and rounded rectangles become SVG path data; a malformed path fails here.
        Map<?, ?> icons = (Map<?, ?>) IconShapes.defaultIcon.getValue();
        // The converted icons have exactly the definitions' keys, so no shape was dropped or
        // added.
        assertEquals(IconShapes.definitions.keySet(), icons.keySet());
        ImageVector settings = (ImageVector) icons.get("settings");
        assertEquals("qualetro-settings", settings.getName());
        // The settings icon's root group holds three children.
        assertEquals(3, settings.getRoot().getSize());
        assertTrue(icons.values().stream().allMatch(v -> ((ImageVector) v).getViewportWidth() == 24f));
    }
}
