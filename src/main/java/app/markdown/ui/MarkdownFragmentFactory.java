/*
 * Dagger factory that builds a new DefaultMarkdownFragment on each get(). The factory itself is
 * one shared instance, held in InstanceHolder and created when that holder class is first used.
 */
package app.markdown.ui;

import dagger.internal.Factory;

public final class MarkdownFragmentFactory implements Factory<DefaultMarkdownFragment>
{
    public static MarkdownFragmentFactory getInstance()
    {
        return InstanceHolder.getInstance();
    }


    public static DefaultMarkdownFragment create()
    {
        return new DefaultMarkdownFragment();
    }


    @Override
    public DefaultMarkdownFragment get()
    {
        return create();
    }


    public static final class InstanceHolder
    {
        public static final MarkdownFragmentFactory INSTANCE = new MarkdownFragmentFactory();


        public static MarkdownFragmentFactory getInstance()
        {
            return INSTANCE;
        }


    }

}
