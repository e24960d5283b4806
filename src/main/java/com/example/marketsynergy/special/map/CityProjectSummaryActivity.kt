/*
 * Shows project counts and amounts in four stages for one area, and lets the user switch between a
 * province-wide view and the cities under it. initView copies the starting area from the launching
 * intent into currentArea, initData calls getData, and getData fetches the summary off the main
 * thread. On success it fills the counters and the per-stage project number list, and on the first
 * successful load it also builds the city tabs. The province button and the tab listener rewrite
 * currentArea and call getData again, while the click handlers read currentArea at click time to
 * pass the shown area on to other screens. Requests are tracked in compositeDisposable, which is
 * disposed when the activity is destroyed.
 */
package com.example.marketsynergy.special.map

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.bean.City
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R
import com.example.marketsynergy.special.city.CityDetailActivity
import com.google.android.material.tabs.TabLayout
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import kotlinx.android.synthetic.main.special_activity_city_project_summary.*
import app.common.NumberUtil
import zjn.com.net.HttpClient

class CityProjectSummaryActivity : BaseActivity() {


    override fun getContentView(): Int = R.layout.special_activity_city_project_summary //xml布局文件

    /**
     * Runs before initData, so currentArea and country are set before the first request builds its
     * query. A parentId of "-1" marks the province-wide view, so the index becomes -1 and the
     * province button is highlighted. Any other parentId leaves the index at -2 until refreshTabs
     * finds a tab with the same areaCode.
     */
    override fun initView() {

        currentArea.areaCode = intent.getStringExtra("areacode")
        currentArea.areaName = intent.getStringExtra("areaname")
        currentArea.parentId = intent.getStringExtra("parentid")
        currentArea.id = intent.getStringExtra("id")
        // Falling back to an empty string means the lateinit country field is always assigned
        // before getData reads it.
        country = intent.getStringExtra("country") ?: ""
        println("CityProjectSummaryActivity, $currentArea")

        findViewById<TextView>(R.id.tv_title).text = currentArea.areaName
        if (currentArea.parentId == "-1") {
            currentSelectIndex = -1
            btn_province.setTextColor(getBaseColor(R.color.color_text_blue))
        }

        // Only the four count fields are reset here. The money fields are first set to "0" by
        // getData.
        clearView()

        //设置字体
        val fontFace = Typeface.createFromAsset(assets, "Oswald-Medium.ttf")
        // The same asset typeface goes on every count and amount field.
        tv_latent_project_momey.typeface = fontFace
        tv_latent_project_number.typeface = fontFace
        tv_signed_project_number.typeface = fontFace
        tv_signed_project_momey.typeface = fontFace
        tv_building_project_number.typeface = fontFace
        tv_building_project_momey.typeface = fontFace
        tv_built_project_number.typeface = fontFace
        tv_built_project_momey.typeface = fontFace
    }

    override fun initData() {
        getData()
    }

