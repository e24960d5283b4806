/*
 * Shows a news screen with an image carousel and its row of dots above a vertical news list, both
 * inside a pull-to-refresh SpringView. A pull-down or the delayed first refresh clears both lists
 * and asks the presenter for page 1, and a pull-up asks for the next page. The presenter replies
 * through getDataSuccess or getDataFail, which fill the lists and close the refresh or load
 * indicator. After a refresh succeeds, the dots are rebuilt and a five-second timer starts moving
 * the carousel forward one page at a time.
 */
package com.example.marketsynergy.special.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.viewpager.widget.ViewPager

import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.base.bean.RotationChartBean
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.base.view.ZjnViewHeader
import com.example.marketsynergy.special.R
import com.liaoinstan.springview.widget.SpringView
import com.zhy.autolayout.utils.AutoUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class NewsFragment : Fragment(), NewsContract.IView {

    private lateinit var vp:ViewPager
    private lateinit var vpAdapter: NewsVPAdapter
    private lateinit var ll_dots:LinearLayout

    /**
     * The presenter gets this fragment as its view, so its results come back through
     * getDataSuccess and getDataFail.
     */
    private val presenter = NewPresenter(this)
    private lateinit var rv:RecyclerView
    private lateinit var rvAdapter:NewsRVAdapter
    /**
     * Set only by onRefresh and cleared by both callbacks, so a reply can tell a refresh apart
     * from a load-more.
     */
    private var isRefresh = false
    private lateinit var sv: SpringView
    private var compositeDisposable = CompositeDisposable()
    private var vpIndex = 0 //vp页的索引号
    private val chartList = mutableListOf<RotationChartBean>() //轮播图的数据
    private val newsList = mutableListOf<NewsBean>()
    /**
     * Holds the page number last requested: it starts at 1, goes up by one per load-more, and goes
     * back to 1 on refresh.
     */
    private var pageSize = 1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.special_fragment_news,container,false)
        initView(v)
        initData()
        return v
    }

    override fun onDestroy() {
        // Stops the carousel timer so it no longer moves the pager after the fragment is
        // destroyed.
        compositeDisposable.dispose()
        presenter.onDestroy()
        super.onDestroy()
    }
    private fun initView (v: View){
        /*轮播图相关的*/
        vp = v.findViewById(R.id.vp)
        ll_dots = v.findViewById(R.id.ll_dots)
        rv = v.findViewById(R.id.rv)
        sv = v.findViewById(R.id.sv)

        sv.header = ZjnViewHeader(activity, null, null)

        vpAdapter = NewsVPAdapter(context!!,chartList)
        vp.adapter = vpAdapter
        vp.offscreenPageLimit = 3
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setDot(position)
            }
        })

        /*列表*/
        rv.layoutManager= LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        rv.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        rvAdapter = NewsRVAdapter(context!!,newsList)
        rv.adapter = rvAdapter

        sv.listener = object : SpringView.OnFreshListener {
            override fun onLoadmore() {
                pageSize++
                presenter.getData(pageSize)
            }

            // Both lists are emptied and their adapters told at once, so no view shows stale rows
            // while page 1 loads.
            override fun onRefresh() {
                isRefresh = true
                chartList.clear()
                newsList.clear()
                vpAdapter.notifyDataSetChanged()
                rvAdapter.notifyDataSetChanged()
                pageSize = 1
                presenter.getData(pageSize)
            }

        }
        // Starts a refresh after 300 ms, so the first load goes through onRefresh and takes the
        // refresh path that builds the dots and the timer.
        sv.callFreshDelay(300)
    }

    /*轮播图*/
    private fun setDefaultPager() {
        vpIndex = 0
        vp.currentItem = vpIndex
        setDot(vpIndex)
        // A disposed CompositeDisposable disposes anything added to it later, so a new one is made
        // before the timer is added.
        compositeDisposable.dispose() //销毁上一个
        compositeDisposable = CompositeDisposable()
        // Ticks run on the io scheduler but are delivered on the main thread, because the
        // ViewPager may only be changed there.
        compositeDisposable.add(Observable.interval(5000, 5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                // Moves on from the page the user is on now, not from the last timer value.
                vpIndex = vp.currentItem + 1
                vp.currentItem = vpIndex
            }))
    }

    private fun initDot(size: Int) {
        ll_dots.removeAllViews()
        for (index in 0 until size){
            val img = ImageView(context)
            img.setImageResource(R.drawable.dot_nomal)
            img.scaleType= ImageView.ScaleType.FIT_XY
            img.setPadding(AutoUtils.getPercentWidthSize(5),0, AutoUtils.getPercentWidthSize(5),0)
            // Every dot starts switched off; setDot switches on the one for the current page.
            img.isEnabled = false
            img.layoutParams = ViewGroup.LayoutParams(AutoUtils.getPercentWidthSize(10), AutoUtils.getPercentHeightSize(10))
            ll_dots.addView(img,-2, -2)
        }
    }
    /*@position 当前vp页的position
    * */
    private fun setDot(position: Int) {
        if (chartList.isEmpty()) return
        // Turns any pager position into a dot index: with 3 charts, position 7 gives 7 % 3 = 1, so
        // the second dot turns on.
        val index = position % chartList.size //index 当前位置
        ll_dots.getChildAt(index).isEnabled = true
        val lastIndex =
            if (index == 0) { //当前位置是第一个，前一个位置是最后一个
                chartList.size - 1
            } else { //当前位置不是为0时
                index - 1
            }
        // Every dot other than the current one is switched off, so any move between pages
        // leaves a single active dot.
        for (i in 0 until ll_dots.childCount) if (i != index) ll_dots.getChildAt(i).isEnabled = false
        println("当前位置: "+index+"，前一个位置："+lastIndex)
    }
    /*加载数据成功和失败*/
    override fun getDataSuccess(rotationChartList: List<RotationChartBean>, newsList : List<NewsBean>) {
        chartList.clear()
        chartList.addAll(rotationChartList)
        vpAdapter.notifyDataSetChanged()
        if (isRefresh){
            // Dots and the timer are rebuilt only after a refresh, so a load-more does not reset
            // the carousel.
            initDot(chartList.size)
            setDefaultPager()
        }
        isRefresh = false

        // News items are appended, so each page adds to the list, while the chart list above is
        // replaced on every reply.
        this.newsList.addAll(newsList)
        rvAdapter.notifyDataSetChanged()

        sv.onFinishFreshAndLoad()
    }

    override fun getDataFail(msg: String) {
        // Undoes the increment from a failed load-more: if loading page 3 fails, pageSize goes
        // back to 2, so the next pull asks for page 3 again.
        if (!isRefresh && pageSize > 1) pageSize--
        isRefresh = false
        ToastManager.toast(context!!,msg)
        sv.onFinishFreshAndLoad()
    }


    private fun initData() {
    }

}
