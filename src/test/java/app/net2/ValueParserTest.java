package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** Coordinator values: invite codes, notices, scopes and error messages. */
public class ValueParserTest {
    private static final String CODE = "ABCD-EFGH-JKLM-NPQR-STUV-WXYZ-2345-6789";

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void inviteCodesComeFromDashedTextOrTheShareLink() {
        assertEquals("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", ValueParser.INSTANCE.normalizeCode(" " + CODE.toLowerCase() + " "));
        assertEquals("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", ValueParser.INSTANCE.normalizeCode("sharelink://i/" + CODE));
        // O and 1 are not in the alphabet, and other links are refused.
        assertNull(ValueParser.INSTANCE.normalizeCode(CODE.replace('A', 'O')));
        assertNull(ValueParser.INSTANCE.normalizeCode("https://other.example/i/" + CODE));
    }

    @Test
    public void noticesNeedEveryLocaleAndAnAllowedLink() {
        Map<String, Object> texts = map("zh-CN", "\u901a\u77e5", "en-US", "  Notice\u0007 ");
        Map<String, Object> notice = map("id", "0123456789abcdef0123456789abcdef", "level", "info", "title", texts, "body", texts,
                "link", "https://portal.example/news");
        Announcement announcement = ValueParser.INSTANCE.parseAnnouncement(notice);
        assertEquals("Notice", announcement.title.get("en-US"));
        assertEquals("https://portal.example/news", announcement.link);

        notice.put("link", "https://portal.example.evil/news");
        assertNull(ValueParser.INSTANCE.parseAnnouncement(notice));
        notice.remove("link");
        notice.put("body", map("en-US", "Body only"));
        assertNull(ValueParser.INSTANCE.parseAnnouncement(notice));
    }

    @Test
    public void scopesFallBackToTheLobby() {
        Map<String, Object> scope = map("kind", "group", "groupId", "g1", "role", "member", "policyVersion", 3L,
                "acceptedPolicyVersion", 3.0);
        GroupScope parsed = ValueParser.INSTANCE.parseScope(scope);
        assertEquals(Long.valueOf(3), parsed.policyVersion);
        assertTrue(parsed.policyAccepted);

        scope.put("acceptedPolicyVersion", 2L);
        assertFalse(ValueParser.INSTANCE.parseScope(scope).policyAccepted);
        scope.put("role", "owner");
        assertSame(GroupScope.LOBBY, ValueParser.INSTANCE.parseScope(scope));
    }

    @Test
    public void errorsCarryTheirCodeAndLocalizedMessage() {
        CoordinatorError error = ValueParser.INSTANCE.parseError(map("zh-CN", "\u5fd9"), "node_busy");
        assertEquals("node_busy", error.code);
        assertEquals(ErrorKind.ERROR, error.kind);
        assertNull(error.message.localize("en-US"));
        assertNull(ValueParser.INSTANCE.parseError("busy", "node_busy").message);
    }
}
