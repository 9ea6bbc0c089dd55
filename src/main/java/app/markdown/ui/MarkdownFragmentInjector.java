/*
 * Field injector that gives a MarkdownFragment the LegalDocumentLoader it renders with, by writing
 * its public field directly.
 */
package app.markdown.ui;

import app.core.LegalDocumentLoader;

public final class MarkdownFragmentInjector
{
    public static void injectMarkdownManager(MarkdownFragment instance, LegalDocumentLoader markdownManager)
    {
        instance.markdownManager = markdownManager;
    }


}
