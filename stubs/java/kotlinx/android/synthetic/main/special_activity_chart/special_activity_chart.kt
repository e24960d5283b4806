// Shim standing in for the kotlin-android-extensions plugin (generated code that cannot run here): the views of res/layout/special_activity_chart.xml
package kotlinx.android.synthetic.main.special_activity_chart

import android.app.Activity
import com.example.marketsynergy.special.R

/**
 * Uncached findViewById that throws on a missing view, unlike the plugin's cached, nullable
 * lookup.
 */
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Activity.ll_tab1: android.widget.LinearLayout get() = findViewById(R.id.ll_tab1)
val Activity.tv_tab1: android.widget.TextView get() = findViewById(R.id.tv_tab1)
val Activity.v_tab1: android.view.View get() = findViewById(R.id.v_tab1)
val Activity.ll_tab2: android.widget.LinearLayout get() = findViewById(R.id.ll_tab2)
val Activity.tv_tab2: android.widget.TextView get() = findViewById(R.id.tv_tab2)
val Activity.v_tab2: android.view.View get() = findViewById(R.id.v_tab2)
val Activity.ll_tab3: android.widget.LinearLayout get() = findViewById(R.id.ll_tab3)
val Activity.tv_tab3: android.widget.TextView get() = findViewById(R.id.tv_tab3)
val Activity.v_tab3: android.view.View get() = findViewById(R.id.v_tab3)
