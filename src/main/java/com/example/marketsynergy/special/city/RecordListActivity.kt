/*
 * Runs one list screen in BaseActivity's order. initView sets the title and binds the adapter to
 * the still empty records list. initData fetches and parses the reply on the io scheduler and
 * fills that same list on the main thread, and initListener wires the back arrow. Subclasses
 * supply title, url and toRecord. The request is held in a CompositeDisposable that onDestroy
 * disposes, so a reply arriving after the screen closes is not delivered.
 */
package com.example.marketsynergy.special.city

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.special.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import zjn.com.net.HttpClient

/**
 * A titled list of records loaded from one GET address whose reply is {code, msg, data: [..]}.
 * Subclasses give the title, the address and how an item becomes a Record.
 */
abstract class RecordListActivity : BaseActivity() {

    /**
     * Shared with the adapter and filled only on the main thread, in the success branch.
     */
    private val records = ArrayList<Record>()
    private val disposables = CompositeDisposable()

    abstract fun title(): String

    abstract fun url(): String

    abstract fun toRecord(item: JSONObject): Record

    override fun getContentView(): Int = R.layout.special_activity_record_list

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = title()
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = RecordAdapter(records)
    }

    override fun initData() {
        val url = url()
        disposables.add(Single.fromCallable { JSON.parseObject(HttpClient.get(url).body().string()) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ json ->
                if (json.getIntValue("code") == 0) {
                    // A missing data array adds nothing, and the empty view is shown; each element
                    // is cast to JSONObject before toRecord.
                    json.getJSONArray("data")?.forEach { records.add(toRecord(it as JSONObject)) }
                    findViewById<RecyclerView>(R.id.rv).adapter?.notifyDataSetChanged()
                    findViewById<TextView>(R.id.tv_empty).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    // A non-zero code shows the server's msg; a network or parse error shows the
                    // generic 请求失败 toast.
                    ToastManager.toast(this, json.getString("msg"))
                }
            }, { ToastManager.toast(this, "请求失败") }))
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
