/*
 * Maps a stored or system language choice to a Locale and applies it to a Context. wrapContext
 * reads the saved preference, falls back to detectSystemLanguage, and passes the key to
 * applyLanguage, which looks it up in the languages table, whose items resolve their Locale once
 * at construction. The singleton keeps the current language key, and a change of key clears the
 * shared GroupRegistry cache. Callers must use the Context that applyLanguage returns.
 */
package app.support;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;


import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

import net.garnovan.android.dalbevik.R;

import kotlin.text.StringsKt;

public final class LanguageManager {

    /**
     * Pairs a language key with a string resource id and resolves the Locale in the constructor;
     * equals and hashCode use only the key and resource id.
     */
    public static final class LanguageItem {
        public final String language;
        public final int resId;
        public final Locale locale;

        public LanguageItem(String language, int resId) {
            this.language = language;
            this.resId = resId;

            String country;
            String languageCode;
            // Only the keys listed here are split; any other key is used as the bare language code
            // with an empty country, so "de" searches for language "de" and country "". "en_gb"
            // also searches with an empty country.
            switch (language) {
                case "en_ca": {
                    languageCode = "en";
                    country = "CA";
                    break;
                }
                case "en_gb": {
                    languageCode = "en";
                    country = "";
                    break;
                }
                case "zh_cn": {
                    languageCode = "zh";
                    country = "CN";
                    break;
                }
                case "zh_tw": {
                    languageCode = "zh";
                    country = "TW";
                    break;
                }
                default: {
                    languageCode = language;
                    country = "";
                    break;
                }
            }

            // Three passes pick the locale: an exact language and country match, then the same
            // language with any other country, then an English locale with an empty, US or GB
            // country. For "zh_tw" the first pass looks for zh with TW; failing that, the second
            // takes the first zh locale of another country in array order.
            Locale[] locales = Locale.getAvailableLocales();
            Intrinsics.checkNotNullExpressionValue(locales, "getAvailableLocales(...)");
            Locale locale = null;
            for (Locale l : locales) {
                if (Intrinsics.areEqual(l.getLanguage(), languageCode)
                        && Intrinsics.areEqual(l.getCountry(), country)) {
                    locale = l;
                    break;
                }
            }

            if (locale == null) {
                for (Locale l : locales) {
                    if (Intrinsics.areEqual(l.getLanguage(), languageCode)
                            && !Intrinsics.areEqual(l.getCountry(), country)) {
                        locale = l;
                        break;
                    }
                }
            }

            if (locale == null) {
                for (Locale l : locales) {
                    if (Intrinsics.areEqual(l.getLanguage(), "en")
                            && (l.getCountry().length() == 0
                                || Intrinsics.areEqual(l.getCountry(), "US")
                                || Intrinsics.areEqual(l.getCountry(), "GB"))) {
                        locale = l;
                        break;
                    }
                }
                // This throw happens while the static languages table is built, so it would stop
                // LanguageManager from initializing.
                if (locale == null) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
            }

            this.locale = locale;
        }

        @Override
        public final String toString() {
            return "Item(language=" + this.language + ", resId=" + this.resId + ')';
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof LanguageItem)) return false;

