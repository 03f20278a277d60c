/*
 * Checks the help guide's web view in Robolectric: which language's asset page it opens and how
 * its key listener treats Back. openGuide builds a plain activity with a BaseFragment as the
 * screen, fires the help listener on it and fetches the GuideFragment it adds, which is tagged
 * with its class's simple name. Tests that change the default locale rely on the @After hook to
 * put it back.
 */
package app.commands

import android.app.Application
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import app.main.BaseFragment
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideFragmentTest {

    /**
     * JUnit makes a new instance for each test, so this holds the locale from before that test
     * ran.
     */
    private val savedLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(savedLocale)

    /** Opens the guide the way a screen's help button does (GuideClickListener kind 5). */
    private fun openGuide(): GuideFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val screen = BaseFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The click is simulated with no view.
        GuideClickListener(screen, 5).onClick(null)
        // Drains the looper so the guide's fragment transaction completes before the lookup.
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.findFragmentByTag(GuideFragment::class.java.simpleName) as GuideFragment
    }

    @Test
    fun helpOpensTheGuideOfTheLanguageFallingBackToEnglish() {
        // With French as the default and only the English guide present, the URL falls back to
        // lang_en.
        Locale.setDefault(Locale.FRANCE)
        val guide = openGuide()
        val expected = "file:///android_asset/guide/lang_en/index.html"
        assertEquals(expected, guide.guideUrl)
        // The shadow records the last URL passed to loadUrl, so this proves the page was really
        // loaded.
        assertEquals(expected, shadowOf(guide.binding!!.webview).lastLoadedUrl)
        assertTrue(guide.hasGuideForLanguage("en"))
        assertFalse(guide.hasGuideForLanguage("fr"))
    }

    @Test
    fun onlyBackAwayFromTheIndexReturnsToIt() {
        val guide = openGuide()
        val webView = guide.binding!!.webview
        val listener = WebViewKeyListener(guide)
        // Moves away from the index page.
        webView.loadUrl("file:///android_asset/guide/lang_en/other.html")
        // Keys other than Back are not consumed.
        assertFalse(listener.onKey(webView, KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)))
        // Back away from the index is consumed and reloads guideUrl.
        assertTrue(listener.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        assertEquals(guide.guideUrl, shadowOf(webView).lastLoadedUrl)
        // At the index, Back is left to the screen.
        assertFalse(listener.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
    }
}
