/*
 * Checks the repeat-password rule: a whitespace-only repeat passes, and a typed repeat must equal
 * the password.
 */
package app.signup2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The sign-up form's repeat-password rule. */
public class RepeatPasswordValidatorTest {

    @Test
    public void aBlankRepeatCountsAsAMatchUntilTheUserTypesOne() {
        // The repeat is only spaces, so the rule treats it as not yet entered and passes.
        assertTrue(RepeatPasswordValidator.INSTANCE.apply("secret1", "  "));
    }

    @Test
    public void aTypedRepeatMustEqualThePassword() {
        assertTrue(RepeatPasswordValidator.INSTANCE.apply("secret1", "secret1"));
        assertFalse(RepeatPasswordValidator.INSTANCE.apply("secret1", "secret2"));
    }
}
