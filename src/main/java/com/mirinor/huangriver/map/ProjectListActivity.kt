/*
 * Shows a paged, filterable list of projects fetched as JSON over HTTP, and opens a detail screen
 * when a row is tapped. Pull-to-refresh resets to page 1 and load-more advances pageNum; both go
 * through getProjectList, which builds its query from the current filter fields (month, business
 * type, company, area). The company and business-type filters are filled by their own requests,
 * which on success show a wheel dialog whose pick stores an id and schedules a refresh; the month
 * picker likewise stores a date and refreshes. Requests run on the RxJava io scheduler and results
 * are handled on the main thread, and all three request methods add their subscription to
 * compositeDisposable, which onDestroy disposes.
 */
package com.mirinor.huangriver.map

import android.app.Dialog
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.TimeUtils
import com.example.marketsynergy.base.bean.ProjectBean
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.base.view.WheelDialog
import com.example.marketsynergy.base.view.ZjnViewHeader
import com.liaoinstan.springview.widget.SpringView
import com.mirinor.huangriver.R
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.special_activity_project_list.*
import zjn.com.net.HttpClient
import java.util.Date

class ProjectListActivity : BaseActivity() {
    private var listDialog: Dialog? = null
    /**
     * Read from the "type" extra; sent as objType in the list query and as statusType in both
     * filter queries, and passed to the adapter and the detail screen.
     */
    private var type: Int = 0
    private val compositeDisposable = CompositeDisposable()
    /**
     * The same instance is handed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged is what updates the screen; it is only changed on the main thread.
     */
    private val list = arrayListOf<ProjectBean>()
    private var isRefresh: Boolean = false
    /**
     * One-based page index: reset to 1 on refresh, incremented before load-more, and stepped back
     * when a load fails.
     */
    private var pageNum: Int = 1
    /**
     * Latest project-list subscription, kept apart from compositeDisposable so onRefresh can
     * cancel just an in-flight page.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Filled from the filter responses and cleared before each parse; the wheel dialogs index into
     * these lists with position - 1.
     */
    private val companyList = arrayListOf<BusinessTypeBean>()
    private val businessTypeList = arrayListOf<BusinessTypeBean>()
    /**
     * parentId "-1" makes areaCode be sent as a province code; any other value sends it as a city
     * code.
     */
    private var areaCode = ""
    private var parentId = ""
    /**
     * Month filter in "yyyy-MM" form; empty means no month filter is sent.
     */
    private var mStartDateStr = ""
    /**
     * -1 means no filter; any value of 0 or more is added to the list query.
     */
    private var selectedCompanyId: Int = -1
    private var selectBusinessType: Int = -1

