/*
 * Shows one news item in a WebView and lets the user like or collect it while keeping the counts
 * in step with the server. initView copies the intent extras (html, esId, source, title) into
 * fields and loads the page. initData calls getCollectionList, which seeds both counters and both
 * icons' selected states. Each like or collect tap runs getHistoryList to add or getCancle to
 * remove, on the io thread. On a code of 0 the result flips the icon and moves the shared counter
 * by one on the main thread, and every subscription goes into disposables, which onDestroy
 * disposes.
 */
package com.mirinor.huangriver.news

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.mirinor.huangriver.R
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.common.ShareUtil
import zjn.com.net.HttpClient

class NewsDetailActivity : BaseActivity() {
    /**
     * Read and written only through getCollectionNum/setCollectionNum. Starts at 0, is replaced by
     * the server count in getCollectionList, then moves by exactly one on each successful add or
     * remove.
     */
    private var collectionNum: Int = 0
    /**
     * Like count shown in tv_like_number. It follows the same lifecycle as collectionNum but is
     * read and written directly.
     */
    var praisesNum = 0;
    /**
     * Identifies the item in every request made here. It holds "" until initView copies the esId
     * extra.
     */
    private var esId = ""
    private var source=""
    private  var title=""
    private  var html=""
    /**
     * Collects the subscription of every request so that onDestroy can cancel any still pending.
     */
    private val disposables = CompositeDisposable()
    override fun getContentView(): Int {
     return R.layout.huangriver_activity_news_detail
    }

    override fun initView() {
        //设置标题
        val tv_sub_title = findViewById(R.id.tv_title) as TextView
        tv_sub_title.text = "资讯详情"
        //显示分享按钮
        val iv_share = findViewById(R.id.iv_share) as ImageView
        iv_share.visibility = View.VISIBLE
        val tv_like_number = findViewById<TextView>(R.id.tv_like_number)
        val tv_collect_number = findViewById<TextView>(R.id.tv_collect_number)
        tv_like_number.text = "0"
        tv_collect_number.text = "0"
        // The html extra serves twice: it ends the page URL loaded below and is the second
        // argument passed to ShareUtil on share.
        var html = intent.getStringExtra("html")
        this.html=html
        var id = intent.getStringExtra("esId")
        esId = id
// If reading or storing the source extra throws, the trace is printed and source keeps its empty
// default, so the requests and sharing go on with "".
try{
        var source = intent.getStringExtra("source")
        this.source=source
}catch (e: Exception) {
    e.printStackTrace()
}
        var title = intent.getStringExtra("title")
        this.title=title



        var wv=findViewById(R.id.wv) as WebView
        // The address is the fixed base with html appended, passed through HttpClient.localUrl
        // before loading.
        var url=HttpClient.localUrl("http://203.0.113.10:9999/2/"+html)
        wv.loadUrl(url)

    }

    /**
     * The first request, which fills in counts and icon states before the user has anything
     * accurate to toggle.
     */
    override fun initData() {
        getCollectionList()
    }

