/*
 * Checks that PasswordPolicy.findProblems returns no names for a compliant password, and otherwise
 * the name of each broken rule, compared as an ordered list.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PasswordPolicyTest {
    @Test
    public void namesEachBrokenRule() {
        assertTrue(PasswordPolicy.findProblems("Abcdefgh2345").isEmpty());
        assertEquals(Arrays.asList("tooShort", "noUppercase"), PasswordPolicy.findProblems("abc123"));
        assertEquals(Arrays.asList("noLowercase", "noDigit"), PasswordPolicy.findProblems("ABCDEFGHJKLMN"));
    }
}
