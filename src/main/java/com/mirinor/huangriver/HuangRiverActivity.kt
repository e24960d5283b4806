/*
 * Hosts three tabs (map, city and news) in one container and switches between them by hiding and
 * showing fragment instances instead of replacing them, so each tab keeps its state.
 * setDefaultFragment, called from initView, picks up fragments the manager already holds, then
 * adds the map tab and shows it. The click listeners create the city and news tabs lazily on first
 * use. The three nullable fields are the only references to the tab instances and are shared by
 * every handler. Each helper commits its own transaction, so an add, a hide and a show run as
 * separate commits in call order.
 */
package com.mirinor.huangriver

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.marketsynergy.base.mvp.BaseActivity
import com.mirinor.huangriver.city.CityFragment
import com.mirinor.huangriver.map.MapFragment
import com.mirinor.huangriver.news.NewsFragment

class HuangRiverActivity : BaseActivity(){
    private var mMapFragment: MapFragment? = null
    private var mCityFragment: CityFragment? = null
    private var mNewsFragment: NewsFragment? = null

    override fun getContentView(): Int {
        return R.layout.huangriver_activity_home
    }

    override fun initView() {
        setDefaultFragment()
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The map tab is never created here; this handler relies on setDefaultFragment having
        // already set mMapFragment.
        findViewById<RelativeLayout>(R.id.rl_map).setOnClickListener {
            clearColor()
            findViewById<TextView>(R.id.tv_title_map).setTextColor(getBaseColor(R.color.color_text_blue))
            findViewById<TextView>(R.id.tv_line_map).setBackgroundColor(getBaseColor(R.color.color_text_blue))
            hideFragment(mCityFragment, mNewsFragment)
            showFragment(mMapFragment)
        }

        findViewById<RelativeLayout>(R.id.rl_city).setOnClickListener {
            clearColor()
            findViewById<TextView>(R.id.tv_title_city).setTextColor(getBaseColor(R.color.color_text_blue))
            findViewById<TextView>(R.id.tv_line_city).setBackgroundColor(getBaseColor(R.color.color_text_blue))
            // The tab is created only on the first tap, so later taps reuse the same instance and
            // its state.
            if (mCityFragment == null) {
                mCityFragment = CityFragment()
                addFragment(mCityFragment)
            }
            hideFragment(mMapFragment, mNewsFragment)
            showFragment(mCityFragment)
        }

        findViewById<RelativeLayout>(R.id.rl_news).setOnClickListener {
            clearColor()
            findViewById<TextView>(R.id.tv_title_news).setTextColor(getBaseColor(R.color.color_text_blue))
            findViewById<TextView>(R.id.tv_line_news).setBackgroundColor(getBaseColor(R.color.color_text_blue))
            if (mNewsFragment == null) {
                mNewsFragment = NewsFragment()
                addFragment(mNewsFragment)
            }
            hideFragment(mMapFragment, mCityFragment)
            showFragment(mNewsFragment)
        }
    }

    override fun initData() {
    }

    private fun setDefaultFragment() {
        // After recreation the manager restores the fragments it held. Reusing them here keeps a
        // second copy of a tab from being added on top of the restored one.
        for (fragment in supportFragmentManager.fragments) {
            when (fragment) {
                is MapFragment -> mMapFragment = fragment
                is CityFragment -> mCityFragment = fragment
                is NewsFragment -> mNewsFragment = fragment
            }
        }
        if (mMapFragment == null) {
            mMapFragment = MapFragment()
        }
        addFragment(mMapFragment)
        hideFragment(mCityFragment, mNewsFragment)
        showFragment(mMapFragment)
    }

    private fun addFragment(fragment: Fragment?) {
        // The isAdded check makes repeated calls harmless, for example when setDefaultFragment
        // passes a restored map tab that is already attached.
        if (fragment != null && !fragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container,fragment).commit()
        }
    }

    private fun showFragment(fragment: Fragment?) {
        if (fragment != null) {
            supportFragmentManager.beginTransaction().show(fragment).commit()
        }
    }

    /**
     * Either argument may be null; nulls are skipped, and both hides go into a single transaction.
     */
    private fun hideFragment(fragment1: Fragment? = null,fragment2: Fragment? = null) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment1 != null) {
            fragmentTransaction.hide(fragment1)
        }
        if (fragment2 != null) {
            fragmentTransaction.hide(fragment2)
        }
        fragmentTransaction.commit()
    }


    /**
     * Resets all three titles to the gray text colour and their underlines to white, so each click
     * handler only has to highlight the chosen tab.
     */
    private fun clearColor() {
        findViewById<TextView>(R.id.tv_title_map).setTextColor(getBaseColor(R.color.color_text_76))
        findViewById<TextView>(R.id.tv_line_map).setBackgroundColor(getBaseColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_title_city).setTextColor(getBaseColor(R.color.color_text_76))
        findViewById<TextView>(R.id.tv_line_city).setBackgroundColor(getBaseColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_title_news).setTextColor(getBaseColor(R.color.color_text_76))
        findViewById<TextView>(R.id.tv_line_news).setBackgroundColor(getBaseColor(R.color.color_white))
    }
}
