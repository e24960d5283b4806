/*
 * Shows a two-level list of areas: a fixed group of eight hard-coded entries first, then each
 * top-level entry of the Country.json asset with the entries that name it as their parent. It
 * follows the same two-pass build as CityFragment, but ids and parent ids are Ints. Every JSON
 * element is also written to the log. Clicking a city opens CityDetailActivity with its fields,
 * and the Int ids are turned into Strings first. The fixed group must stay at index 0, because the
 * pass that fills in children starts at index 1.
 */
package com.example.marketsynergy.special.city

import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.marketsynergy.base.bean.CityNew
import com.example.marketsynergy.base.bean.ProvinceNew
import com.example.marketsynergy.base.util.getAssetsFile
import com.example.marketsynergy.special.R
import com.google.android.material.internal.FlowLayout
import com.google.gson.JsonParser

class CountryFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.special_fragment_city, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View){
        val root:LinearLayout = view.findViewById(R.id.root)

        val provinceLists :MutableList<ProvinceNew> = mutableListOf()

        val cityList2 :MutableList<CityNew> = mutableListOf()
        cityList2.add(CityNew(792,"310000","上海市",-1))
        cityList2.add(CityNew(2236,"500000","重庆市",-1))
        cityList2.add(CityNew(1,"110000","北京市",-1))
        cityList2.add(CityNew(19,"120000","天津市",-1))

        cityList2.add(CityNew(3268,"551123","雄安新区",-1))
        cityList2.add(CityNew(3229,"810000","香港特别行政区",-1))
        cityList2.add(CityNew(3251,"820000","澳门特别行政区",-1))
        cityList2.add(CityNew(3228,"710000","台湾",-1))

        // The group has id 0 and parentId -1, and its cities are set here rather than read from
        // JSON.
        val provinceShangHai2  = ProvinceNew(0,"-12345","直辖市",-1,cityList2)
        provinceLists.add(provinceShangHai2)

        // The asset must be a JSON array of objects with id, areacode, areaname and parentid. id
        // and parentid must be numeric, or asInt throws.
        val data = getAssetsFile(context!!,"Country.json")
        val jp = JsonParser()
        val je = jp.parse(data)

        val array = je.asJsonArray
        for (a in array){
            val obj = a.asJsonObject
            // Logs one line per array element at error level under the tag "tag", before any
            // filtering.
            Log.e("tag",obj.toString())
            //省
            val provinceId = obj.get("parentid").asInt
            if (provinceId == -1){
                // Top-level entries (parentid -1) become provinces unless their id is in this
                // list. Every id in the fixed group is listed, so each appears only once. 3269 is
                // also listed but is not in the group, so it gets no row, and its children are
                // never collected either.
                if (obj.get("id").asInt != 792
                    && obj.get("id").asInt != 2236
                    && obj.get("id").asInt != 3269
                    && obj.get("id").asInt != 3268
                    && obj.get("id").asInt != 3251
                    && obj.get("id").asInt != 3229
                    && obj.get("id").asInt != 3228
                    && obj.get("id").asInt != 1
                    && obj.get("id").asInt != 19
                ){
                    val provinceId = obj.get("id").asInt
                    val areaCode = obj.get("areacode").asString
                    val areaName = obj.get("areaname").asString
                    val parentId = obj.get("parentid").asInt
                    val province = ProvinceNew(provinceId,areaCode,areaName,parentId,null)


                    provinceLists.add(province)
                }
            }
        }

        // Index 0 is skipped so the fixed group keeps its eight cities; including it would reset
        // its list and refill it with entries whose parentid is 0. Each province rescans the whole
        // array.
        for (i in 1 until provinceLists.size){
            val province = provinceLists[i]
            province.childrens = mutableListOf()
            for (a in array){
                val obj = a.asJsonObject
                //市
                val provinceId = obj.get("parentid")
                // Integer match: an entry with parentid 5 lands under the province whose id is 5,
                // in array order.
                if (provinceId.asInt == province.id){
                    val provinceId = obj.get("id").asInt
                    val areaCode = obj.get("areacode").asString
                    val areaName = obj.get("areaname").asString
                    val parentId = obj.get("parentid").asInt
                    val city = CityNew(provinceId,areaCode,areaName,parentId)
                    province.childrens!!.add(city)
                }
            }
        }



        // One bold province row per group, in list order, with its city labels placed in the row's
        // FlowLayout.
        for (province in provinceLists){
            val provinceView = LayoutInflater.from(context).inflate(R.layout.special_item_province,null)
            val tvProvince = provinceView.findViewById<TextView>(R.id.tv_province)
            tvProvince.text = province.areaName
            //设置加粗
            val tp: TextPaint = tvProvince.paint
            tp.isFakeBoldText = true
            val fl = provinceView.findViewById<FlowLayout>(R.id.fl)

            province.childrens?.let {
                for (city in it){
                    val cityView = LayoutInflater.from(context).inflate(R.layout.special_item_city,null)
                    val tvCity = cityView.findViewById<TextView>(R.id.tv_city)
                    tvCity.text = city.areaName
                    tvCity.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {

                            val intent = Intent(context,CityDetailActivity::class.java)
                            // Int ids become Strings so CityDetailActivity gets the same extra
                            // types as from CityFragment.
                            intent.putExtra("id",city.id.toString())
                            intent.putExtra("areaName",city.areaName)
                            intent.putExtra("areaCode",city.areaCode)
                            intent.putExtra("parentId",city.parentId.toString())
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
