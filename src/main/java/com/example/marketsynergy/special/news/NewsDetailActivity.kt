/*
 * Shows a news article in a WebView and lets the user share it, like it or add it to favorites.
 * initView reads the article's intent extras and loads its page. initData then fetches the current
 * like and favorite counts and whether this user has already liked or favorited it. Each tap on
 * the like or favorite icon sends either an add or a remove request, depending on whether the icon
 * is currently selected. Every request runs on an io thread and updates the counters and icons on
 * the main thread. All subscriptions are kept in one CompositeDisposable so that onDestroy can
 * cancel them.
 */
package com.example.marketsynergy.special.news

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.common.ShareUtil
import zjn.com.net.HttpClient

class NewsDetailActivity : BaseActivity() {
    /**
     * Counts shown beside the like and favorite icons. getCollectionList sets them from the
     * server; after that, each successful add or remove only changes them by one locally and does
     * not fetch them again.
     */
    var collectionNum = 0
    var praisesNum = 0
    /**
     * esId identifies the article in every favorite request. source and title are sent only when
     * adding, and they are also passed to ShareUtil.
     */
    private var esId = ""
    private var source = ""
    private var title = ""
    private var html = ""
    /**
     * Holds the subscriptions of every request started here, so onDestroy can cancel any request
     * still running.
     */
    private val disposables = CompositeDisposable()
    override fun getContentView(): Int {
        return R.layout.special_activity_news_detail
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "资讯详情"
        findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
        // Both counters show 0 until getCollectionList replies.
        findViewById<TextView>(R.id.tv_like_number).text = "0"
        findViewById<TextView>(R.id.tv_collect_number).text = "0"
        // The !! throws if an extra is missing, so html, esId and title must be supplied by
        // whoever starts this activity. source is the exception: its throw is caught, so a missing
        // source leaves it as "".
        html = intent.getStringExtra("html")!!
        esId = intent.getStringExtra("esId")!!
        try {
            source = intent.getStringExtra("source")!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        title = intent.getStringExtra("title")!!
        // html is appended as a path segment to the base address, and the result goes through
        // HttpClient.localUrl before the page is loaded.
        findViewById<WebView>(R.id.wv).loadUrl(HttpClient.localUrl("http://203.0.113.10:9999/2/$html"))
    }

    override fun initData() {
        // Uses esId, so it relies on initView having read the intent first.
        getCollectionList()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            ShareUtil(this, html, title, source).share2()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The icon's selected state decides the action. For example, if the icon is not selected
        // and praisesNum is 4, the tap calls getHistoryList(1, 2, "like"); on success the icon
        // becomes selected and the count shows 5.
        findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            if (findViewById<ImageView>(R.id.iv_like).isSelected) {
                getCancle(1, "like")
            } else {
                getHistoryList(1, 2, "like")
            }
        }
        findViewById<ImageView>(R.id.iv_collect).setOnClickListener {
            // Same toggle as for like, but with collectionOrPraise 0 and the favorite icon and
            // counter.
            if (findViewById<ImageView>(R.id.iv_collect).isSelected) {
                getCancle(0, "collection")
            } else {
                getHistoryList(0, 2, "collection")
            }
        }
    }

