// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_player (the
// compiler plugin cannot run in this Maven build): the views that PlayerActivity uses, found by id.
package kotlinx.android.synthetic.main.activity_player

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.talviren.ttzc.R

val Activity.ivBack007: ImageView get() = findViewById<ImageView>(R.id.ivBack007)

val Activity.tvTitle007: TextView get() = findViewById<TextView>(R.id.tvTitle007)

val Activity.ivBg: ImageView get() = findViewById<ImageView>(R.id.ivBg)

val Activity.ivShangYiShou: ImageView get() = findViewById<ImageView>(R.id.ivShangYiShou)

val Activity.ivXiaYiShou: ImageView get() = findViewById<ImageView>(R.id.ivXiaYiShou)

val Activity.ivZanTing: ImageView get() = findViewById<ImageView>(R.id.ivZanTing)

val Activity.ivLieBiao: ImageView get() = findViewById<ImageView>(R.id.ivLieBiao)

val Activity.ivPlayList: ImageView get() = findViewById<ImageView>(R.id.ivPlayList)

val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)

val Activity.tvTime1: TextView get() = findViewById<TextView>(R.id.tvTime1)

val Activity.tvTime2: TextView get() = findViewById<TextView>(R.id.tvTime2)

val Activity.LoadingView: View get() = findViewById<View>(R.id.LoadingView)
