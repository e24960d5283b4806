/*
 * Shows a paged, pull-to-refresh list of projects fetched over HTTP and lets the user narrow it by
 * subsidiary company, business type and start month. Launch extras supply the object type, the
 * area code and the parentId that decides whether the area is sent as a province or a city. Each
 * confirmed filter choice ends in sv.callFreshDelay, whose refresh path clears the shared list,
 * resets pageNum to 1 and calls getProjectList. That call builds the query from the current filter
 * fields, fetches on the io scheduler and appends parsed ProjectBean items on the main thread. The
 * company and business-type pickers each load their options from the server first and open a wheel
 * dialog only when options came back, with position 0 meaning no filter.
 */
package com.example.marketsynergy.special.map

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
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.marketsynergy.base.bean.ProjectBean
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.base.view.WheelDialog
import com.example.marketsynergy.base.view.ZjnViewHeader
import com.example.marketsynergy.special.R
import com.liaoinstan.springview.widget.SpringView

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import kotlinx.android.synthetic.main.special_activity_project_list.*

import zjn.com.net.HttpClient

class ProjectListActivity : BaseActivity() {

    /**
     * Object type from the launch intent; it is sent as objType and statusType on every request
     * and passed on to the adapter and to ProjectDetailActivity.
     */
    private var type = 0
    private var isRefresh = false
    /**
     * Holds whichever wheel dialog was built last, company or business type, so onDestroy can
     * dismiss it.
     */
    private var listDialog: Dialog? = null
    /**
     * Collects the subscription of every request in this screen so that onDestroy stops delivery
     * of any result to views that are gone.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Backing list shared with the adapter by reference: onRefresh clears it and each successful
     * page appends to it, followed by notifyDataSetChanged.
     */
    private val list = ArrayList<ProjectBean>()
    /**
     * One-based page index; load-more increments it before the request and a failed request rolls
     * it back.
     */
    private var pageNum = 1
    /**
     * The subscription of the latest project-list request only, kept so a refresh can cancel a
     * page still in flight.
     */
    private var loadDisposable: Disposable? = null
    private val companyList = ArrayList<BusinessTypeBean>()
    private val businessTypeList = ArrayList<BusinessTypeBean>()  //业务类型
    /**
     * Area code from the launch intent, sent as province or city depending on parentId; when
     * empty, the project request adds no area filter.
     */
    private var areaCode = ""
    private var parentId = ""
    /**
     * Start month as a four-digit year, a dash and a two-digit month, or empty for no date filter.
     */
    private var mStartDateStr = ""

    private var selectedCompanyId = -1  //下属公司，默认不筛选，为-1
    private var selectBusinessType = -1 //业务类型 -1 是全部

