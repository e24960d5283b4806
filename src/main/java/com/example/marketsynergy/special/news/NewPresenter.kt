/*
 * Loads one page of news items plus carousel chart entries over HTTP on an IO thread, parses the
 * JSON reply on the main thread, and hands both lists or an error message to the view. Each
 * request subscription is added to a shared CompositeDisposable, which onDestroy clears so pending
 * replies stop reaching the view.
 */
package com.example.marketsynergy.special.news

import com.alibaba.fastjson.JSON
import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.base.bean.RotationChartBean
import com.example.marketsynergy.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zjn.com.net.HttpClient

class NewPresenter(private val mView: NewsContract.IView) : BasePresenter(), NewsContract.IPresenter {

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so getData can
     * still be called after onDestroy.
     */
    var compositeDisposable = CompositeDisposable()

    override fun getData(pageSize: Int) {
        // Only pageSize varies; riverside is always 1.
        val url = "http://203.0.113.10:8097/market/information/riversideInformation?pageSize=" + pageSize + "&riverside=1"
        Single.create<String> { emitter ->

            // The built parameters are not used; the query is sent in the URL instead
            val builder = HttpClient.FormBuilder()
            builder.add("pageSize", pageSize)
            builder.add("riverside", 1)

            // This blocking call runs on an IO thread because of subscribeOn; an exception thrown
            // here is routed to onError.
            emitter.onSuccess(HttpClient.get(url).body().string())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(t: String) {

                    println("getData: $t")

                    // A reply missing data, rotationChartList, pageUtil or list fails here and is
                    // reported through getDataFail.
                    try {
                    val jsonObject = JSON.parseObject(t)
                    val code = jsonObject.getIntValue("code")
                    val msg = jsonObject.getString("msg")

                    val dataobj = jsonObject.getJSONObject("data")
                    // Code 0 means success; any other code passes the server's msg to the view.
                    if (code == 0){
                        // The array is serialised back to text and reparsed to get a typed bean
                        // list.
                        val rotationChartList = JSON.parseArray(dataobj.getJSONArray("rotationChartList").toJSONString(), RotationChartBean::class.java)
                        val news = dataobj.getJSONObject("pageUtil")
                        val listNews = JSON.parseArray(news.getJSONArray("list").toJSONString(), NewsBean::class.java)
                        mView.getDataSuccess(rotationChartList,listNews)

                    }else
                        try {

                            mView.getDataFail(msg)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        mView.getDataFail(e.message ?: "请求失败")
                    }

                }

                // Registered before the request starts, so onDestroy can cancel it while it is
                // still running.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // Network failures give the same fallback text as parse failures when the
                // exception has no message.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    println("onError: ${e.message}")
                    mView.getDataFail(e.message ?: "请求失败")

                }

            })


    }

    override fun onDestroy() {
        compositeDisposable.clear()
    }
}
