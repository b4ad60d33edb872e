// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_main (the
// compiler plugin cannot run in this Maven build): the views that MainActivity uses, found by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.talviren.ttzc.R

val Activity.ivBack007: ImageView get() = findViewById<ImageView>(R.id.ivBack007)

val Activity.tvTitle007: TextView get() = findViewById<TextView>(R.id.tvTitle007)

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
