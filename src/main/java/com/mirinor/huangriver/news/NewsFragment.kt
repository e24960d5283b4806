/*
 * Shows a news screen: a rotating banner pager with indicator dots sits above a vertical news
 * list, and both are inside a SpringView that supports pull-to-refresh and load-more. A refresh
 * clears both lists and asks the presenter for page 1, and load-more asks for the next page.
 * Results come back through getDataSuccess or getDataFail. A successful refresh rebuilds the dots
 * and restarts a 5-second timer that advances the pager, and each page change updates the dots.
 * The fragment passes its own lists to the adapters and calls notifyDataSetChanged after each
 * change.
 */
package com.mirinor.huangriver.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.base.bean.RotationChartBean
import com.example.marketsynergy.base.util.ToastManager
import com.example.marketsynergy.base.view.ZjnViewHeader
import com.liaoinstan.springview.widget.SpringView
import com.zhy.autolayout.utils.AutoUtils
import com.mirinor.huangriver.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class NewsFragment : Fragment(), NewsContract.IView {

    /**
     * Built with this fragment as its view when the fragment is constructed; onDestroy calls
     * presenter.onDestroy to release it.
     */
    private val presenter = NewPresenter(this)
    /**
     * Holds only the banner timer. setDefaultPager clears it before adding a new timer, so at most
     * one timer runs at a time.
     */
    private var compositeDisposable = CompositeDisposable()

    //rv
    private lateinit var rv: RecyclerView
    private lateinit var sv: SpringView
    private lateinit var rvAdapter: NewsRVAdapter

    //vp
    private lateinit var vp: ViewPager
    private lateinit var ll_dots: LinearLayout
    /**
     * Raw pager position, which the timer keeps increasing; setDot reduces it modulo
     * chartList.size.
     */
    private var vpIndex: Int = 0
    private lateinit var vpAdapter: NewsVPAdapter
    private val chartList: MutableList<RotationChartBean> = mutableListOf()
    private val newsList: MutableList<NewsBean> = mutableListOf()
    /**
     * Page last requested. It starts at 1, rises on load-more, resets on refresh and is
     * decremented again when a load-more fails.
     */
    private var pageSize: Int = 1
    /**
     * Set from the start of a refresh until its response arrives. It decides whether success
     * rebuilds the dots and timer, and whether failure rolls back pageSize.
     */
    private var isRefresh: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val mView = inflater.inflate(R.layout.huangriver_fragment_news, container, false)
        initView(mView)
        initData()
        return mView
    }

    override fun onDestroy() {
        // Stops the timer so it no longer sets vp.currentItem after destruction.
        compositeDisposable.dispose()
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun initView(view: View) {
        vp = view.findViewById(R.id.vp)
        ll_dots = view.findViewById(R.id.ll_dots)
        rv = view.findViewById(R.id.rv)
        sv = view.findViewById(R.id.sv)

        sv.header = ZjnViewHeader(activity, null, null)

        // context!! throws if the fragment has no context at this point.
        vpAdapter = NewsVPAdapter(context!!, chartList)
        vp.adapter = vpAdapter
        vp.offscreenPageLimit = 3
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                vpIndex = position
                setDot(position)
            }
        })

        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        rvAdapter = NewsRVAdapter(context!!, newsList)
        rv.adapter = rvAdapter


        sv.setListener(object : SpringView.OnFreshListener {
            override fun onRefresh() {
                // Both lists are emptied before the request, so old items disappear while page 1
                // loads.
                isRefresh = true
                chartList.clear()
                newsList.clear()
                vpAdapter.notifyDataSetChanged()
                rvAdapter.notifyDataSetChanged()
                pageSize = 1
                presenter.getData(pageSize)
            }

            override fun onLoadmore() {
                // Incremented before the request; getDataFail undoes it if this load fails.
                pageSize++
                presenter.getData(pageSize)
            }

        })

        // Requests a header refresh after 300 ms. Because initData is empty, this is what starts
        // the first load through onRefresh.
        sv.callFreshDelay(300)
    }

    /**
     * 设置默认页码，开启定时器
     */
    private fun setDefaultPager() {
        vpIndex = 0
        vp.currentItem = vpIndex
        setDot(vpIndex)
        //定时器5000ms滚动一次
        compositeDisposable.clear()
        // The first tick comes after 5000 ms, then one every 5000 ms. Each tick advances vpIndex
        // and sets currentItem, which also reaches setDot through onPageSelected.
        compositeDisposable.add(Observable.interval(5000, 5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long?) {
                        vpIndex++
                        vp.currentItem = vpIndex
                    }
                }))
    }

    /**
     * 初始化指示点
     */
    private fun initDot(number: Int) {
        //设置点
        ll_dots.removeAllViews()
        // Creates one disabled dot per banner item; setDot enables the one for the current page.
        for (i in 0 until number) {
            val view = ImageView(context)
            view.setImageResource(R.drawable.dot_nomal)
            view.scaleType = ImageView.ScaleType.FIT_XY
            view.setPadding(AutoUtils.getPercentWidthSize(5), 0, AutoUtils.getPercentWidthSize(5), 0)
            view.isEnabled = false
            view.layoutParams = ViewGroup.LayoutParams(AutoUtils.getPercentWidthSize(10), AutoUtils.getPercentHeightSize(10))
            ll_dots.addView(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 设置当前位置状态
     */
    private fun setDot(position: Int) {
        // Guards against a modulo by zero when there are no banner items.
        if (chartList.isEmpty()){
            return
        }
        // For example, with 4 banners and position 6, currentPosition is 2, so dot 2 is enabled.
        val currentPosition = position % chartList.size
        val childPosition = ll_dots.getChildAt(currentPosition)
        for (i in 0 until ll_dots.childCount) {
            ll_dots.getChildAt(i).isEnabled = false
        }
        childPosition.isEnabled = true
        // This also switches off the dot just before the current one, wrapping so that dot 0
        // clears the last dot.
        val prePosition =  if (currentPosition == 0){
            chartList.size - 1
        }else{
            currentPosition - 1
        }
        ll_dots.getChildAt(prePosition).isEnabled = false
        println("当前位置: $currentPosition，前一个位置：$prePosition")
    }

    override fun getDataSuccess(rotationChartList: List<RotationChartBean>, newsList: List<NewsBean>) {
        // The banner list is replaced on every response, while news items are appended below, so
        // load-more adds rows but the banner keeps only the latest set.
        chartList.clear()
        chartList.addAll(rotationChartList)
        vpAdapter.notifyDataSetChanged()
        //重置VP位置
        if (isRefresh) {
            // Dots are rebuilt only for refresh responses, so their count follows the banner list
            // returned with page 1.
            initDot(chartList.size)
            setDefaultPager()
        }
        isRefresh = false
        // this.newsList is the field, because the parameter shadows it.
        this.newsList.addAll(newsList)
        rvAdapter.notifyDataSetChanged()
        sv.onFinishFreshAndLoad()

    }

    override fun getDataFail(msg: String) {
        // Only a failed load-more rolls back the page; after a failed refresh, pageSize stays 1.
        if (!isRefresh) {
            pageSize--
        }
        isRefresh = false
        // Shows the presenter's message; context!! throws if the fragment has no context.
        ToastManager.toast(context!!, msg)
        sv.onFinishFreshAndLoad()
    }

    private fun initData() {
    }
}
