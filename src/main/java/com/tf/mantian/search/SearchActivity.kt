/*
 * Shows a search box above a tag cloud of past search words, and opens the result screen for a
 * typed or tapped word. History is read from SearchHistoryUtil with the mmkvSearch store each time
 * it is needed: at init, on every resume, and again on each tag click. Submitting a non-empty
 * query opens SearchResultActivity first and then saves the word. The resume refresh then shows
 * that word on return. The back and search buttons are bound through the xUtils @Event annotation,
 * not through listeners set in code.
 */
package com.tf.mantian.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.tf.mantian.AppApplication
import com.tf.mantian.R
import com.tf.mantian.server.BaseActivity
import com.tf.mantian.utils.Constant
import com.tf.mantian.utils.SearchHistoryUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.xutils.view.annotation.Event

class SearchActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with no extras; it needs no input.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, SearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the history tags so words saved during the last search appear when the user
        // comes back.
        isShowSearchHistory()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The tapped position indexes into a freshly read list. If that read returns null, null is
        // passed on as the search word.
        findViewById<TagFlowLayout>(R.id.search_history_flowlayout).setOnTagClickListener { _, position, _ ->
            val list =
                SearchHistoryUtil.getSearchHistory(Constant.search_history, AppApplication.mmkvSearch)
            SearchResultActivity.actionStart(this, list?.get(position))
            true
        }
        isShowSearchHistory()
    }

    /**
     * A null or empty history hides the whole history block. Otherwise the block is shown and the
     * flow layout gets a new adapter, built from another read of the store.
     */
    private fun isShowSearchHistory() {
        val list =
            SearchHistoryUtil.getSearchHistory(Constant.search_history, AppApplication.mmkvSearch)
        if (list == null || list.isEmpty()) {
            findViewById<LinearLayout>(R.id.search_history_ly).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.search_history_ly).visibility = View.VISIBLE
            findViewById<TagFlowLayout>(R.id.search_history_flowlayout).adapter = object :
                TagAdapter<String>(SearchHistoryUtil.getSearchHistory(Constant.search_history, AppApplication.mmkvSearch)) {

                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    // Inflates with the flow layout as parent only to get layout params.
                    // attachToRoot is false because the adapter's caller adds the view itself.
                    val view: TextView? = LayoutInflater.from(this@SearchActivity).inflate(
                        R.layout.item_search_history,
                        findViewById(R.id.search_history_flowlayout),
                        false
                    ) as TextView
                    view!!.text = s
                    return view
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    @Event(
        value = [R.id.back_button, R.id.search_button]
    )
    /**
     * Runs for both button IDs listed in the annotation and branches on the clicked view's id.
     */
    private fun onClickEvent(v: View) {
        when (v.id) {
            R.id.back_button -> finish()
            R.id.search_button -> {
                // The check is isEmpty, not isBlank, so a query of only spaces still goes through.
                if (findViewById<EditText>(R.id.search_edt).text.toString().isEmpty()) {
                    ToastUtils.show("请输入您要搜索的内容")
                } else {
                    SearchResultActivity.actionStart(this, findViewById<EditText>(R.id.search_edt).text.toString())
                    SearchHistoryUtil.savaSearchWord(
                        findViewById<EditText>(R.id.search_edt).text.toString(),
                        Constant.search_history,
                        AppApplication.mmkvSearch
                    )
                }
            }
        }
    }
}
