/*
 * Shows one city's details from intent extras: its introduction, main problem, map image, contact
 * person and project counts per stage. initView reads the extras and the stored role and sets
 * which sections are visible. initData then fetches the city's data on an IO thread with RxJava
 * and fills the views on the main thread, so it needs the areaCode set by initView. initListener
 * wires clicks that open the history, agreement and project list screens or the dialer. These
 * click handlers read phone and projectNumList, which only the fetch fills, so they have data only
 * once the response has arrived.
 */
package com.mirinor.huangriver.city

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.marketsynergy.base.bean.City
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.city.CityHistoryActivity
import com.example.marketsynergy.special.city.CityStrategicAgreementActivity
import com.mylhyl.circledialog.CircleDialog
import com.mirinor.huangriver.R
import com.mirinor.huangriver.map.ProjectListActivity
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.common.CircleTransform
import app.common.ToastUtil
import app.common.SpUtils
import app.common.UserKeys
import zjn.com.net.HttpClient

class CityDetailActivity:BaseActivity() {
    /**
     * Holds the data request's subscription so that onDestroy can cancel it; otherwise the
     * callback could touch views of a destroyed activity.
     */
    var compositeDisposable=CompositeDisposable()
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Roles 1 and 2 see the latent and signed project rows and get their click listeners; every
     * other value, including the default 0, does not.
     */
    private var role=0
    /**
     * Project counts by stage, indexed by status minus one: 0 latent, 1 signed, 2 under
     * construction, 3 built. An empty slot means no count was received, and the click handlers
     * then show a toast instead of opening the list.
     */
    private val projectNumList= mutableListOf("","","","")
    /**
     * Filled from intent extras in initView; areaCode is the key for the data request and is
     * passed on to the child screens.
     */
    private val city=City()
    override fun getContentView(): Int = R.layout.hunagriver_activity_city_detail

