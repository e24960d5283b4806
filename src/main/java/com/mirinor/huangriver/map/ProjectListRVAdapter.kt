/*
 * Each bind formats the ProjectBean at that position of the shared list. The amount goes through
 * BigDecimal, which keeps the binary fractions of a double out of the text. A row click hands its
 * current adapter position to the listener, which indexes the caller's list.
 */
package com.mirinor.huangriver.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.marketsynergy.base.bean.ProjectBean
import com.mirinor.huangriver.R
import java.math.BigDecimal

/**
 * Project rows: name, company, area, amount (亿元, below 0.01 in 万元) and the date that fits the
 * status (type 1 created, 2 signed, 3 started, 4 built).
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
        val tvName: TextView = view.findViewById(R.id.tv_project_name)
        val tvCompany: TextView = view.findViewById(R.id.tv_project_company)
        val tvArea: TextView = view.findViewById(R.id.tv_project_area)
        val tvAmount: TextView = view.findViewById(R.id.tv_project_amount)
        val tvTime: TextView = view.findViewById(R.id.tv_project_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.huangriver_item_project_list, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.tvName.text = item.name
        holder.tvCompany.text = item.depName
        holder.tvArea.text = item.area
        // valueOf goes through the double's shortest decimal text, so 0.1 stays 0.1.
        val amount = BigDecimal.valueOf(item.amount)
        // Above the 万元 range the amount shows two decimals rounded half up, e.g. 1.235 shows as
        // 1.24亿元.
        holder.tvAmount.text = when {
            // Zero is caught first, since it would otherwise fall into the 万元 branch.
            amount.compareTo(BigDecimal.ZERO) == 0 -> "0亿元"
            // e.g. 0.0035 times 10000 is 35.0000, and stripping trailing zeros shows 35万元.
            amount < BigDecimal.valueOf(0.01) -> amount.multiply(BigDecimal(10000)).stripTrailingZeros().toPlainString() + "万元"
            else -> amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "亿元"
        }
        // Any type other than 2, 3 or 4 falls back to the start date.
        holder.tvTime.text = when (type) {
            2 -> item.signDate
            3 -> item.startDate
            4 -> item.endDate
            else -> item.startDate
        }
        // adapterPosition is read at click time, so it follows rows inserted or removed since the
        // bind.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }
}
