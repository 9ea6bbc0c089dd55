/*
 * Concrete presenter with no members; it inherits everything from BaseDialog.
 */
package app.debug.settings;

public final class DefaultDialog extends BaseDialog {
}
