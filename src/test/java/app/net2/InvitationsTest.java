/*
 * Checks the shape rules Invitations applies to invitation data: the id pattern takes 32 lowercase
 * hex characters and not uppercase, expiry must be numeric and is refused at 0, infinity or as
 * text, QR rows must be equal-length strings of 0 and 1, and a group needs a non-blank name and a
 * policy that parses. Failed QR rows give an empty list and a failed group gives null.
 */
package app.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class InvitationsTest {
    @Test
    public void invitationFieldsPassOnlyInTheirShape() {
        assertTrue(Invitations.ID_PATTERN.matches("0123456789abcdef0123456789abcdef"));
        assertFalse(Invitations.ID_PATTERN.matches("0123456789ABCDEF0123456789ABCDEF"));
        // isValidExpiry takes any value, so a number given as text can be passed and is refused.
        assertTrue(Invitations.isValidExpiry(1_700_000_000_000L));
        assertFalse(Invitations.isValidExpiry(0));
        assertFalse(Invitations.isValidExpiry(Double.POSITIVE_INFINITY));
        assertFalse(Invitations.isValidExpiry("1700000000000"));

        // Valid rows come back unchanged.
        assertEquals(Arrays.asList("101", "010"), Invitations.parseQrRows(Arrays.asList("101", "010")));
        // Rows of unequal length, other characters or a non-string row give no QR code at all.
        assertEquals(Collections.emptyList(), Invitations.parseQrRows(Arrays.asList("101", "01")));
        assertEquals(Collections.emptyList(), Invitations.parseQrRows(Arrays.asList("1a1")));
        assertEquals(Collections.emptyList(), Invitations.parseQrRows(Arrays.asList("101", 7)));
    }

    @Test
    public void invitationGroupNeedsIdNameAndPolicy() {
        Map<String, Object> policy = new LinkedHashMap<>();
        policy.put("mode", "managed");
        policy.put("version", 2);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupId", "group-0001");
        group.put("name", "  Lab  ");
        group.put("policy", policy);
        // Given in uppercase, the network id is read back lowercased.
        group.put("zeroTierNetworkId", "8056C2E21C000001");
        // A list mixing a string and a number keeps only the string.
        group.put("hostOnlyDeviceIds", Arrays.asList("d1", 5));

        CurrentGroup parsed = Invitations.parseGroup(group);
        // The group's groupId is read into the session field.
        assertEquals("group-0001", parsed.session);
        assertEquals("Lab", parsed.name);
        assertEquals("managed", parsed.policy.mode);
        assertEquals("8056c2e21c000001", parsed.zeroTierNetwork);
        assertEquals(Collections.singletonList("d1"), parsed.hostOnly);

        group.put("name", "   ");
        assertNull(Invitations.parseGroup(group));
        group.put("name", "Lab");
        // A policy holding only mode open, with no version, makes the whole group null.
        group.put("policy", Collections.singletonMap("mode", "open"));
        assertNull(Invitations.parseGroup(group));
    }
}
