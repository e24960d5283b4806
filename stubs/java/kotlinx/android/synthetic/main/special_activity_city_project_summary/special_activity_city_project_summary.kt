// Shim standing in for the kotlin-android-extensions plugin (generated code that cannot run here): the views of res/layout/special_activity_city_project_summary.xml
package kotlinx.android.synthetic.main.special_activity_city_project_summary

import android.app.Activity
import com.example.marketsynergy.special.R

/**
 * These getters look the view up on each access and throw if it is missing, since their types are
 * non-null; the real plugin keeps a per-activity view cache, returns null for an absent id, and
 * generates Fragment and View receivers as well as Activity ones.
 */
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.btn_province: android.widget.TextView get() = findViewById(R.id.btn_province)
val Activity.tl: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tl)
val Activity.rl_latent_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_latent_project)
val Activity.tv_latent_project_number: android.widget.TextView get() = findViewById(R.id.tv_latent_project_number)
val Activity.tv_latent_project_momey: android.widget.TextView get() = findViewById(R.id.tv_latent_project_momey)
val Activity.tv_latent_project_momey_unit: android.widget.TextView get() = findViewById(R.id.tv_latent_project_momey_unit)
val Activity.rl_latent_project_data_summary: android.widget.LinearLayout get() = findViewById(R.id.rl_latent_project_data_summary)
val Activity.rl_signed_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_signed_project)
val Activity.tv_signed_project_number: android.widget.TextView get() = findViewById(R.id.tv_signed_project_number)
val Activity.tv_signed_project_momey: android.widget.TextView get() = findViewById(R.id.tv_signed_project_momey)
val Activity.tv_signed_project_momey_unit: android.widget.TextView get() = findViewById(R.id.tv_signed_project_momey_unit)
val Activity.rl_signed_project_data_summary: android.widget.LinearLayout get() = findViewById(R.id.rl_signed_project_data_summary)
val Activity.rl_building_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_building_project)
val Activity.tv_building_project_number: android.widget.TextView get() = findViewById(R.id.tv_building_project_number)
val Activity.tv_building_project_momey: android.widget.TextView get() = findViewById(R.id.tv_building_project_momey)
val Activity.tv_building_project_momey_unit: android.widget.TextView get() = findViewById(R.id.tv_building_project_momey_unit)
val Activity.rl_building_project_data_summary: android.widget.LinearLayout get() = findViewById(R.id.rl_building_project_data_summary)
val Activity.rl_built_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_built_project)
val Activity.tv_built_project_number: android.widget.TextView get() = findViewById(R.id.tv_built_project_number)
val Activity.tv_built_project_momey: android.widget.TextView get() = findViewById(R.id.tv_built_project_momey)
val Activity.tv_built_project_momey_unit: android.widget.TextView get() = findViewById(R.id.tv_built_project_momey_unit)
val Activity.rl_built_project_data_summary: android.widget.LinearLayout get() = findViewById(R.id.rl_built_project_data_summary)
val Activity.rl_schedule: android.widget.LinearLayout get() = findViewById(R.id.rl_schedule)
val Activity.rl_city_detail: android.widget.LinearLayout get() = findViewById(R.id.rl_city_detail)
