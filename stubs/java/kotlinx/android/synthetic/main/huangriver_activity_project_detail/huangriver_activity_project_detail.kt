// Stands in for the Kotlin Android Extensions synthetic views of layout huangriver_activity_project_detail (that build plugin cannot run here)
package kotlinx.android.synthetic.main.huangriver_activity_project_detail

import android.app.Activity
import com.mirinor.huangriver.R

/**
 * Each read calls findViewById anew and throws if the view is absent; the plugin caches views and
 * yields null.
 */
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.rv_project_detail: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_project_detail)
val Activity.tv_project_name: android.widget.TextView get() = findViewById(R.id.tv_project_name)
val Activity.tv_status: android.widget.TextView get() = findViewById(R.id.tv_status)
val Activity.tv_comlete_unit: android.widget.TextView get() = findViewById(R.id.tv_comlete_unit)
val Activity.tv_location: android.widget.TextView get() = findViewById(R.id.tv_location)
val Activity.tv_comlete_time_str: android.widget.TextView get() = findViewById(R.id.tv_comlete_time_str)
val Activity.tv_comlete_time: android.widget.TextView get() = findViewById(R.id.tv_comlete_time)
val Activity.tv_amount: android.widget.TextView get() = findViewById(R.id.tv_amount)
val Activity.tv_type: android.widget.TextView get() = findViewById(R.id.tv_type)
val Activity.tv_project_introduce_content: android.widget.TextView get() = findViewById(R.id.tv_project_introduce_content)
