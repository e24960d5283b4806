/*
 * Shows details for one project category, with three tabs that each load a chart fragment into
 * fl_chart. initView reads type, parentId and areaCode from the launching intent and sets the
 * title. initData then opens tab 1, and each tab's click listener calls selectNumber again, which
 * restyles the tab headers and replaces the fragment. Every branch of selectNumber reads those
 * three intent values, so initView has to run before it.
 */
package com.example.marketsynergy.special.map

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.special.R
import com.example.marketsynergy.special.map.chart_fragment.TypeProportionFragment
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.special_activity_chart.*

class ChartActivity : BaseActivity() {

    private val compositeDisposable = CompositeDisposable()

    // Stays -1 until initView runs, then becomes 0 if the intent has no "type" extra; each tab
    // passes it on to its fragment as project_type.
    private var type = -1 //项目类型
    private lateinit var projectName: String //标题正在查看的 项目类型 名称
    // Keeps the name set in initView; tab 1's listener copies it back into projectName before
    // reselecting the tab.
    private var oldProjecName = "" //标题正在查看的 项目类型 名称

    private val mFm: FragmentManager = supportFragmentManager

    private lateinit var parentId: String
    private lateinit var areaCode: String

    override fun getContentView(): Int {
        return R.layout.special_activity_chart
    }

    override fun initView() {
        // A missing or unlisted type falls to the else branch, e.g. type 0 gives "未知项目" and the
        // title "未知项目数据详情".
        type = intent.getIntExtra("type", 0)
        projectName = when (type) {
            1 -> {
                "潜在项目"
            }
            2 -> {
                "新签订合同项目"
            }
            3 -> {
                "在建项目"
            }
            4 -> {
                "建成项目"
            }
            else -> {
                "未知项目"
            }
        }
        oldProjecName = projectName
        findViewById<TextView>(R.id.tv_title).text = "${projectName}数据详情"

        // These lateinit fields are read by every tab in selectNumber, so they must be set before
        // initData first calls it.
        parentId = intent.getStringExtra("parentId")
        areaCode = intent.getStringExtra("areaCode")
    }

    override fun initData() {
        // Tab 1 is the default tab when the screen opens.
        selectNumber(1)
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        ll_tab1.setOnClickListener {
            projectName = oldProjecName
            selectNumber(1)
        }
        ll_tab2.setOnClickListener {
            selectNumber(2)
        }
        ll_tab3.setOnClickListener {
            selectNumber(3)
        }
    }

    // Highlights tab i in blue (#0090DA), bold and with its indicator view visible, sets the other
    // two to grey (#696969), not bold and GONE, then swaps in that tab's fragment; any i outside
    // 1..3 does nothing.
    private fun selectNumber(i: Int) {
        when (i) {
            1 -> {
                tv_tab1.setTextColor(Color.parseColor("#0090DA"))
                tv_tab1.paint.isFakeBoldText = true
                v_tab1.visibility = View.VISIBLE

                tv_tab2.setTextColor(Color.parseColor("#696969"))
                tv_tab2.paint.isFakeBoldText = false
                v_tab2.visibility = View.GONE

                tv_tab3.setTextColor(Color.parseColor("#696969"))
                tv_tab3.paint.isFakeBoldText = false
                v_tab3.visibility = View.GONE

                // replace removes whatever fragment is in fl_chart, so only one chart is shown at
                // a time and repeated clicks rebuild it.
                val transaction: FragmentTransaction = mFm.beginTransaction()
                transaction.replace(
                    R.id.fl_chart,
                    PotentialProjectDetailTypeFragment().apply {
                        arguments = Bundle().apply {
                            putInt(TYPE, TYPE_DETAIL_TYPE)
                            putString("areaCode", areaCode)
                            // A parentId of "-1" maps to areaType "1"; any other parentId maps to
                            // "2".
                            putString("areaType", if (parentId == "-1") "1" else "2")
                            putInt("project_type", type)
                        }
                    })
                transaction.commit()
            }
            2 -> {
                tv_tab1.setTextColor(Color.parseColor("#696969"))
                tv_tab1.paint.isFakeBoldText = false
                v_tab1.visibility = View.GONE

                tv_tab2.setTextColor(Color.parseColor("#0090DA"))
                tv_tab2.paint.isFakeBoldText = true
                v_tab2.visibility = View.VISIBLE

                tv_tab3.setTextColor(Color.parseColor("#696969"))
                tv_tab3.paint.isFakeBoldText = false
                v_tab3.visibility = View.GONE

                val transaction: FragmentTransaction = mFm.beginTransaction()
                transaction.replace(
                    R.id.fl_chart,
                    PotentialProjectDetailTypeFragment().apply {
                        arguments = Bundle().apply {
                            // Same fragment class and arguments as tab 1; only the TYPE value
                            // differs.
                            putInt(TYPE, TYPE_COMPANY)
                            putString("areaCode", areaCode)
                            putString("areaType", if (parentId == "-1") "1" else "2")
                            putInt("project_type", type)
                        }
                    })
                transaction.commit()
            }
            3 -> {
                tv_tab1.setTextColor(Color.parseColor("#696969"))
                tv_tab1.paint.isFakeBoldText = false
                v_tab1.visibility = View.GONE

                tv_tab2.setTextColor(Color.parseColor("#696969"))
                tv_tab2.paint.isFakeBoldText = false
                v_tab2.visibility = View.GONE

                tv_tab3.setTextColor(Color.parseColor("#0090DA"))
                tv_tab3.paint.isFakeBoldText = true
                v_tab3.visibility = View.VISIBLE

                val transaction: FragmentTransaction = mFm.beginTransaction()
                transaction.replace(
                    R.id.fl_chart,
                    TypeProportionFragment().apply {
                        arguments = Bundle().apply {
                            // Unlike tabs 1 and 2, the raw parentId is passed as areaType, so "-1"
                            // is sent as "-1" rather than mapped to "1".
                            putString("areaType", parentId)
                            putString("areaCode", areaCode)
                            putInt("project_type", type)
                        }
                    })
                transaction.commit()
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        // Disposed before the superclass teardown.
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