            LanguageItem item = (LanguageItem) obj;
            return Intrinsics.areEqual(language, item.language) && resId == item.resId;
        }

        @Override
        public final int hashCode() {
            return language.hashCode() * 31 + resId;
        }
    }

    /**
     * Keys are unique, so the lookups in applyLanguage find at most one entry; order matters only
     * for matchLanguage's prefix search.
     */
    public static final LanguageItem[] languages = {
            new LanguageItem("cs", R.string.language_cs),
            new LanguageItem("de", R.string.language_de),
            new LanguageItem("en_gb", R.string.language_en_gb),
            new LanguageItem("en_ca", R.string.language_en_ca),
            new LanguageItem("es", R.string.language_es),
            new LanguageItem("fi", R.string.language_fi),
            new LanguageItem("fr", R.string.language_fr),
            new LanguageItem("it", R.string.language_it),
            new LanguageItem("ja", R.string.language_ja),
            new LanguageItem("ko", R.string.language_ko),
            new LanguageItem("nl", R.string.language_nl),
            new LanguageItem("pl", R.string.language_pl),
            new LanguageItem("ru", R.string.language_ru),
            new LanguageItem("sk", R.string.language_sk),
            new LanguageItem("sv", R.string.language_sv),
            new LanguageItem("tr", R.string.language_tr),
            new LanguageItem("zh_cn", R.string.language_zh_cn),
            new LanguageItem("zh_tw", R.string.language_zh_tw)
    };

    /**
     * Fallback key for an unmatched system locale, an unknown saved key or a failed match; it must
     * exist in languages or applyLanguage throws.
     */
    private final static String DEFAULT_LANGUAGE = "en_gb";
    public static final LanguageManager instance = new LanguageManager();

    /**
     * Current language key; changed only by applyLanguage, which clears the group cache when it
     * changes.
     */
    public String language = DEFAULT_LANGUAGE;

    /**
     * Walks the system locales in preference order and returns the key of the first one
     * matchLanguage accepts; for a list of pt-BR then de-DE, pt yields null and "de" is returned.
     * Before N only the single configuration locale is checked, and if nothing matches the default
     * key is returned.
     */
    public static String detectSystemLanguage() {
        String language;
        String country;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
            Intrinsics.checkNotNullExpressionValue(locales, "getLocales(...)");
            for (int i = 0, n = locales.size(); i < n; i++) {
                Locale locale = locales.get(i);

                language = locale.getLanguage();
                Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");

                country = locale.getCountry();
                Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");

                if ((language = matchLanguage(language, country)) != null) {
                    return language;
                }
            }
        } else {
            Locale locale = Resources.getSystem().getConfiguration().locale;

            language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");

            country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");

            if ((language = matchLanguage(language, country)) != null) {
                return language;
            }
        }
        return DEFAULT_LANGUAGE;
    }

    /**
     * "zh" and "en" are decided by country alone, before any table entry is compared. For example
     * ("zh","HK") gives "zh_cn" and ("en","US") gives "en_gb". Those checks hit on the first pass,
     * so table order does not matter for them. Other languages return the first key for which
     * StringsKt.startsWith holds, else null.
     */
    public static String matchLanguage(String language, String country) {
        int total = languages.length;
        for (int i = 0; i < total; ++i) {
            String s = languages[i].language;
            if (Intrinsics.areEqual(language, "zh")) {
                return Intrinsics.areEqual(country, "TW") ? "zh_tw" : "zh_cn";
            }
            if (Intrinsics.areEqual(language, "en")) {
                return Intrinsics.areEqual(country, "CA") ? "en_ca" : "en_gb";
            }
            // The test asks whether the system code starts with the table key, case-sensitively,
            // so a code "csb" would still yield "cs"; an unknown code such as "pt" falls through
            // to null.
            if (StringsKt.startsWith(language, s, false)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Resolves languageKey to a Locale through the table, using the default entry for an unknown
     * key, and returns the given context unchanged when the first current locale already equals
     * the target.
     */
    public final Context applyLanguage(Context context, String languageKey) {
        Configuration config0 = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(config0, "getConfiguration(...)");

        Locale oldLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            oldLocale = config0.getLocales().get(0);
        } else {
            oldLocale = config0.locale;
        }
        Intrinsics.checkNotNull(oldLocale);

        LanguageItem item = null;
        for (LanguageItem candidate : languages) {
            if (Intrinsics.areEqual(candidate.language, languageKey)) {
                item = candidate;
                break;
            }
        }

        Locale newLocale;
        if (item == null || (newLocale = item.locale) == null) {
            LanguageItem fallback = null;
            for (LanguageItem candidate : languages) {
                if (Intrinsics.areEqual(candidate.language, DEFAULT_LANGUAGE)) {
                    fallback = candidate;
                    break;
                }
            }
            if (fallback == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            newLocale = fallback.locale;
        }

        // When the locales are equal nothing else happens, so the language field and the group
        // cache are also left alone.
        if (!Intrinsics.areEqual(oldLocale, newLocale)) {
            Locale.setDefault(newLocale);

            String language = newLocale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");

            String country = newLocale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");

            // The key to store is derived from the new locale, not from languageKey. Example:
            // switching from "de" to "zh_tw" gives locale zh_TW, whose language "zh" differs from
            // "de", so matchLanguage("zh","TW") returns "zh_tw", which is stored and clears the
            // cache.
            if (!Intrinsics.areEqual(language, this.language)) {
                language = (language = matchLanguage(language, country)) != null
                        ? language : DEFAULT_LANGUAGE;
            } else {
                language = this.language;
            }

            if (!Intrinsics.areEqual(language, this.language)) {
                this.language = language;
                GroupRegistry.instance.groups.clear();
            }

            Configuration config = context.getResources().getConfiguration();
            config.setLocale(newLocale);
            config.setLayoutDirection(newLocale);

            // From N_MR1 the result is a new context built from this configuration; earlier
            // versions update the given context's resources and return the same context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.createConfigurationContext(config);
            } else {
                context.getResources().updateConfiguration(config,
                        context.getResources().getDisplayMetrics());
            }
        }
        return context;
    }

    /**
     * An empty or missing "Pref.Language" preference means follow the system; otherwise the stored
     * key is applied as is, and an unknown key ends up as the default language.
     */
    public final Context wrapContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String language = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("Pref.Language", "");

        if (language == null || language.length() == 0) {
            language = detectSystemLanguage();
        }
        return applyLanguage(context, language);
    }
}
