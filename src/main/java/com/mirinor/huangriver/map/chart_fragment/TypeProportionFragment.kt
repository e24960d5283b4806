/*
 * Shows, in an Android Fragment, a pie chart of project counts per business type for one area and
 * a chosen year or month. Area code, area type and project type come from the fragment arguments.
 * Year and month start at the current year with the whole year selected, and they change when the
 * pickers write new text into their labels. Each change calls getData, which posts the filters as
 * JSON on an RxJava IO thread and turns the reply into PieEntry items on the main thread. setData
 * and setPieData then draw the chart, and setLoadStatus switches between the loading, empty and
 * chart views.
 */
package com.mirinor.huangriver.map.chart_fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.mirinor.huangriver.R
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar
import app.common.PickerManager
import zjn.com.net.HttpClient

class TypeProportionFragment : Fragment(){
    /**
     * Adds up projectCount for every parsed item, and nothing resets it, so the total grows across
     * every load this fragment makes.
     */
    private var projectNum: Float = 0f

    val  AREA_CODE = "areaCode"
    val  AREA_TYPE = "areaType"
    /**
     * Range 0..200 is inclusive, so this holds 201 labels from 1900 to 2100, each with the
     * one-character year suffix that the year watcher strips off again.
     */
    private val YEAR_LIST: List<String> by lazy {
        ArrayList<String>().apply {
            (0..200).forEach { add("${1900 + it}年") }
        }
    }
    /**
     * The first entry is special-cased by the month watcher and becomes month "00", meaning the
     * whole year; the other entries keep a two-digit month plus a one-character suffix.
     */
    private val MONTH_LIST: List<String> = listOf(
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
     * Read once from the arguments on first use; with no arguments it stays an empty string.
     */
    private val mAreaCode: String by lazy {
        if(arguments == null) "" else arguments!!.getString(AREA_CODE, "")
    }

    private val mAreaType: String by lazy {
        if(arguments == null) "" else arguments!!.getString(AREA_TYPE, "")
    }

    /**
     * Declared as Any because the branches give an empty String when there are no arguments and an
     * Int (default 0) otherwise; getData only uses its toString value as projectStatus.
     */
    private val mProjectType: Any by lazy {
        if(arguments == null) "" else arguments!!.getInt("project_type", 0)
    }

    /**
     * Holds the slices for the chart; each successful non-empty load clears it and refills it
     * before setPieData wraps it in a PieDataSet.
     */
    private val entries = ArrayList<PieEntry>()

    /**
     * Gets one StatisticsBean per parsed item, and nothing clears it between loads.
     */
    private val list = ArrayList<StatisticsBean>()
    private var mCurYear = ""
    private var mCurMonth = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_type_proportion_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before initAction, so its own setText calls on the year and month labels
        // happen before the watchers exist and do not trigger a second getData.
        initData()
        initAction()
    }

    private fun initData() {
        // Only this first load shows the loading view; later reloads from the pickers keep the
        // current view until the response arrives.
        setLoadStatus(LOAD_STATUS_LOADING)
        val mCurDate = Calendar.getInstance()
        mCurDate.timeInMillis = System.currentTimeMillis()
        mCurYear = mCurDate.get(Calendar.YEAR).toString()
        // "00" is the marker for the whole year; getData then sends only the year as screenTime.
        mCurMonth = "00"
        requireView().findViewById<TextView>(R.id.tv_year_choose).text = "${mCurYear}年"
        requireView().findViewById<TextView>(R.id.tv_month_choose).text = "全部"
        getData()
    }

