/*
 * Substitutes the fixed {{...}} tokens in a text with values from a caller-supplied map or,
 * failing that, from the user held in PreferenceStore. One regex alternation of all tokens is
 * built lazily and cached as a string; replacePlaceholders compiles it, finds each token, looks it
 * up with fromToken and asks valueFor for its replacement. A token with no value resolves to the
 * empty string. resolveNullable passes null text through, and resolvePlaceholders uses stored user
 * data only.
 */
package app.core;

import android.util.Pair;

import com.dorvono.peppersdk.model.users.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.cache.PreferenceStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** Replaces {{...}} placeholders in text with user data or supplied values. */
public final class PlaceholderResolver {
    public static final Companion Companion = new Companion(null);
    /**
     * PatternInitializer fills this on the first getValue by calling buildAlternation, and the
     * same string is reused afterwards.
     */
    public static final Lazy patternLazy = LazyKt.lazy(PatternInitializer.INSTANCE);
    public final PreferenceStore storageHelper;

    /**
     * Each token is matched literally in text, and adding a constant adds it to the pattern
     * automatically. valueFor gives a new constant a value only through params unless a user case
     * is added for it.
     */
    public static enum Placeholder {
        USER_ID("{{USERID}}"),
        FIRSTNAME("{{FIRSTNAME}}"),
        LASTNAME("{{LASTNAME}}"),
        FULLNAME("{{FULLNAME}}"),
        MOBILE("{{MOBILE}}"),
        EMAIL("{{EMAIL}}"),
        BOOKTABLEID("{{BOOKTABLEID}}"),
        BOOKROOMID("{{BOOKROOMID}}");

        public final String token;
        public static final Placeholder.Lookup Companion = new Placeholder.Lookup(null);

        private Placeholder(String token) {
            this.token = token;
        }

        public final String getToken() {
            return this.token;
        }

        public static final class Lookup {
            public Lookup() {
            }

            /**
             * Scans the tokens one by one and returns null for text that is not an exact token.
             * Text found by the pattern always matches one, because the pattern is built from the
             * same tokens.
             */
            public final Placeholder fromToken(String key) {
                Intrinsics.checkNotNullParameter(key, "key");
                Placeholder[] placeholders = Placeholder.values();
                int length = placeholders.length;

                for(int i = 0; i < length; ++i) {
                    Placeholder placeholder = placeholders[i];
                    if (Intrinsics.areEqual(placeholder.getToken(), key)) {
                        return placeholder;
                    }
                }

                return null;
            }

