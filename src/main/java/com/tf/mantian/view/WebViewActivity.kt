/*
 * Screen that loads a web page in a WebView under a title bar. actionStart opens it, putting the
 * title and url extras that init reads.
 */
package com.tf.mantian.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity

/**
 * Shows the page at "url" in a WebView under the title "title".
 */
class WebViewActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun init(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.title_center_textview).text = intent.getStringExtra("title")
        findViewById<View>(R.id.title_left_imageview).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // Links open inside this WebView instead of an outside browser.
        webView.webViewClient = WebViewClient()
        // A missing url extra becomes an empty string instead of null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    companion object {
        fun actionStart(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("title", title)
            // These keys must match the ones init reads.
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