    override fun initView() {
        role= SpUtils.getInt(UserKeys.specialRoleKey,0)
        city.areaName=intent.getStringExtra("areaName")
        city.areaCode=intent.getStringExtra("areaCode")
        city.id=intent.getStringExtra("id")
        city.parentId=intent.getStringExtra("parentId")
        findViewById<TextView>(R.id.tv_title).text=city.areaName
        findViewById<TextView>(R.id.tv_city_leader).text="${city.areaName}对接负责人"
        // Both branches hide ll_building_built; they differ only in that the else branch also
        // hides the latent and signed rows.
        if(role==1||role==2){
            findViewById<LinearLayout>(R.id.ll_project_all).visibility=View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_building_built).visibility=View.GONE
        }else {
            //其他角色不显示潜在、签约项目
             findViewById<LinearLayout>(R.id.ll_project_all).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_latent_project).visibility= View.GONE
            findViewById<RelativeLayout>(R.id.rl_signed_project).visibility= View.GONE
            findViewById<LinearLayout>(R.id.ll_building_built).visibility= View.GONE
        }

    }

    override fun initData() {
        // Single.create passes any exception thrown while making the request or reading its body
        // to onError instead of onSuccess.
        Single.create<String>(object :SingleOnSubscribe<String>{
            override fun subscribe(it: SingleEmitter<String>) {
                val result=HttpClient.get("http://203.0.113.10:8097/market/department/queryDepartment?cityCode="+city.areaCode).body().string()
                it.onSuccess(result)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :SingleObserver<String>{
                override fun onSuccess(t: String) {
                    println("getData: $t")
                    // The response is read as JSON with code (0 for success), msg, area,
                    // departmentList and projectList; each part is null-checked on its own, so a
                    // missing part leaves its views as the layout defines them.
                    val jsonObject= JSON.parseObject(t)
                    val resultCode= jsonObject.getIntValue("code")
                    val msg= jsonObject.getString("msg")
                    if(resultCode==0){
                        // This local city is the area JSON object and hides the City field inside
                        // this block.
                        val city=jsonObject.getJSONObject("area")
                        if (city!=null&&!city.isEmpty()){
                            // The elvis fallback shows a blank field instead of the text "null"
                            // when the key is missing.
                            findViewById<TextView>(R.id.tv_city_introduce).text= city.getString("introduce")?:""

                            findViewById<TextView>(R.id.tv_city_main_problem).text= city.getString("problem")?:""
                            val locationUrl= city.getString("locationUrl")
                            if(!locationUrl.isNullOrEmpty()) {
                                println("城市地图：http://203.0.113.20:9999/$locationUrl")
                                // The error image is shown if the load fails; iv_city already
                                // holds the same default image from onSubscribe.
                                Glide.with(this@CityDetailActivity).load("http://203.0.113.20:9999/$locationUrl")
                                    .error(R.mipmap.icon_city_bg).into(findViewById<ImageView>(R.id.iv_city))
                            }

                        }
                        val departments= jsonObject.getJSONArray("departmentList")
                        if (departments!=null&&!departments.isEmpty()){
                           // Only the first department is shown; any others are ignored.
                           val department= departments[0] as JSONObject
                            findViewById<TextView>(R.id.tv_person_name).text="${department.getString("empName")} (${department.getString("iphone")})"
                            findViewById<TextView>(R.id.tv_person_job).text="(${department.getString("duties")})"
                            findViewById<TextView>(R.id.tv_person_company).text= department.getString("name")
                            findViewById<TextView>(R.id.tv_person_manager_company).text= "主管单位：${department.getString("subordinateUnit")}"
                            findViewById<TextView>(R.id.tv_person_manager_company_leader).text= "主管单位负责人：${department.getString("subordinateUnitPro")}"
                            val url=department.getString("locationUrl")
                            if(!url.isNullOrEmpty()){
                                Glide.with(this@CityDetailActivity).load("http://203.0.113.20:9999/$url")
                                    .placeholder(R.mipmap.icon_city_bg).transform(CircleTransform(this@CityDetailActivity))
                                    .into(findViewById<ImageView>(R.id.iv_person_photo))
                            }else {
                                println("头像为空")
                            }
                            // phone is assigned only here, so it stays uninitialized when the
                            // response has no department; the phone click listener checks for
                            // that.
                            phone=department.getString("iphone")?:""
                        }
                        val projects= jsonObject.getJSONArray("projectList")
                        if (!projects.isNullOrEmpty()){
                            projects.forEach { o: Any? ->
                                val jb=o as JSONObject
                                // getIntValue yields 0 when status is missing.
                                val status=jb.getIntValue("status")
                                val projectNum=jb.getString("projectNum")
                                when(status){
                                    /* 1潜在项目 2签订合同项目 3在建项目 4建成项目 */
                                    1->findViewById<TextView>(R.id.tv_latent_project).text="潜在项目(${projectNum})"
                                    3->findViewById<TextView>(R.id.tv_building_project).text="在建项目(${projectNum})"
                                    2->findViewById<TextView>(R.id.tv_signed_project).text="签订合同项目(${projectNum})"

                                    4->findViewById<TextView>(R.id.tv_built_project).text="建成项目(${projectNum})"
                                }
                                // Needs status from 1 to 4 so that the index is 0 to 3. Example:
                                // status 3 with projectNum "5" sets tv_building_project to
                                // "在建项目(5)" and slot 2 to "5"; tapping the under-construction row
                                // then sends projectNum "5".
                                projectNumList[status-1]=projectNum
                            }

                        }
                        if (!(role==3||role==5)&&role==1){

                            return
                        }
                    }else {
                        // A non-zero code shows the server's msg, and the views keep their current
                        // content.
                        ToastManager.toast(this@CityDetailActivity, msg)
                    }

                }

                // Runs before the request starts, so the default city image shows while loading.
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                    Glide.with(this@CityDetailActivity).load(R.mipmap.icon_city_bg)
                        .into(findViewById<ImageView>(R.id.iv_city))
                }

                // Network or parse failures end here; the activity only logs them and shows the
                // message, with no retry.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    println("onError: ${e.message}")
                    ToastManager.toast(this@CityDetailActivity, e.message)
                }
            })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.iv_person_phone).setOnClickListener {
            // Checking isInitialized first avoids the exception that reading phone before a
            // successful response would throw.
            if (!::phone.isInitialized || phone.isNullOrEmpty()){
                ToastUtil.showToast("未获取到电话，请联系管理人员")
                return@setOnClickListener
            }
            // Asks for confirmation first; only the positive button hands the number to callPhone.
            CircleDialog.Builder(this)
                .setText(phone)
                .setTextColor(Color.BLACK)
                .setNegative("取消",null)
                .setPositive("呼叫", View.OnClickListener {
                    callPhone(phone) })
                .setWidth(0.8f)
                .show()
        }
        findViewById<RelativeLayout>(R.id.rl_history).setOnClickListener {
            val intent= Intent(this,CityHistoryActivity::class.java)
            intent.putExtra("areaCode",city.areaCode)
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_signed_cooperation_agreement).setOnClickListener {
            val intent= Intent(this,CityStrategicAgreementActivity::class.java)
            intent.putExtra("areacode",city.areaCode)
            startActivity(intent)


        }
        // Listeners for the latent and signed rows are attached only for roles 1 and 2, the same
        // roles for which initView keeps those rows visible.
        if (role==1||role==2){
            findViewById<RelativeLayout>(R.id.rl_latent_project).setOnClickListener {
                if(projectNumList[0].isEmpty()){
                    ToastManager.toast(this,"暂无潜在项目")
                    return@setOnClickListener
                }
                // ProjectListActivity receives the stage as type, which equals the status code,
                // along with the title, the count, areaCode and a fixed parentId "1".
                val intent= Intent(this,ProjectListActivity::class.java)
                intent.putExtra("type",1)
                intent.putExtra("title","潜在项目")
                intent.putExtra("projectNum",projectNumList[0])
                intent.putExtra("areaCode",city.areaCode)
                intent.putExtra("parentId","1")
                startActivity(intent)
            }
            findViewById<RelativeLayout>(R.id.rl_signed_project).setOnClickListener {
                if(projectNumList[1].isEmpty()){
                    ToastManager.toast(this,"暂无签订合同项目")
                    return@setOnClickListener
                }
                val intent= Intent(this,ProjectListActivity::class.java)
                intent.putExtra("type",2)
                intent.putExtra("title","签订合同项目")
                intent.putExtra("projectNum",projectNumList[1])
                intent.putExtra("areaCode",city.areaCode)
                intent.putExtra("parentId","1")
                startActivity(intent)
            }
        }

        // The under-construction and built rows get listeners for every role.
        findViewById<RelativeLayout>(R.id.rl_building_project).setOnClickListener {
            if (projectNumList[2].isEmpty()){
                ToastManager.toast(this,"暂无在建项目")
                return@setOnClickListener
            }
            val intent= Intent(this,ProjectListActivity::class.java)
            intent.putExtra("type",3)
            intent.putExtra("title","在建项目")
            intent.putExtra("projectNum",projectNumList[2])
            intent.putExtra("areaCode",city.areaCode)
            intent.putExtra("parentId","1")
            startActivity(intent)
        }
        findViewById<RelativeLayout>(R.id.rl_built_project).setOnClickListener {
            if (projectNumList[3].isEmpty()){
                ToastManager.toast(this,"暂无建成项目")
                return@setOnClickListener
            }
            val intent= Intent(this, ProjectListActivity::class.java)
            intent.putExtra("type",4)
            intent.putExtra("title","建成项目")
            intent.putExtra("projectNum",projectNumList[3])
            intent.putExtra("areaCode",city.areaCode)
            intent.putExtra("parentId","1")
            startActivity(intent)
        }


    }

    /**
     * Set only by a successful response that has at least one department.
     */
    private lateinit var phone: String

    /**
     * Serves fragments from the list it was given: position indexes the list and the count is its
     * size.
     */
    class MyFragmentPagerAdapter(fm: FragmentManager, val mFragList: ArrayList<Fragment>) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragList[position]
        }

        override fun getCount(): Int {
            return mFragList.size
        }

        /**
         * Runs the default removal, then logs it.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            Log.i("INFO", "Destroy Item...")
        }
    }

    private val mTitles = ArrayList<String>()
    private val mFragList = ArrayList<Fragment>()


    /*拨号方法*/
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }
}
