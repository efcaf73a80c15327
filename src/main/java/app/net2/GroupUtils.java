/*
 * Stateless helpers for group screens: matching two policy identities, mapping a platform label to
 * a device class, deriving a Toolbar from a GroupState, and validating display names.
 */
package app.net2;

import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;

public abstract class GroupUtils {
    public static final Regex hexKeyPattern = new Regex("[0-9a-f]{64}");

    public static final Long valueIfSame(PolicyIdentity policyIdentity, PolicyIdentity other) {
        // Null when policyIdentity is null or not equal to other; otherwise returns
        // policyIdentity's version.
        if (policyIdentity != null && policyIdentity.equals(other)) {
            return policyIdentity.version;
        }
        return null;
    }

    public static String classifyPlatform(String label) {
        // switch on the hash codes of "darwin", "android" and "ios"
        int hashCode = label.hashCode();
        if (hashCode != -1338956761) {
            // For example, "android" and "ios" give phone and "darwin" gives mac. Anything else
            // gives desktop, including a string whose hash matches but that fails the equals
            // check. A null label throws at hashCode.
            if (hashCode != -861391249 ? hashCode == 104461 && label.equals("ios") : label.equals("android")) {
                return "phone";
            }
        } else if (label.equals("darwin")) {
            return "mac";
        }
        return "desktop";
    }

    public static final Toolbar groupStatus(GroupState state) {
        boolean isAdministrator;
        Intrinsics.checkNotNullParameter(state, "state");
        GroupScope scope = state.scope;
        // A negative revision returns the connecting toolbar before scope's fields are read, with
        // only the last flag set.
        if (state.revision < 0) {
            return new Toolbar(false, "groups.connecting", false, false, false, false, true);
        }
        CurrentGroup currentGroup = state.currentGroup;
        String kind = scope.kind;
        boolean accepted = scope.policyAccepted;
        if (kind.equals("group") && currentGroup != null) {
            if (!accepted) {
                return new Toolbar(true, "groups.lobby", true, false, false, false, false);
            }
            String label = JsCoercion.truncateByCodePoints(currentGroup.name, 48);
            // accepted is already true on this path, so only the role decides the administrator
            // flag.
            if (Intrinsics.areEqual(scope.role, "administrator") && accepted) {
                isAdministrator = true;
            } else {
                isAdministrator = false;
            }
            return new Toolbar(false, label, false, false, isAdministrator, true, false);
        }
        return new Toolbar(true, "groups.lobby", true, true, false, false, false);
    }

    public static final boolean isValidDisplayName(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        if (JsCoercion.trimWhitespace(value).length() == 0) {
            return false;
        }
        String normalized = JsCoercion.normalizeNfc(JsCoercion.trimWhitespace(value));
        int length = normalized.codePointCount(0, normalized.length());
        // Length is counted in code points after trimming and NFC normalisation and must be 1 to
        // 48. The control-character scan below runs on the raw value, so a tab anywhere, even in
        // whitespace that trimming removed, rejects the name.
        if (1 > length || length >= 49) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char charAt = value.charAt(i);
            if (charAt >= 0 && charAt < ' ' || charAt == (char) 127) {
                return false;
            }
        }
        return true;
    }
}
