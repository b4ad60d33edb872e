// Stand-in for the kotlin-android-extensions synthetic properties of layout
// activity_change_net_env (the compiler plugin cannot run in this Maven build): the views that
// ChangeNetEnvActivity uses, found by id.
package kotlinx.android.synthetic.main.activity_change_net_env

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.talviren.ttzc.R

val Activity.tvBack: TextView get() = findViewById<TextView>(R.id.tvBack)

val Activity.tvMessage: TextView get() = findViewById<TextView>(R.id.tvMessage)

val Activity.llContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.llContainer)
