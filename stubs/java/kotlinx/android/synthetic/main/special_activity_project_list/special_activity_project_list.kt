// Shim standing in for the kotlin-android-extensions plugin (generated code that cannot run here): the views of res/layout/special_activity_project_list.xml
package kotlinx.android.synthetic.main.special_activity_project_list

import android.app.Activity
import com.example.marketsynergy.special.R

/**
 * Looks the view up again on each access, whereas kotlin-android-extensions caches each looked-up
 * view per activity.
 */
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.ll_company: android.widget.LinearLayout get() = findViewById(R.id.ll_company)
val Activity.tv_company_name: android.widget.TextView get() = findViewById(R.id.tv_company_name)
val Activity.ll_company_type: android.widget.LinearLayout get() = findViewById(R.id.ll_company_type)
val Activity.tv_company_type_name: android.widget.TextView get() = findViewById(R.id.tv_company_type_name)
val Activity.ll_date: android.widget.LinearLayout get() = findViewById(R.id.ll_date)
val Activity.tv_date: android.widget.TextView get() = findViewById(R.id.tv_date)
val Activity.sv: com.liaoinstan.springview.widget.SpringView get() = findViewById(R.id.sv)
val Activity.rv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv)
