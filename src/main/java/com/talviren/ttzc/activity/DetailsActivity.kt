/*
 * Shows one album's details and a paged list of its songs, with play-all and single-song playback.
 * The album bean arrives as a serializable extra set by start, and onCreate reads it before
 * initView and getHttpData, which both depend on it. Each request is keyed by maxSongId: 0 fetches
 * the first page, and after each non-empty page it becomes the songId of the last loaded item, so
 * the adapter's load-more callback fetches the next page. The same data list backs the adapter and
 * is what gets passed to the player.
 */
package com.talviren.ttzc.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.commonlib.kotlin.toast
import com.talviren.ttzc.R
import com.talviren.ttzc.adapter.AdapterOfDetails
import com.talviren.ttzc.adapter.BottomSpaceItemDecoration
import com.talviren.ttzc.entity.bean.DetailsData
import com.talviren.ttzc.entity.bean.ShouYeData
import com.talviren.ttzc.http.MyBaseObserver
import com.talviren.ttzc.http.MyHttpHelper
import com.talviren.ttzc.util.BitmapUtils
import okhttp3.ResponseBody

class DetailsActivity : MBaseActivity() {
    /**
     * Paging cursor: 0 means the first page; otherwise it holds the songId of the last item
     * appended to data.
     */
    var maxSongId = 0
    /**
     * Backing list handed to AdapterOfDetails in initView; responses change it in place and then
     * notify the adapter.
     */
    val data: MutableList<DetailsData.DataBean> = ArrayList()
    lateinit var listBean: ShouYeData.DataBean.AlbumListBean
    lateinit var adapter: AdapterOfDetails;

    companion object {
        fun start(context: Context, listBean: ShouYeData.DataBean.AlbumListBean) {
            var intent = Intent(context, DetailsActivity::class.java)
            // The "listBean" key must match the one onCreate reads back.
            intent.putExtra("listBean", listBean)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        // The cast throws if the extra is missing or of another type, so the activity has to be
        // opened through start.
        listBean = intent.getSerializableExtra("listBean") as ShouYeData.DataBean.AlbumListBean
        // listBean must be set before both calls, and initView must create the adapter before
        // getHttpData's response uses it.
        initView()
        getHttpData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitle007).text = listBean.albumName
        findViewById<ImageView>(R.id.ivBack007).setOnClickListener { finish() }
        findViewById<TextView>(R.id.playAll).setOnClickListener {
            // Plays everything loaded so far; with nothing loaded it shows a toast instead.
            if (data.isNotEmpty()) {
                PlayerActivity.start(this, data, listBean)
            } else toast("没有可播放的故事")
        }
        BitmapUtils.setCircleImageThumb(this, listBean.albumImg, findViewById(R.id.ivAlbumImg))
        findViewById<TextView>(R.id.tvTitle).text = listBean.albumName
        // If albumSongFilesSize is an integer type, each division truncates, so 5767168 bytes
        // shows as 5MB.
        findViewById<TextView>(R.id.tvInfo).text = "共" + listBean.albumSongFilesNum + "则    " + listBean.albumSongFilesSize / 1024 / 1024 + "MB"
        findViewById<TextView>(R.id.tvDescription).text = listBean.description
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        adapter = AdapterOfDetails(data)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(BottomSpaceItemDecoration(5))
        // Reaching the end of the list calls getHttpData again with the current maxSongId as the
        // cursor.
        adapter.setOnLoadMoreListener({ getHttpData() }, findViewById<RecyclerView>(R.id.recyclerView))
        // A tap plays only the tapped song, wrapped in a new one-element list.
        adapter.setOnItemClickListener { a, _, position ->
            var songsBean = a.getItem(position) as DetailsData.DataBean
            var songsList: MutableList<DetailsData.DataBean> = ArrayList()
            songsList.add(songsBean)
            PlayerActivity.start(this, songsList, listBean)
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }


    private fun getHttpData() {
        // maxSongId in the query selects which page the server returns.
        val httpUrl = "http://api.7mtt.cn/album/" + listBean.albumId + "/songs?os=android&v=1.4.3&maxSongId=$maxSongId"
        MyHttpHelper.mApi.getHttpData(httpUrl)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : MyBaseObserver<ResponseBody>() {
                    override fun onHandlerSuccess(value: ResponseBody?) {
                        val json = value!!.string()
                        val detailsData = Gson().fromJson(json, DetailsData::class.java)
                        if (detailsData != null) {
                            val dataBeans = detailsData.data
                            if (!dataBeans.isEmpty()) {
                                // A first-page response replaces any earlier contents rather than
                                // appending to them.
                                if (maxSongId == 0) data.clear()
                                data.addAll(detailsData.data)
                                // Ends load-more once the loaded count equals the album's declared
                                // file count; the cursor update and notify below still run.
                                if (data.size == listBean.albumSongFilesNum) {
                                    adapter.loadMoreEnd()
                                }
                                // Advances the cursor to the last loaded song so the next
                                // load-more continues after it.
                                maxSongId = data[data.size - 1].songId
                                adapter.notifyDataSetChanged()
                                return
                            }
                        }
                        // A response that parses to null or has an empty page also ends load-more.
                        adapter.loadMoreEnd()
                    }

                    override fun onFinal() {
                        super.onFinal()
                        // If the adapter is still marked as loading, this clears that state so a
                        // later scroll can request again.
                        if (adapter.isLoading) adapter.loadMoreComplete()
                    }
                })
    }

}
