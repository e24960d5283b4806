/*
 * Shows the details of one project: the id and a numeric type come from the launching intent, one
 * GET request fetches the project as JSON on an IO thread, and the result is parsed on the main
 * thread into the header views and a list of employee contacts. The employee list is a field
 * shared with the RecyclerView adapter, so parsing appends to it and then notifies the adapter.
 * Tapping an employee row opens the dialer with the string the adapter passes back. The request's
 * Disposable is kept until onDestroy disposes it.
 */
package com.mirinor.huangriver.map

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.mirinor.huangriver.R

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import kotlinx.android.synthetic.main.huangriver_activity_project_detail.*

import zjn.com.net.HttpClient

class ProjectDetailActivity : BaseActivity() {
    /**
     * Holds the request subscription added in onSubscribe; disposing it in onDestroy stops a late
     * response from being delivered to the views of a destroyed activity.
     */
    private val compositeDisposable = CompositeDisposable()
    private var projectId: String = ""
    /**
     * Backing data for the adapter, passed by reference in initView; getData only appends to it,
     * so the adapter has to be notified afterwards.
     */
    private val list: MutableList<ProjectDetailBean> = mutableListOf()
    /**
     * Selects which date label and field are shown: 1 to 4 pick the create, sign, start and end
     * dates; any other value leaves both time views unchanged.
     */
    private var type = 0

    private var phone: String? = null
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun getContentView() = R.layout.huangriver_activity_project_detail

