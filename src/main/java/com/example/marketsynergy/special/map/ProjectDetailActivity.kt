/*
 * Loads one project's details by id and shows them on this screen, together with a list of its
 * contacts. initView reads the "id" and "type" extras and sets up a vertical list whose adapter
 * shares the mutable list field; tapping an entry opens the dialer. getData, called from initData,
 * runs a blocking HTTP GET on an IO thread inside a Single and handles the body on the main
 * thread. The success handler parses the JSON envelope, fills the header views, picks a date label
 * by type, formats the amount in 亿元 or 万元, and appends contacts to the shared list before
 * refreshing the adapter. The subscription is kept in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.example.marketsynergy.special.map

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import zjn.com.net.HttpClient

class ProjectDetailActivity : BaseActivity() {
    private var phone: String? = null
    /**
     * Picks which date label and field are shown: 1 creation, 2 signing, 3 start, 4 completion;
     * any other value, including the default 0, leaves both date views untouched.
     */
    private var type: Int = 0
    /**
     * Holds the request subscription (added in onSubscribe) so that onDestroy can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()
    override fun onDestroy() {
        // Disposing before the activity is torn down stops a pending response from reaching
        // onSuccess and writing to views of a finished activity.
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun getContentView(): Int {
        return R.layout.special_activity_project_detail
    }

    private var id: String = ""
    override fun initView() {

        // The `!!` throws if the "id" extra is missing, so callers must always supply it; the
        // value is placed in the request path.
        id = intent.getStringExtra("id")!!
        type = intent.getIntExtra("type", 0)

        findViewById<RecyclerView>(R.id.rv_project_detail).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_project_detail).addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        // The adapter is handed the same list instance as the field, so getData can append to it
        // and then call notifyDataSetChanged; replacing the field with a new list would detach it
        // from the adapter.
        findViewById<RecyclerView>(R.id.rv_project_detail).adapter =
            ProjectDetailAdapter(this, list, object : ProjectDetailAdapter.OnItemClickListener {
                override
                fun onItemClick(phone: String) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call itself.
                    val intent1 = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                    startActivity(intent1)
                }
            })
    }

	override fun initData() {

	    getData()
	}
    
    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    /**
     * Property initializers run during construction, so this list already exists when initView
     * passes it to the adapter.
     */
    private val list: MutableList<ProjectDetailBean> = mutableListOf()

    private fun getData() {
        // 创建 RxJava Single
        val observable: Single<String> = Single.create(SingleOnSubscribe<String> { emitter ->
            val string = HttpClient.get("http://203.0.113.10:8097/market/project/$id")
                .body()
                .string()

            // Any exception thrown by the request or while reading the body inside Single.create
            // is delivered to onError instead of onSuccess.
            emitter.onSuccess(string)
        })

// 使用 RxJava 进行请求
        observable
            .subscribeOn(Schedulers.io()) // 在后台线程上进行网络请求
            .observeOn(AndroidSchedulers.mainThread()) // 在主线程上处理结果
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                // Runs on the main thread because of observeOn, so the views can be updated
                // directly here.
                override fun onSuccess(string: String) {
                    println("getData: $string")
                    // 处理请求成功的结果

                    val data1 = runCatching { JSON.parseObject(string) }.getOrNull()
                        ?: return onError(IllegalStateException("Unreadable response body"))

                    // getIntValue returns 0 when "code" is absent, so a parsed body with no code
                    // is treated the same as success.
                    val code = data1.getIntValue("code")
                    data1.getString("msg")
                    if (code == 0) {

                        val jsonObject = data1.getJSONObject("data");

                        // A missing or empty "data" object only shows a toast; every view keeps
                        // its layout defaults.
                        if (jsonObject == null || jsonObject.isEmpty()) {
                            ToastManager.toastLong(this@ProjectDetailActivity, "暂无数据")
                        } else {
                            findViewById<TextView>(R.id.tv_project_name).text =
                                jsonObject.getString("name") ?: "-"
                            // When typeName is null or empty, the status view is hidden instead of
                            // being given text.
                            if (!jsonObject.getString("typeName").isNullOrEmpty()) {
                                findViewById<TextView>(R.id.tv_status).text =
                                    jsonObject.getString("typeName") ?: "-"
                            } else {
                                findViewById<TextView>(R.id.tv_status).visibility =
                                    View.GONE
                            }

                            findViewById<TextView>(R.id.tv_comlete_unit).text =

                                jsonObject.getString("depName").toString()

                            // With a city the location reads "province-city", for example "A-B";
                            // without one only the province is shown.
                            if (jsonObject.getString("city") != null) {
                                findViewById<TextView>(R.id.tv_location).text =
                                    jsonObject.getString("province") + "-" + jsonObject.getString(
                                        "city"
                                    )
                            } else {
                                findViewById<TextView>(R.id.tv_location).text =
                                    jsonObject.getString("province")
                            }
                            when (type) {
                                1 -> {
                                    findViewById<TextView>(R.id.tv_comlete_time_str).text =
                                        "创建时间: "
                                    findViewById<TextView>(R.id.tv_comlete_time).text =
                                        jsonObject.getString("createDate").toString()

                                }

                                2 -> {
                                    findViewById<TextView>(R.id.tv_comlete_time_str).text =
                                        "签订时间: "
                                    findViewById<TextView>(R.id.tv_comlete_time).text =
                                        jsonObject.getString("signDate").toString()

                                }

                                3 -> {
                                    findViewById<TextView>(R.id.tv_comlete_time_str).text =
                                        "开工时间: "
                                    findViewById<TextView>(R.id.tv_comlete_time).text =
                                        jsonObject.getString("startDate").toString()

                                }

                                4 -> {
                                    findViewById<TextView>(R.id.tv_comlete_time_str).text =
                                        "建成时间: "
                                    findViewById<TextView>(R.id.tv_comlete_time).text =
                                        jsonObject.getString("endDate").toString()
                                }
                            }
                            if ((jsonObject.getDouble("amount") ?: 0.0) <= 0) {
                                findViewById<TextView>(R.id.tv_amount).text = "--亿元"
                            } else {
                                findViewById<TextView>(R.id.tv_amount).text =
                                    "${jsonObject.getDouble("amount") ?: "-"}亿元"
                            }

                            // getDoubleValue yields 0.0 for a missing amount, which is why the
                            // chain below tests getDouble for null first; the branches below
                            // decide the text that remains in the amount view.
                            val originalAmount = BigDecimal.valueOf(jsonObject.getDoubleValue("amount"))

                            if (jsonObject.getDouble("amount") == null) {
                                findViewById<TextView>(R.id.tv_amount).text = "--亿元"
                            } else if (originalAmount.compareTo(BigDecimal.ZERO) == 0) {
                                findViewById<TextView>(R.id.tv_amount).text = "0亿元"
                            } else if (originalAmount.compareTo(BigDecimal.valueOf(0.01)) < 0) {
                                val convertedAmount =
                                    originalAmount.multiply(BigDecimal.valueOf(10000))
                                val formattedAmount = convertedAmount.stripTrailingZeros()
                                    .toPlainString()
                                findViewById<TextView>(R.id.tv_amount).text = "${formattedAmount}万元"
                            } else {
                                // Example: 1.235 is first turned into a BigDecimal from its
                                // decimal string form and then rounded half-up to two places,
                                // giving "1.24亿元"; 3 becomes "3.00亿元".
                                findViewById<TextView>(R.id.tv_amount).text =
                                    originalAmount.setScale(2, BigDecimal.ROUND_HALF_UP)
                                        .toPlainString() + "亿元"
                            }

                            // When field is present the type reads "businessType>field"; otherwise
                            // businessType is shown alone.
                            if (!jsonObject.getString("field").isNullOrEmpty()) {
                                findViewById<TextView>(R.id.tv_type).text =
                                    jsonObject.getString("businessType") + ">" + jsonObject.getString(
                                        "field"
                                    )
                            } else {
                                findViewById<TextView>(R.id.tv_type).text =
                                    jsonObject.getString("businessType").toString()
                            }
                            val describe = jsonObject.getString("describe")
                            // VISIBLE is set explicitly in the other branch, so the introduction
                            // shows whenever text is present, whatever its visibility was before.
                            if (describe.isNullOrEmpty()) {
                                findViewById<TextView>(R.id.tv_project_introduce_content).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_project_introduce_content).text =
                                    describe
                                findViewById<TextView>(R.id.tv_project_introduce_content).visibility =
                                    View.VISIBLE
                            }

                            val jsonArray = jsonObject.getJSONArray("employeeList")

                            // A missing or empty employeeList leaves the contact list and adapter
                            // untouched.
                            if (!jsonArray.isNullOrEmpty()) {
                                for (item in jsonArray) {
                                    // Elements that are not JSON objects are skipped silently by
                                    // the safe cast.
                                    val detailJsonObject = item as? JSONObject
                                    detailJsonObject?.let {
                                        // Missing text fields fall back to "-"; duties is passed
                                        // on as is and may be null.
                                        val locationUrl = it.getString("locationUrl") ?: "-"
                                        val name = it.getString("name") ?: "-"
                                        val duties = it.getString("duties")
                                        val depName = it.getString("depName") ?: "-"
                                        // The phone number comes from the "iphone" key.
                                        val phone = it.getString("iphone") ?: "-"

                                        // Entries are appended without clearing the list first, so
                                        // each successful call adds to what is already there.
                                        list.add(
                                            ProjectDetailBean(
                                                locationUrl,
                                                name,
                                                duties,
                                                depName,
                                                phone
                                            )
                                        )
                                    }
                                }
                                // The adapter is notified once, after every entry has been added.
                                findViewById<RecyclerView>(R.id.rv_project_detail).adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        // Any non-zero code is reported with the same toast as a network failure.
                        ToastManager.toastLong(this@ProjectDetailActivity, "请求失败")
                    }
                }

                // Reached from network or body-reading exceptions, and from the explicit call in
                // onSuccess when the body cannot be parsed as JSON.
                override fun onError(e: Throwable) {
                    // 处理请求失败的情况
                    e.printStackTrace()
                    ToastManager.toastLong(this@ProjectDetailActivity, "请求失败")
                }
            })


    }
}
