/*
 * Record holds the three strings of one row, and RecordAdapter shows a list of them, one
 * special_item_record row each. The adapter keeps the list it is given, not a copy, so records a
 * caller adds appear once the adapter is notified. RecordListActivity fills the list that way.
 */
package com.example.marketsynergy.special.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.marketsynergy.special.R

/** One record of a plain list screen: title, date and text. */
data class Record(val title: String, val date: String, val content: String)

/**
 * Rows of the city history, cooperation agreement and project schedule screens.
 */
class RecordAdapter(private val list: List<Record>) : RecyclerView.Adapter<RecordAdapter.Holder>() {

    /**
     * Looks the three text views up once per created row, so binding only sets text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_record_title)
        val date: TextView = view.findViewById(R.id.tv_record_date)
        val content: TextView = view.findViewById(R.id.tv_record_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.special_item_record, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = list[position]
        holder.title.text = record.title
        holder.date.text = record.date
        holder.content.text = record.content
    }
}
