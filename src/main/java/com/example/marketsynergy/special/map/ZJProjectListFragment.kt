/*
 * Loads the area's projects of one status page by page and shows them through
 * ProjectListRVAdapter. The fragment and the adapter share one list, so load clears or appends
 * rows in place and then notifies the adapter. pageNum is raised before a load-more request and
 * lowered again when that page comes back empty, fails or returns a nonzero code, so the next pull
 * asks for the same page again. Subclasses override only status, which sets the request's objType,
 * the adapter's date column and the type passed to the detail screen.
 */
package com.example.marketsynergy.special.map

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
import com.example.marketsynergy.special.R
import com.liaoinstan.springview.widget.SpringView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zjn.com.net.HttpClient

/**
 * Tab "在建项目" of CityNormalActivity: the area's projects under construction (status 3), paged
 * by pulling; a row opens ProjectDetailActivity. Arguments "areacode", "areaname", "parentid".
 */
open class ZJProjectListFragment : Fragment() {

    /** Project status listed here: 3 under construction. */
    protected open val status = 3

    /**
     * Backing list of the adapter as well; a successful refresh response clears it and a load-more
     * response only appends to it.
     */
    private val list = ArrayList<ProjectBean>()
    private val disposables = CompositeDisposable()
    /**
     * Next page to request; starts at 1, reset by refresh and raised by load more.
     */
    private var pageNum = 1
    private lateinit var rv: RecyclerView
    private lateinit var sv: SpringView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.special_fragment_project_list, container, false)
        rv = view.findViewById(R.id.rv)
        sv = view.findViewById(R.id.sv)
        rv.layoutManager = LinearLayoutManager(context)
        // The click reports an adapter position, which indexes this same list.
        rv.adapter = ProjectListRVAdapter(requireContext(), list, status, object : ProjectListRVAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val intent = Intent(context, ProjectDetailActivity::class.java)
                intent.putExtra("id", list[position].id)
                intent.putExtra("type", status)
                startActivity(intent)
            }
        })
        // Refresh asks for page 1 and replaces the rows; load more asks for the following page and
        // appends.
        sv.listener = object : SpringView.OnFreshListener {
            override fun onRefresh() {
                pageNum = 1
                load(true)
            }

            override fun onLoadmore() {
                pageNum++
                load(false)
            }
        }
        // The first page loads as a refresh as soon as the view exists.
        load(true)
        return view
    }

    override fun onDestroyView() {
        // Clearing drops pending requests, so no callback reaches the RecyclerView, SpringView or
        // requireContext after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    private fun load(refresh: Boolean) {
        val areaCode = arguments?.getString("areacode") ?: ""
        // A parent id of -1 marks a province, so the code is sent as province; any other value, or
        // none, sends it as city.
        val areaParam = if (arguments?.getString("parentid") == "-1") "province" else "city"
        // Captured now, so the request uses the page number as it stood when the call started.
        val page = pageNum
        disposables.add(Single.fromCallable {
            HttpClient.get("http://203.0.113.10:8097/market/project/queryProjectList?pageNum=$page&objType=$status&$areaParam=$areaCode")
                .body().string()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ body ->
            val json = JSON.parseObject(body)
            // Only code 0 counts as success; any other code shows the server's msg.
            if (json.getIntValue("code") == 0) {
                if (refresh) list.clear()
                val array = json.getJSONObject("data")?.getJSONArray("list")
                // An empty or missing page on load more undoes the increment, e.g. page 3 empty
                // sets pageNum back to 2, so the next pull asks for 3 again; on refresh the list
                // was just cleared and stays empty.
                if (array.isNullOrEmpty()) {
                    if (!refresh) pageNum--
                    ToastManager.toast(requireContext(), "暂无更多内容")
                }
                array?.forEach {
                    val obj = it as JSONObject
                    // The area text is province followed by city; a missing part adds nothing.
                    val area = (obj.getString("province") ?: "") + (obj.getString("city") ?: "")
                    // The endDate value fills two constructor slots, and a missing amount becomes
                    // 0.0.
                    list.add(ProjectBean(obj.getString("id") ?: "", obj.getString("name") ?: "-", obj.getString("depName") ?: "-",
                        obj.getString("startDate") ?: "-", obj.getString("endDate") ?: "-", obj.getString("signDate") ?: "-",
                        obj.getString("endDate") ?: "-", obj.getDouble("amount") ?: 0.0, "-",
                        "${obj.getString("businessType")}->${obj.getString("field")}", "", area, "", "",
                        obj.getString("typeName") ?: "-", obj.getString("businessType") ?: "-", obj.getString("field") ?: "-",
                        obj.getString("describe") ?: "-"))
                }
                // The whole list is redrawn, since a refresh may have replaced every row.
                rv.adapter?.notifyDataSetChanged()
            } else {
                // A nonzero code on load more also rolls the page back.
                if (!refresh) pageNum--
                ToastManager.toast(requireContext(), json.getString("msg"))
            }
            // Ends the pull animation whatever the code was.
            sv.onFinishFreshAndLoad()
        }, { e ->
            if (!refresh) pageNum--
            ToastManager.toast(requireContext(), "请求失败")
            // A failed request rolls back load more in the same way, then ends the animation.
            sv.onFinishFreshAndLoad()
        }))
    }
}
