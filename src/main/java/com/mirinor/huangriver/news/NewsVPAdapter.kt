/*
 * Makes the carousel endless by reporting Int.MAX_VALUE pages and mapping each position onto the
 * list with a modulo. Each page inflates a banner, shows the title and loads the image with Glide,
 * using a fallback icon on error. Tapping a page opens NewsDetailActivity with the same extras the
 * news rows send.
 */
package com.mirinor.huangriver.news

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.example.marketsynergy.base.bean.RotationChartBean
import com.mirinor.huangriver.R

/** Carousel of the news tab; pages repeat without end (the timer keeps moving forward). A page opens its article. */
class NewsVPAdapter(private val context: Context, private val list: MutableList<RotationChartBean>) : PagerAdapter() {

    /**
     * An empty list reports no pages, so instantiateItem is never called and its modulo never
     * divides by zero.
     */
    override fun getCount(): Int = if (list.isEmpty()) 0 else Int.MAX_VALUE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With 3 items, position 7 maps to item 1.
        val item = list[position % list.size]
        val view = LayoutInflater.from(context).inflate(R.layout.huangriver_item_news_banner, container, false)
        view.findViewById<TextView>(R.id.tv_banner_title).text = item.title
        Glide.with(context).load("http://203.0.113.20:9999/" + item.imageUrl)
            .error(R.mipmap.icon_city_bg).into(view.findViewById<ImageView>(R.id.iv_banner))
        view.setOnClickListener {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("html", item.html)
            intent.putExtra("esId", item.esId)
            intent.putExtra("title", item.title)
            intent.putExtra("source", item.source)
            context.startActivity(intent)
        }
        // The inflated view is both added and returned as the page key; isViewFromObject matches
        // it by identity, and destroyItem removes that same view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every live page, so new carousel data
     * replaces the pages already shown.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE
}