    override fun onDestroy() {
        // Disposing before super cancels a pending request, so its observer does not write into
        // the views of a finished activity.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Each target screen receives the area as it stands in currentArea at the moment of the click,
     * not when the listener was set, so it follows tab and province switches.
     */
    override fun initListener() {
        btn_province.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                btn_province.setTextColor(getBaseColor(R.color.color_text_blue))

                // Acts only while a city tab is the current view (index 0 or more). At -1 the
                // province view is already shown. At -2 the start area matched no tab and is not
                // the province, so a click only recolours the button and does not reload.
                if (currentSelectIndex > -1) {
                    tl.setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_76))
                    tl.setSelectedTabIndicatorColor(getBaseColor(R.color.color_transparent))
                    currentSelectIndex = -1
                    // parentCode comes from the last response, so returning to the province uses
                    // the parent code the server reported, or "0" when it sent none.
                    currentArea.areaCode = parentCode
                    currentArea.parentId = "-1"
                    currentArea.areaName = "全省"
                    println("当前选中：$currentSelectIndex, $currentArea")
                    getData()
                }
            }

        })

        rl_latent_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Slot 0 holds the status 1 project number from the last load. It is empty while a
                // request is running or when the response had no status 1 entry, and then a toast
                // is shown instead of opening the list.
                if (projectNumList[0].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无潜在项目")
                    return
                }
                val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                // The type extra runs 1 to 4 across the four rows, matching the status value whose
                // number sits in slot type minus 1.
                intent.putExtra("type", 1)
                intent.putExtra("title", "潜在项目")
                intent.putExtra("projectNum", projectNumList[0])
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }

        })

        rl_signed_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Same pattern as the row above, for status 2 and slot 1. The two rows below use
                // status 3 with slot 2 and status 4 with slot 3.
                if (projectNumList[1].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无签订合同项目")
                    return
                }
                val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("title", "签订合同项目")
                intent.putExtra("projectNum", projectNumList[1])
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }

        })

        rl_building_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (projectNumList[2].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无在建项目")
                    return
                }
                val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("title", "在建项目")
                intent.putExtra("projectNum", projectNumList[2])
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }

        })

        rl_built_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (projectNumList[3].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无建成项目")
                    return
                }
                val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                intent.putExtra("type", 4)
                intent.putExtra("title", "建成项目")
                intent.putExtra("projectNum", projectNumList[3])
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }

        })

        //项目进度
        rl_schedule.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // No project number is checked here, so the schedule screen opens even before any
                // data has loaded.
                val intent = Intent(this@CityProjectSummaryActivity, ProjectScheduleActivity::class.java)
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("areaName", currentArea.areaName)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }
        })

        //潜在项目数据总结
        rl_latent_project_data_summary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The chart rows pass the same 1 to 4 stage type as the list rows but no project
                // number, so they are never blocked by an empty slot.
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })

        //签订项目数据总结
        rl_signed_project_data_summary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })

        //在建项目数据总结
        rl_building_project_data_summary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })

        //建成项目数据总结
        rl_built_project_data_summary.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 4)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })

        //城市详情
        rl_city_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(this@CityProjectSummaryActivity, CityDetailActivity::class.java)
                intent.putExtra("id", currentArea.id)
                intent.putExtra("areaName", currentArea.areaName)
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }
        })

        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

    /**
     * Overwritten by every response, including failed ones, with "0" when the field is absent. It
     * is read only when the province button switches back from a city.
     */
    private var parentCode = ""

    /**
     * Resets the shown values and slots, then queries the server for the area in currentArea.
     * Results are applied on the main thread.
     */
    fun getData() {
        // CompositeDisposable.remove disposes what it removes, so a request still running for the
        // previous area is cancelled and its late answer cannot overwrite the new one.
        dataDisposable?.let { compositeDisposable.remove(it) }
        // Emptying the slots makes the list rows show their toast until this request fills them.
        for (i in projectNumList.indices) projectNumList[i] = ""
        // Copying the values now fixes the query to the area chosen at call time, even if
        // currentArea changes before the background subscribe runs.
        val queryParentId = currentArea.parentId
        val queryAreaCode = currentArea.areaCode
        tv_latent_project_number.text = "0"
        tv_latent_project_momey.text = "0"
        tv_signed_project_number.text = "0"
        tv_signed_project_momey.text = "0"
        tv_building_project_number.text = "0"
        tv_building_project_momey.text = "0"
        tv_built_project_number.text = "0"
        tv_built_project_momey.text = "0"
        Single.create(object : SingleOnSubscribe<String> {
            @Throws(IOException::class)
            override fun subscribe(it: SingleEmitter<String>) {
                // An empty country adds isriver=1 to the query. A non-empty country sends only
                // parentId and areaCode.
                val conditionStr = if (TextUtils.isEmpty(country)) {
                    "?parentId=${queryParentId}&areaCode=${queryAreaCode}&isriver=1"
                } else {
                    "?parentId=${queryParentId}&areaCode=${queryAreaCode}"
                }
                val response = HttpClient.get("http://203.0.113.10:8097/market/project/queryCity${conditionStr}")
                println("getData: $conditionStr")
                // This runs on the io scheduler. An IOException from the request or from reading
                // the body is passed to onError by Single.create rather than crashing the thread.
                it.onSuccess(response.body().string())
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(t: String) {
                    println("getData: $t")
                    val json = JSON.parseObject(t)
                    val code = json.getIntValue("code")
                    val msg = json.getString("msg")
                    parentCode = json.getString("parentCode") ?: "0"
                    // Code 0 marks success. Any other code only shows msg, leaving the values at
                    // the "0" written when the request started.
                    if (code == 0) {

                        // City tabs are built only from the first successful response that arrives
                        // while cityList is empty. Later loads for a city or the province reuse
                        // those tabs.
                        if (cityList.isEmpty()) {
                            val jsonArray = json.getJSONArray("city")
                            jsonArray?.let { array ->
                                array.forEach {
                                    val item = it as JSONObject
                                    cityList.add(City(areaCode = item.getString("areaCode"), areaName = item.getString("areaName"), parentId = item.getString("parentId")))
                                }
                            }
                            // refreshTabs also registers the tab listener, so running it only
                            // while cityList was empty keeps that listener single.
                            refreshTabs()
                        }


                        val array = json.getJSONArray("project")
                        // A missing or empty project array is treated as no data.
                        if (array != null && !array.isEmpty()) {
                            clearView()
                            array.forEach {
                                val item = it as JSONObject
                                var status = item.getIntValue("status")
                                // Missing projectNum or amount fields fall back to "0".
                                val projectNum = item.getString("projectNum") ?: "0"
                                val amount = item.getString("amount") ?: "0"
                                // Status 1 to 4 selects the latent, signed, building or built
                                // field group.
                                when (status) {
                                    1 -> {
                                        tv_latent_project_number.text = projectNum
                                        // The unit is chosen from the raw amount: "0.005" is below
                                        // 0.01 and shows 万, while "2.5" shows 亿. The shown figure
                                        // is NumberUtil.formatMoneyString applied to the same
                                        // string.
                                        if (amount.toDouble() < 0.01) {
                                            tv_latent_project_momey_unit.text = "万"
                                        } else {
                                            tv_latent_project_momey_unit.text = "亿"
                                        }
                                        tv_latent_project_momey.text = NumberUtil.formatMoneyString(amount)
                                    }
                                    2 -> {
                                        tv_signed_project_number.text = projectNum
                                        if (amount.toDouble() < 0.01) {
                                            tv_signed_project_momey_unit.text = "万"
                                        } else {
                                            tv_signed_project_momey_unit.text = "亿"
                                        }
                                        tv_signed_project_momey.text = NumberUtil.formatMoneyString(amount)
                                    }
                                    3 -> {
                                        tv_building_project_number.text = projectNum
                                        if (amount.toDouble() < 0.01) {
                                            tv_building_project_momey_unit.text = "万"
                                        } else {
                                            tv_building_project_momey_unit.text = "亿"
                                        }
                                        tv_building_project_momey.text = NumberUtil.formatMoneyString(amount)
                                    }
                                    4 -> {
                                        tv_built_project_number.text = projectNum
                                        if (amount.toDouble() < 0.01) {
                                            tv_built_project_momey_unit.text = "万"
                                        } else {
                                            tv_built_project_momey_unit.text = "亿"
                                        }
                                        tv_built_project_momey.text = NumberUtil.formatMoneyString(amount)
                                    }
                                }
                                // Status 1 writes slot 0 and status 4 writes slot 3. A status
                                // absent from the response leaves its slot empty from the reset in
                                // getData.
                                projectNumList[status - 1] = projectNum
                            }
                        } else {
                            // The slots stay empty here, so every list row answers with its toast.
                            ToastManager.toast(this@CityProjectSummaryActivity, "没有数据")
                            tv_latent_project_number.text = "0"
                            tv_latent_project_momey.text = "0"
                            tv_signed_project_number.text = "0"
                            tv_signed_project_momey.text = "0"
                            tv_building_project_number.text = "0"
                            tv_building_project_momey.text = "0"
                            tv_built_project_number.text = "0"
                            tv_built_project_momey.text = "0"
                        }
                    } else {
                        ToastManager.toast(this@CityProjectSummaryActivity, msg)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // Stored so that the next getData call can cancel this request before starting
                    // its own.
                    dataDisposable = d
                    compositeDisposable.add(d)
                }

                // Errors are only printed and shown as a toast. The fields keep the "0" written at
                // the start of getData.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    println("onError: ${e.message}")
                    ToastManager.toast(this@CityProjectSummaryActivity, e.message)
                }

            })
    }

    /**
     * A single mutable instance that initView, the province button and the tab handlers overwrite
     * in place, and that getData and every click handler read.
     */
    private val currentArea: City = City()

    /**
     * Four slots indexed by status minus 1, holding project numbers for the list screens. An empty
     * string means nothing to open.
     */
    private val projectNumList = mutableListOf<String>("", "", "", "")

    /**
     * Filled once from the first successful response. Tab positions index into it because tabs are
     * added in list order.
     */
    private val cityList = mutableListOf<City>()

    /**
     * Builds one tab per city and selects the one matching currentArea.areaCode. When several
     * match, the last one wins.
     */
    private fun refreshTabs() {
        if (cityList.isEmpty()) {
            return
        }
        tl.removeAllTabs()
        for (data in cityList) {
            val tab = tl.newTab()
            tab.text = data.areaName
            // Passing false stops TabLayout from auto-selecting the first tab added.
            tl.addTab(tab, false)
            if (data.areaCode == currentArea.areaCode) {
                currentSelectIndex = tl.tabCount - 1
            }
        }

        // The select call runs before the listener below is registered, so the initial highlight
        // does not trigger a second getData. With no match the tabs are drawn in the neutral
        // colour with a transparent indicator.
        if (currentSelectIndex > -1) {
            tl.getTabAt(currentSelectIndex)?.select()
        } else {
            tl.setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_76))
            tl.setSelectedTabIndicatorColor(getBaseColor(R.color.color_transparent))
        }
        println("默认选中：$currentSelectIndex")

        tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // After the province button is pressed, TabLayout still counts the last city tab as
            // selected, so tapping it again arrives here. This repeats the selection handling to
            // restore the colours and reload that city.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                Log.d("Tage", "onTabReselected")
                tl.setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_blue))
                tl.setSelectedTabIndicatorColor(getBaseColor(R.color.color_text_blue))
                btn_province.setTextColor(getBaseColor(R.color.color_text_76))
                // A null tab falls back to position 0, which is the first city in cityList.
                currentSelectIndex = tab?.position ?: 0
                val city = cityList[currentSelectIndex]
                currentArea.areaCode = city.areaCode
                currentArea.areaName = city.areaName
                currentArea.parentId = city.parentId
                Log.d("Tage", "$currentSelectIndex, $currentArea")
                getData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Log.d("Tage", "onTabUnselected")
            }

            // Highlights the tab, dims the province button, and copies the chosen city's code,
            // name and parentId into currentArea before reloading. The id field is left as it was.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.d("Tage", "onTabSelected")
                tl.setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_blue))
                tl.setSelectedTabIndicatorColor(getBaseColor(R.color.color_text_blue))
                btn_province.setTextColor(getBaseColor(R.color.color_text_76))
                Log.d("Tage", "${tab?.isSelected}")
                currentSelectIndex = tab?.position ?: 0
                val city = cityList[currentSelectIndex]
                currentArea.areaCode = city.areaCode
                currentArea.areaName = city.areaName
                currentArea.parentId = city.parentId
                Log.d("Tage", "$currentSelectIndex, $currentArea")
                getData()
            }

        })
    }

    /**
     * Clears only the four counts. Units and money fields keep their previous text.
     */
    private fun clearView() {
        tv_latent_project_number.text = "0"
        tv_signed_project_number.text = "0"
        tv_building_project_number.text = "0"
        tv_built_project_number.text = "0"
    }

    /**
     * Owns every request subscription and is disposed in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    private var dataDisposable: Disposable? = null

    /**
     * -2 means no tab matched and this is not the province view, -1 means the province view, and 0
     * or more is the selected tab's position in cityList.
     */
    private var currentSelectIndex = -2

    /**
     * Assigned in initView from the intent, or an empty string, and read in getData to choose the
     * query form.
     */
    private lateinit var country: String

}
