/*
 * Each row reads its NewsBean from the shared list at bind time. A click opens the detail screen
 * with the item's html, esId, title and source as intent extras.
 */
package com.example.marketsynergy.special.news

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.marketsynergy.base.bean.NewsBean
import com.example.marketsynergy.special.R

/**
 * The riverside news list: title, source and date; a row opens NewsDetailActivity.
 */
class NewsRVAdapter(private val context: Context, private val list: MutableList<NewsBean>) :
    RecyclerView.Adapter<NewsRVAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_news_title)
        val info: TextView = view.findViewById(R.id.tv_news_info)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.special_item_news, parent, false))

    /**
     * The count follows the list as it stands, so the caller must notify after changing it.
     */
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val news = list[position]
        holder.title.text = news.title
        // A missing source or date becomes empty text, with two spaces between the parts, e.g.
        // only a date gives two leading spaces and then the date.
        holder.info.text = "${news.source ?: ""}  ${news.pubDate ?: ""}"
        // The listener captures the item of this bind, so a recycled row opens the news it now
        // shows.
        holder.itemView.setOnClickListener {
            context.startActivity(Intent(context, NewsDetailActivity::class.java)
                .putExtra("html", news.html)
                .putExtra("esId", news.esId)
                .putExtra("title", news.title)
                .putExtra("source", news.source))
        }
    }
}
