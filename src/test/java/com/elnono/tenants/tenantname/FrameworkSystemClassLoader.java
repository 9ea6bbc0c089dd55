package com.elnono.tenants.tenantname;

/**
 * The JVM's system class loader while the tests run (surefire's argLine names it). On Android the
 * system class loader holds the framework, and a Resources made with the public constructor (as the
 * app's LocalizedResources is) loads the drawables it inflates by class name through it. Under
 * Robolectric the framework is the sandbox's: asked for a framework class from a sandbox thread,
 * this loader hands on to the sandbox, so such a drawable is one of the sandbox's Drawables.
 */
public final class FrameworkSystemClassLoader extends ClassLoader {
    private static final ThreadLocal<Boolean> HANDING_ON = new ThreadLocal<>();

    static {
        registerAsParallelCapable();
    }

    public FrameworkSystemClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if ((name.startsWith("android.") || name.startsWith("com.android.")) && HANDING_ON.get() == null
                && context != null && context != this && context.getClass().getName().startsWith("org.robolectric.")) {
            HANDING_ON.set(Boolean.TRUE);
            try {
                return context.loadClass(name);
            } finally {
                HANDING_ON.remove();
            }
        }
        return super.loadClass(name, resolve);
    }
}
