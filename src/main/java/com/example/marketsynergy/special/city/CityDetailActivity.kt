/*
 * Shows one city's detail page: the city fields come from the launching Intent, then a single HTTP
 * request fills in the introduction, map, contact person and project counts. initView reads the
 * stored role and hides rows by it, and it must run before initListener, because that method
 * checks the same role to decide which project rows get click handlers. Project counts from the
 * response are kept in projectNumList by status and passed on when a row opens
 * ProjectListActivity. The request's subscription is held in compositeDisposable and disposed in
 * onDestroy.
 */
package com.example.marketsynergy.special.city

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.marketsynergy.base.bean.City
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R
import com.example.marketsynergy.special.map.ProjectListActivity
import com.mylhyl.circledialog.CircleDialog
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.special_activity_city_detail.*
import app.common.CircleTransform
import app.common.SpUtils
import app.common.ToastUtil
import app.common.UserKeys
import zjn.com.net.HttpClient

class CityDetailActivity : BaseActivity() {

    /**
     * Read in initView, defaulting to 0 when nothing is stored; 1 or 2 keeps the latent and signed
     * project rows visible and clickable, any other value hides them.
     */
    private var role: Int = 0
    /**
     * Assigned only when the response has a non-empty departmentList, so the phone click handler
     * checks isInitialized before reading it.
     */
    private lateinit var phone: String
    var compositeDisposable = CompositeDisposable()
    /**
     * Four slots indexed by status minus one, e.g. status 3 (in progress) fills index 2, which the
     * in-progress row handler reads; a slot left empty makes its row show a toast instead of
     * opening the list.
     */
    private val projectNumList = arrayOf("", "", "", "").toMutableList()
    private val city = City()

    private val mTitles = ArrayList<String>()
    private val mFragList = ArrayList<Fragment>()

    override fun onDestroy() {
        // Disposing before super stops a late response from updating views of a destroyed
        // activity.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.special_activity_city_detail
    }

    override fun initView() {
        role = SpUtils.getInt(UserKeys.specialRoleKey, 0)
        // getStringExtra yields null for an absent key, so these fields may stay null and the
        // request URL then carries that text as the cityCode.
        city.areaName = intent.getStringExtra("areaName")
        city.areaCode = intent.getStringExtra("areaCode")
        city.id = intent.getStringExtra("id")
        city.parentId = intent.getStringExtra("parentId")

        tv_title.text = city.areaName
        tv_city_leader.text = "${city.areaName}对接负责人"
        // Both branches hide ll_building_built; they differ only in whether the latent and signed
        // project rows remain shown.
        if (role == 1 || role == 2) {
            ll_project_all.visibility = View.VISIBLE
            ll_building_built.visibility = View.GONE
        } else {
            ll_project_all.visibility = View.VISIBLE
            rl_latent_project.visibility = View.GONE
            rl_signed_project.visibility = View.GONE
            ll_building_built.visibility = View.GONE
        }
    }