    override fun initListener() {
        //分享
        val iv_share = findViewById(R.id.iv_share) as ImageView
        iv_share.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                ShareUtil(
                    this@NewsDetailActivity,
                    this@NewsDetailActivity.html,
                    this@NewsDetailActivity.title,
                    this@NewsDetailActivity.source
                ).share2()
            }

        })
        //后退
        val iv_back = findViewById(R.id.iv_back) as ImageView
        iv_back.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        //点赞
        val iv_like = findViewById(R.id.iv_like) as ImageView
        iv_like.setOnClickListener(object:View.OnClickListener{
            // Only the success callbacks change the icon's selected state. A failed request
            // therefore leaves it as it was, and the next tap repeats the same action.
            override fun onClick(v: View?) {
                val iv_like = findViewById(R.id.iv_like) as ImageView
                // Selected means already liked, so the tap removes the like; otherwise it adds
                // one. Here 1 marks a like in both requests.
                if(iv_like!!.isSelected){
                    //取消点赞
                    getCancle(1,"like")
                }else{
                    //点赞
                    getHistoryList(1,2,"like")
                }
            }

        })
        //收藏
        val iv_collect = findViewById(R.id.iv_collect) as ImageView
        iv_collect.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val iv_collect = findViewById(R.id.iv_collect) as ImageView
                // Same toggle as the like button, with 0 marking a collection.
                if(iv_collect!!.isSelected){
                    //取消收藏
                    getCancle(0,"collection")
                }else{
                    //收藏
                    getHistoryList(0,2,"collection")
                }
            }

        })
    }

    /**
     * Adds a like or a collection. collectionOrPraise and type go to the server as given; both
     * callers pass type 2. view picks which icon and counter update: "like" for the like widgets,
     * any other value for the collection widgets.
     */
    private fun getHistoryList(collectionOrPraise:Int,type:Int,view:String) {
        Single.create(object : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
                val obj = JSONObject()
                obj.put("collectionOrPraise", collectionOrPraise)
                obj.put("type", type)
                obj.put("esId", esId)
                obj.put("source",source)
                obj.put("title",title)
                val json = obj.toJSONString()
                // The blocking postJson runs inside subscribe. If it throws, Single.create routes
                // the exception to onError instead of crashing.
                emitter.onSuccess(
                    HttpClient.postJson(
                        "http://203.0.113.20:8097/market/favorite/collectionInformation",
                        json
                    )
                )
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(s: String) {
                    println("getData: $s")
                    val getdate = JSON.parseObject(s)
                    val code = getdate.getIntValue("code")
                    val message = getdate.getString("msg")
                    val res = getdate.getJSONObject("date")
                    // Only code 0 updates the UI. Any other code shows the failure toast and
                    // leaves the icon and count unchanged.
                    if (code == 0) {
                        if(view.equals("like")){
                            val iv_like = findViewById(R.id.iv_like) as ImageView
                            iv_like!!.isSelected=true
                            val tv_like_number = findViewById<TextView>(R.id.tv_like_number)
                            // The count moves locally rather than being refetched, e.g. 5 likes
                            // becomes 6 and "6" is shown.
                            praisesNum += 1
                            tv_like_number.text = praisesNum.toString()+""
                        }else{
                            val iv_collect = findViewById(R.id.iv_collect) as ImageView
                            iv_collect!!.isSelected=true
                            val tv_collect_number = findViewById<TextView>(R.id.tv_collect_number)
                            setCollectionNum(getCollectionNum()+1)
                            tv_collect_number.text = getCollectionNum().toString()+""
                        }
                    } else {
                        ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering here lets disposables.dispose() in onDestroy drop this request,
                    // so no callback touches views of a destroyed activity.
                    disposables.add(d)
                }
            })
    }

    /**
     * Removes a like or collection. It sends a form with only collectionOrPraise and esId, not the
     * JSON body with source and title that getHistoryList uses.
     */
    private fun getCancle(collectionOrPraise:Int,view:String) {
        Single.create(object : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
                val paramBuilder = HttpClient.FormBuilder()
                paramBuilder.add("collectionOrPraise", collectionOrPraise)
                paramBuilder.add("esId", esId)
                // The response body is read as a string on the io thread, so only text crosses to
                // the main thread.
                emitter.onSuccess(
                    HttpClient.post(
                        "http://203.0.113.20:8097/market/favorite/deleteCollection",
                        paramBuilder
                    )
                        .body().string()
                )
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(s: String) {
                    println("getData: $s")
                    val getdate = JSON.parseObject(s)
                    val code = getdate.getIntValue("code")
                    val message = getdate.getString("msg")
                    val res = getdate.getJSONObject("date")
                    // Mirrors getHistoryList on success: the icon is deselected and the count
                    // drops by one.
                    if (code == 0) {
                        if(view.equals("like")){
                            val iv_like = findViewById(R.id.iv_like) as ImageView
                            iv_like!!.isSelected=false
                            val tv_like_number = findViewById<TextView>(R.id.tv_like_number)
                            // e.g. 6 likes becomes 5 and "5" is shown.
                            praisesNum -= 1
                            tv_like_number.text = praisesNum.toString()+""
                        }else{
                            val iv_collect = findViewById(R.id.iv_collect) as ImageView
                            iv_collect!!.isSelected=false
                            val tv_collect_number = findViewById<TextView>(R.id.tv_collect_number)
                            // Goes through the accessor pair, e.g. collectionNum 3 becomes 2.
                            setCollectionNum(getCollectionNum()-1)
                            tv_collect_number.text = getCollectionNum().toString()+""
                        }
                    } else {
                        ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }
    fun getCollectionNum(): Int {
        return collectionNum
    }

    fun setCollectionNum(collectionNum: Int) {
        this.collectionNum = collectionNum
    }
    /**
     * Loads the current like and collection counts for esId, plus whether each is already set, to
     * seed the screen.
     */
    private fun getCollectionList() {
        Single.create(object : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
               emitter.onSuccess(
                   HttpClient.get(
                       "http://203.0.113.20:8097/market/favorite/collectionPraiseInfo?esId="+esId)
                       .body().string()
               )
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(s: String) {
                    println("getData: $s")
                    val getdate = JSON.parseObject(s)
                    val code = getdate.getIntValue("code")
                    val message = getdate.getString("msg")
                    // The fields praisesNum, collectionNum, praisesOrNo and collectionOrNo are
                    // read from this "data" object.
                    val res = getdate.getJSONObject("data")
                    if (code == 0) {
                        //点赞数量
                        praisesNum = res.getInteger("praisesNum")

                        //收藏数量
                        setCollectionNum(res.getInteger("collectionNum"))

                        val iv_like = findViewById(R.id.iv_like) as ImageView
                        // Seeding the selected state here decides whether the first tap adds or
                        // cancels.
                        iv_like!!.isSelected=res.getBoolean("praisesOrNo")

                        val tv_like_number = findViewById<TextView>(R.id.tv_like_number)
                        tv_like_number.text = praisesNum.toString()+""

                        val iv_collect = findViewById(R.id.iv_collect) as ImageView
                        iv_collect!!.isSelected=res.getBoolean("collectionOrNo")

                        val tv_collect_number = findViewById<TextView>(R.id.tv_collect_number)
                        tv_collect_number.text =getCollectionNum().toString()+""
                    } else {
                        // On a non-zero code the counters stay at 0 and both icons keep their
                        // layout state.
                        ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@NewsDetailActivity, "请求失败")
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }
            })
    }

    override fun onDestroy() {
        // Disposing first stops pending callbacks. The WebView is then destroyed before
        // super.onDestroy.
        disposables.dispose()
        (findViewById(R.id.wv) as WebView).destroy()
        super.onDestroy()
    }

}
