/*
 * Shows a bundled HTML guide in a WebView, picking the guide folder that best fits the device
 * locale. onCreateView inflates the layout, checks that the toolbar and web view exist and keeps
 * the binding. onViewCreated needs that binding: it tries a lowercased language_country folder
 * first, then the language alone, then English. A folder counts only if its asset listing contains
 * index.html, and the chosen page is loaded with JavaScript enabled.
 */
package app.commands

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import net.garnovan.android.dalbevik.databinding.DialogFragmentGuideBinding
import app.main.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import net.garnovan.android.dalbevik.R
import net.garnovan.android.dalbevik.ui.views.LollipopFixedWebView
import java.util.Locale

class GuideFragment : BaseFragment() {

    @JvmField var binding: DialogFragmentGuideBinding? = null

    @JvmField var guideUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_guide, container, false)
        // Every required child view must be present; the id of the first missing one is reported
        var missingId = R.id.toolbar
        val toolbar: MaterialToolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
        if (toolbar != null) {
            missingId = R.id.webview
            val webview: LollipopFixedWebView? = ViewBindings.findChildViewById(view, R.id.webview)
            if (webview != null) {
                val layout = view as LinearLayout
                binding = DialogFragmentGuideBinding.bind(layout)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having set binding; it throws if binding is null.
        val binding = this.binding!!
        binding.toolbar.setNavigationOnClickListener(GuideClickListener(this, 6))

        // Falls back to English when the default locale has an empty language.
        var language = Locale.ENGLISH.language
        val country = Locale.getDefault().country
        val defaultLanguage = Locale.getDefault().language
        if (!TextUtils.isEmpty(defaultLanguage)) {
            language = defaultLanguage
        }
        // For language "pt" and country "BR" this gives "pt_br"; with an empty country it gives
        // "pt_", which matches only if such a folder exists.
        val languageCountry = java.lang.String.format("%s_%s", language, country).lowercase(Locale.US)
        if (hasGuideForLanguage(languageCountry)) {
            language = languageCountry
        } else if (!hasGuideForLanguage(language)) {
            language = Locale.ENGLISH.language
        }
        val guideDirPath = java.lang.String.format("guide/lang_%s", language)
        guideUrl = java.lang.String.format("file:///android_asset/%s/%s", guideDirPath, "index.html")
        binding.webview.apply {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = false
            setOnKeyListener(WebViewKeyListener(this@GuideFragment))
            webViewClient = ExternalLinkWebViewClient(this@GuideFragment)
            loadUrl(guideUrl!!)
        }
    }

    /**
     * Returns true only when the asset folder lists an index.html entry; a null or empty listing,
     * or any exception, gives false.
     */
    fun hasGuideForLanguage(language: String): Boolean {
        val sGuidePath = java.lang.String.format("guide/lang_%s", language)
        try {
            val assetList: Array<String>? = resources.assets.list(sGuidePath)
            if ((assetList != null) && (assetList.isNotEmpty())) {
                for (s in assetList) {
                    if (s == "index.html") return true
                }
            }
        } catch (e: Exception) {
            // Do nothing, swallow.
        }
        return false
    }

}