    override fun initView() {
        // A missing id extra throws here, before any view is set up; the id is later placed in the
        // request path.
        projectId = intent.getStringExtra("id")!!
        type = intent.getIntExtra("type", 0)

        rv_project_detail.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv_project_detail.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        rv_project_detail.adapter =
            ProjectDetailAdapter(this, list, object : ProjectDetailAdapter.OnItemClickListener {
                // The adapter hands back a string that becomes the number of a tel: URI;
                // ACTION_DIAL only opens the dialer with it filled in and places no call.
                override fun onItemClick(position: String) {
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + position)
                    )
                    startActivity(intent)
                }

            })
    }

    override fun initData() {
        getData()
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    private fun getData() {
        // The blocking HTTP call runs inside Single.create on the IO scheduler; the body text is
        // the single emitted value, and an exception thrown here reaches onError.
        Single.create<String> {
            val string = HttpClient.get("http://203.0.113.10:8097/market/project/$projectId")
                .body().string()
            it.onSuccess(string)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(t: String) {
                    println("getData: $t")
                    // A parse exception or a null result is sent through onError, so an unreadable
                    // body gets the same failure toast as a network error.
                    val parseObject = runCatching { JSON.parseObject(t) }.getOrNull()
                        ?: return onError(IllegalStateException("Unreadable response body"))
                    val code = parseObject.getIntValue("code")
                    parseObject.getString("msg")
                    // Only code 0 counts as success; any other code shows the failure toast in the
                    // else branch.
                    if (code == 0) {
                        val dataObj = parseObject.getJSONObject("data")
                        // A missing or empty data object shows a no-data toast and leaves every
                        // view as it is.
                        if (dataObj.isNullOrEmpty()) {
                            ToastManager.toastLong(this@ProjectDetailActivity, "暂无数据")
                        } else {
                            tv_project_name.text = dataObj.getString("name") ?: "-"
                            // The status badge is hidden instead of showing a placeholder when
                            // typeName is null or empty.
                            if (!dataObj.getString("typeName").isNullOrEmpty()) {
                                tv_status.text = dataObj.getString("typeName") ?: "-"
                            } else {
                                tv_status.visibility = View.GONE
                            }
                            tv_comlete_unit.text =
                                "${dataObj.getString("depName")}"
                            // Missing parts become empty strings, so a province A with no city
                            // shows as A-.
                            tv_location.text = (dataObj.getString("province") ?: "") +
                                ("-" + (dataObj.getString("city") ?: ""))
                            when (type) {
                                1 -> {
                                    tv_comlete_time_str.text = "创建时间: "
                                    tv_comlete_time.text = "${dataObj.getString("createDate")}"
                                }
                                2 -> {
                                    tv_comlete_time_str.text = "签订时间: "
                                    tv_comlete_time.text = "${dataObj.getString("signDate")}"

                                }
                                3 -> {
                                    tv_comlete_time_str.text = "开工时间: "
                                    tv_comlete_time.text = "${dataObj.getString("startDate")}"

                                }
                                4 -> {
                                    tv_comlete_time_str.text = "建成时间: "
                                    tv_comlete_time.text = "${dataObj.getString("endDate")}"
                                }
                            }

                            // amount is given in 亿元; amounts below 0.01 are shown in 万元
                            val amountDob = dataObj.getDoubleValue("amount")
                            // BigDecimal.valueOf goes through the double's shortest decimal text,
                            // so 1.235 stays 1.235 and rounds half up to 1.24 below rather than to
                            // 1.23.
                            val bigDecimal = BigDecimal.valueOf(amountDob)
                            // compareTo matches zero at any scale; a missing amount reads as 0 and
                            // shows as 0 with the 亿元 unit.
                            if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                                tv_amount.text = "0亿元"
                            } else if (bigDecimal.compareTo(BigDecimal.valueOf(0.01)) < 0) {
                                // One 亿 is 10000 万, so 0.005 becomes 50.000, which
                                // stripTrailingZeros and toPlainString print as 50.
                                val wan = bigDecimal.multiply(BigDecimal(10000))
                                    .stripTrailingZeros().toPlainString()

                                tv_amount.text = "${wan}万元"
                            } else {
                                // Amounts from 0.01 up keep two decimals, rounded half up, so 0.01
                                // prints as 0.01 and 12.345 as 12.35.
                                tv_amount.text = "${
                                    bigDecimal.setScale(
                                        2,
                                        BigDecimal.ROUND_HALF_UP
                                    ).toPlainString()
                                }亿元"
                            }
                            // With a field the type reads businessType>field; without one only
                            // businessType is shown.
                            if (!dataObj.getString("field").isNullOrEmpty()) {
                                tv_type.text =
                                    dataObj.getString("businessType") + ">" + dataObj.getString("field")
                            } else {
                                tv_type.text =
                                    "${dataObj.getString("businessType")}"
                            }
                            val describe = dataObj.getString("describe")
                            // Visibility is set in both branches, so the intro view's state
                            // depends only on this response.
                            if (describe.isNullOrEmpty()) {
                                tv_project_introduce_content.visibility = View.GONE
                            } else {
                                tv_project_introduce_content.text = describe
                                tv_project_introduce_content.visibility = View.VISIBLE
                            }
                            val employeeList = dataObj.getJSONArray("employeeList")
                            if (!employeeList.isNullOrEmpty()) {
                                // Entries that are not JSON objects are skipped; missing strings
                                // become -, except duties, which is passed as read.
                                employeeList.forEach {
                                    if (it is JSONObject) {
                                        list.add(
                                            ProjectDetailBean(
                                                it.getString("locationUrl") ?: "-",
                                                it.getString("name") ?: "-",
                                                it.getString("duties"),
                                                it.getString("depName") ?: "-",
                                                it.getString("iphone") ?: "-"
                                            )
                                        )
                                    }
                                }
                                // Called once after the loop, and only for a non-empty array,
                                // since rows go into the shared list directly rather than through
                                // the adapter.
                                rv_project_detail.adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        ToastManager.toastLong(this@ProjectDetailActivity, "请求失败")
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Registering here lets onDestroy cancel the request while it is still in
                    // flight.
                    compositeDisposable.add(d)
                }

                // Reached for exceptions from the HTTP call and for unreadable bodies rerouted
                // from onSuccess.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastManager.toastLong(this@ProjectDetailActivity, "请求失败")
                }
            })
    }
}
