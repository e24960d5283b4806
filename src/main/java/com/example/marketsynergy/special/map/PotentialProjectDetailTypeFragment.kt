/*
 * Shows a horizontal bar chart of project amounts for one area, filtered by year and month and
 * grouped by business type or by department depending on the type argument. In onViewCreated,
 * initData sets the default period (current year, all months), wires the adapter and makes the
 * first request, and then initAction attaches the pickers and text watchers. A change to the year
 * or month label text updates mCurYear or mCurMonth and calls getData again. getData posts the
 * filter from an IO thread, and its main-thread callback rebuilds mHistogramDataList, the scale
 * labels and the load state. Only the newest request is held in mDisposable, which onDestroyView
 * cancels.
 */
package com.example.marketsynergy.special.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.marketsynergy.special.R
import com.example.marketsynergy.special.map.adapter.HistogramAdapter
import com.example.marketsynergy.special.map.entity.HistogramPieItem
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import app.common.PickerManager
import zjn.com.net.HttpClient

/**
 * Keys and values for the fragment's arguments; the lazy fields below read areaType, type,
 * areaCode and project_type under these same strings.
 */
internal const val AREA_TYPE = "areaType"
// TYPE 详细分类 or 企业
internal const val TYPE = "type"
/**
 * getData reads businessTypeList for 1 and departmentList for 2. With TYPE_UNKNOWN or any other
 * value, a successful reply draws nothing and the load state stays as it was.
 */
internal const val TYPE_DETAIL_TYPE = 1
internal const val TYPE_COMPANY = 2
internal const val TYPE_UNKNOWN = 0
internal const val AREA_CODE = "areaCode"
internal const val SCREEN_TIME = "screenTime"
internal const val PROJECT_TYPE = "project_type"

class PotentialProjectDetailTypeFragment : Fragment() {

    /**
     * Values accepted by setLoadStatus; any other value leaves the views unchanged.
     */
    companion object {
        // 加载状态: 成功
        private const val LOAD_STATUS_SUCCESSFUL = 0

        // 加载状态: 加载中
        private const val LOAD_STATUS_LOADING = 1

        // 加载状态: 空
        private const val LOAD_STATUS_EMPTY = 2
    }

    // 异步请求回调
    private var mDisposable: Disposable? = null

    // Adapter
    private lateinit var mHistogramAdapter: HistogramAdapter

    /**
     * Holds 201 entries, "1900年" through "2100年", built on first use for the year picker.
     */
    private val YEAR_LIST: List<String> by lazy {
        val yearList = mutableListOf<String>()
        (0..200).forEach {
            yearList.add("${1900 + it}年")
        }
        yearList
    }

    /**
     * Index 0 stands for the whole year; the month watcher turns it into the sentinel 00.
     */
    private val MONTH_LIST: List<String> = listOf("全部",
        "01月", "02月", "03月", "04月", "05月", "06月",
        "07月", "08月", "09月", "10月", "11月", "12月")

    /**
     * Lazy, so the argument is read once on first use; missing arguments give TYPE_UNKNOWN.
     */
    private val mType: Int by lazy {
        arguments?.getInt(TYPE, TYPE_UNKNOWN) ?: TYPE_UNKNOWN
    }

    private val mAreaCode: String by lazy {
        (if (arguments == null) "" else arguments?.getString("areaCode", "")) ?: ""
    }

    private val mAreaType: String by lazy {
        (if (arguments == null) "" else arguments?.getString("areaType", "")) ?: ""
    }

    /**
     * Without arguments this is the empty string, otherwise the project_type Int (0 if absent).
     * getData sends its toString, so projectStatus is "" or, for example, "3".
     */
    private val mProjectType: Any by lazy {
        (if (arguments == null) "" else arguments?.getInt("project_type", 0)) ?: ""
    }

    /**
     * Filter state shared by the watchers and getData. The year is held as "2024", and the month
     * as "01".."12" or "00" meaning the whole year.
     */
    private var mCurYear: String = ""
    private var mCurMonth: String = ""

