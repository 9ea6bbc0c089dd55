package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Resources subclass whose overrides delegate back to the context, so colours and drawables are
 * resolved through ContextCompat and AppCompatResources against the context's theme. Methods not
 * overridden here use the assets, metrics and configuration captured at construction.
 */
public class AppResources extends Resources {

    public final Context context;

    public AppResources(Context context) {
        super(context.getResources().getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        this.context = context;
    }

    public float getDimension2(int id) {
        return context.getResources().getDimension(id);
    }

    @Override
    public boolean getBoolean(int id) {
        return context.getResources().getBoolean(id);
    }

    @SuppressWarnings("deprecation")
    @Override
    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) {
        return context.getResources().getQuantityString(id, quantity, formatArgs);
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) {
        return context.getResources().getQuantityString(id, quantity);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    @Override
    public String getString(int id) {
        return context.getString(id);
    }

    @Override
    public String[] getStringArray(int id) {
        return context.getResources().getStringArray(id);
    }

    @Override
    public Drawable getDrawable(int id) {
        return AppCompatResources.getDrawable(context, id);
    }

    @Override
    public CharSequence getText(int id) {
        return context.getResources().getText(id);
    }

    @Override
    public int getInteger(int id) {
        return context.getResources().getInteger(id);
    }

    /**
     * mutate() gives a drawable whose state changes, such as tint or alpha, do not affect other
     * drawables loaded from the same resource. Returns null when getDrawable does.
     */
    public Drawable getMutableDrawable(int id) {
        Drawable drawable = getDrawable(id);
        if (drawable != null) {
            return drawable.mutate();
        } else {
            return null;
        }
    }

    /**
     * @return a 6 digit hex colour representing the color resource (without the 2 digit alpha)
     */
    public String getHexColor(int id) {
        // The mask drops the alpha byte, so a colour of 0x80FF8800 gives "#FF8800". %06X keeps
        // leading zeros, so 0xFF0000FF gives "#0000FF".
        return String.format("#%06X", (0xFFFFFF & getColor(id)));
    }

    /**
     * Performs an ID lookup for the given bool resource name.  If not found defaults to false
     */
    public boolean has_bool(String s) {
        return getBooleanOrDefault(s, false);
    }

    public boolean getBooleanOrDefault(String s, boolean b) {
        // getIdentifier returns 0 when no bool resource with this name exists in the app package.
        // Looking up by name is slower than using a resource id directly.
        int booleanId = context.getResources().getIdentifier(s, "bool", context.getPackageName());
        if (booleanId != 0) {
            return getBoolean(booleanId);
        } else {
            return b;
        }
    }

    /**
     * Performs an ID lookup for the given mipmap string name and its associate drawable
     */
    public Drawable getMipmapDrawable(String name) {
        int drawableId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (drawableId != 0) {
            return getDrawable(drawableId);
        } else {
            return null;
        }
    }

    /**
     * Performs an ID lookup for the given drawable name and its associate drawable
     */
    public Drawable getDrawable(String name) {
        int drawableId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return drawableId != 0 ? getDrawable(drawableId) : null;
    }

    /**
     * @return true if a drawable of this name is found
     */
    public boolean hasDrawable(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName()) != 0;
    }

    /**
     * @return true if resource found
     */
    public boolean hasMipmap(String name) {
        int drawableId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return drawableId != 0;
    }

    /**
     * Performs an ID lookup for the given string resource name and returns the correct string
     */
    public String getString(String s) {
        // Returns null, not an empty string, when no string resource has this name.
        int stringId = context.getResources().getIdentifier(s, "string", context.getPackageName());
        if (stringId != 0) {
            return getString(stringId);
        } else {
            return null;
        }
    }
}
