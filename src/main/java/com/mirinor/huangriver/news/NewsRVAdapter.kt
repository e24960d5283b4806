/*
 * Shows each NewsBean of the given list as a row with its title, source and date. Tapping a row
 * starts NewsDetailActivity with the item's html, esId, title and source as extras. The list is
 * kept by reference, so a caller that changes it must notify the adapter itself.
 */
package com.mirinor.huangriver.news

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.marketsynergy.base.bean.NewsBean
import com.mirinor.huangriver.R

/** News rows of the news tab (title, source, date); a row opens its article. */
class NewsRVAdapter(private val context: Context, private val list: MutableList<NewsBean>) :
    RecyclerView.Adapter<NewsRVAdapter.Holder>() {

    /**
     * The three views are looked up once, when the holder is created, not on every bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tv_news_title)
        val tvSource: TextView = view.findViewById(R.id.tv_news_source)
        val tvTime: TextView = view.findViewById(R.id.tv_news_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.huangriver_item_news, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.tvTitle.text = item.title
        holder.tvSource.text = item.source
        holder.tvTime.text = item.pubDate
        // The listener captures this bind's item, and a recycled holder gets a new listener on its
        // next bind, so a tap always opens the row now on screen.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("html", item.html)
            intent.putExtra("esId", item.esId)
            intent.putExtra("title", item.title)
            intent.putExtra("source", item.source)
            context.startActivity(intent)
        }
    }
}
