/*
 * Shows project counts and money amounts for one area in four status groups, and lets the user
 * switch between the province-wide view and each of its cities. initView copies the area from the
 * intent extras into currentArea, and initData then calls getData. getData zeros the cards and
 * fetches a summary on an IO thread, then fills the cards on the main thread and saves each status
 * count in projectNumList. On the first successful response it also builds the city tabs. Tab
 * selection and the province button rewrite currentArea and call getData again, while the card
 * handlers read currentArea and projectNumList to start the list, chart, schedule and detail
 * screens. compositeDisposable holds the pending request until onDestroy.
 */
package com.mirinor.huangriver.map

import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.bean.City
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.map.ProjectScheduleActivity
import com.google.android.material.tabs.TabLayout
import com.mirinor.huangriver.R
import com.mirinor.huangriver.city.CityDetailActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.common.NumberUtil
import zjn.com.net.HttpClient

class CityProjectSummaryActivity : BaseActivity() {
    /**
     * Holds the data subscription; disposing it in onDestroy keeps a late response from being
     * delivered to this activity's views.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set in onSubscribe so the next getData call can find the previous request and remove it from
     * compositeDisposable.
     */
    private var dataDisposable: Disposable? = null

    /**
     * Changed in place by initView, the province button and the tab listeners, and read by getData
     * and every click handler, so it always describes the area being shown or requested.
     */
    private val currentArea = City()
    /**
     * Stays at -2 until an area is chosen: initView sets -1 for a province-level start, and
     * refreshTabs sets a tab position when a city's areaCode matches currentArea.
     */
    private var currentSelectIndex = -2 //当前选中城市，-1是省
    /**
     * Index status-1 holds the count string for statuses 1 to 4. An empty string means no count
     * has arrived for that status, and the card handlers then toast instead of navigating.
     */
    private val projectNumList : MutableList<String> = mutableListOf<String>("", "", "", "")
    /**
     * Read inside getData's request body; an empty value adds isriver=2 to the query.
     */
    private lateinit var country: String