    /**
     * Disposing first means a pending response cannot reach the observers after the views are torn
     * down.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        listDialog?.dismiss()
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.special_activity_project_list
    }

    override fun initView() {
        val title = intent.getStringExtra("title")
        type = intent.getIntExtra("type", 0)
        val projectNum = intent.getStringExtra("projectNum")
        // areaCode and parentId are read once here and used by all three requests for the rest of
        // the screen's life.
        areaCode = intent.getStringExtra("areaCode")
        parentId = intent.getStringExtra("parentId")
        println("title=$title, type=$type, projectNum=$projectNum")
        tv_title.text = "${title}($projectNum)"
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The click handler reads list[position], so the adapter and this list must stay in step,
        // which is why every change to the list is followed by notifyDataSetChanged.
        rv.adapter = ProjectListRVAdapter(this, list, type, object : ProjectListRVAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(this@ProjectListActivity, ProjectDetailActivity::class.java)
                intent.putExtra("id", list[position].id)
                intent.putExtra("type", type)
                startActivity(intent)
            }
        })
        sv.setListener(object : SpringView.OnFreshListener {
            // pageNum is raised before the fetch, so the request asks for the next page and a
            // failure brings the counter back.
            override fun onLoadmore() {
                pageNum++
                getProjectList()
            }

            // The order matters: the old request is disposed before the list is cleared, so a late
            // page cannot land in the emptied list, and pageNum returns to 1 before the new fetch.
            override fun onRefresh() {
                isRefresh = true
                loadDisposable?.dispose()
                list.clear()
                rv.adapter?.notifyDataSetChanged()
                pageNum = 1
                getProjectList()
            }
        })
        sv.header = ZjnViewHeader(this, null, null)
        // Starts the first load through the same refresh path a pull would take, so initial
        // loading and filter reloads share one code path.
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


    /**
     * Builds the query from pageNum, type and whichever filters are set, runs the blocking HTTP
     * call on the io scheduler and parses the reply on the main thread, appending rows to list.
     * Success and failure both end in sv.onFinishFreshAndLoad so the refresh or load-more
     * indicator always stops.
     */
    private fun getProjectList() {
        Single.create<String> {
            var httpParams = "?pageNum=$pageNum&objType=$type"
            if (mStartDateStr.isNotEmpty()) {
                httpParams += "&staterDate=${mStartDateStr}"
            }
            // The -1 sentinels for business type and company mean "all", so only non-negative ids
            // add a parameter; for example selectedCompanyId 12 with pageNum 2 and type 1 gives
            // "?pageNum=2&objType=1&deptId=12".
            if (selectBusinessType >= 0) {
                httpParams += "&businessType=$selectBusinessType"
            }
            if (selectedCompanyId >= 0) {
                httpParams += "&deptId=$selectedCompanyId"
            }
            if (areaCode.isNotEmpty()) {
                // A parentId of "-1" marks areaCode as a province code; any other parentId sends
                // it as a city.
                if (parentId.isNotEmpty() && parentId == "-1") {
                    httpParams += "&province=$areaCode"
                } else {
                    httpParams += "&city=$areaCode"
                }
            }
            println("getData: ${GsonUtils.toJson(httpParams)}")
            val response = HttpClient.get("http://203.0.113.10:8097/market/project/queryProjectList$httpParams")
            Log.e("测试", "getProjectList: http://203.0.113.10:8097/market/project/queryProjectList$httpParams")
            // The body is read on the io thread inside the Single, so the network call never runs
            // on the UI thread.
            val data = response.body().string()
            it.onSuccess(data)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSuccess(data: String) {
                        println("getData: $data")
                        // A reply that is not JSON is sent to this observer's own onError, which
                        // shows the failure toast and rolls back pageNum just as a network error
                        // would.
                        val json = try {
                            JSON.parseObject(data)
                        } catch (e: Exception) {
                            onError(e)
                            return
                        }
                        val code = json.getIntValue("code")
                        val msg = json.getString("msg")
                        val dataJson = json.getJSONObject("data")
                        // Any code other than 0 counts as a failed request; the msg value is read
                        // but not shown.
                        if (code == 0) {
                            val dataArray = dataJson?.getJSONArray("list")
                            // An empty or missing list still counts as success: a no-more-content
                            // toast appears, the list is left unchanged and pageNum is not rolled
                            // back.
                            if (dataArray == null || dataArray.isEmpty()) {
                                ToastManager.toastLong(this@ProjectListActivity, "暂无更多内容")
                            } else {
                                dataArray.forEach {
                                    // Entries that are not JSON objects are skipped silently.
                                    val obj = it as? JSONObject
                                    if (obj != null) {
                                        val amount = obj.getDouble("amount") ?: 0.0
                                        val endDate = obj.getString("endDate") ?: "-"
                                        val city = obj.getString("city")
                                        val county = obj.getString("county")
                                        val signDate = obj.getString("signDate") ?: "-"
                                        val depName = obj.getString("depName") ?: "-"
                                        val province = obj.getString("province")
                                        val field = obj.getString("field") ?: "-"
                                        val projectName = obj.getString("name") ?: "-"
                                        val businessType = obj.getString("businessType") ?: "-"
                                        val startDate = obj.getString("startDate") ?: "-"
                                        val id = obj.getString("id") ?: ""
                                        val typeName = obj.getString("typeName") ?: "-"
                                        val describe = obj.getString("describe") ?: "-"
                                        // Null or empty parts are dropped, so province "A" with a
                                        // null city gives "A", and both missing give an empty
                                        // string.
                                        val city0 = "${if (province.isNullOrEmpty()) "" else province}${if (city.isNullOrEmpty()) "" else city}"
                                        list.add(ProjectBean(id, projectName, depName, startDate, endDate, signDate, endDate, amount,
                                                "-", "$businessType->$field", "", city0, "", "", typeName, businessType, field, describe))
                                    }
                                }
                                rv.adapter?.notifyDataSetChanged()
                            }
                            // Stops whichever spinner is showing, for the refresh and load-more
                            // paths alike.
                            sv.onFinishFreshAndLoad()
                        } else {
                            ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                            // Rolling back keeps the next load-more on the page that failed; for
                            // example a failed page 3 leaves pageNum at 2, so the next pull asks
                            // for page 3 again, while page 1 is never lowered below 1.
                            if (pageNum > 1) pageNum--
                            sv.onFinishFreshAndLoad()
                        }
                    }

                    // Keeps the handle in both places: the composite for teardown and
                    // loadDisposable so onRefresh can cancel just this request.
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                        loadDisposable = d
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                        if (pageNum > 1) pageNum--
                        sv.onFinishFreshAndLoad()
                    }
                })
    }

    /**
     * Opens a bottom-anchored month picker dialog; confirming stores the month filter, shows it in
     * tv_date and reloads the list from page 1.
     */
    private fun showStartDatePicker() {
        // The boolean array passed to setType below enables only the year and month wheels,
        // matching the year-month format stored in mStartDateStr.
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // Two formats from one Date: the dashed form goes into the query and the
                // year-month text form goes into the label.
                mStartDateStr = TimeUtils.date2String(date, "yyyy-MM")
                tv_date.text = TimeUtils.date2String(date, "yyyy年MM月")
                sv.callFreshDelay(300)
            }
        })
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { Log.i("pvTime", "onTimeSelectChanged") })
                .setType(booleanArrayOf(true, true, false, false, false, false))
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
                .isDialog(true).addOnCancelClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        println("取消选择时间")
                        // Cancelling only clears the stored filter; no reload is started here, so
                        // the cleared value takes effect on the next refresh or load-more.
                        mStartDateStr = ""
                    }
                }).build()
        // Restyles the picker's dialog to full width at the bottom with a slide animation and
        // light dimming; this runs only when the builder produced a dialog, which isDialog(true)
        // above requests.
        pvTime.dialog?.let { dialog ->
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime.dialogContainerLayout.layoutParams = params

            val dialogWindow = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim)//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM)//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f)
            }
        }
        pvTime.show()
    }


    /**
     * Fetches the departments for the current area and type, refills companyList from scratch and,
     * if any came back, shows the company wheel dialog built from that list.
     */
    private fun showCompanyList() {
        Single.create<String> {
            val httpParams: String
            // Uses the same province-or-city rule as getProjectList, but with provinceCode and
            // cityCode parameter names.
            if (parentId == "-1") {
                httpParams = "?provinceCode=$areaCode&statusType=$type"
            } else {
                httpParams = "?cityCode=$areaCode&statusType=$type"
            }
            val response = HttpClient.get("http://203.0.113.10:8097/market/department/queryAppDepartmentList$httpParams")
            Log.e("测试", "showCompanyList: http://203.0.113.10:8097/market/department/queryAppDepartmentList$httpParams")
            val data = response.body().string()
            it.onSuccess(data)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSuccess(data: String) {
                        println("getData: $data")
                        val json = try {
                            JSON.parseObject(data)
                        } catch (e: Exception) {
                            onError(e)
                            return
                        }
                        val code = json.getIntValue("code")
                        val msg = json.getString("msg")
                        // The list is cleared before the code check, so a failed or empty reply
                        // leaves companyList empty rather than stale.
                        companyList.clear()
                        if (code == 0) {
                            val dataArray = json.getJSONArray("data")
                            if (dataArray == null || dataArray.isEmpty()) {
                                ToastManager.toastLong(this@ProjectListActivity, "暂无更多内容")
                            } else {
                                dataArray.forEach {
                                    val obj = it as? JSONObject
                                    if (obj != null) {
                                        // Entries are kept in server order, which the wheel dialog
                                        // depends on because it maps positions back into this
                                        // list.
                                        val id = obj.getIntValue("id")
                                        val name = obj.getString("name") ?: "-"
                                        companyList.add(BusinessTypeBean(id, name))
                                    }
                                }
                                buildCompanyListDialog()
                            }
                        } else {
                            ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                        }
                    }

                    // Only added to the composite; unlike the project list, this request is not
                    // tracked for cancellation on refresh.
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastManager.toastLong(this@ProjectListActivity, "请求失败")
                    }
                })
    }


    /**
     * Mirrors showCompanyList for top-level business types, with layer=1 added to the query,
     * filling businessTypeList and showing its wheel dialog.
     */
    private fun showBusinessList() {
        Single.create<String> {
            val httpParams: String
            if (parentId == "-1") {
                httpParams = "?provinceCode=$areaCode&statusType=$type&layer=1"
            } else {
                httpParams = "?cityCode=$areaCode&statusType=$type&layer=1"
            }
            val response = HttpClient.get("http://203.0.113.10:8097/market/businessType/queryLevelBusinessTypeNew$httpParams")
            Log.e("测试", "showCompanyList: http://203.0.113.10:8097/market/businessType/queryLevelBusinessTypeNew$httpParams")
            val data = response.body().string()
            it.onSuccess(data)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<String> {
                    override fun onSuccess(data: String) {
                        println("getData: $data")
                        val json = try {
                            JSON.parseObject(data)
                        } catch (e: Exception) {
                            onError(e)
                            return
                        }
                        val code = json.getIntValue("code")
                        val msg = json.getString("msg")
                        // Cleared before the code check for the same reason as companyList: the
                        // options never mix two replies.
                        businessTypeList.clear()
                        if (code == 0) {
                            val dataArray = json.getJSONArray("data")
                            if (dataArray == null || dataArray.isEmpty()) {
                                ToastManager.toastLong(this@ProjectListActivity, "暂无更多内容")
                            } else {
                                dataArray.forEach {
                                    val obj = it as? JSONObject
                                    if (obj != null) {
                                        val id = obj.getIntValue("id")
                                        val name = obj.getString("name") ?: "-"
                                        businessTypeList.add(BusinessTypeBean(id, name))
                                    }
                                }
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
                })
    }


    /**
     * Prepends an "all" entry, so wheel position p maps to businessTypeList[p - 1]; confirming
     * stores the chosen id or -1 and reloads from page 1.
     */
    private fun buildListDialog() {
        val strings = ArrayList<String>()
        strings.add("全部")
        businessTypeList.forEach {
            strings.add(it.name)
        }
        listDialog = WheelDialog.Builder(this)
                .setList(strings)
                .setListener(object : WheelDialog.OnClickListener {
                    override fun onLeft() {
                        println("onLeft, 取消选择业务类型")
                    }

                    override fun onRight(position: Int) {
                        println("onRight, 确定, position=$position")
                        // Position 0 is the prepended "all" entry; for example position 3 selects
                        // businessTypeList[2] and stores its id as the business type filter.
                        if (position == 0) {
                            //选了全部
                            selectBusinessType = -1
                            tv_company_type_name.text = "全部"
                        } else {
                            selectBusinessType = businessTypeList[position - 1].id
                            tv_company_type_name.text = businessTypeList[position - 1].name
                        }
                        // Reloads through the refresh path so the new filter applies from page 1
                        // on an emptied list.
                        sv.callFreshDelay(300)
                    }
                }).createAndShow()
    }


    /**
     * Same wheel-dialog scheme as buildListDialog, but for companyList, storing the choice in
     * selectedCompanyId and tv_company_name.
     */
    private fun buildCompanyListDialog() {
        val strings = ArrayList<String>()
        strings.add("全部")
        companyList.forEach {
            strings.add(it.name)
        }
        listDialog = WheelDialog.Builder(this)
                .setList(strings)
                .setListener(object : WheelDialog.OnClickListener {
                    override fun onLeft() {
                        println("onLeft, 取消选择业务类型")
                    }

                    override fun onRight(position: Int) {
                        println("onRight, 确定, position=$position")
                        if (position == 0) {
                            //选了全部
                            selectedCompanyId = -1
                            tv_company_name.text = "全部"
                        } else {
                            // Offset by one for the prepended "all" entry; the chosen company id
                            // is sent as deptId on the next request.
                            selectedCompanyId = companyList[position - 1].id
                            tv_company_name.text = companyList[position - 1].name
                        }
                        sv.callFreshDelay(300)
                    }
                }).createAndShow()
    }

    /**
     * All loading starts from initView through sv.callFreshDelay, so nothing is needed here.
     */
    override fun initData() {
    }


}
