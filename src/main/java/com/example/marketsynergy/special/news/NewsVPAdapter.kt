/*
 * Each page is built from the list entry at position modulo size. Glide loads the image from the
 * image host plus the item's imageUrl and shows a fallback picture while loading or on error. Each
 * page's view is its own key: it is added in instantiateItem and removed in destroyItem.
 */
package com.example.marketsynergy.special.news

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
import com.example.marketsynergy.special.R

/**
 * The news carousel. The page index keeps growing as the carousel turns, so the count is open-ended
 * and page n shows item n % size; a page opens NewsDetailActivity.
 */
class NewsVPAdapter(private val context: Context, private val list: MutableList<RotationChartBean>) : PagerAdapter() {

    /**
     * An empty list gives zero pages, which also keeps instantiateItem from taking a modulo by
     * zero.
     */
    override fun getCount(): Int = if (list.isEmpty()) 0 else Int.MAX_VALUE

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so a changed
     * list shows at once.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // e.g. with 3 items, page 7 shows item 1.
        val item = list[position % list.size]
        val view = LayoutInflater.from(context).inflate(R.layout.special_item_news_banner, container, false)
        view.findViewById<TextView>(R.id.tv_banner_title).text = item.title
        Glide.with(context).load("http://203.0.113.11:9999/${item.imageUrl}")
            .placeholder(R.mipmap.icon_city_bg).error(R.mipmap.icon_city_bg)
            .into(view.findViewById<ImageView>(R.id.iv_banner))
        view.setOnClickListener {
            context.startActivity(Intent(context, NewsDetailActivity::class.java)
                .putExtra("html", item.html)
                .putExtra("esId", item.esId)
                .putExtra("title", item.title)
                .putExtra("source", item.source))
        }
        // The view is added by hand because it was inflated with attachToRoot false.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
