// Stand-in for the kotlin-android-extensions synthetic properties of layout dialog_list (the
// compiler plugin cannot run in this Maven build): the views that ListDialogFragment and
// BFLBListDialogFragment use, found by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.talviren.ttzc.R

val Fragment.ivClose: ImageView get() = view!!.findViewById<ImageView>(R.id.ivClose)

val Fragment.tvTitle: TextView get() = view!!.findViewById<TextView>(R.id.tvTitle)

val Fragment.rvList: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rvList)
