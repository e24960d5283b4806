/*
 * Fetches per-area statistics for a map screen over HTTP and hands the view either a list of Area
 * objects or a failure message. getMapData and getMapDataAll follow the same path and differ only
 * in the endpoint path. The role picks a type of Senior or Ordinary, the GET runs on the IO
 * scheduler, and the JSON body is parsed on the main thread. Every subscription is stored in
 * compositeDisposable, so onDestroy drops any pending result; a request started after that is
 * disposed as soon as it subscribes.
 */
package com.example.marketsynergy.special.map

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.bean.Area
import com.example.marketsynergy.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zjn.com.net.HttpClient

/**
 * 返回区域数据 presenter
 */
class MapPresenter(private val mView: MapContract.IView) : BasePresenter(),
        MapContract.IPresenter {
    /**
     * Shared by both request methods. Once disposed it cannot be reused, because
     * CompositeDisposable disposes anything added to it afterwards.
     */
    var compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        compositeDisposable.dispose()
    }

    /**
     * flag is passed to the server unchanged. role 1 or 2 yields type=Senior, and any other value
     * (0, negative, 3) yields type=Ordinary.
     */
    override fun getMapData(flag: Int, role: Int) {
        val single = Single.create(SingleOnSubscribe<String> { emitter ->
            var type: String? = null
            when (role) {
                1 ->{
                    type = "Senior"
                }

                2 ->{
                    type = "Senior"
                }

                else -> {
                    type = "Ordinary"
                }
            }
            val url = "http://203.0.113.10:8097/market/project/riversideStatisticsSenior?flag=" + flag + "&type=" + type
            // Anything thrown while fetching or reading the body is caught by Single.create and
            // sent to onError, so the view gets 请求失败.
            val okHttpClient = HttpClient.get(url)
            val json = okHttpClient.body().string()
            emitter.onSuccess(json)
        })
        // subscribeOn runs the blocking GET on an IO thread, and observeOn delivers the result on
        // the main thread, where the view callbacks run.
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSuccess(data: String) {
                println("getData: $data")
                try {
                data.let {
                    val obj = JSON.parseObject(it)
                    // getIntValue yields 0 when code is absent, so a body with no code field is
                    // handled as success.
                    val code = obj.getIntValue("code")
                    val msg = obj.getString("msg")
                    val array = obj.getJSONArray("data")
                    if (code == 0) {
                        // A successful reply with a missing or empty data array is reported as a
                        // failure with the no-data message, not as an empty list. So
                        // getDataSuccess only ever receives at least one area.
                        if (array == null || array.isEmpty()) {
                            mView.getDataFail("暂无数据")
                        } else {
                            val list: ArrayList<Area> = ArrayList()
                            (0 until array.size).forEach {
                                val item: JSONObject = array.getJSONObject(it)
                                val area = Area()
                                area.areaCode = item.getString("areaCode")
                                area.areaName = item.getString("areaName")
                                // The item's id field is stored as parentId.
                                area.parentId = item.getString("id")
                                area.projectNum = item.getIntValue("projectNum")
                                // Both counts are reset to 0 if either is missing or not an
                                // integer. For example, buildProject "12" with becomeProject null
                                // sets both to 0, not 12 and 0.
                                try {
                                    area.buildProject = item.getString("buildProject").toInt()
                                    area.becomeProject = item.getString("becomeProject").toInt()
                                } catch (e: Exception) {
                                    area.buildProject = 0
                                    area.becomeProject = 0
                                }
                                // position is read as "lng,lat". For example, " 120.15,30.28 "
                                // trims and splits to ["120.15","30.28"]. Parts after the second
                                // are ignored, and both values stay strings.
                                val cordinate = item.getString("position")?.trim()?.split(",")
                                if (cordinate == null || cordinate.size < 2) {
                                    mView.getDataFail("请求失败")
                                    // forEach and let are inline, so this return leaves onSuccess
                                    // itself. One bad position drops the whole list, and the view
                                    // gets only the failure message.
                                    return
                                }
                                area.longitude = cordinate[0]
                                area.latitude = cordinate[1]
                                list.add(area)
                            }
                            mView.getDataSuccess(list)
                        }
                    } else {
                        // msg is whatever the server sent and may be null.
                        mView.getDataFail(msg)
                    }
                }
                } catch (e: Exception) {
                    // Parse errors, such as a non-JSON body or wrong field types, are reported
                    // through the same path as transport errors.
                    onError(e)
                }
            }

            override fun onSubscribe(d: Disposable) {
                // Registering here lets onDestroy cancel a request still in flight, so no view
                // callback fires after it.
                compositeDisposable.add(d)
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                mView.getDataFail("请求失败")
            }

        })
    }

    /**
     * Same flow and parsing as getMapData; only the endpoint path differs, so a parsing change has
     * to be made in both methods.
     */
    override fun getMapDataAll(flag: Int, role: Int) {
        val single = Single.create(SingleOnSubscribe<String> { emitter ->
            var type: String? = null
            when (role) {
                1 ->{
                    type = "Senior"
                }

                2 ->{
                    type = "Senior"
                }

                else -> {
                    type = "Ordinary"
                }
            }
            val url = "http://203.0.113.10:8097/market/app/projectNow/riversideStatisticsSeniorAll?flag=" + flag + "&type=" + type
            val okHttpClient = HttpClient.get(url)
            val json = okHttpClient.body().string()
            emitter.onSuccess(json)
        })
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSuccess(data: String) {
                println("getData: $data")
                try {
                data.let {
                    val obj = JSON.parseObject(it)
                    val code = obj.getIntValue("code")
                    val msg = obj.getString("msg")
                    val array = obj.getJSONArray("data")
                    if (code == 0) {
                        if (array == null || array.isEmpty()) {
                            mView.getDataFail("暂无数据")
                        } else {
                            val list: ArrayList<Area> = ArrayList()
                            (0 until array.size).forEach {
                                val item: JSONObject = array.getJSONObject(it)
                                val area = Area()
                                area.areaCode = item.getString("areaCode")
                                area.areaName = item.getString("areaName")
                                area.parentId = item.getString("id")
                                area.projectNum = item.getIntValue("projectNum")
                                try {
                                    area.buildProject = item.getString("buildProject").toInt()
                                    area.becomeProject = item.getString("becomeProject").toInt()
                                } catch (e: Exception) {
                                    area.buildProject = 0
                                    area.becomeProject = 0
                                }
                                val cordinate = item.getString("position")?.trim()?.split(",")
                                if (cordinate == null || cordinate.size < 2) {
                                    mView.getDataFail("请求失败")
                                    // As in getMapData, this exits onSuccess and discards the
                                    // areas already built.
                                    return
                                }
                                area.longitude = cordinate[0]
                                area.latitude = cordinate[1]
                                list.add(area)
                            }
                            mView.getDataSuccess(list)
                        }
                    } else {
                        mView.getDataFail(msg)
                    }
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
