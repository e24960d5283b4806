/*
 * Shows, for the area in the arguments, a pie of project counts per business type, filtered by a
 * year and an optional month. initData sets the current year with 全部 and fetches. After that the
 * two TextViews hold the filter: the pickers write their text, and the text watchers parse it back
 * into mCurYear and mCurMonth and fetch again. getData posts the filter as JSON off the main
 * thread and rebuilds list and entries from pieList; setData then configures the MyPieChart and
 * gives it the entries. Each new subscription disposes the previous one, and onDestroyView
 * disposes the last.
 */
package com.example.marketsynergy.special.map.chart_fragment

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
import com.example.marketsynergy.special.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Calendar
import app.common.PickerManager
import zjn.com.net.HttpClient

/**
 * Tab 3 of ChartActivity: pie of the project count per business type for the area, status and
 * year/month picked (written like the Yellow River one).
 */
class TypeProportionFragment : Fragment(){
    /**
     * Sum of projectCount over the last successful response; reset to 0 before each sum.
     */
    private var projectNum: Float = 0f

    val  AREA_CODE = "areaCode"
    val  AREA_TYPE = "areaType"
    /**
     * Year choices from 1900年 to 2100年, 201 entries, so the index of a year is that year minus
     * 1900; the 年 suffix is stripped again in afterTextChanged.
     */
    private val YEAR_LIST: List<String> by lazy {
        ArrayList<String>().apply {
            (0..200).forEach { add("${1900 + it}年") }
        }
    }
    /**
     * 全部 maps to month 00, meaning the whole year; any other entry loses its 月 and gives 01 to 12.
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
     * Empty when there are no arguments or no areaCode key.
     */
    private val mAreaCode: String by lazy {
        if(arguments == null) "" else arguments!!.getString(AREA_CODE, "")
    }

    /**
     * A value of -1 marks a province; getData turns it into the areaType it sends.
     */
    private val mAreaType: String by lazy {
        if(arguments == null) "" else arguments!!.getString(AREA_TYPE, "")
    }
    /**
     * The project_type argument as an Int that defaults to 0, or empty text when there are no
     * arguments; getData sends it through toString, so 0 goes out as the text 0.
     */
    private val mProjectType: Any by lazy {
        if(arguments == null) "" else arguments!!.getInt("project_type", 0)
    }

    /**
     * Slices for the chart; list holds the matching beans, and both are filled in one loop, so the
     * same index refers to the same business type.
     */
    private val entries = ArrayList<PieEntry>()

