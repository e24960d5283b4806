/*
 * Binds ProjectBean rows for a list whose status type is fixed at construction. The type picks
 * which date is shown. A row tap reports its adapter position, which the listener uses to index
 * the same list. The amount is printed as the Double's text with 亿元 appended.
 */
package com.example.marketsynergy.special.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.marketsynergy.base.bean.ProjectBean
import com.example.marketsynergy.special.R

/**
 * Rows of a project list: name, company, area, the date that fits the status (type 1..4) and the amount (亿元).
 */
class ProjectListRVAdapter(
    private val context: Context,
    private val list: ArrayList<ProjectBean>,
    private val type: Int,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ProjectListRVAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_project_name)
        val company: TextView = view.findViewById(R.id.tv_company)
        val area: TextView = view.findViewById(R.id.tv_area)
        val time: TextView = view.findViewById(R.id.tv_time)
        val amount: TextView = view.findViewById(R.id.tv_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.special_item_project, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val project = list[position]
        holder.name.text = project.name
        holder.company.text = project.depName
        holder.area.text = project.area
        // Types 2, 3 and 4 show the signing, start and completion dates; type 1 and any other
        // value show the planned start date.
        holder.time.text = when (type) {
            2 -> "签订时间: ${project.signDate}"
            3 -> "开工时间: ${project.startDate}"
            4 -> "建成时间: ${project.completeDate}"
            else -> "计划开工: ${project.startDate}"
        }
        // The Double is printed as Kotlin formats it: 1.5 gives 1.5亿元, 2.0 gives 2.0亿元.
        holder.amount.text = "${project.amount}亿元"
        // adapterPosition is read at click time, so it follows later moves; it is NO_POSITION (-1)
        // while the row is being removed.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }
}
