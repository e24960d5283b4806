/*
 * Hosts map, city and news fragments in fl_container of the special_activity_special layout and
 * switches between them by hiding and showing, not replacing. When the view is set up,
 * setDefaultFragment reuses any of the three already held by the fragment manager, makes sure the
 * map fragment is added and shows it. Each tab click resets every tab's title and underline colors
 * through clearColor and highlights its own tab. It then creates and adds the city or news
 * fragment on first use, hides the other two and shows its own. The three nullable fields are the
 * state all handlers share.
 */
package com.example.marketsynergy.special

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.special.city.CityFragment
import com.example.marketsynergy.special.map.MapFragment
import com.example.marketsynergy.special.news.NewsFragment

class SpecialActivity: BaseActivity() {

    /**
     * Each field stays null until its fragment is created or recovered from the fragment manager;
     * the map one is set in setDefaultFragment, the other two on the first click of their tab.
     */
    private var mMapFragment: MapFragment? = null
    private var mCityFragment: CityFragment? = null
    private var mNewsFragment: NewsFragment? = null


    override fun getContentView(): Int {
        return R.layout.special_activity_special
    }

    override fun initView() {
        setDefaultFragment()
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // This handler neither creates nor adds the map fragment, relying on setDefaultFragment
        // having set mMapFragment.
        findViewById<RelativeLayout>(R.id.rl_map).setOnClickListener {
            clearColor()
            findViewById<TextView>(R.id.tv_title_map).setTextColor(getBaseColor(R.color.color_text_blue))
            findViewById<TextView>(R.id.tv_line_map).setBackgroundColor(getBaseColor(R.color.color_text_blue))
            hideFragment(mCityFragment,mNewsFragment)
            showFragment(mMapFragment)
        }

        findViewById<RelativeLayout>(R.id.rl_city).setOnClickListener {
            clearColor()
            findViewById<TextView>(R.id.tv_title_city).setTextColor(getBaseColor(R.color.color_text_blue))
            findViewById<TextView>(R.id.tv_line_city).setBackgroundColor(getBaseColor(R.color.color_text_blue))
            // Created once and kept in the field, so later clicks only toggle the visibility of
            // the same instance.
            if (mCityFragment == null) {
                mCityFragment = CityFragment()
                addFragment(mCityFragment)
            }

            hideFragment(mMapFragment,mNewsFragment)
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
            hideFragment(mMapFragment,mCityFragment)
            showFragment(mNewsFragment)
        }
    }

    /**
     * 设置默认Fragment
     */
    private fun setDefaultFragment() {
        // Fragments the manager already holds, such as those restored when the activity is
        // recreated, are picked up by type so that no second copy is added over them.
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
        // Runs even for a recovered fragment, because addFragment skips any fragment whose isAdded
        // is true.
        addFragment(mMapFragment)
        hideFragment(mCityFragment, mNewsFragment)
        showFragment(mMapFragment)
    }

    private fun addFragment(fragment: Fragment?){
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
     * Both hides share one transaction, which is committed even when both arguments are null;
     * callers commit it before showFragment commits its own, and committed transactions run in
     * that order.
     */
    private fun hideFragment(fragment: Fragment? = null , otherFragment: Fragment? = null) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment != null) {
            transaction.hide(fragment)
        }
        if (otherFragment != null) {
            transaction.hide(otherFragment)
        }

        transaction.commit()
    }

    /**
     * Returns all three tabs to the unselected colors, so each click handler only has to highlight
     * the tab it belongs to.
     */
    private fun clearColor() {
        findViewById<TextView>(R.id.tv_title_map)
                .setTextColor(getBaseColor(R.color.color_text_76))
        findViewById<TextView>(R.id.tv_line_map).setBackgroundColor(getBaseColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_title_city)
                .setTextColor(getBaseColor(R.color.color_text_76))
        findViewById<TextView>(R.id.tv_line_city).setBackgroundColor(getBaseColor(R.color.color_white))
        findViewById<TextView>(R.id.tv_title_news)
                .setTextColor(getBaseColor(R.color.color_text_76))
        findViewById<TextView>(R.id.tv_line_news).setBackgroundColor(getBaseColor(R.color.color_white))
    }
}