    /**
     * A single list reused across loads and handed to the adapter; each successful reply clears
     * and refills it.
     */
    private val mHistogramDataList: MutableList<HistogramPieItem> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(activity)
            .inflate(R.layout.fragment_potential_project_detail_type, container, false)
    }

    /**
     * initData must run before initAction. It sets the year and month labels while no TextWatcher
     * is attached, so the initial values cause exactly one request: the one initData makes itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initAction()
    }

    /**
     * 加载数据
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        // 设置加载状态
        setLoadStatus(LOAD_STATUS_LOADING)
        // 初始化时间
        val calendar = Calendar.getInstance()
        // Only the year comes from the clock; the month starts at 00, the whole year.
        calendar.timeInMillis = System.currentTimeMillis()
        mCurYear = "${calendar.get(Calendar.YEAR)}"
        mCurMonth = "00"
        requireView().findViewById<TextView>(R.id.tv_year_choose)
            .text = "${mCurYear}年"
        requireView().findViewById<TextView>(R.id.tv_month_choose)
            .text = "全部"
        // 初始化条形图 Adapter
        val histogramAdapter = HistogramAdapter(requireActivity(), mHistogramDataList)
        // 初始化条形图
        requireView().findViewById<RecyclerView>(R.id.rv_histogram_list).adapter = histogramAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_histogram_list).layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // 缓存 Adapter
        mHistogramAdapter = histogramAdapter

        // 加载数据
        getData()
    }

    /**
     * 初始化事件
     */
    private fun initAction() {
        // 年份选择
        requireView().findViewById<LinearLayout>(R.id.ll_year_choose).setOnClickListener {
            PickerManager().apply {
                // Preselects the current year. If mCurYear is not in YEAR_LIST (outside
                // 1900–2100), the picker opens at the first entry.
                val index = YEAR_LIST.indexOf("${mCurYear}年")
                // The year TextView is handed to the picker; reloading is triggered only by a
                // change to that label's text, through the watcher added below.
                showPickerAt(
                    requireActivity(), YEAR_LIST, requireView().findViewById<TextView>(
                        R.id.tv_year_choose
                    ), "年", if (index < 0) 0 else index
                )
                show()
            }
        }
        // 月份选择
        requireView().findViewById<LinearLayout>(R.id.ll_month_choose).setOnClickListener {
            PickerManager().apply {
                showPicker(
                    requireActivity(), MONTH_LIST, requireView().findViewById<TextView>(
                        R.id.tv_month_choose
                    ), "月"
                )
                show()
            }
        }
        // 年份变化
        requireView().findViewById<TextView>(R.id.tv_year_choose).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Strips the trailing 年, so "2024年" becomes "2024". Any text change reloads,
                // including one made from code.
                mCurYear = s.toString().substring(0, s.toString().length - 1)
                // 加载数据
                getData()
            }

        })
        // 月份变化
        requireView().findViewById<TextView>(R.id.tv_month_choose).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // 全部 maps to 00; otherwise the last character is dropped, so "03月" becomes "03".
                mCurMonth =
                    if (s.toString().equals("全部")) "00" else s.toString().substring(
                        0, s.toString().length - 1
                    )
                // 加载数据
                getData()
            }

        })
    }

    /**
     * 设置加载状态
     */
    private fun setLoadStatus(status: Int) {
        // Each state shows exactly one of the loading, empty or content views, and the money-unit
        // label is visible only together with the content on success.
        when (status) {
            // 成功
            LOAD_STATUS_SUCCESSFUL -> {
                requireView().findViewById<View>(R.id.include_loading).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.include_empty).visibility =
                    View.GONE
                // 金额单位+内容
                requireView().findViewById<TextView>(R.id.tv_monetary_unit).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility =
                    View.VISIBLE
            }
            // 加载中
            LOAD_STATUS_LOADING -> {
                requireView().findViewById<TextView>(R.id.tv_monetary_unit).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_empty).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_loading).visibility = View.VISIBLE
            }
            // 无数据
            LOAD_STATUS_EMPTY -> {
                requireView().findViewById<TextView>(R.id.tv_monetary_unit).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_loading).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_empty).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * 加载数据
     */
    private fun getData() {
        // This block runs on an IO thread and reads the filter fields at that moment; a change
        // made later goes only into the next request.
        Single.create<String> {
            val params = HashMap<String, String>()
            params["areaCode"] = mAreaCode
            params["areaType"] = mAreaType
            // 日期
            if (mCurMonth == "00") {
                params["screenTime"] = mCurYear
            } else {
                params["screenTime"] = "${mCurYear}-${mCurMonth}"
            }
            // 项目状态
            params["projectStatus"] = mProjectType.toString()

            println("getData: ${GsonUtils.toJson(params)}")
            // 请求
            it.onSuccess(
                HttpClient.postJson(
                    "http://203.0.113.10:8097/market/projectStatistics/getProjectBusinessData",
                    GsonUtils.toJson(params)
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                // Runs on the main thread. A non-zero code only shows msg as a toast and leaves
                // the load state as it was, so a loading view stays visible.
                override fun onSuccess(t: String) {
                    println("getData: $t")
                    val jsonObject = JSON.parseObject(t)
                    val code = jsonObject.getIntValue("code")
                    val msg = jsonObject.getString("msg")
                    val data = jsonObject.getJSONObject("data")
                    if (code == 0) {
                        // 商机类型统计/部门统计
                        when (mType) {
                            // 商机类型统计
                            TYPE_DETAIL_TYPE -> {
                                val list: List<HistogramPieItem>? =
                                    GsonUtils.fromJson(
                                        data.getJSONArray("businessTypeList")
                                            .toJSONString(), object : TypeToken<List<HistogramPieItem>>() {}.type
                                    )
                                // Cleared before refilling so that a reload replaces the bars
                                // instead of appending to them.
                                mHistogramDataList.clear()
                                // 最大值
                                var max = 0.0
                                if (!list.isNullOrEmpty()) {
                                    list.forEach {
                                        // Amounts are strings, and null or empty counts as 0. Each
                                        // amount is scaled by 10000 and the largest is kept; max
                                        // starts at 0, so negative amounts never raise it.
                                        val objMax = BigDecimal(
                                            if (!it.projectAmount.isNullOrEmpty()) it.projectAmount else "0"
                                        )
                                            .multiply(BigDecimal(10000)).toDouble()
                                        if (objMax > max) {
                                            max = objMax
                                        }
                                        // Tags every item with 1; the department branch below uses
                                        // 2.
                                        it.type = 1
                                        mHistogramDataList.add(it)
                                    }
                                }
                                // 刻度值
                                requireView().findViewById<TextView>(
                                    R.id.tv_scale_one
                                ).text = (max / 2).toInt().toString()
                                // The labels show max halved and whole, truncated to Int. For
                                // example, amounts "1.5" and "0.8" scale to 15000 and 8000, so
                                // tv_scale_one shows 7500 and tv_scale_two shows 15000; an empty
                                // list shows 0 and 0.
                                requireView().findViewById<TextView>(
                                    R.id.tv_scale_two
                                ).text = max.toInt().toString()
                                // 刷新数据
                                mHistogramAdapter.setData(mHistogramDataList)
                                // 设置加载状态
                                if (mHistogramDataList.isEmpty()) setLoadStatus(
                                    LOAD_STATUS_EMPTY
                                )
                                else setLoadStatus(
                                    LOAD_STATUS_SUCCESSFUL
                                )
                            }
                            // 部门统计
                            TYPE_COMPANY -> {
                                // Same steps as the business-type branch, but reading
                                // departmentList and tagging items with type 2.
                                val list: List<HistogramPieItem>? = GsonUtils.fromJson(
                                    data.getJSONArray("departmentList")
                                        .toJSONString(), object : TypeToken<List<HistogramPieItem>>() {}.type
                                )
                                mHistogramDataList.clear()
                                // 最大值
                                var max = 0.0
                                if (!list.isNullOrEmpty()) {
                                    list.forEach {
                                        val objMax = BigDecimal(
                                            if (!it.projectAmount.isNullOrEmpty()) it.projectAmount else "0"
                                        )
                                            .multiply(BigDecimal(10000)).toDouble()
                                        if (objMax > max) {
                                            max = objMax
                                        }
                                        it.type = 2
                                        mHistogramDataList.add(it)
                                    }
                                }
                                // 刻度值
                                requireView().findViewById<TextView>(
                                    R.id.tv_scale_one
                                ).text = (max / 2).toInt().toString()
                                requireView().findViewById<TextView>(
                                    R.id.tv_scale_two
                                ).text = max.toInt().toString()
                                // 刷新数据
                                mHistogramAdapter.setData(mHistogramDataList)
                                // 设置加载状态
                                if (mHistogramDataList.isEmpty()) setLoadStatus(
                                    LOAD_STATUS_EMPTY
                                )
                                else setLoadStatus(
                                    LOAD_STATUS_SUCCESSFUL
                                )
                            }
                            else -> {}
                        }

                    } else {
                        // msg may be null here, and the load state is not changed.
                        ToastUtils.showShort(msg)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // This is kept so onDestroyView can cancel the pending callback, which calls
                    // requireView and would throw once the view is gone; a newer request replaces
                    // (and cancels) the one still pending.
                    mDisposable?.dispose()
                    mDisposable = d
                }

                // Covers request failures and anything thrown while building the request; the
                // chart falls back to the empty state.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    setLoadStatus(LOAD_STATUS_EMPTY)
                    ToastUtils.showShort("请求失败")
                }

            })
    }

    /**
     * Calling dispose on a request that has already finished or been cancelled does nothing.
     * mDisposable keeps that reference until the next getData replaces it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 取消异步请求回调
        mDisposable?.dispose()
    }

}