    private val list = ArrayList<StatisticsBean>()
    /**
     * Year digits and two-digit month (00 for the whole year) that getData joins into screenTime.
     */
    private var mCurYear = ""
    private var mCurMonth = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.special_fragment_type_proportion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initAction: it sets both TextViews before the watchers exist,
        // so the start-up fetch happens once, not again through afterTextChanged.
        initData()
        initAction()
    }

    private fun initData() {
        setLoadStatus(LOAD_STATUS_LOADING)
        val mCurDate = Calendar.getInstance()
        mCurDate.timeInMillis = System.currentTimeMillis()
        mCurYear = mCurDate.get(Calendar.YEAR).toString()
        // 00 stands for the whole year, matching the 全部 label set below.
        mCurMonth = "00"
        requireView().findViewById<TextView>(R.id.tv_year_choose).text = "${mCurYear}年"
        requireView().findViewById<TextView>(R.id.tv_month_choose).text = "全部"
        getData()
    }

    private fun initAction() {
        // Each picker writes the chosen text into its TextView, and the watcher below turns that
        // text into the filter.
        requireView().findViewById<LinearLayout>(R.id.ll_year_choose).setOnClickListener {
            val picker = PickerManager()
            // The year picker opens on the current year; a year outside the list opens it on the
            // first entry instead.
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
            override fun afterTextChanged(s: Editable) {
                val year = s.toString()
                // Drops the last character, the 年, leaving the year digits.
                mCurYear = year.substring(0, year.length - 1)
                // Every text change fetches again, including text set from code.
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
                // 全部 becomes 00 for the whole year; 03月 becomes 03.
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
     * Shows exactly one of the loading view, the empty view and the chart; an unknown status
     * changes nothing.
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
        // The request runs on the io scheduler, and the result is delivered on the main thread.
        Single.create(SingleOnSubscribe<String> {
            val map = HashMap<String, String>()
            map["areaCode"] = mAreaCode
            // A province (-1) is sent as areaType 1; anything else, including an empty value, is
            // sent as 2.
            map["areaType"] = if(mAreaType == "-1") "1" else "2"

            // With month 00, screenTime is the year alone; with a picked month it is year, hyphen
            // and month, e.g. the year followed by -03.
            if (mCurMonth == "00") {
                map["screenTime"] = mCurYear.toString()
            } else {
                map["screenTime"] = "$mCurYear-$mCurMonth"
            }
            map["projectStatus"] = mProjectType.toString()
            println("getData: ${GsonUtils.toJson(map)}")
            // The response text is the success value; if postJson throws, Single.create routes the
            // exception to onError.
            it.onSuccess(HttpClient.postJson("http://203.0.113.10:8097/market/projectStatistics/getProjectBusinessData", GsonUtils.toJson(
                map
            )))
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {
                mDisposable?.dispose() // a newer request replaces the pending one
                mDisposable = d
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                // On failure the empty view replaces the chart; list and entries keep the last
                // successful result.
                setLoadStatus(LOAD_STATUS_EMPTY)
            }

            override fun onSuccess(t: String) {
                Log.e("getdata", t)
                val jsonObject = JSON.parseObject(t)
                val code = jsonObject.getIntValue("code")
                val msg = jsonObject.getString("msg")
                val data = jsonObject.getJSONObject("data")
                if (code == 0) {
                    val result = data.getJSONArray("pieList")
                    // Cleared only after code 0, so a failed or nonzero response leaves the
                    // previous slices untouched.
                    entries.clear()
                    list.clear()
                    projectNum = 0f
                    // An empty or missing pieList shows the empty view, with the counts already
                    // reset.
                    if (result.isNullOrEmpty()) {
                        setLoadStatus(LOAD_STATUS_EMPTY)
                    } else {
                        for (any in result) {
                            (any as? JSONObject)?.run {
                                val businessTypeName = getString("businessTypeName") ?: "-"
                                val projectCount = getIntValue("projectCount")
                                val projectAmount = getDouble("projectAmount") ?: 0.0
                                val deptName = (getString("deptName") ?: "-")
                                list.add(StatisticsBean(businessTypeName, projectCount, projectAmount, deptName))
                                // e.g. counts 3 and 5 leave projectNum at 8.
                                projectNum += projectCount
                                // Each slice value is the count, labelled with its type name; in
                                // percent mode counts 3 and 5 draw as 37.5 and 62.5 percent.
                                this@TypeProportionFragment.entries.add(PieEntry(projectCount.toFloat(), businessTypeName))
                            }
                        }
                        // The chart is filled before it is made visible.
                        setData()
                        setLoadStatus(LOAD_STATUS_SUCCESSFUL)

                    }
                } else {
                    setLoadStatus(LOAD_STATUS_EMPTY)
                }
            }

        })
    }

    private fun setData() {
        // Percent mode makes the chart turn each count into its share of the total before the
        // formatter adds the percent sign.
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isUsePercentValues = true
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).description.isEnabled = false
        // Extra space around the pie leaves room for the labels and value lines drawn outside the
        // slices.
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setExtraOffsets(20f, 30f, 20f, 30f)

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).dragDecelerationFrictionCoef = 0.95f

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isDrawHoleEnabled = true
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setHoleColor(Color.WHITE)

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setTransparentCircleAlpha(110)

        // Both radii are percentages of the pie's radius; a hole of 80 leaves a ring 20 percent
        // wide for the slices.
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).holeRadius = 80f
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).transparentCircleRadius = 60f

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setDrawCenterText(true)

        // -90 degrees puts the start of the first slice at the top.
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).rotationAngle = -90f

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isRotationEnabled = true
        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).isHighlightPerTapEnabled = true

        // Data is set before animateY, so the animation plays on the new slices.
        setPieData(requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1))

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).animateY(1200, Easing.EasingOption.EaseInOutQuad)

        val l = requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        l.orientation = Legend.LegendOrientation.VERTICAL
        l.setDrawInside(false)
        l.textColor = Color.BLUE
        // With the legend off, each slice's type name appears only as its entry label.
        l.isEnabled = false

        requireView().findViewById<MyPieChart>(R.id.pc_fxlxzb1).setEntryLabelColor(resources.getColor(R.color.special_text_33_70))
    }


    /**
     * Builds the data set from entries; the chart cycles through the ten colours, so an eleventh
     * slice reuses the first colour.
     */
    private fun setPieData(pieChart1: MyPieChart) {

        val dataSet = PieDataSet(entries, "Election Results")

        dataSet.sliceSpace = 3f
        dataSet.selectionShift = 7f


        val colors = ArrayList<Int>().apply {
            add(resources.getColor(R.color.special_pie_1))
            add(resources.getColor(R.color.special_pie_2))
            add(resources.getColor(R.color.special_pie_3))
            add(resources.getColor(R.color.special_pie_4))
            add(resources.getColor(R.color.special_pie_5))
            add(resources.getColor(R.color.special_pie_6))
            add(resources.getColor(R.color.special_pie_7))
            add(resources.getColor(R.color.special_pie_8))
            add(resources.getColor(R.color.special_pie_9))
            add(resources.getColor(R.color.special_pie_10))
        }

        dataSet.colors = colors


        // Value and label are both drawn outside the slices, joined to them by these two-part
        // lines, 0.4 and then 0.2 long.
        dataSet.valueLinePart1OffsetPercentage = 100f
        dataSet.valueLinePart1Length = 0.4f
        dataSet.valueLinePart2Length = 0.2f
        dataSet.isHighlightEnabled = true

        dataSet.isValueLineVariableLength = true
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE


        dataSet.valueTextColor = resources.getColor(R.color.special_text_33_70)
        dataSet.valueLineColor = Color.BLACK

        val data = PieData(dataSet)
        data.setValueFormatter(PercentFormatter())

        data.setValueTextSize(12f)
        data.setHighlightEnabled(true)
        pieChart1.data = data

        // Clears any highlight left from the previous data before the redraw.
        pieChart1.highlightValues(null)

        pieChart1.invalidate()
    }

    /**
     * Subscription of the latest request; getData replaces it and onDestroyView disposes it, so no
     * callback calls requireView on a destroyed view.
     */
    private var mDisposable: Disposable? = null
    override fun onDestroyView() {
        super.onDestroyView()
        mDisposable?.dispose()
    }
    companion object {
        /**
         * Values passed to setLoadStatus.
         */
        private const val LOAD_STATUS_SUCCESSFUL = 0 //加载成功
        private const val LOAD_STATUS_LOADING = 1 //加载中
        private const val LOAD_STATUS_EMPTY = 2 //加载结果为空
    }

}