    override fun initData() {
        // The blocking HttpClient call runs inside Single.create, so it executes on the io
        // scheduler; an exception thrown there reaches onError rather than crashing, and results
        // are delivered on the main thread.
        Single.create<String> {
            it.onSuccess(HttpClient.get("http://203.0.113.10:8097/market/department/queryDepartment?cityCode=${city.areaCode}").body().string())
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<String> {
            override fun onSuccess(t: String) {
                println("getData: $t")
                val jsonObject = JSON.parseObject(t)
                val code = jsonObject.getIntValue("code")
                val msg = jsonObject.getString("msg")
                // A code of 0 marks success; any other code shows the server's msg as a toast and
                // leaves the views unchanged.
                if (code == 0) {
                    // 城市介绍、主要问题
                    val area = jsonObject.getJSONObject("area")
                    if (area != null && !area.isEmpty()) {
                        tv_city_introduce.text = area.getString("introduce") ?: ""
                        tv_city_main_problem.text = area.getString("problem") ?: ""
                        //城市地图
                        val locationUrl = area.getString("locationUrl")
                        // Only a non-empty relative path is appended to the image host; otherwise
                        // the default background loaded in onSubscribe stays.
                        if (!locationUrl.isNullOrEmpty()) {
                            val cityUrl = "http://203.0.113.11:9999/$locationUrl"
                            println("城市地图：$cityUrl")
                            Glide.with(this@CityDetailActivity)
                                .load(cityUrl)
                                .error(R.mipmap.icon_city_bg)
                                .into(iv_city)
                        }
                    }

                    val departmentList = jsonObject.getJSONArray("departmentList")
                    if (departmentList != null && !departmentList.isEmpty()) {
                        // Only the first department in the list is displayed.
                        val departObj = departmentList[0] as JSONObject

                        tv_person_name.text = "${departObj.getString("empName")} (${departObj.getString("iphone")})"
                        tv_person_job.text = "(${departObj.getString("duties")})"
                        tv_person_company.text = departObj.getString("name")
                        tv_person_manager_company.text = "主管单位：${departObj.getString("subordinateUnit")}"
                        tv_person_manager_company_leader.text = "主管单位负责人：${departObj.getString("subordinateUnitPro")}"
                        //头像
                        val locationUrl = departObj.getString("locationUrl")
                        if (!locationUrl.isNullOrEmpty()) {
                            val url = "http://203.0.113.11:9999/$locationUrl"
                            Glide.with(this@CityDetailActivity)
                                .load(url)
                                .placeholder(R.mipmap.icon_city_bg)
                                .transform(CircleTransform(this@CityDetailActivity))
                                .into(iv_person_photo)
                        } else {
                            println("头像为空")
                        }
                        // Falls back to an empty string so the phone button shows the no-phone
                        // toast instead of an empty dialog.
                        phone = departObj.getString("iphone") ?: ""
                    }

                    val projectList = jsonObject.getJSONArray("projectList")
                    if (projectList != null && !projectList.isEmpty()) {
                        // Each entry carries a status and a count, e.g. {status: 2, projectNum:
                        // "5"} sets the signed row to 签订合同项目(5) and stores "5" at index 1.
                        projectList.forEach {
                            val projectObj = it as JSONObject
                            val status = projectObj.getIntValue("status")
                            val projectNum = projectObj.getString("projectNum")
                            when (status) {
                                1 -> tv_latent_project.text = "潜在项目($projectNum)"
                                2 -> tv_signed_project.text = "签订合同项目($projectNum)"
                                3 -> tv_building_project.text = "在建项目($projectNum)"
                                4 -> tv_built_project.text = "建成项目($projectNum)"
                            }
                            projectNumList[status - 1] = projectNum
                        }
                    }

                    if (role == 1) {

                    } else if (role == 2) {

                    }
                } else ToastManager.toast(this@CityDetailActivity, msg)
            }

            override fun onSubscribe(d: Disposable) {
                // onSubscribe runs before the request starts, so the subscription is tracked for
                // onDestroy and the default city image is shown while the response is pending.
                compositeDisposable.add(d)

                Glide.with(this@CityDetailActivity).load(R.mipmap.icon_city_bg).into(iv_city)
            }

            override fun onError(e: Throwable) {
                // Network and parsing failures both arrive here; the message is logged and shown
                // as a toast.
                e.printStackTrace()
                println("onError: ${e.message}")
                ToastManager.toast(this@CityDetailActivity, e.message)
            }
        })

    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }

        // 打电话
        iv_person_phone.setOnClickListener {
            // Checks isInitialized because phone is set only after a successful response that
            // includes a department; reading it earlier would throw.
            if (::phone.isInitialized && phone.isNotEmpty()) {
                CircleDialog.Builder(this)
                    .setText(phone)
                    .setTextColor(Color.BLACK)
                    .setNegative("取消", null)
                    .setPositive("呼叫", View.OnClickListener {
                        // The dialer opens only after the user confirms in the dialog; 取消 just
                        // dismisses it.
                        callPhone(phone)
                    })
                    .setWidth(0.8f)
                    .show()
            } else {
                ToastUtil.showToast("未获取到电话，请联系管理人员")
            }
        }

