/*
 * Checks how LanguageManager maps a system language and country to one of its language keys, and
 * that wrapContext returns a context whose configuration uses the language saved in Pref.Language.
 */
package app.support

import android.app.Application
import androidx.preference.PreferenceManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguageManagerTest {
    /**
     * Taken when the test object is built and put back after each test, so a default locale
     * changed by wrapContext cannot reach later tests.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(defaultLocale)

    @Test
    fun systemLanguagesMatchTheirKeys() {
        // A country can pick its own variant (zh_TW to zh_tw, en_CA to en_ca), be sent to another
        // variant (HK to zh_cn, US to en_gb), or be dropped (de_AT to de); a language with no key,
        // such as pt_BR, gives null.
        assertEquals("zh_tw", LanguageManager.matchLanguage("zh", "TW"))
        assertEquals("zh_cn", LanguageManager.matchLanguage("zh", "HK"))
        assertEquals("en_ca", LanguageManager.matchLanguage("en", "CA"))
        assertEquals("en_gb", LanguageManager.matchLanguage("en", "US"))
        assertEquals("de", LanguageManager.matchLanguage("de", "AT"))
        assertNull(LanguageManager.matchLanguage("pt", "BR"))
    }

    /** The app starts in the language of Pref.Language; an unknown key falls back to British English. */
    @Test
    fun wrapContextUsesTheChosenLanguage() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        prefs.edit().putString("Pref.Language", "fr").commit()
        val french = LanguageManager.instance.wrapContext(app)
        assertEquals("fr", french.resources.configuration.locales[0].language)
        // language holds the key that was applied, not the system locale.
        assertEquals("fr", LanguageManager.instance.language)

        prefs.edit().putString("Pref.Language", "xx").commit()
        val fallback = LanguageManager.instance.wrapContext(app).resources.configuration.locales[0]
        assertEquals("en", fallback.language)
        assertEquals("en_gb", LanguageManager.instance.language)
    }
}
