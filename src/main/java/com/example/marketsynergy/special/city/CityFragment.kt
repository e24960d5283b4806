/*
 * Shows a two-level list of areas: first a hard-coded group of two cities, then each top-level
 * entry of the CityList.json asset with the entries that name it as their parent. initView builds
 * the province list in two passes over the parsed JSON array. It then inflates one bold-titled row
 * per province, each holding a flow of clickable city labels. Clicking a city opens
 * CityDetailActivity with that city's four fields as string extras. The fixed group must stay at
 * index 0, because the pass that fills in children starts at index 1.
 */
package com.example.marketsynergy.special.city

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.marketsynergy.base.bean.City
import com.example.marketsynergy.base.bean.Province
import com.example.marketsynergy.base.util.getAssetsFile
import com.example.marketsynergy.special.R
import com.google.android.material.internal.FlowLayout
import com.google.gson.JsonParser

class CityFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container, then fills the view synchronously before
        // handing it back.
        val view = inflater.inflate(R.layout.special_fragment_city, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View){
        val root:LinearLayout = view.findViewById(R.id.root)

        val provinceLists :MutableList<Province> = mutableListOf()

        val cityList2 :MutableList<City> = mutableListOf()
        cityList2.add(City("792","310000","上海市","-12345"))
        cityList2.add(City("2236","500000","重庆市","-12345"))
        // A made-up group with the id "-12345", whose children are set here rather than read from
        // JSON.
        val provinceShangHai2  = Province("-12345","-12345","直辖市","-1",cityList2)
        provinceLists.add(provinceShangHai2)

        // The asset must hold a JSON array of objects that each have id, areacode, areaname and
        // parentid; a missing field makes the asString calls below throw.
        val data = getAssetsFile(context!!,"CityList.json")
        val jp = JsonParser()
        val je = jp.parse(data)

        val array = je.asJsonArray
        for (a in array){
            val obj = a.asJsonObject
            //省
            val provinceId = obj.get("parentid")
            // A parentid of "-1" marks a top-level entry. The two ids already in the fixed group
            // are skipped so they are not shown twice. Each new province starts with null
            // children.
            if (provinceId.asString == "-1"){
                if (obj.get("id").asString != "792" && obj.get("id").asString != "2236"){
                    val provinceId = obj.get("id").asString
                    val areaCode = obj.get("areacode").asString
                    val areaName = obj.get("areaname").asString
                    val parentId = obj.get("parentid").asString
                    val province = Province(provinceId,areaCode,areaName,parentId,null)
                    provinceLists.add(province)
                }
            }
        }

        // Starting at 1 leaves the fixed group's hard-coded cities alone; starting at 0 would
        // replace them with the JSON entries whose parentid is "-12345". Every province rescans
        // the whole array, so the cost is provinces times entries. Example: a province with id "5"
        // collects each entry whose parentid is "5".
        for (i in 1 until provinceLists.size){
            val province = provinceLists[i]
            province.childrens = mutableListOf()
            for (a in array){
                val obj = a.asJsonObject
                //市
                val provinceId = obj.get("parentid")
                if (provinceId.asString == province.id){
                    val provinceId = obj.get("id").asString
                    val areaCode = obj.get("areacode").asString
                    val areaName = obj.get("areaname").asString
                    val parentId = obj.get("parentid").asString
                    val city = City(provinceId,areaCode,areaName,parentId)
                    province.childrens!!.add(city)
                }
            }
        }



        // Rows follow list order: the fixed group first, then provinces in JSON order.
        for (province in provinceLists){
            val provinceView = LayoutInflater.from(context).inflate(R.layout.special_item_province,null)
            val tvProvince = provinceView.findViewById<TextView>(R.id.tv_province)
            tvProvince.text = province.areaName
            //设置加粗
            val tp: TextPaint = tvProvince.paint
            tp.isFakeBoldText = true
            val fl = provinceView.findViewById<FlowLayout>(R.id.fl)

            // After the second pass no province has null children, so an empty list is the only
            // case left, and it gives a title with no city labels.
            province.childrens?.let {
                for (city in it){
                    val cityView = LayoutInflater.from(context).inflate(R.layout.special_item_city,null)
                    val tvCity = cityView.findViewById<TextView>(R.id.tv_city)
                    tvCity.text = city.areaName
                    tvCity.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {

                            // Each listener captures its own city; all four extras are Strings,
                            // the same types CountryFragment sends.
                            val intent = Intent(context,CityDetailActivity::class.java)
                            intent.putExtra("id",city.id)
                            intent.putExtra("areaName",city.areaName)
                            intent.putExtra("areaCode",city.areaCode)
                            intent.putExtra("parentId",city.parentId)
                            startActivity(intent)

                        }
                    })

                    fl.addView(cityView)

                }
            }

            root.addView(provinceView)

        }




    }

}
