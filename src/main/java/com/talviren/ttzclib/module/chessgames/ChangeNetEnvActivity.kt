/*
 * Lets the user pick a server line. It downloads a domain list, pings each candidate on an I/O
 * thread, and adds one row per link to llContainer on the main thread as each result arrives.
 * Default links skip the ping, and for the others the measured latency sets the row's text and
 * colour. Tapping a row and confirming stores the new base URL, exits all activities and
 * relaunches the app in a fresh process. The stream is disposed when the activity is destroyed,
 * and the completion handler sets the final status message from how many rows were added.
 */
package com.talviren.ttzclib.module.chessgames

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.base.CommonLib
import com.talviren.commonlib.kotlin.click
import com.talviren.commonlib.kotlin.loge
import com.talviren.commonlib.utils.ActManager
import com.talviren.commonlib.utils.ComLibSpUtils
import com.talviren.commonlib.utils.CompanyUtils
import com.talviren.commonlib.weight.dialog.DialogCancelConfirm
import com.talviren.commonlib.weight.dialog.OnDoubleBtnClickListener
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.CommonApi
import com.talviren.ttzclib.entity.http.DomainLinks
import com.talviren.ttzclib.entity.http.Link
import com.talviren.ttzclib.http.HttpHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_change_net_env.*
import kotlinx.android.synthetic.main.item_change_net_link.view.*
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class ChangeNetEnvActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, ChangeNetEnvActivity::class.java)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_net_env)

        tvBack.click {
            onBackPressed()
        }

        tvMessage.text = "检查网络时间稍长，请耐心等待"


        // Requests the list and flattens it into one Link emission per candidate. Any response
        // code other than 1111 gives an empty stream, which completes with no rows and so shows
        // the unsupported-device message.
        HttpHelper.create(CommonApi::class.java)
            .loadDomainList(CommonLib.DOMAIN_LIST_URL)
            .flatMap {
                if (it.code == 1111) {
                    val gson = Gson()

                    // The payload goes through CompanyUtils.toggle2Json before parsing.
                    // DomainLinks carries line and def as JSON strings, and each is decoded again
                    // as a List<Link> with the same TypeToken.
                    val jsonStr = CompanyUtils.toggle2Json(it.data)
                    val domainLinks = gson.fromJson(jsonStr, DomainLinks::class.java)

                    val lineStr = domainLinks.line
                    val typeToken = object : TypeToken<List<Link>>() {}
                    val line = gson.fromJson<List<Link>>(lineStr, typeToken.type)

                    val defStr = domainLinks.def
                    val defaultList = gson.fromJson<List<Link>>(defStr, typeToken.type)
                    // Default links are flagged so doOnNext never pings them, which leaves their
                    // ping value untouched.
                    defaultList.forEach { link ->
                        link.isNeedPing = false
                    }

                    // Defaults are emitted before the pingable lines, so their rows are added
                    // first.
                    Observable.fromIterable(defaultList.plus(line))
                } else {
                    Observable.fromIterable(mutableListOf<Link>())
                }
            }
            .doOnNext {link: Link? ->
                if (link?.isNeedPing == true) {
                    // This runs on the io scheduler, because subscribeOn governs everything
                    // upstream of observeOn. Each ping blocks until the command exits, so links
                    // are measured one after another and rows appear progressively.
                    link.ping = onPing(link.url)
                }
                loge(link)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ link ->
                val changeNetLinkView =
                    layoutInflater.inflate(
                        R.layout.item_change_net_link,
                        llContainer,
                        false
                    )

                changeNetLinkView.findViewById<TextView>(R.id.tvLineName).text = link.name
                // Zero and the negative failure codes from onPing show no latency text.
                changeNetLinkView.tvNetState.text = if (link.ping <= 0) "" else "${link.ping} 毫秒"

                val netState = changeNetLinkView.ivNetState
                // Colour bands: 0..100 is green (100 included), 101..200 is yellow and everything
                // else is red. For example, 150 gives yellow and 250 gives red, and the failure
                // codes -1 and -2 fall in neither range, so they give red.
                when {
                    link.ping !in 0..100 -> {
                        if (link.ping !in 100..200) {
                            netState.setBackgroundResource(R.drawable.change_net_state_red)
                        } else {
                            netState.setBackgroundResource(R.drawable.change_net_state_yellow)
                        }
                    }
                    else -> {
                        netState.setBackgroundResource(R.drawable.change_net_state_greed)
                    }
                }
                llContainer.addView(changeNetLinkView)

                changeNetLinkView.click {
                    DialogCancelConfirm.Builder(this)
                        .setMessage("您确定切换到线路${link.name}？切换将重启应用")
                        .setBtnText("取消", "确定重启")
                        .setDoubleBtnClickListener(object : OnDoubleBtnClickListener {
                            override fun onClick(dialog: DialogCancelConfirm?, isLeft: Boolean) {
                                if (isLeft) {
                                    dialog?.dismiss()
                                } else {
                                    // Only the host comes from the link, and the https scheme is
                                    // prefixed here.
                                    ComLibSpUtils.baseServerUrl = "https://${link.url}"

                                    // 重启APP：杀死该进程，重新启动一个进程
                                    ActManager.getAppManager().AppExit(this@ChangeNetEnvActivity)
                                    // The relaunch is deferred by 500 ms on RxJava's default delay
                                    // scheduler after AppExit. This subscription is not bound to
                                    // the activity lifecycle, so it still fires after the activity
                                    // finishes.
                                    Observable.just("")
                                        .delay(500, TimeUnit.MILLISECONDS)
                                        .subscribe {
                                            val intent = packageManager.getLaunchIntentForPackage(
                                                packageName
                                            )
                                            // CLEAR_TOP plus killing the current process makes the
                                            // launched app come up in a new process.
                                            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            //重启页面
                                            startActivity(intent)
                                            // 杀死该应用进程
                                            Process.killProcess(Process.myPid())
                                            System.gc()
                                        }
                                }
                            }
                        })
                        .build().show()
                }

            }, { e ->
                loge(e.message)
                // Any error in the chain, including one from parsing or pinging, replaces the
                // waiting message.
                tvMessage.text = "您当前的设备不支持切换线路"
            }, {
                // On completion, no rows means the list gave nothing to show.
                if (llContainer.childCount == 0) {
                    tvMessage.text = "您当前的设备不支持切换线路"
                } else {
                    tvMessage.text = "检查完毕\n您可以选择毫秒数最低的线路进行切换，切换将重启应用"
                }
            })

    }

    /**
     * Returns the integer part of the average round-trip time in milliseconds from one ping. It
     * returns -2 if starting or reading the process throws IOException, and -1 when no output line
     * contains avg. The early return from inside the inline forEach leaves the whole method, and
     * the finally block still runs.
     */
    private fun onPing(domain: String): Int {
        var bufferedReader: BufferedReader?
        var process: java.lang.Process? = null

        // The -- argument ends option parsing, so the domain string cannot be read as a ping flag.
        try {
            // -c 是发送的包包个数 ，， -w是最后的等待时间
            process = Runtime.getRuntime()
                .exec(arrayOf("ping", "-c", "1", "-w", "1", "--", domain)) // ping1次

            val inputStream = process.inputStream
            bufferedReader = BufferedReader(InputStreamReader(inputStream))
            // use closes the reader, and with it the process output stream, even on the early
            // return.
            bufferedReader.use {
                it.lineSequence().forEach { line ->
                    if (line.contains("avg")) {
                        /*
                         * 本地连接 PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data. 64 bytes
                         * from 127.0.0.1: icmp_seq=1 ttl=64 time=0.018 ms 64 bytes from
                         * 127.0.0.1: icmp_seq=2 ttl=64 time=0.034 ms
                         *
                         * --- 127.0.0.1 ping statistics --- 2 packets transmitted, 2
                         * received, 0% packet loss, time 895ms rtt min/avg/max/mdev =
                         * 0.018/0.026/0.034/0.008 ms
                         *
                         * min = 最小, avg = 平均, max = 最大, mdev = 平均偏差
                         */

                        val startIndex = line.indexOf("/", 20)
                        // Trace on the sample line "rtt min/avg/max/mdev = 0.018/0.026/0.034/0.008
                        // ms". Searching for / from index 20 skips the slashes in the label and
                        // finds the one after the min value at 28. The next . is avg's decimal
                        // point at 30, so the substring is "0". An avg of 23.456 would give 23,
                        // truncated rather than rounded.
                        val endIndex = line.indexOf(".", startIndex)
                        val avg = line.substring(startIndex + 1, endIndex)

                        return avg.toInt()
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()

            return -2
        } finally {
            // Destroys the ping process on every path out of the try, including the early returns.
            process?.destroy()
        }
        // 负数代表失败
        return -1
    }


}
