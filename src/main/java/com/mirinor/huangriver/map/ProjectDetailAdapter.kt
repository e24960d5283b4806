/*
 * Binds each ProjectDetailBean's name, duties and department to a contact row. The phone icon's
 * click passes that contact's phone text to the listener, which decides what to do with it.
 */
package com.mirinor.huangriver.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirinor.huangriver.R

/** Contact rows of a project; the phone icon hands the row's number to the listener. */
class ProjectDetailAdapter(
    private val context: Context,
    private val list: MutableList<ProjectDetailBean>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ProjectDetailAdapter.Holder>() {

    interface OnItemClickListener {
        /**
         * Receives the contact's phone text from the clicked row.
         */
        fun onItemClick(position: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_contact_name)
        val tvDuties: TextView = view.findViewById(R.id.tv_contact_duties)
        val tvDep: TextView = view.findViewById(R.id.tv_contact_dep)
        val ivPhone: ImageView = view.findViewById(R.id.iv_contact_phone)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.huangriver_item_project_contact, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.tvName.text = item.name
        // A null duties value shows empty text.
        holder.tvDuties.text = item.duties ?: ""
        holder.tvDep.text = item.depName
        // Only the icon responds to clicks, not the whole row; the lambda captures this bind's
        // item, so a recycled row passes its current contact.
        holder.ivPhone.setOnClickListener { listener.onItemClick(item.phone) }
    }
}
