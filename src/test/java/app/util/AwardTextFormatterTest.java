/*
 * Checks the award text formatter with a null award: count placeholders, the plural suffix, the
 * currency amount and comma-separated lists.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.core.AppResources;

/** The award card's text: count placeholders, plural suffixes and the currency amount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AwardTextFormatterTest {

    /**
     * Built on the Robolectric application, so currency formatting uses the app's real resources.
     */
    private final AppResources resources =
            new AppResources(RuntimeEnvironment.getApplication());

    @Test
    public void anAwardWithNothingCollectedReadsZeroWithThePluralSuffix() {
        // With no award the available count reads 0, and zero takes the plural suffix "s".
        assertEquals("0 stamps", AwardTextFormatter.instance.formatPlaceholders(null, "{{available}} stamp{{s}}", resources));
        // A whitespace-only template comes back as an empty string.
        assertEquals("", AwardTextFormatter.instance.formatPlaceholders(null, "  ", resources));
    }

    @Test
    public void availableWinsOverCurrentAndTheCurrencyIsFilledIn() {
        // Once {{available}} is filled in, {{current}} is left as literal text.
        assertEquals("0 of {{current}}", AwardTextFormatter.instance.formatPlaceholders(null, "{{available}} of {{current}}", resources));
        // With no award the currency placeholder becomes a zero pound amount.
        assertEquals("worth £0.00", AwardTextFormatter.instance.formatPlaceholders(null, "worth {{currency}}", resources));
    }

    @Test
    public void eachPieceOfACommaListIsFormatted() {
        // Each piece of the comma list is formatted separately and rejoined with a comma and no
        // space.
        assertEquals("0 stamps,0 cards", AwardTextFormatter.instance.formatCommaList(null, "{{available}} stamp{{s}},{{available}} card{{s}}", resources));
    }
}
