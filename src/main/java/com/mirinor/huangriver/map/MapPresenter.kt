/*
 * Loads per-area project statistics for the map and hands them to the view as a list of Area
 * objects, or hands it a failure message. getMapData runs the HTTP GET on the IO scheduler and
 * parses the JSON reply on the main thread. It reports through mView.getDataSuccess or
 * mView.getDataFail. Every subscription goes into compositeDisposable, and onDestroy clears that,
 * so the owner must call onDestroy to stop late callbacks into the view.
 */
package com.mirinor.huangriver.map

import com.alibaba.fastjson.JSON
import com.example.marketsynergy.base.bean.Area
import com.example.marketsynergy.base.mvp.BasePresenter

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import zjn.com.net.HttpClient

class MapPresenter(private val mView: MapContract.IView) : BasePresenter(),
    MapContract.IPresenter {

    /**
     * Once disposed, this container disposes anything added later at once, so a getMapData call
     * made after onDestroy never delivers a result.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    /**
     * role 1 or 2 selects the "Senior" statistics type, and any other role selects "Ordinary";
     * flag and that type both go in the query string. An exception thrown by the HTTP call inside
     * create is delivered to onError, which shows the generic failure message.
     */
    override fun getMapData(flag: Int, role: Int) {
        Single.create<String> {
            val type = when (role) {
                1, 2 -> "Senior"
                else -> "Ordinary"
            }
            val result = HttpClient.get(
                "http://203.0.113.10:8097/market/app/projectNow/riversideStatisticsSenior" +
                        "?flag=$flag" +
                        "&type=$type"
            )
            it.onSuccess(result.body().string())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(t: String) {
                    println("getData: $t")
                    // Any exception while parsing, such as a missing field, is routed to onError,
                    // so the view gets the generic failure message.
                    try {
                    val jsonObject = JSON.parseObject(t)
                    val code = jsonObject.getIntValue("code")
                    val msg = jsonObject.getString("msg")
                    val data = jsonObject.getJSONArray("data")
                    // Code 0 with a null or empty data array still counts as a failure and uses
                    // the no-data message; a nonzero code passes the server's msg through.
                    if (code == 0) {
                        if (data == null || data.isEmpty()) {
                            mView.getDataFail("暂无数据")
                        } else {
                            val result = ArrayList<Area>()
                            for (i in 0 until data.size) {
                                val item = data.getJSONObject(i)
                                result.add(Area().apply {
                                    this.areaCode = item.getString("areaCode")
                                    this.areaName = item.getString("areaName")
                                    // The item's id is stored as the Area's parentId.
                                    this.parentId = item.getString("id")
                                    this.projectNum = item.getIntValue("projectNum")
                                    // Both counts share one try, so if buildProject parses but
                                    // becomeProject fails, buildProject is reset to 0 as well.
                                    try {
                                        this.buildProject =
                                            item.getString("buildProject").toInt()

                                        this.becomeProject =
                                            item.getString("becomeProject").toInt()
                                    } catch (e: Exception) {
                                        this.buildProject = 0
                                        this.becomeProject = 0
                                    }
                                    // position is split as "longitude,latitude": " a,b " gives
                                    // longitude a and latitude b. A value with no comma makes
                                    // split[1] throw, and the outer catch reports the whole
                                    // request as failed.
                                    val split = item.getString("position").trim().split(",")
                                    this.longitude = split[0]
                                    this.latitude = split[1]

                                })
                            }
                            mView.getDataSuccess(result)
                        }

                    } else {
                        mView.getDataFail(msg)
                    }
                    } catch (e: Exception) {
                        onError(e)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    mView.getDataFail("请求失败")
                }

            })
    }
}
