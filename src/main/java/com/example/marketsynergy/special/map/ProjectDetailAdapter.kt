/*
 * Shows each ProjectDetailBean as a contact row. The row has the name, with duties in brackets
 * when given, the company and a photo that Glide loads from the server path plus locationUrl. A
 * tap on the phone icon passes that contact's phone to the listener. The adapter holds the
 * caller's list directly.
 */
package com.example.marketsynergy.special.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.marketsynergy.special.R

/**
 * The contacts of a project; the phone icon hands the contact's number to the listener.
 */
class ProjectDetailAdapter(
    private val context: Context,
    private val list: MutableList<ProjectDetailBean>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ProjectDetailAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(phone: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.iv_photo)
        val name: TextView = view.findViewById(R.id.tv_name)
        val company: TextView = view.findViewById(R.id.tv_company)
        val phone: ImageView = view.findViewById(R.id.iv_phone)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.special_item_project_contact, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // Null or empty duties show the name alone; otherwise the row reads "name (duties)".
        holder.name.text = if (item.duties.isNullOrEmpty()) item.name else "${item.name} (${item.duties})"
        holder.company.text = item.depName
        // The same icon stands in while loading and on failure, so a missing photo still shows a
        // picture.
        Glide.with(context).load("http://203.0.113.11:9999/${item.locationUrl}")
            .placeholder(R.mipmap.icon_city_bg).error(R.mipmap.icon_city_bg).into(holder.photo)
        // The click listener is set on every bind, so a reused row always reports its current
        // item's phone.
        holder.phone.setOnClickListener { listener.onItemClick(item.phone) }
    }
}