            public Lookup(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public PlaceholderResolver(PreferenceStore storageHelper) {
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        this.storageHelper = storageHelper;
    }

    public static final Lazy getPatternLazy() {
        return patternLazy;
    }

    /** Calls {@link #resolveNullable(String, Map)}, passing null params when bit 2 of the mask is set. */
    public static String resolveNullable(PlaceholderResolver resolver, String text, Map params, int defaultsMask, Object marker) {
        // resolvePlaceholders passes mask 2, so its calls always resolve with null params.
        return resolver.resolveNullable(text, (defaultsMask & 2) != 0 ? null : params);
    }

    /** Value for a placeholder: taken from params if present there, else from the stored user. */
    public final String valueFor(Placeholder placeholder, Map<Placeholder, String> params) {
        // The empty string is the fallback for a null placeholder, a null params entry, a missing
        // user or field, and placeholders with no user field.
        String result = "";
        if (placeholder != null) {
            String value;
            // A params entry takes precedence even over a stored user; an entry explicitly mapped
            // to null gives the empty string instead of the user's value.
            if (params != null && params.containsKey(placeholder)) {
                value = params.get(placeholder);
                if (value == null) {
                    return result;
                }
            } else {
                // The user is read from storage on every call, so each token in one text triggers
                // its own read.
                User user = storageHelper.getUser();
                switch (placeholder) {
                    case FIRSTNAME:
                        if (user != null) {
                            value = user.getFirstName();
                            if (value != null) {
                                break;
                            }
                        }
                        return result;
                    case LASTNAME:
                        if (user != null) {
                            value = user.getLastName();
                            if (value != null) {
                                break;
                            }
                        }
                        return result;
                    case FULLNAME:
                        if (user != null) {
                            value = user.getFullName();
                            if (value != null) {
                                break;
                            }
                        }
                        return result;
                    case MOBILE:
                        if (user != null) {
                            value = user.getPhoneNumber();
                            if (value != null) {
                                break;
                            }
                        }
                        return result;
                    case EMAIL:
                        if (user != null) {
                            value = user.getEmail();
                            if (value != null) {
                                break;
                            }
                        }
                        return result;
                    case USER_ID:
                        if (user != null) {
                            value = user.getId();
                            if (value != null) {
                                break;
                            }
                        }
                        return result;
                    // BOOKTABLEID and BOOKROOMID have no user field and resolve only through
                    // params.
                    default:
                        return result;
                }
            }
            result = value;
        }
        return result;
    }

    /**
     * Builds the params map for replacePlaceholders from pairs. When a placeholder appears twice,
     * the later pair's value is kept, and no pairs give an empty map.
     */
    @SafeVarargs
    public final Map<Placeholder, String> toPlaceholderMap(Pair<Placeholder, String>... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Iterable iterable = ArraysKt.asList(params);
        // Presizes the list to the number of pairs.
        Collection collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Pair pair : (Iterable<Pair>) iterable) {
            collection.add(TuplesKt.to(pair.first, pair.second));
        }
        return MapsKt.toMap(collection);
    }

    public final String replacePlaceholders(String text, Map<Placeholder, String> params) {
        StringBuffer buffer = new StringBuffer();
        // The pattern string is cached, but it is compiled again on each call.
        Matcher matcher = Pattern.compile(Companion.patternOf(Companion)).matcher(text);
        while (matcher.find()) {
            String part = matcher.group();
            Placeholder.Lookup lookup = Placeholder.Companion;
            Intrinsics.checkNotNullExpressionValue(part, "part");
            // quoteReplacement keeps $ and backslashes in values literal. Example: "Hi
            // {{FIRSTNAME}}" with FIRSTNAME mapped to "there" gives "Hi there".
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(valueFor(lookup.fromToken(part), params)));
        }
        // Copies the text after the last token, or the whole text when nothing matched.
        matcher.appendTail(buffer);
        if (buffer.length() != 0) {
            text = buffer.toString();
            Intrinsics.checkNotNullExpressionValue(text, "resultBuffer.toString()");
        }
        return text;
    }

    public final String resolveNullable(String text, Map<Placeholder, String> params) {
        // Null text gives null without touching params or storage.
        return text != null ? replacePlaceholders(text, params) : null;
    }

    public final String resolvePlaceholders(String text) {
        return resolveNullable(this, text, null, 2, null);
    }

    public static final class Companion {
        public Companion() {
        }

        public static final String alternationOf(Companion companion) {
            return companion.buildAlternation();
        }

        public static final String patternOf(Companion companion) {
            return companion.getPattern();
        }

        /** Regex alternation of all quoted placeholder tokens. */
        public final String buildAlternation() {
            // A limit of -1 means no truncation, so the "..." marker is never used. Example: the
            // first two entries join as \Q{{USERID}}\E|\Q{{FIRSTNAME}}\E.
            return ArraysKt.joinToString(Placeholder.values(), "|", "", "", -1, "...", AlternationMapper.INSTANCE);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getPattern() {
            // Reading the Lazy builds the alternation on first access and returns the cached
            // string after that.
            Lazy lazy = PlaceholderResolver.getPatternLazy();
            PlaceholderResolver.Companion companion = PlaceholderResolver.Companion;
            return (String) lazy.getValue();
        }
    }
}
