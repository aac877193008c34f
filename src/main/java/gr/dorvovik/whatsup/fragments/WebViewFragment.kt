package gr.dorvovik.whatsup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.api.ApiProvider

/** Shows one web page, given by URL, inside the app; the backend setting points its host at another one. */
class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            arguments?.getString(URL)?.let { loadUrl(ApiProvider.backendUrl(it)) }
        }

    companion object {
        private const val URL = "url"

        fun newInstance(url: String) = WebViewFragment().apply {
            arguments = Bundle().apply { putString(URL, url) }
        }
    }
}