    /**
     * Disposal comes before super.onDestroy so no pending callback runs against a destroyed
     * activity.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.special_activity_city_project_summary
    }

    override fun initView() {
        // The extra keys here are lowercase ("areacode"), while the intents this screen starts use
        // camelCase keys such as "areaCode".
        currentArea.areaCode = intent.getStringExtra("areacode")
        currentArea.areaName = intent.getStringExtra("areaname")
        currentArea.parentId = intent.getStringExtra("parentid")
        country = intent.getStringExtra("country")
        println("CityProjectSummaryActivity, $currentArea")
        findViewById<TextView>(R.id.tv_title).text = currentArea.areaName
        // A parentId of "-1" marks the province level, so the province button is highlighted and
        // the index starts at -1 instead of waiting for a tab match in refreshTabs.
        if (currentArea.parentId == "-1") {
            currentSelectIndex = -1
            findViewById<TextView>(R.id.btn_province).setTextColor(getBaseColor(R.color.color_text_blue))
        }
        // Only the four count views are zeroed here; getData also zeros the amount views.
        clearView()

        // One Typeface is loaded from assets and shared by all eight number views.
        val typeface = Typeface.createFromAsset(assets, "Oswald-Medium.ttf")
        findViewById<TextView>(R.id.tv_latent_project_momey).typeface = typeface
        findViewById<TextView>(R.id.tv_latent_project_number).typeface = typeface
        findViewById<TextView>(R.id.tv_signed_project_number).typeface = typeface
        findViewById<TextView>(R.id.tv_signed_project_momey).typeface = typeface
        findViewById<TextView>(R.id.tv_building_project_number).typeface = typeface
        findViewById<TextView>(R.id.tv_building_project_momey).typeface = typeface
        findViewById<TextView>(R.id.tv_built_project_number).typeface = typeface
        findViewById<TextView>(R.id.tv_built_project_momey).typeface = typeface
    }

    override fun initData() {
        // getData reads country and currentArea, so it depends on initView having set them.
        getData()
    }

    override fun initListener() {
        // The button always turns blue, but it only refetches when a city tab was active (index
        // above -1); at -1 or -2 nothing else changes.
        findViewById<TextView>(R.id.btn_province).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<TextView>(R.id.btn_province).setTextColor(getBaseColor(R.color.color_text_blue))
                if (currentSelectIndex > -1) {
                    // The tabs are greyed and the indicator hidden so that no tab looks selected.
                    // TabLayout still keeps its selected tab, so tapping that tab later arrives as
                    // a reselection.
                    findViewById<TabLayout>(R.id.tl).setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_76))
                    findViewById<TabLayout>(R.id.tl).setSelectedTabIndicatorColor(getBaseColor(R.color.color_transparent))
                    currentSelectIndex = -1
                    // parentCode was stored by the response that built the tabs, and tabs only
                    // exist after such a response, so it has been set whenever this branch runs.
                    currentArea.areaCode = parentCode
                    currentArea.parentId = "-1"
                    currentArea.areaName = "全省"
                    println("当前选中：$currentSelectIndex, ${currentArea.toString()}")
                    getData()
                }
            }

        })
        findViewById<RelativeLayout>(R.id.rl_latent_project).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // getData clears the list before each request, so while a request is pending, or
                // when the response had no status 1 entry, the tap shows a toast.
                if (projectNumList[0].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无潜在项目")
                } else {
                    val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                    // The type values 1 to 4 match the response status numbers, and projectNum
                    // passes the same count string shown on the card.
                    intent.putExtra("type", 1)
                    intent.putExtra("title", "潜在项目")
                    intent.putExtra("projectNum", projectNumList[0])
                    intent.putExtra("areaCode", currentArea.areaCode)
                    intent.putExtra("parentId", currentArea.parentId)
                    startActivity(intent)
                }
            }
        })
        // Same pattern as the card above, for status 2 at index 1; the next two cards use statuses
        // 3 and 4.
        findViewById<RelativeLayout>(R.id.rl_signed_project).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (projectNumList[1].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无签订合同项目")
                } else {
                    val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("title", "签订合同项目")
                    intent.putExtra("projectNum", projectNumList[1])
                    intent.putExtra("areaCode", currentArea.areaCode)
                    intent.putExtra("parentId", currentArea.parentId)
                    startActivity(intent)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.rl_building_project).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (projectNumList[2].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无在建项目")
                } else {
                    val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                    intent.putExtra("type", 3)
                    intent.putExtra("title", "在建项目")
                    intent.putExtra("projectNum", projectNumList[2])
                    intent.putExtra("areaCode", currentArea.areaCode)
                    intent.putExtra("parentId", currentArea.parentId)
                    startActivity(intent)
                }
            }
        })
        findViewById<RelativeLayout>(R.id.rl_built_project).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (projectNumList[3].isEmpty()) {
                    ToastManager.toast(this@CityProjectSummaryActivity, "暂无建成项目")
                } else {
                    val intent = Intent(this@CityProjectSummaryActivity, ProjectListActivity::class.java)
                    intent.putExtra("type", 4)
                    intent.putExtra("title", "建成项目")
                    intent.putExtra("projectNum", projectNumList[3])
                    intent.putExtra("areaCode", currentArea.areaCode)
                    intent.putExtra("parentId", currentArea.parentId)
                    startActivity(intent)
                }
            }
        })
        // Opens whether or not data has loaded, and is the only target that also receives the area
        // name.
        findViewById<LinearLayout>(R.id.rl_schedule).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@CityProjectSummaryActivity, ProjectScheduleActivity::class.java)
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("areaName", currentArea.areaName)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }
        })
        // The chart screens take the same type values 1 to 4 but no count, and they open even when
        // projectNumList is empty.
        findViewById<LinearLayout>(R.id.rl_latent_project_data_summary).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })
        findViewById<LinearLayout>(R.id.rl_signed_project_data_summary).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })
        findViewById<LinearLayout>(R.id.rl_building_project_data_summary).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })
        findViewById<LinearLayout>(R.id.rl_built_project_data_summary).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@CityProjectSummaryActivity, ChartActivity::class.java)
                intent.putExtra("type", 4)
                intent.putExtra("parentId", currentArea.parentId)
                intent.putExtra("areaCode", currentArea.areaCode)
                startActivity(intent)
            }
        })
        findViewById<LinearLayout>(R.id.rl_city_detail).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@CityProjectSummaryActivity, CityDetailActivity::class.java)
                // currentArea.id is not assigned anywhere in this activity, so it carries whatever
                // value City() starts with.
                intent.putExtra("id", currentArea.id)
                intent.putExtra("areaName", currentArea.areaName)
                intent.putExtra("areaCode", currentArea.areaCode)
                intent.putExtra("parentId", currentArea.parentId)
                startActivity(intent)
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
    }
    /**
     * Shows zeros right away so values from the previous area are not visible while the request
     * runs. Area fields are read when the request is queued, and an earlier pending request is
     * cancelled.
     */
    fun getData() {
        // CompositeDisposable.remove also disposes the subscription, so the old request's
        // onSuccess never runs and cannot overwrite the new area's numbers.
        dataDisposable?.let { compositeDisposable.remove(it) }
        // With every entry empty, card taps toast until this response fills the counts.
        for (i in projectNumList.indices) projectNumList[i] = ""
        // The request body runs later on an IO thread, so copying the fields into locals pins the
        // query to the area selected at this moment.
        val queryParentId = currentArea.parentId
        val queryAreaCode = currentArea.areaCode
        findViewById<TextView>(R.id.tv_latent_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_latent_project_momey).text = (0).toString()
        findViewById<TextView>(R.id.tv_signed_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_signed_project_momey).text = (0).toString()
        findViewById<TextView>(R.id.tv_building_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_building_project_momey).text = (0).toString()
        findViewById<TextView>(R.id.tv_built_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_built_project_momey).text = (0).toString()

        // The blocking HTTP call runs on Schedulers.io() and the result is observed on the main
        // thread, so onSuccess can touch views. Anything thrown by the get or the body read inside
        // subscribe is routed by Single.create to onError.
        Single.create<String> (object : SingleOnSubscribe<String> {
            override fun subscribe(emitter: SingleEmitter<String>) {
                var params = ""
                // Example: parentId "-1", areaCode "A1" and an empty country give
                // "?parentId=-1&areaCode=A1&isriver=2". The values are inserted without encoding,
                // and a null field appears as the text "null".
                if (TextUtils.isEmpty(country)) {
                    params = "?parentId=${queryParentId}&areaCode=${queryAreaCode}&isriver=2"
                } else {
                    params = "?parentId=${queryParentId}&areaCode=${queryAreaCode}"
                }
                val response = HttpClient.get("http://203.0.113.10:8097/market/project/queryCity" + params)
                println("getData: $params")
                // The whole body is read into one string here, still on the IO thread.
                emitter.onSuccess(response.body().string())
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSubscribe(d: Disposable) {
                // Stored before any result arrives, so a getData call made meanwhile can cancel
                // this request.
                dataDisposable = d
                compositeDisposable.add(d)
            }

            override fun onSuccess(t: String) {
                println("getData: $t")
                val json = JSON.parseObject(t)
                // fastjson's getIntValue returns 0 when "code" is absent, so such a response takes
                // the success branch.
                val code = json.getIntValue("code")
                val msg = json.getString("msg")
                // Overwritten by every response, including ones with a nonzero code; the province
                // button reads it.
                parentCode = json.getString("parentCode")
                if (code == 0) {
                    // The tabs are built only once, from the first successful response; later
                    // responses for other areas do not rebuild them.
                    if (cityList.isEmpty()) {
                        val ja = json.getJSONArray("city")
                        if (ja != null) {
                            for (jo in ja) {
                                jo as JSONObject
                                val areaCode = jo.getString("areaCode")
                                val areaName = jo.getString("areaName")
                                val parentId = jo.getString("parentId")
                                cityList.add(City(areaCode = areaCode, areaName = areaName, parentId = parentId))
                            }
                        }
                        // If "city" was missing, cityList stays empty and refreshTabs returns at
                        // once, so the next response tries again.
                        refreshTabs()
                    }

                    var pa = json.getJSONArray("project")
                    // A missing or empty "project" array falls through to the else branch, which
                    // zeros everything.
                    if (pa != null && !pa.isEmpty()) {
                        // Any status absent from the array keeps the zero written here or at the
                        // start of getData.
                        clearView()
                        for (o in pa) {
                            o as JSONObject
                            val status = o.getIntValue("status")
                            var projectNum = o.getString("projectNum")
                            if (projectNum == null) projectNum = "0"
                            var amount = o.getString("amount")
                            if (amount == null) amount = "0"

                            when (status) {
                                1 -> {
                                    findViewById<TextView>(R.id.tv_latent_project_number).text = projectNum
                                    if (amount.toDouble() < 0.01) findViewById<TextView>(R.id.tv_latent_project_momey_unit).text = "万"
                                    else findViewById<TextView>(R.id.tv_latent_project_momey_unit).text = "亿"
                                    findViewById<TextView>(R.id.tv_latent_project_momey).text = NumberUtil.formatMoneyString(amount)
                                }
                                2 -> {
                                    findViewById<TextView>(R.id.tv_signed_project_number).text = projectNum
                                    if (amount.toDouble() < 0.01) findViewById<TextView>(R.id.tv_signed_project_momey_unit).text = "万"
                                    else findViewById<TextView>(R.id.tv_signed_project_momey_unit).text = "亿"
                                    findViewById<TextView>(R.id.tv_signed_project_momey).text = NumberUtil.formatMoneyString(amount)
                                }
                                3 -> {
                                    findViewById<TextView>(R.id.tv_building_project_number).text = projectNum
                                    if (amount.toDouble() < 0.01) findViewById<TextView>(R.id.tv_building_project_momey_unit).text = "万"
                                    else findViewById<TextView>(R.id.tv_building_project_momey_unit).text = "亿"
                                    findViewById<TextView>(R.id.tv_building_project_momey).text = NumberUtil.formatMoneyString(amount)
                                }
                                4 -> {
                                    findViewById<TextView>(R.id.tv_built_project_number).text = projectNum
                                    if (amount.toDouble() < 0.01) findViewById<TextView>(R.id.tv_built_project_momey_unit).text = "万"
                                    else findViewById<TextView>(R.id.tv_built_project_momey_unit).text = "亿"
                                    findViewById<TextView>(R.id.tv_built_project_momey).text = NumberUtil.formatMoneyString(amount)
                                }
                            }
                            // Example: status 3 with projectNum "12" stores "12" at index 2, which
                            // lets the third card open its list.
                            projectNumList[status - 1] = projectNum
                        }
                    } else {
                        // projectNumList was emptied at the start of getData, so the cards show a
                        // toast instead of opening a list.
                        ToastManager.toast(this@CityProjectSummaryActivity, "没有数据")
                        findViewById<TextView>(R.id.tv_latent_project_number).text = (0).toString()
                        findViewById<TextView>(R.id.tv_latent_project_momey).text = (0).toString()
                        findViewById<TextView>(R.id.tv_signed_project_number).text = (0).toString()
                        findViewById<TextView>(R.id.tv_signed_project_momey).text = (0).toString()
                        findViewById<TextView>(R.id.tv_building_project_number).text = (0).toString()
                        findViewById<TextView>(R.id.tv_building_project_momey).text = (0).toString()
                        findViewById<TextView>(R.id.tv_built_project_number).text = (0).toString()
                        findViewById<TextView>(R.id.tv_built_project_momey).text = (0).toString()
                    }
                } else {
                    // On a nonzero code the cards keep the zeros written at the start and
                    // projectNumList stays empty, so every card tap toasts.
                    ToastManager.toast(this@CityProjectSummaryActivity, msg)
                }
            }

            // A network or parse failure leaves the zeroed cards and empty counts in place and
            // shows the exception message.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                println("onError: ${e.message}")
                ToastManager.toast(this@CityProjectSummaryActivity, e.message)
            }

        })

    }

