/*
 * Fetches project amounts for one area and project status, and draws them as a horizontal bar list
 * against a six-step scale, filtered by a chosen year and optional month. The host's arguments
 * choose the breakdown: TYPE_DETAIL_TYPE reads the response's businessTypeList, and TYPE_COMPANY
 * reads its departmentList. onViewCreated runs initData, which shows the loading state, sets the
 * current year with all months, builds the adapter and sends the first request. It then runs
 * initAction, which wires the pickers; after that, any change to the year or month label calls
 * getData through text watchers. getData posts JSON on the IO thread, and its main-thread callback
 * refills mHistogramDataList, rescales the axis labels and switches between the loading, empty and
 * content views.
 */
package com.mirinor.huangriver.map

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
import com.google.gson.reflect.TypeToken
import com.mirinor.huangriver.R
import com.mirinor.huangriver.map.adapter.HistogramAdapter
import com.mirinor.huangriver.map.entity.HistogramPieItem
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import app.common.PickerManager
import zjn.com.net.HttpClient

//潜在项目 详细类型
const val TYPE_DETAIL_TYPE = 0x01
//潜在项目 公司
const val TYPE_COMPANY = 0x02

/**
 * These keys are shared with ChartActivity; mAreaCode, mAreaType and mProjectType below read the
 * same keys by their literal strings.
 */
const val TYPE = "type"
const val AREA_CODE = "areaCode"
const val AREA_TYPE = "areaType"
const val PROJECT_TYPE = "project_type"
const val SCREEN_TIME = "screenTime"
/**
 * mType takes this value when no type argument is set, and the response callback then matches no
 * branch.
 */
const val TYPE_UNKNOWN = 0x00

/**
 * @description 项目详情-按类型/按部门等
 */
class PotentialProjectDetailTypeFragment : Fragment() {
    /**
     * Picker entries run from 1900年 through 2100年, 201 in all, so a year's index equals the year
     * minus 1900.
     */
    private val YEAR_LIST: List<String> by lazy {
        ArrayList<String>().apply {
            for (i in 0..200) {
                this.add("${1900 + i}年")
            }
        }
    }

    /**
     * Index 0, 全部, means the whole year; the month watcher turns it into "00".
     */
    private val MONTH_LIST = listOf(
        "全部",
        "01月",
        "02月",
        "03月",
        "04月",
        "05月",
        "06月",
        "07月",
        "08月",
        "09月",
        "10月",
        "11月",
        "12月"
    )

    /**
     * Read lazily on first use, so the arguments must be set before the view is created.
     */
    private val mType: Int by lazy {
        arguments?.getInt(TYPE, TYPE_UNKNOWN) ?: TYPE_UNKNOWN
    }

    private val mAreaCode: String by lazy {

        arguments?.getString("areaCode", "") ?: ""
    }

    private val mAreaType: String by lazy {
        arguments?.getString("areaType", "") ?: ""
    }

    /**
     * Holds the project status as an Int when arguments exist; getData sends it through toString.
     */
    private val mProjectType: Any by lazy {
        arguments?.getInt("project_type", 0) ?: ""
    }

    /**
     * mCurYear holds only the digits, and mCurMonth holds a two-digit month or "00" for all
     * months; getData combines them into screenTime.
     */
    private var mCurYear = ""
    private var mCurMonth = ""

    private lateinit var mHistogramAdapter: HistogramAdapter

    /**
     * Reused across responses: each successful parse clears and refills it, then hands it to the
     * adapter.
     */
    private val mHistogramDataList = mutableListOf<HistogramPieItem>()

    /**
     * The one in-flight request; onSubscribe replaces it and onDestroyView disposes it.
     */
    private var mDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LayoutInflater.from(activity).inflate(R.layout.fragment_potential_project_detail_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initData must come before initAction: it sets the year and month labels before the text
        // watchers exist, so those assignments do not fire a second request.
        initData()

        initAction()

    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Content stays hidden until a response with code 0 arrives for type 1 or 2.
        setLoadStatus(LOAD_STATUS_LOADING)

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        mCurYear = calendar.get(Calendar.YEAR).toString()
        mCurMonth = "00"

        view!!.findViewById<TextView>(R.id.tv_year_choose).text = "${mCurYear}年"
        view!!.findViewById<TextView>(R.id.tv_month_choose).text = "全部"

        // The adapter must exist before getData runs, because the response callback calls setData
        // on it.
        mHistogramAdapter = HistogramAdapter(activity, mHistogramDataList).also {
            view!!.findViewById<RecyclerView>(R.id.rv_histogram_list).adapter = it
            view!!.findViewById<RecyclerView>(R.id.rv_histogram_list).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        }

        getData()

    }

