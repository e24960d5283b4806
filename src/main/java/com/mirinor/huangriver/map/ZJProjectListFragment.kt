/*
 * Fetches page 1 of the project list for the area in the arguments and shows it in a RecyclerView.
 * onCreateView hands ProjectListRVAdapter the shared list and then calls load. load runs the HTTP
 * request on an IO thread, then on the main thread refills that list and notifies the adapter. The
 * subscription is held in compositeDisposable, which onDestroyView clears, so a reply that comes
 * after the view is gone never reaches the UI. A subclass can override status to query another
 * project type; the same value also goes to the adapter and to the detail screen.
 */
package com.mirinor.huangriver.map

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.bean.ProjectBean
import com.example.marketsynergy.base.util.ToastManager
import com.mirinor.huangriver.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zjn.com.net.HttpClient

/**
 * Projects under construction (status 3) of the area in the arguments "areacode", "areaname",
 * "parentid" (parentid "-1": a province); a row opens ProjectDetailActivity.
 */
open class ZJProjectListFragment : Fragment() {
    /**
     * Read by both onCreateView and load, so an override changes the query, the adapter and the
     * detail extra together.
     */
    protected open val status = 3
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place and never
     * reassigned.
     */
    private val list = arrayListOf<ProjectBean>()
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.huangriver_fragment_project_list, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.rv_project)
        rv.layoutManager = LinearLayoutManager(context)
        // The click reads list[position] at tap time, so it follows the latest refill.
        rv.adapter = ProjectListRVAdapter(requireContext(), list, status, object : ProjectListRVAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(context, ProjectDetailActivity::class.java)
                intent.putExtra("id", list[position].id)
                intent.putExtra("type", status)
                startActivity(intent)
            }
        })
        load(rv)
        return view
    }

    private fun load(rv: RecyclerView) {
        val areaCode = arguments?.getString("areacode") ?: ""
        // Any parentid other than "-1", including missing arguments, queries by city; a missing
        // areacode sends an empty value.
        val level = if (arguments?.getString("parentid") == "-1") "province" else "city"
        compositeDisposable.add(Single.fromCallable {
            HttpClient.get("http://203.0.113.10:8097/market/project/queryProjectList?pageNum=1&objType=$status&$level=$areaCode")
                .body().string()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ body ->
            val json = JSON.parseObject(body)
            val items = json.getJSONObject("data")?.getJSONArray("list")
            // fastjson's getIntValue gives 0 for a missing code. A non-zero code toasts the
            // server's msg, and a zero code with no rows toasts the no-data text; in both cases
            // the earlier rows stay.
            if (json.getIntValue("code") != 0 || items.isNullOrEmpty()) {
                ToastManager.toast(requireContext(), if (json.getIntValue("code") != 0) json.getString("msg") else "暂无数据")
                return@subscribe
            }
            list.clear()
            for (o in items) {
                val item = o as JSONObject
                // Missing text fields become "-" and a missing id becomes empty. endDate fills two
                // slots, and a missing amount becomes 0.0.
                list.add(ProjectBean(item.getString("id") ?: "", item.getString("name") ?: "-", item.getString("depName") ?: "-",
                    item.getString("startDate") ?: "-", item.getString("endDate") ?: "-", item.getString("signDate") ?: "-",
                    item.getString("endDate") ?: "-", item.getDouble("amount") ?: 0.0, "-",
                    "${item.getString("businessType")}->${item.getString("field")}", "",
                    (item.getString("province") ?: "") + (item.getString("city") ?: ""), "", "",
                    item.getString("typeName") ?: "-", item.getString("businessType") ?: "-", item.getString("field") ?: "-",
                    item.getString("describe") ?: "-"))
            }
            // A full refresh is used because the whole list was replaced.
            rv.adapter?.notifyDataSetChanged()
        }, { e -> ToastManager.toast(requireContext(), "请求失败") }))
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the container still accepts the request of a later
        // onCreateView.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