        // 历史合作
        rl_history.setOnClickListener {
            val intent = Intent(this, CityHistoryActivity::class.java)
            // CityHistoryActivity reads the code under the key "areaCode".
            intent.putExtra("areaCode", city.areaCode)
            startActivity(intent)
        }
        // 战略合作协议
        rl_signed_cooperation_agreement.setOnClickListener {
            val intent = Intent(this, CityStrategicAgreementActivity::class.java)
            // This extra uses the lowercase key "areacode", so the receiving activity must read
            // that exact key.
            intent.putExtra("areacode", city.areaCode)
            startActivity(intent)
        }

        // Latent and signed rows get handlers only for roles 1 and 2, matching initView, which
        // hides them for other roles.
        if (role == 1 || role == 2) {
            // 潜在项目
            rl_latent_project.setOnClickListener {
                // Index 0 holds the status 1 count; it stays empty if the response has not arrived
                // yet or has no status 1 entry.
                val projectNum = projectNumList[0]
                if (projectNum.isEmpty()) ToastManager.toast(this, "暂无潜在项目")
                else {
                    val intent = Intent(this, ProjectListActivity::class.java)
                    // type matches the project status, and parentId is always sent as "1"
                    // regardless of city.parentId.
                    intent.putExtra("type", 1)
                    intent.putExtra("title", "潜在项目")
                    intent.putExtra("projectNum", projectNum)
                    intent.putExtra("areaCode", city.areaCode)
                    intent.putExtra("parentId", "1")
                    startActivity(intent)
                }
            }

            // 签订
            rl_signed_project.setOnClickListener {
                val projectNum = projectNumList[1]
                if (projectNum.isEmpty()) ToastManager.toast(this, "暂无签订合同项目")
                else {
                    val intent = Intent(this, ProjectListActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("title", "签订合同项目")
                    intent.putExtra("projectNum", projectNum)
                    intent.putExtra("areaCode", city.areaCode)
                    intent.putExtra("parentId", "1")
                    startActivity(intent)
                }
            }
        }

        // 在建
        rl_building_project.setOnClickListener {
            // In-progress and completed rows are wired for every role, reading indices 2 and 3.
            val projectNum = projectNumList[2]
            if (projectNum.isEmpty()) ToastManager.toast(this, "暂无在建项目")
            else {
                val intent = Intent(this, ProjectListActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("title", "在建项目")
                intent.putExtra("projectNum", projectNum)
                intent.putExtra("areaCode", city.areaCode)
                intent.putExtra("parentId", "1")
                startActivity(intent)
            }
        }

        // 建成
        rl_built_project.setOnClickListener {
            val projectNum = projectNumList[3]
            if (projectNum.isEmpty()) ToastManager.toast(this, "暂无建成项目")
            else {
                val intent = Intent(this, ProjectListActivity::class.java)
                intent.putExtra("type", 4)
                intent.putExtra("title", "建成项目")
                intent.putExtra("projectNum", projectNum)
                intent.putExtra("areaCode", city.areaCode)
                intent.putExtra("parentId", "1")
                startActivity(intent)
            }
        }

    }

    /**
     * 拨打电话（打开拨号界面）
     * @param phoneNum 电话号码
     */
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    /**
     * Serves pages straight from the given list: getCount is its size and getItem indexes into it,
     * so positions must stay below the size.
     */
    class MyFragmentPagerAdapter(fm: FragmentManager, val mFragList: ArrayList<Fragment>) :
        FragmentPagerAdapter(fm) {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The base class removes the page, then a log entry records it.
            super.destroyItem(container, position, `object`)
            Log.i("INFO", "Destroy Item...")
        }

        override fun getCount(): Int {
            return mFragList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragList[position]
        }

    }

}
