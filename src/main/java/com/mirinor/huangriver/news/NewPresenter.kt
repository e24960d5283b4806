/*
 * Loads one page of riverside news by sending a request on an IO thread, parsing the JSON reply on
 * the main thread, and passing carousel items plus news entries to the view, or a failure message
 * instead. Each subscription goes into a shared composite disposable, so calling onDestroy stops
 * pending callbacks from reaching a view that is gone.
 */
package com.mirinor.huangriver.news

import com.alibaba.fastjson.JSON
import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.base.bean.RotationChartBean
import com.example.marketsynergy.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import zjn.com.net.HttpClient

class NewPresenter(private val mView: NewsContract.IView) : BasePresenter(), NewsContract.IPresenter {


    var compositeDisposable = CompositeDisposable()

    override fun getData(pageSize: Int) {

        Single.create(SingleOnSubscribe<String> {
            val params = HttpClient.FormBuilder()
            params.add("pageSize", pageSize)
            params.add("riverside", 2)
            // The request runs only when the Single is subscribed, and the body is emitted once;
            // any exception thrown here is routed to onError rather than onSuccess.
            it.onSuccess(HttpClient.get("http://203.0.113.10:8097/market/information/riversideInformation?pageSize=$pageSize&riverside=2").body().string())
        })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(t: String) {

                    System.out.println("getData: $t")
                    try {
                    val root = JSON.parseObject(t)
                    val code = root.getIntValue("code")
                    val msg = root.getString("msg")
                    val data = root.getJSONObject("data")
                    // A code of 0 means success, and any other code forwards the server's msg,
                    // which may be null.
                    if (code == 0) {
                        val rotationChartList = JSON.parseArray(data.getJSONArray("rotationChartList").toJSONString(), RotationChartBean::class.java)
                        // News items sit under data.pageUtil.list; a missing key throws here and
                        // falls to the outer catch.
                        var dataList = JSON.parseArray(data.getJSONObject("pageUtil").getJSONArray("list").toJSONString(), NewsBean::class.java)
                        mView.getDataSuccess(rotationChartList, dataList)
                    } else
                        try {
                            mView.getDataFail(msg)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A fixed fallback text is used when the exception carries no message.
                        mView.getDataFail(e.message ?: "请求失败")
                    }

                }

                override fun onSubscribe(d: Disposable) {
                    // Registering here lets onDestroy dispose the request.
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    println("onError: ${e.message}")
                    mView.getDataFail(e.message ?: "请求失败")
                }
            })

    }

    override fun onDestroy() {
        // clear disposes the subscriptions but keeps the container usable, so getData still works
        // afterwards.
        compositeDisposable.clear()
    }
}