    override fun getContentView(): Int {
        return R.layout.special_activity_project_list
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        type = intent.getIntExtra("type", 0)
        // Only used in the title, e.g. title "X" with projectNum "12" shows "X(12)".
        var projectNum = intent.getStringExtra("projectNum");
        areaCode = intent.getStringExtra("areaCode")
        parentId = intent.getStringExtra("parentId")
        println("title=$title, type=$type, projectNum=$projectNum")
        tv_title.text = "$title($projectNum)"
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter is built over the shared list field, not a copy, so later changes to list
        // reach it.
        rv.adapter =
            ProjectListRVAdapter(
                this,
                list,
                type,
                object : ProjectListRVAdapter.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // position indexes list directly, so it must match the adapter's rows; the
                        // detail screen receives the project id and the same type.
                        val intent = Intent(this@ProjectListActivity, ProjectDetailActivity::class.java)
                        intent.putExtra("id", list[position].id)
                        intent.putExtra("type", type)
                        startActivity(intent)
                    }
                })
        sv.setListener(object : SpringView.OnFreshListener {
            override fun onLoadmore() {
                // Incremented before the request; on failure the request handlers decrement it
                // again, so the next load-more asks for the same page.
                pageNum++
                getProjectList()
            }

            override fun onRefresh() {
                isRefresh = true
                // Cancels a pending page so a late response cannot append old rows to the list
                // cleared below.
                loadDisposable?.dispose()
                // Cleared first so page 1 replaces the rows instead of being appended after them.
                list.clear()
                rv.adapter?.notifyDataSetChanged()
                pageNum = 1
                getProjectList()
            }
        })
        sv.setHeader(ZjnViewHeader(this, null, null))
        // The first load happens here: the SpringView is asked to start a refresh after 300 ms,
        // which runs onRefresh above.
        sv.callFreshDelay(300)
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        ll_company.setOnClickListener {
            showCompanyList()
        }
        ll_company_type.setOnClickListener {
            showBusinessList()
        }
        ll_date.setOnClickListener {
            showStartDatePicker()
        }
    }

    private fun getProjectList() {

        // The URL is built and fetched inside Single.create on the io thread; an exception from
        // HttpClient.get or reading the body is delivered to onError by RxJava rather than
        // crashing the thread.
        Single.create<String> {
            var path = ""
            // Example: pageNum 2, type 1, selectBusinessType 3, no company, areaCode "X" with
            // parentId "-1" gives "?pageNum=2&objType=1&businessType=3&province=X".
            path += "?pageNum=${pageNum}"
            path += "&objType=${type}"

            var startDateStr: String = mStartDateStr
            if (startDateStr.isNotEmpty()) {
                path += "&staterDate=${startDateStr}"
            }

            var businessId = selectBusinessType
            // -1 is the "all" choice from the dialog, so the parameter is left out.
            if (businessId >= 0) {
                path += "&businessType=${businessId}"
            }

            var companyId = selectedCompanyId
            if (companyId >= 0) {
                path += "&deptId=${companyId}"
            }

            if (areaCode.isNotEmpty()) {
                // "-1" marks areaCode as a province code; otherwise it is sent as a city code.
                if (parentId.isNotEmpty() && parentId == "-1") {
//                    level省级
                    path += "&province=${areaCode}"
                } else {
//                    level市级
                    path += "&city=${areaCode}"
                }
            }
            val path1 = "http://203.0.113.10:8097/market/project/queryProjectList$path"
            val get = HttpClient.get(path1)
            it.onSuccess(get.body().string())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<String> {
                    override fun onSuccess(data: String) {
                        println("getData: $data")
                        // A body that is not JSON goes to onError, which toasts and steps pageNum
                        // back.
                        val itemJson = try {
                            JSON.parseObject(data)
                        } catch (e: Exception) {
                            onError(e)
                            return
                        }
                        val code = itemJson.getIntValue("code")
                        val msg = itemJson.getString("msg")
                        val dataJson = itemJson.getJSONObject("data")
                        if (code == 0) {
                            // A missing data object is handled like an empty list: a toast is
                            // shown and nothing is appended.
                            val jsonArray = dataJson?.getJSONArray("list")
                            if (jsonArray == null || jsonArray.isEmpty()) {
                                ToastManager.toastLong(this@ProjectListActivity, "暂无数据")
                            } else {
                                jsonArray.forEach levelTwo@{
                                    // Array entries that are not JSON objects are skipped.
                                    val item = it as? JSONObject
                                        ?: return@levelTwo
                                    // Missing text fields fall back to "-" and a missing amount to
                                    // 0.0, so every row has something to show.
                                    val amount = item.getDouble("amount") ?: 0.0
                                    val endDate = item.getString("endDate") ?: "-"
                                    val city = item.getString("city")
                                    val country = item.getString("county")
                                    val createDate = item.getString("signDate") ?: "-"
                                    val depName = item.getString("depName") ?: "-"
                                    val province = item.getString("province")
                                    val fieldTwo = item.getString("field") ?: "-"
                                    val projectName = item.getString("name") ?: "-"
                                    val fieldOne = item.getString("businessType") ?: "-"
                                    val startDate = item.getString("startDate") ?: "-"
                                    val id = item.getString("id") ?: ""
                                    val typeName = item.getString("typeName") ?: "-"
                                    val describe = item.getString("describe") ?: "-"
                                    // Province and city are joined with no separator, e.g. "A" and
                                    // "B" give "AB"; a null or empty part is left out.
                                    var area = ""
                                    if (!province.isNullOrEmpty()) {
                                        area += province
                                    }
                                    if (!city.isNullOrEmpty()) {
                                        area += city
                                    }

                                    // Arguments are positional; the combined field label is built
                                    // as "$fieldOne->$fieldTwo", e.g. "A->B".
                                    val itemData = ProjectBean(
                                        id,
                                        projectName,
                                        depName,
                                        startDate,
                                        endDate,
                                        createDate,
                                        endDate,
                                        amount,
                                        "-",
                                        "$fieldOne->$fieldTwo",
                                        "",
                                        area,
                                        "",
                                        "",
                                        typeName,
                                        fieldOne,
                                        fieldTwo,
                                        describe
                                    )
                                    list.add(itemData)
                                }
                                // One notify after the whole page is appended, rather than one per
                                // row.
                                rv.adapter?.notifyDataSetChanged()
                            }
                            // Both the success and failure branches end the refresh or load-more
                            // indicator so the SpringView does not stay spinning.
                            sv.onFinishFreshAndLoad()
                        } else {
                            ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                            // Page 1 is never stepped below 1; later pages are rolled back so the
                            // failed page is requested again.
                            if (pageNum > 1) pageNum--
                            sv.onFinishFreshAndLoad()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                        // Stored for onRefresh to cancel, as well as added to compositeDisposable
                        // for onDestroy.
                        loadDisposable = d
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                        if (pageNum > 1) pageNum--
                        sv.onFinishFreshAndLoad()
                    }
                }
            )
    }

    override fun onDestroy() {
        // Stops pending callbacks from touching views after the activity is destroyed.
        compositeDisposable.dispose()
        // Only the last wheel dialog built is held in listDialog, so that is the one dismissed.
        listDialog?.dismiss()
        super.onDestroy()
    }

    private fun showStartDatePicker() {
        val pickerView = TimePickerBuilder(this,
            OnTimeSelectListener { date: Date?, v: View? ->
                mStartDateStr = TimeUtils.date2String(date, "yyyy-MM")
                tv_date.text = TimeUtils.date2String(date, "yyyy年MM月")
                // Each pick reloads from page 1 through onRefresh.
                sv.callFreshDelay(300)
            })
            .setTimeSelectChangeListener {
                Log.i("pvTime", "onTimeSelectChanged")
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setContentTextSize(15)
            .setTitleSize(15)
            .setSubCalSize(15)
            .setOutSideCancelable(false)
            .setCancelColor(getBaseColor(R.color.color_text_blue))
            .setSubmitColor(getBaseColor(R.color.color_text_blue))
            .setTextColorCenter(getBaseColor(R.color.color_text_33))
            .setTextColorOut(getBaseColor(R.color.color_text_76))
            .setBgColor(getBaseColor(R.color.white))
            .setTitleBgColor(getBaseColor(R.color.white))
            .isDialog(true)
            .addOnCancelClickListener {
                println("取消选择时间")
                // Cancel clears the month filter but neither reloads nor resets the label, so it
                // takes effect on the next load.
                mStartDateStr = ""
            }
            .build()

        val mDialog: Dialog? = pickerView.dialog
        // The bottom-sheet layout and animation are applied only when the picker has a dialog and
        // that dialog has a window.
        if (mDialog != null) {
            // Full width, content height, anchored to the bottom.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pickerView.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
        pickerView.show()
    }

    /**
     * Fetches the company list anew on every tap and shows the dialog only after it arrives.
     */
    private fun showCompanyList() {

        Single.create<String> {
            var path = "?"
            // Same area rule as the project query: parentId "-1" sends provinceCode, otherwise
            // cityCode.
            path += if (parentId == "-1") {
                "provinceCode=${areaCode}&statusType=${type}"
            } else {
                "cityCode=${areaCode}&statusType=${type}"
            }
            val path1 = "http://203.0.113.10:8097/market/department/queryAppDepartmentList${path}"

            val get = HttpClient.get(path1)
            it.onSuccess(get.body().string())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<String> {
                    override fun onSuccess(data: String) {
                        println("getData: $data")
                        val itemJson = try {
                            JSON.parseObject(data)
                        } catch (e: Exception) {
                            onError(e)
                            return
                        }
                        val code = itemJson.getIntValue("code")
                        val msg = itemJson.getString("msg")
                        // Cleared before the code is checked, so a failed response leaves the list
                        // empty and shows no dialog.
                        companyList.clear()
                        if (code == 0) {
                            val jsonArray = itemJson.getJSONArray("data")
                            if (jsonArray == null || jsonArray.isEmpty()) {
                                ToastManager.toastLong(this@ProjectListActivity, "暂无数据")
                            } else {
                                jsonArray.forEach levelTwo@{
                                    val item = it as? JSONObject
                                        ?: return@levelTwo
                                    // fastjson's getIntValue gives 0 when "id" is missing.
                                    val id = item.getIntValue("id")
                                    val name = item.getString("name") ?: "-"
                                    companyList.add(
                                        BusinessTypeBean(
                                            id,
                                            name
                                        )
                                    )
                                }
                                // The dialog is only built when at least one company was parsed.
                                buildCompanyListDialog()
                            }
                        } else {
                            ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Not stored in loadDisposable, so a refresh does not cancel this request.
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                    }
                }
            )
    }

    private fun showBusinessList() {

        Single.create<String> {
            var path = "?"
            // Same area rule as the company request, with layer=1 added.
            path += if (parentId == "-1") {
                "provinceCode=${areaCode}&statusType=${type}&layer=1"
            } else {
                "cityCode=${areaCode}&statusType=${type}&layer=1"
            }
            val path1 = "http://203.0.113.10:8097/market/businessType/queryLevelBusinessTypeNew${path}"

            val get = HttpClient.get(path1)
            it.onSuccess(get.body().string())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<String> {
                    override fun onSuccess(data: String) {
                        println("getData: $data")
                        val itemJson = try {
                            JSON.parseObject(data)
                        } catch (e: Exception) {
                            onError(e)
                            return
                        }
                        val code = itemJson.getIntValue("code")
                        val msg = itemJson.getString("msg")
                        // Cleared before the code check, as in showCompanyList.
                        businessTypeList.clear()
                        if (code == 0) {
                            val jsonArray = itemJson.getJSONArray("data")
                            if (jsonArray == null || jsonArray.isEmpty()) {
                                ToastManager.toastLong(this@ProjectListActivity, "暂无数据")
                            } else {
                                jsonArray.forEach levelTwo@{
                                    val item = it as? JSONObject
                                        ?: return@levelTwo
                                    val id = item.getIntValue("id")
                                    val name = item.getString("name") ?: "-"
                                    businessTypeList.add(
                                        BusinessTypeBean(
                                            id,
                                            name
                                        )
                                    )
                                }
                                // Shown only when at least one business type was parsed.
                                buildListDialog()
                            }
                        } else {
                            ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                    }
                }
            )
    }

    /**
     * Index 0 of the wheel is the "all" entry, so wheel position p maps to businessTypeList[p -
     * 1]; e.g. position 3 picks businessTypeList[2].
     */
    private fun buildListDialog() {
        val mList = arrayListOf<String>()
        mList.add("全部")
        businessTypeList.forEachIndexed { index, bean ->
            mList.add(bean.name)
        }
        listDialog = WheelDialog.Builder(this)
            .setList(mList)
            .setListener(object : WheelDialog.OnClickListener {
                override fun onLeft() {
                    println("onLeft, 取消选择业务类型")
                }

                override fun onRight(position: Int) {
                    println("onRight, 确定, position=${position}")
                    // Position 0 clears the filter back to the -1 sentinel.
                    if (position == 0) {
                        selectBusinessType = -1
                        tv_company_type_name.text = "全部"
                    } else {
                        selectBusinessType = businessTypeList[position - 1].id
                        tv_company_type_name.text = businessTypeList[position - 1].name
                    }
                    // Reloads from page 1 with the new filter.
                    sv.callFreshDelay(300)
                }
            }).createAndShow()
    }

    /**
     * Same layout as buildListDialog, with the wheel positions mapped onto companyList.
     */
    private fun buildCompanyListDialog() {
        val mList = arrayListOf<String>()
        mList.add("全部")
        companyList.forEachIndexed { index, bean ->
            mList.add(bean.name)
        }
        listDialog = WheelDialog.Builder(this)
            .setList(mList)
            .setListener(object : WheelDialog.OnClickListener {
                override fun onLeft() {
                    println("onLeft, 取消选择业务类型")
                }

                override fun onRight(position: Int) {
                    println("onRight, 确定, position=${position}")
                    // Position 0 resets to -1 so deptId is left out of the list query; position p
                    // selects companyList[p - 1].
                    if (position == 0) {
                        selectedCompanyId = -1
                        tv_company_name.text = "全部"
                    } else {
                        selectedCompanyId = companyList[position - 1].id
                        tv_company_name.text = companyList[position - 1].name
                    }
                    // Reloads from page 1 with the new company filter.
                    sv.callFreshDelay(300)
                }
            }).createAndShow()
    }

    /**
     * Nothing to do here; the first load is started by callFreshDelay in initView.
     */
    override fun initData() {
    }
}
