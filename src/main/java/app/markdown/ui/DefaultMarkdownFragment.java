/*
 * Concrete subclass of MarkdownBaseFragment with no members of its own; MarkdownFragmentFactory
 * creates it.
 */
package app.markdown.ui;

public final class DefaultMarkdownFragment extends MarkdownBaseFragment
{
}