    // Adds a like (collectionOrPraise = 1) or a favorite (0) for this article
    private fun getHistoryList(collectionOrPraise: Int, type: Int, view: String) {
        // Builds a JSON body and posts it synchronously inside Single.create; subscribeOn moves
        // that work to an io thread. The raw response string is emitted to the observer, which
        // runs on the main thread.
        Single.create<String> { emitter ->
            val o = JSONObject()
            o.put("collectionOrPraise", collectionOrPraise)
            o.put("type", type)
            o.put("esId", esId)
            o.put("source", source)
            o.put("title", title)
            val result = HttpClient.postJson(
                "http://203.0.113.20:8097/market/favorite/collectionInformation",
                o.toJSONString()
            )
            emitter.onSuccess(result)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // Only code 0 counts as success, and view picks which icon and counter to update.
                // Any other code, or an error, shows a toast and leaves the icons and counters
                // unchanged.
                override fun onSuccess(responseData: String) {
                    println("getData: $responseData")
                    val responseObject = JSON.parseObject(responseData)
                    val code = responseObject.getIntValue("code")
                    val msg = responseObject.getString("msg")
                    val data = responseObject.getJSONObject("date")
                    if (code == 0) {
                        if (view == "like") {
                            findViewById<ImageView>(R.id.iv_like).isSelected = true
                            praisesNum += 1
                            findViewById<TextView>(R.id.tv_like_number).text = "" + praisesNum
                        } else {
                            findViewById<ImageView>(R.id.iv_collect).isSelected = true
                            collectionNum += 1
                            findViewById<TextView>(R.id.tv_collect_number).text = "" + collectionNum
                        }
                    } else {
                        ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                }
            })
    }

    // Removes the like (collectionOrPraise = 1) or the favorite (0) of this article
    private fun getCancle(collectionOrPraise: Int, view: String) {
        // Unlike adding, this sends form parameters with only collectionOrPraise and esId. If the
        // response body is null, the !! throws inside create, so the failure arrives in onError.
        Single.create<String> { emitter ->
            val params = HttpClient.FormBuilder()
            params.add("collectionOrPraise", collectionOrPraise)
            params.add("esId", esId)
            val result = HttpClient.post(
                "http://203.0.113.20:8097/market/favorite/deleteCollection",
                params
            )
            emitter.onSuccess(result.body()!!.string())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(responseData: String) {
                    println("getData: $responseData")
                    val responseObject = JSON.parseObject(responseData)
                    val code = responseObject.getIntValue("code")
                    val msg = responseObject.getString("msg")
                    val data = responseObject.getJSONObject("date")
                    if (code == 0) {
                        if (view == "like") {
                            findViewById<ImageView>(R.id.iv_like).isSelected = false
                            // Undoes the local increment. For example, a like count of 5 becomes 4
                            // and the icon is deselected.
                            praisesNum -= 1
                            findViewById<TextView>(R.id.tv_like_number).text = "" + praisesNum
                        } else {
                            findViewById<ImageView>(R.id.iv_collect).isSelected = false
                            collectionNum -= 1
                            findViewById<TextView>(R.id.tv_collect_number).text =
                                "" + collectionNum
                        }
                    } else {
                        ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                }
            })
    }

    private fun getCollectionList() {
        // GETs the state of the article named by esId. The response's data object supplies both
        // counts and the two flags that mark the icons as selected.
        Single.create<String> { emitter ->
            val result = HttpClient.get(
                "http://203.0.113.20:8097/market/favorite/collectionPraiseInfo?esId=$esId"
            )
            emitter.onSuccess(result.body()!!.string())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(responseData: String) {
                    println("getData: $responseData")
                    val responseObject = JSON.parseObject(responseData)
                    val code = responseObject.getIntValue("code")
                    val msg = responseObject.getString("msg")
                    val data = responseObject.getJSONObject("data")
                    if (code == 0) {
                        // These overwrite whatever local counts are currently held, so this
                        // response becomes the starting point for later changes of plus or minus
                        // one.
                        praisesNum = data.getInteger("praisesNum")
                        collectionNum = data.getInteger("collectionNum")
                        findViewById<ImageView>(R.id.iv_like).isSelected =
                            data.getBoolean("praisesOrNo")
                        findViewById<TextView>(R.id.tv_like_number).text = "" + praisesNum
                        findViewById<ImageView>(R.id.iv_collect).isSelected =
                            data.getBoolean("collectionOrNo")
                        findViewById<TextView>(R.id.tv_collect_number).text = "" + collectionNum
                    } else {
                        ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                }
            })
    }

    override fun onDestroy() {
        // Disposing first stops pending callbacks from touching views after teardown. The WebView
        // is then destroyed before the base class finishes its own teardown.
        disposables.dispose()
        findViewById<WebView>(R.id.wv).destroy()
        super.onDestroy()
    }
}