    private fun initAction() {
        view!!.findViewById<LinearLayout>(R.id.ll_year_choose).setOnClickListener({
            PickerManager().let {
                // Preselects the current year in the picker; a label missing from YEAR_LIST falls
                // back to the first entry.
                val indexOf = YEAR_LIST.indexOf(mCurYear + "年")
                it.showPickerAt(activity, YEAR_LIST, view!!.findViewById(R.id.tv_year_choose), "年", if(indexOf < 0) 0 else indexOf)
                it.show()
            }
        })

        view!!.findViewById<LinearLayout>(R.id.ll_month_choose).setOnClickListener({
            PickerManager().let {
                // The month picker opens with no preselected index.
                it.showPicker(activity, MONTH_LIST, view!!.findViewById(R.id.tv_month_choose), "月")
                it.show()
            }
        })

        view!!.findViewById<TextView>(R.id.tv_year_choose).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val curStr = s.toString()
                // Drops the trailing 年, so "1999年" becomes "1999"; each label change starts a new
                // request.
                mCurYear = curStr.substring(0, curStr.length - 1)
                getData()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        view!!.findViewById<TextView>(R.id.tv_month_choose).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val curStr = s.toString()
                // "03月" becomes "03", and 全部 becomes "00", which getData treats as no month.
                mCurMonth = if(curStr == "全部") "00" else curStr.substring(0, curStr.length - 1)
                getData()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * After each call exactly one of content, empty and loading is visible; an unknown status
     * leaves all three views as they were.
     */
    private fun setLoadStatus(curLoadStatus: Int) {
        when(curLoadStatus) {
            LOAD_STATUS_LOADING -> {
                view!!.findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                view!!.findViewById<View>(R.id.include_empty).visibility = View.GONE
                view!!.findViewById<View>(R.id.include_loading).visibility = View.VISIBLE
            }
            LOAD_STATUS_EMPTY -> {
                view!!.findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
                view!!.findViewById<View>(R.id.include_loading).visibility = View.GONE
                view!!.findViewById<View>(R.id.include_empty).visibility = View.VISIBLE
            }
            LOAD_STATUS_SUCCESSFUL -> {
                view!!.findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.include_loading).visibility = View.GONE
                view!!.findViewById<View>(R.id.include_empty).visibility = View.GONE
            }
            else -> {

            }
        }
    }