    private fun initAction() {
        requireView().findViewById<LinearLayout>(R.id.ll_year_choose).setOnClickListener {
            val picker = PickerManager()
            // If the current year is outside YEAR_LIST, indexOf returns -1 and the picker opens at
            // index 0 instead.
            val indexOf = YEAR_LIST.indexOf("${mCurYear}年")
            picker.showPickerAt(activity, YEAR_LIST, requireView().findViewById<TextView>(R.id.tv_year_choose), "年", if (indexOf < 0) 0 else indexOf)
            picker.show()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_month_choose).setOnClickListener {

            val picker = PickerManager()
            picker.showPicker(activity, MONTH_LIST, requireView().findViewById<TextView>(R.id.tv_month_choose), "月")
            picker.show()
        }

        requireView().findViewById<TextView>(R.id.tv_year_choose).addTextChangedListener(object : TextWatcher{
            // The picker delivers its choice by writing into this label, so this watcher is what
            // turns a selection into a reload.
            override fun afterTextChanged(s: Editable) {
                val year = s.toString()
                // Assumes the text ends in the one-character year suffix: for example "2023年"
                // becomes "2023". Text shorter than one character would make substring throw.
                mCurYear = year.substring(0, year.length - 1)
                getData()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<TextView>(R.id.tv_month_choose).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val month = s.toString()
                // For example "05月" becomes "05", while the first MONTH_LIST entry maps to "00"
                // (whole year).
                mCurMonth = if (month == "全部") "00" else month.substring(0, month.length - 1)
                getData()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Each branch makes exactly one of the loading view, the empty view and the chart visible and
     * hides the other two; any other status value changes nothing.
     */
    private fun setLoadStatus(status: Int) {
        when (status) {
            LOAD_STATUS_SUCCESSFUL -> {
                requireView().findViewById<View>(R.id.include_loading1).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_empty1).visibility = View.GONE
                requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).visibility = View.VISIBLE
            }
            LOAD_STATUS_LOADING -> {
                requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_empty1).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_loading1).visibility = View.VISIBLE
            }
            LOAD_STATUS_EMPTY -> {
                requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_loading1).visibility = View.GONE
                requireView().findViewById<View>(R.id.include_empty1).visibility = View.VISIBLE
            }
        }
    }

    private fun getData() {
        // The request body is built and posted inside the Single on an IO thread, and the result
        // is observed on the main thread, so the callbacks below can touch views.
        Single.create(SingleOnSubscribe<String> {
            val map = HashMap<String, String>()
            map["areaCode"] = mAreaCode
            // Any areaType other than "-1" is sent as "2", including an empty one when there are
            // no arguments.
            map["areaType"] = if(mAreaType == "-1") "1" else "2"

            // With year "2023", screenTime is "2023" for the whole year, or "2023-05" when month
            // "05" is selected.
            if (mCurMonth == "00") {
                map["screenTime"] = mCurYear.toString()
            } else {
                map["screenTime"] = "$mCurYear-$mCurMonth"
            }
            map["projectStatus"] = mProjectType.toString()
            println("getData: ${GsonUtils.toJson(map)}")
            it.onSuccess(HttpClient.postJson("http://203.0.113.10:8097/market/projectStatistics/getProjectBusinessData", GsonUtils.toJson(
                map
            )))
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {
                mDisposable?.dispose() // a newer request replaces the pending one
                mDisposable = d
            }

            // A network or parse failure is only printed, and the user sees the empty view.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                setLoadStatus(LOAD_STATUS_EMPTY)
            }

            override fun onSuccess(t: String) {
                Log.e("getdata", t)
                val jsonObject = JSON.parseObject(t)
                val code = jsonObject.getIntValue("code")
                val msg = jsonObject.getString("msg")
                val data = jsonObject.getJSONObject("data")
                // A non-zero code shows the empty view. With code 0, a missing or empty pieList
                // also does.
                if (code == 0) {
                    val result = data.getJSONArray("pieList")
                    entries.clear()
                    if (result.isNullOrEmpty()) {
                        //加载完成,标记空布局
                        setLoadStatus(LOAD_STATUS_EMPTY)
                    } else {
                        for (any in result) {
                            (any as? JSONObject)?.run {
                                val businessTypeName = getString("businessTypeName") ?: "-"
                                val projectCount = getIntValue("projectCount")
                                val projectAmount = getDouble("projectAmount") ?: 0.0
                                val deptName = (getString("deptName") ?: "-")
                                list.add(StatisticsBean(businessTypeName, projectCount, projectAmount, deptName))
                                projectNum += projectCount
                                // Slice size is the raw count. Because percent values are on,
                                // counts 3 and 1 show as 75% and 25%.
                                this@TypeProportionFragment.entries.add(PieEntry(projectCount.toFloat(), businessTypeName))
                            }
                        }
                        setData()
                        //加载完成
                        setLoadStatus(LOAD_STATUS_SUCCESSFUL)

                    }
                } else {
                    setLoadStatus(LOAD_STATUS_EMPTY)
                }
            }

        })
    }

    /**
     * Chart options are reapplied on every successful load, before and after setPieData binds the
     * new entries.
     */
    private fun setData() {
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isUsePercentValues = true
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).description.isEnabled = false
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setExtraOffsets(20f, 30f, 20f, 30f)

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).dragDecelerationFrictionCoef = 0.95f

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isDrawHoleEnabled = true
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setHoleColor(Color.WHITE)

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setTransparentCircleAlpha(110)

        // Both radii are percentages of the pie radius, so the white hole covers 80% of it and
        // leaves a ring for the slices.
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).holeRadius = 80f
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).transparentCircleRadius = 60f

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setDrawCenterText(true)

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).rotationAngle = -90f

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isRotationEnabled = true
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isHighlightPerTapEnabled = true

        setPieData(requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1))

        // Each load replays the 1200 ms vertical build-up animation.
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).animateY(1200, Easing.EasingOption.EaseInOutQuad)

        val l = requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.textColor = Color.BLUE
        // The legend is configured but then disabled, so slice names appear only as entry labels.
        l.isEnabled = false

        // entry label styling
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setEntryLabelColor(resources.getColor(R.color.color_text_33_70))
    }


    private fun setPieData(pieChart1: MyPieChart) {

        // The set wraps the shared entries list directly, so it shows exactly the slices the
        // latest load put there.
        val dataSet = PieDataSet(entries, "Election Results")

        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 7f

        // add a lot of colors

        val colors = ArrayList<Int>().apply {
            add(resources.getColor(R.color.color_3D56B4))
            add(resources.getColor(R.color.color_12D592))
            add(resources.getColor(R.color.color_chart_line))
            add(resources.getColor(R.color.color_FD5453_70))
            add(resources.getColor(R.color.color_gongdi))
            add(resources.getColor(R.color.color_daolu))
            add(resources.getColor(R.color.color_FFD256))
            add(resources.getColor(R.color.color_9926A2))
            add(resources.getColor(R.color.color_origi))
            add(resources.getColor(R.color.color_lutian))
        }

        // MPAndroidChart cycles through the list by index, so an eleventh slice reuses the first
        // of these ten colors.
        dataSet.colors = colors


        dataSet.valueLinePart1OffsetPercentage = 100f
        dataSet.valueLinePart1Length = 0.4f
        dataSet.valueLinePart2Length = 0.2f
        dataSet.isHighlightEnabled = true

        dataSet.isValueLineVariableLength = true
        // Both value and name are drawn outside their slice and connected by the value lines
        // configured above.
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        //显示在比例图上

        dataSet.valueTextColor = resources.getColor(R.color.color_text_33_70)
        dataSet.valueLineColor = Color.BLACK

        val data = PieData(dataSet)
        // PercentFormatter appends a percent sign to the values that isUsePercentValues has
        // already turned into percentages.
        data.setValueFormatter(PercentFormatter())

        data.setValueTextSize(12f)
        data.setHighlightEnabled(true)
        pieChart1.data = data

        // undo all highlights
        pieChart1.highlightValues(null)

        pieChart1.invalidate()
    }

    /**
     * Holds only the most recent request; onSubscribe disposes the previous one before storing the
     * new one.
     */
    private var mDisposable: Disposable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops a late response from calling requireView after the view is gone,
        // which would throw.
        mDisposable?.dispose()
    }
    companion object {
        private const val LOAD_STATUS_SUCCESSFUL = 0 //加载成功
        private const val LOAD_STATUS_LOADING = 1 //加载中
        private const val LOAD_STATUS_EMPTY = 2 //加载结果为空
    }

}
