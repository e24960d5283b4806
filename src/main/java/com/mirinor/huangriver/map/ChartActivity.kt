/*
 * Shows data details for one project status chosen by the caller, under three tabs that each swap
 * a chart fragment into the fl_chart container. initView reads the status, parent id and area code
 * from the launching Intent and sets the page title; initData then opens the first tab, and the
 * tab listeners call selectNumber to switch. selectNumber restyles the tab headers and replaces
 * the fragment, passing the area code, an area type and the status in a Bundle under the keys
 * declared beside PotentialProjectDetailTypeFragment. initView has to run before selectNumber,
 * because the lateinit fields it sets are read when those Bundles are built.
 */
package com.mirinor.huangriver.map

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import android.os.Bundle

import com.example.marketsynergy.base.mvp.BaseActivity
import com.mirinor.huangriver.R
import com.mirinor.huangriver.map.chart_fragment.TypeProportionFragment

import io.reactivex.disposables.CompositeDisposable

class ChartActivity : BaseActivity() {
    private var type = -1 // 项目状态 1 潜在 2 新签订 3 在建 4 竣工
    private lateinit var projectName: String
    /**
     * Holds the title text computed in initView; the tab 1 listener copies it back into
     * projectName.
     */
    private var oldProjecName = ""
    private val mFm: FragmentManager = supportFragmentManager
    private lateinit var parentId: String
    private lateinit var areaCode: String

    private val compositeDisposable = CompositeDisposable()

    override fun getContentView() = R.layout.special_activity_chart_new

    override fun initView() {
        // A missing extra yields 0, which falls to the unknown-project label below, so the -1
        // initial value is never what the tabs receive.
        type = intent.getIntExtra("type", 0)
        // Only 1 to 4 have their own label; every other value, including the default 0, gets the
        // unknown label.
        projectName = when (type) {
            1 -> "潜在项目"
            2 -> "新签订合同项目"
            3 -> "在建项目"
            4 -> "建成项目"
            else -> "未知项目"
        }
        oldProjecName = projectName
        this.findViewById<TextView>(R.id.tv_title).text = projectName + "数据详情"
        // selectNumber reads parentId to build the area type: for tabs 1 and 2, "-1" maps to "1"
        // and any other value to "2", while tab 3 passes it unchanged.
        parentId = intent.getStringExtra("parentId")
        areaCode = intent.getStringExtra("areaCode")

    }


    /**
     * Opens the first tab so a chart shows before any tap.
     */
    override fun initData() {
        selectNumber(1)
    }

    override fun initListener() {
        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        this.findViewById<LinearLayout>(R.id.ll_tab1).setOnClickListener {
            projectName = oldProjecName
            selectNumber(1)
        }
        this.findViewById<LinearLayout>(R.id.ll_tab2).setOnClickListener {
            selectNumber(2)
        }
        this.findViewById<LinearLayout>(R.id.ll_tab3).setOnClickListener {
            selectNumber(3)
        }

    }

    /**
     * Each branch highlights its own tab (blue bold text, underline visible) and greys the other
     * two. It then replaces whatever sits in fl_chart with a new fragment instance, so the
     * previous fragment's view is destroyed. For PotentialProjectDetailTypeFragment, that
     * destruction disposes its pending request. Values outside 1 to 3 change nothing.
     */
    private fun selectNumber(i: Int) {
        when (i) {
            1 -> {
                this.findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#0090DA"))
                this.findViewById<TextView>(R.id.tv_tab1).paint.isFakeBoldText = true
                this.findViewById<View>(R.id.v_tab1).visibility = View.VISIBLE


                this.findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#696969"))
                this.findViewById<TextView>(R.id.tv_tab2).paint.isFakeBoldText = false
                this.findViewById<View>(R.id.v_tab2).visibility = View.GONE


                this.findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#696969"))
                this.findViewById<TextView>(R.id.tv_tab3).paint.isFakeBoldText = false
                this.findViewById<View>(R.id.v_tab3).visibility = View.GONE

                // Tab 1 asks the detail fragment for the breakdown by business type
                // (TYPE_DETAIL_TYPE).
                mFm.beginTransaction().apply {
                    this.replace(
                        R.id.fl_chart,
                        PotentialProjectDetailTypeFragment().apply {
                            this.arguments = Bundle().apply {
                                putInt(TYPE, TYPE_DETAIL_TYPE)
                                putString(AREA_CODE, areaCode)
                                // For example, parentId "-1" sends areaType "1", and parentId "12"
                                // sends "2".
                                putString(
                                    AREA_TYPE, if (parentId == "-1") {
                                        "1"
                                    } else {
                                        "2"
                                    }
                                )
                                putInt(PROJECT_TYPE, type)
                            }
                        })
                    this.commit()
                }
            }
            2 -> {
                this.findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#696969"))
                this.findViewById<TextView>(R.id.tv_tab1).paint.isFakeBoldText = false
                this.findViewById<View>(R.id.v_tab1).visibility = View.GONE


                this.findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#0090DA"))
                this.findViewById<TextView>(R.id.tv_tab2).paint.isFakeBoldText = true
                this.findViewById<View>(R.id.v_tab2).visibility = View.VISIBLE


                this.findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#696969"))
                this.findViewById<TextView>(R.id.tv_tab3).paint.isFakeBoldText = false
                this.findViewById<View>(R.id.v_tab3).visibility = View.GONE

                mFm.beginTransaction().apply {
                    this.replace(
                        R.id.fl_chart,
                        PotentialProjectDetailTypeFragment().apply {
                            this.arguments = Bundle().apply {
                                // Same fragment and arguments as tab 1 except TYPE_COMPANY, which
                                // makes the fragment read the department list instead of the
                                // business-type list.
                                putInt(TYPE, TYPE_COMPANY)
                                putString(AREA_CODE, areaCode)
                                putString(
                                    AREA_TYPE, if (parentId == "-1") {
                                        "1"
                                    } else {
                                        "2"
                                    }
                                )
                                putInt(PROJECT_TYPE, type)
                            }
                        })
                    this.commit()
                }
            }
            3 -> {
                this.findViewById<TextView>(R.id.tv_tab1).setTextColor(Color.parseColor("#696969"))
                this.findViewById<TextView>(R.id.tv_tab1).paint.isFakeBoldText = false
                this.findViewById<View>(R.id.v_tab1).visibility = View.GONE

                this.findViewById<TextView>(R.id.tv_tab2).setTextColor(Color.parseColor("#696969"))
                this.findViewById<TextView>(R.id.tv_tab2).paint.isFakeBoldText = false
                this.findViewById<View>(R.id.v_tab2).visibility = View.GONE


                this.findViewById<TextView>(R.id.tv_tab3).setTextColor(Color.parseColor("#0090DA"))
                this.findViewById<TextView>(R.id.tv_tab3).paint.isFakeBoldText = true
                this.findViewById<View>(R.id.v_tab3).visibility = View.VISIBLE

                mFm.beginTransaction().apply {
                    this.replace(
                        R.id.fl_chart,
                        TypeProportionFragment().apply {
                            this.arguments = Bundle().apply {
                                putString(AREA_TYPE, parentId)

                                putString(AREA_CODE, areaCode)

                                putInt(PROJECT_TYPE, type)
                            }
                        })
                    this.commit()
                }
            }
        }
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