    /**
     * Builds the filter from the arguments and the current year and month. For example, year
     * "1999" with month "03" sends screenTime "1999-03", while month "00" sends only "1999".
     */
    private fun getData() {
        Single.create<String> {
            val params = HashMap<String, String>()
            params["areaCode"] = mAreaCode
            params["areaType"] = mAreaType
            if (mCurMonth == "00") {
                params["screenTime"] = mCurYear
            } else {
                params["screenTime"] = "${mCurYear}-${mCurMonth}"
            }
            params["projectStatus"] = mProjectType.toString()
            println("getData: ${GsonUtils.toJson(params)}")
            val responseString = HttpClient.postJson(
                "http://203.0.113.10:8097/market/projectStatistics/getProjectBusinessData",
                GsonUtils.toJson(params)
            )
            it.onSuccess(
                responseString
            )
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSuccess(t: String) {
                println("getData: $t")
                val jsonObject = JSON.parseObject(t)
                val code = jsonObject.getIntValue("code")
                val message = jsonObject.getString("msg")
                val dataObject = jsonObject.getJSONObject("data")
                // A nonzero code only shows the server message in a toast; the views keep whatever
                // state they had.
                if (code == 0) {

                    when(mType) {
                        TYPE_DETAIL_TYPE -> {
                            val tempTypeList: MutableList<HistogramPieItem>? = GsonUtils.fromJson<MutableList<HistogramPieItem>>(dataObject.getJSONArray("businessTypeList").toJSONString(), object : TypeToken<MutableList<HistogramPieItem>>() {}.type)
                            var maxProjectAmount = 0.0
                            mHistogramDataList.clear()
                            if (!tempTypeList.isNullOrEmpty()) {
                                for (tempTypeItem: HistogramPieItem in tempTypeList!!) {
                                    // Amounts arrive as decimal strings and are scaled by 10000
                                    // for the axis, with a null or empty amount counted as 0. The
                                    // largest scaled value becomes the top of the scale.
                                    val tempTotalAmount = if(tempTypeItem.projectAmount.isNullOrEmpty()) BigDecimal("0").multiply(BigDecimal("10000")).toDouble() else BigDecimal(tempTypeItem.projectAmount).multiply(BigDecimal("10000")).toDouble()
                                    if(tempTotalAmount > maxProjectAmount) {
                                        maxProjectAmount = tempTotalAmount
                                    }
                                    // Items from this list are tagged 1; the department branch
                                    // tags its items 2.
                                    tempTypeItem.type = 1
                                    mHistogramDataList.add(tempTypeItem)
                                }
                            }
                            // Six evenly spaced labels up to the maximum, each truncated to Int. A
                            // top amount of "1.5" scales to 15000 and gives 2500, 5000, 7500,
                            // 10000, 12500 and 15000. An empty list sets every label to 0.
                            view!!.findViewById<TextView>(R.id.tv_scale_one).text = (maxProjectAmount / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_two).text = (maxProjectAmount * 2.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_three).text = (maxProjectAmount * 3.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_four).text = (maxProjectAmount * 4.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_five).text = (maxProjectAmount * 5.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_six).text = (maxProjectAmount * 6.0 / 6.0).toInt().toString()

                            mHistogramAdapter.setData(mHistogramDataList)

                            if (mHistogramDataList.isEmpty()) {
                                setLoadStatus(LOAD_STATUS_EMPTY)
                            } else {
                                setLoadStatus(LOAD_STATUS_SUCCESSFUL)
                            }
                        }
                        TYPE_COMPANY -> {

                            // Same processing as the business-type branch, applied to
                            // departmentList and tagged 2.
                            val tempTypeList: MutableList<HistogramPieItem>? = GsonUtils.fromJson<MutableList<HistogramPieItem>>(dataObject.getJSONArray("departmentList").toJSONString(), object : TypeToken<MutableList<HistogramPieItem>>() {}.type)
                            var maxProjectAmount = 0.0
                            mHistogramDataList.clear()
                            if (!tempTypeList.isNullOrEmpty()) {
                                for (tempTypeItem: HistogramPieItem in tempTypeList!!) {
                                    val tempTotalAmount = if(tempTypeItem.projectAmount.isNullOrEmpty()) BigDecimal("0").multiply(BigDecimal("10000")).toDouble() else BigDecimal(tempTypeItem.projectAmount).multiply(BigDecimal("10000")).toDouble()
                                    if(tempTotalAmount > maxProjectAmount) {
                                        maxProjectAmount = tempTotalAmount
                                    }
                                    tempTypeItem.type = 2
                                    mHistogramDataList.add(tempTypeItem)
                                }
                            }
                            view!!.findViewById<TextView>(R.id.tv_scale_one).text = (maxProjectAmount / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_two).text = (maxProjectAmount * 2.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_three).text = (maxProjectAmount * 3.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_four).text = (maxProjectAmount * 4.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_five).text = (maxProjectAmount * 5.0 / 6.0).toInt().toString()
                            view!!.findViewById<TextView>(R.id.tv_scale_six).text = (maxProjectAmount * 6.0 / 6.0).toInt().toString()

                            mHistogramAdapter.setData(mHistogramDataList)

                            if (mHistogramDataList.isEmpty()) {
                                setLoadStatus(LOAD_STATUS_EMPTY)
                            } else {
                                setLoadStatus(LOAD_STATUS_SUCCESSFUL)
                            }
                        }
                        else -> {

                        }
                    }

                } else {
                    ToastUtils.showShort(message)
                }
            }

            override fun onSubscribe(d: Disposable) {
                mDisposable?.dispose() // a newer request replaces the pending one
                mDisposable = d
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                // A failed request shows the empty view, so the loading view does not stay
                // visible.
                setLoadStatus(LOAD_STATUS_EMPTY)
                ToastUtils.showShort("请求失败")
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps a pending callback from running after the view is gone, where its view!! lookups
        // would throw.
        mDisposable?.dispose()
    }

    companion object {

        /**
         * The load states that setLoadStatus understands.
         */
        private const val LOAD_STATUS_SUCCESSFUL = 0

        private const val LOAD_STATUS_LOADING = 1

        private const val LOAD_STATUS_EMPTY = 2
    }

}