    /**
     * Filled once from the first response; each city's list index equals its tab position, which
     * the tab listeners use to look up the city.
     */
    private val cityList : MutableList<City> = mutableListOf()
    /**
     * Area code from the latest response; the province button copies it into currentArea when
     * switching back.
     */
    private var parentCode = ""
    /**
     * The tabs are added unselected, and the matching tab is selected before the listener is
     * attached, so building the tabs does not trigger another getData.
     */
    private fun refreshTabs() {
        if (cityList.isEmpty()) {
            return
        }
        findViewById<TabLayout>(R.id.tl).removeAllTabs()
        for (city in cityList) {
            val tab = findViewById<TabLayout>(R.id.tl).newTab()
            tab.text = city.areaName
            findViewById<TabLayout>(R.id.tl).addTab(tab, false)
            // If no city matches, the index stays at -1 or -2 and the tabs are shown greyed.
            if (city.areaCode == currentArea.areaCode) {
                currentSelectIndex = findViewById<TabLayout>(R.id.tl).tabCount - 1
            }
        }
        if (currentSelectIndex > -1) {
            findViewById<TabLayout>(R.id.tl).getTabAt(currentSelectIndex)?.select()
        } else {
            findViewById<TabLayout>(R.id.tl).setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_76))
            findViewById<TabLayout>(R.id.tl).setSelectedTabIndicatorColor(getBaseColor(R.color.color_transparent))
        }
        println("默认选中：$currentSelectIndex")
        // The reselect handler matches the select handler because, after the province button greys
        // the tabs, tapping the still-selected tab arrives only as a reselection.
        findViewById<TabLayout>(R.id.tl).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                findViewById<TabLayout>(R.id.tl).setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_blue))
                findViewById<TabLayout>(R.id.tl).setSelectedTabIndicatorColor(getBaseColor(R.color.color_text_blue))
                findViewById<TextView>(R.id.btn_province).setTextColor(getBaseColor(R.color.color_text_76))
                println("onTabSelected: ${tab?.isSelected}")
                // The tab position indexes cityList directly; a null tab falls back to the first
                // city.
                currentSelectIndex = tab?.position ?: 0
                val city = cityList[currentSelectIndex]
                currentArea.areaCode = city.areaCode
                currentArea.areaName = city.areaName
                // All three fields are replaced before getData, which copies parentId and areaCode
                // into the new query.
                currentArea.parentId = city.parentId

                println("当前选中：$currentSelectIndex, ${currentArea.toString()}")
                getData()
            }

            // Copies the chosen city into currentArea, restores the blue tab styling, greys the
            // province button and refetches.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                findViewById<TabLayout>(R.id.tl).setTabTextColors(getBaseColor(R.color.color_text_76), getBaseColor(R.color.color_text_blue))
                findViewById<TabLayout>(R.id.tl).setSelectedTabIndicatorColor(getBaseColor(R.color.color_text_blue))
                findViewById<TextView>(R.id.btn_province).setTextColor(getBaseColor(R.color.color_text_76))
                println("onTabSelected: ${tab?.isSelected}")
                currentSelectIndex = tab?.position ?: 0
                val city = cityList[currentSelectIndex]
                currentArea.areaCode = city.areaCode
                currentArea.areaName = city.areaName
                currentArea.parentId = city.parentId

                println("当前选中：$currentSelectIndex, ${currentArea.toString()}")
                getData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Only counts are reset; the amount views and unit labels keep their current text.
     */
    private fun clearView() {
        findViewById<TextView>(R.id.tv_latent_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_signed_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_building_project_number).text = (0).toString()
        findViewById<TextView>(R.id.tv_built_project_number).text = (0).toString()
    }
}
