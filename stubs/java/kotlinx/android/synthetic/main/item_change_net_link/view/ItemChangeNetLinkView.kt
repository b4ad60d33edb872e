// Stand-in for the kotlin-android-extensions synthetic properties of layout item_change_net_link
// on a View (the compiler plugin cannot run in this Maven build): the views that
// ChangeNetEnvActivity reads from an inflated row, found by id.
package kotlinx.android.synthetic.main.item_change_net_link.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talviren.ttzc.R

val View.tvNetState: TextView get() = findViewById<TextView>(R.id.tvNetState)

val View.ivNetState: ImageView get() = findViewById<ImageView>(R.id.ivNetState)
