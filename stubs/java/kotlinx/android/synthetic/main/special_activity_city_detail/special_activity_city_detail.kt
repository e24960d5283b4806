// Shim standing in for the kotlin-android-extensions plugin (generated code that cannot run here): the views of res/layout/special_activity_city_detail.xml
package kotlinx.android.synthetic.main.special_activity_city_detail

import android.app.Activity
import com.example.marketsynergy.special.R

/**
 * Every read runs findViewById again and, being typed non-null, throws when the id is not in the
 * layout; the plugin caches each view per activity, gives null for a missing one, and also offers
 * these properties on Fragment and View.
 */
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
val Activity.iv_city: android.widget.ImageView get() = findViewById(R.id.iv_city)
val Activity.tv_city_introduce: android.widget.TextView get() = findViewById(R.id.tv_city_introduce)
val Activity.tv_city_main_problem: android.widget.TextView get() = findViewById(R.id.tv_city_main_problem)
val Activity.tv_city_leader: android.widget.TextView get() = findViewById(R.id.tv_city_leader)
val Activity.iv_person_photo: android.widget.ImageView get() = findViewById(R.id.iv_person_photo)
val Activity.tv_person_name: android.widget.TextView get() = findViewById(R.id.tv_person_name)
val Activity.tv_person_job: android.widget.TextView get() = findViewById(R.id.tv_person_job)
val Activity.tv_person_company: android.widget.TextView get() = findViewById(R.id.tv_person_company)
val Activity.tv_person_manager_company: android.widget.TextView get() = findViewById(R.id.tv_person_manager_company)
val Activity.tv_person_manager_company_leader: android.widget.TextView get() = findViewById(R.id.tv_person_manager_company_leader)
val Activity.iv_person_phone: android.widget.ImageView get() = findViewById(R.id.iv_person_phone)
val Activity.ll_project_all: android.widget.LinearLayout get() = findViewById(R.id.ll_project_all)
val Activity.rl_latent_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_latent_project)
val Activity.tv_latent_project: android.widget.TextView get() = findViewById(R.id.tv_latent_project)
val Activity.rl_signed_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_signed_project)
val Activity.tv_signed_project: android.widget.TextView get() = findViewById(R.id.tv_signed_project)
val Activity.rl_building_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_building_project)
val Activity.tv_building_project: android.widget.TextView get() = findViewById(R.id.tv_building_project)
val Activity.rl_built_project: android.widget.RelativeLayout get() = findViewById(R.id.rl_built_project)
val Activity.tv_built_project: android.widget.TextView get() = findViewById(R.id.tv_built_project)
val Activity.ll_building_built: android.widget.LinearLayout get() = findViewById(R.id.ll_building_built)
val Activity.rl_history: android.widget.RelativeLayout get() = findViewById(R.id.rl_history)
val Activity.rl_signed_cooperation_agreement: android.widget.RelativeLayout get() = findViewById(R.id.rl_signed_cooperation_agreement)
