/*
 * Shows a scrolling list of albums under a rotating image banner header, loading the list page by
 * page from the network. initView wires the RecyclerView, adapter and banner, then getHttpData
 * fetches a page. Each response is appended to data, and maxAlbumId, the id of the last loaded
 * album, is sent as the cursor with the next request. Load-more callbacks call getHttpData again,
 * while onResume and onPause start and stop the banner's automatic page turning. initView must run
 * before getHttpData because the response handler uses the adapter.
 */
package com.talviren.ttzc.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.http.RxSchedulers
import com.talviren.ttzc.R
import com.talviren.ttzc.adapter.AdapterOfShouYe
import com.talviren.ttzc.adapter.BottomSpaceItemDecoration
import com.talviren.ttzc.custom.LocalImageHolderView
import com.talviren.ttzc.entity.bean.ShouYeData
import com.talviren.ttzc.http.MyBaseObserver
import com.talviren.ttzc.http.MyHttpHelper
import com.talviren.ttzc.util.DataUtil

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.ResponseBody

class MainActivity : BaseActivity() {
    /**
     * Backing list handed to the adapter; responses change it in place and then call
     * notifyDataSetChanged rather than giving the adapter a new list.
     */
    val data: MutableList<ShouYeData.DataBean.AlbumListBean> = ArrayList()
    lateinit var adapter: AdapterOfShouYe
    /**
     * Paging cursor; "0" marks a first-page request, the only case in which data is cleared before
     * appending.
     */
    var maxAlbumId = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initView()
        getHttpData()
    }


    /**
     * Assigned in initView; onResume and onPause check it for null before use.
     */
    private var convenientBanner: ConvenientBanner<Int>? = null
    private fun initView() {
        ivBack007.visibility = View.GONE
        tvTitle007.text = "睡前故事"
        recyclerView.addItemDecoration(BottomSpaceItemDecoration(5))
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AdapterOfShouYe(data)
        recyclerView.adapter = adapter
        val banners = DataUtil.bannerBeans
        // The header is inflated without a parent and given to the adapter, so the banner scrolls
        // together with the list.
        val headerView= layoutInflater.inflate(R.layout.header_shouye,null)
        adapter.addHeaderView(headerView)
        convenientBanner = headerView.findViewById(R.id.convenientBanner)
        val tvTitle = headerView.findViewById<TextView>(com.gsdq.gushi.R.id.tvTitle)
        // Assumes banners has at least one entry; indexing an empty one throws here.
        tvTitle.text = banners[0].albumName
        // Page titles and click targets are read from banners at the same index as these
        // drawables.
        val files = listOf(R.drawable.banner_3, R.drawable.banner_4, R.drawable.banner_5)

        convenientBanner!!.setPages(
                object : CBViewHolderCreator {
                    override fun getLayoutId(): Int {
                        return R.layout.item_photoview
                    }

                    override fun createHolder(itemView: View?): LocalImageHolderView {
                        return LocalImageHolderView(itemView)
                    }
                }, files)
                .setPageIndicator(
                        intArrayOf(
                                R.mipmap.ic_page_indicator,
                                R.mipmap.ic_page_indicator_focused)
                )


        convenientBanner!!.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            }

            override fun onPageSelected(index: Int) {
                tvTitle.text = banners[index].albumName
            }

        })
        convenientBanner!!.setOnItemClickListener {
            DetailsActivity.start(this@MainActivity, banners[it])
        }

        // Each time the list hits its end, the next page is requested with whatever maxAlbumId is
        // current.
        adapter.setOnLoadMoreListener({
            getHttpData()
        }, recyclerView)
        adapter.setOnItemClickListener { adapter, _, position ->
            val albumListBean = adapter.getItem(position) as ShouYeData.DataBean.AlbumListBean
            DetailsActivity.start(this, albumListBean)
        }

    }

    private fun getHttpData() {
        MyHttpHelper.mApi
                .getHttpData("http://api.7mtt.cn/category/2/albums?os=android&v=1.4.3&maxAlbumId=$maxAlbumId")
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : MyBaseObserver<ResponseBody>() {
                    // Example: totalCount 25, first page of 20 gives size 20, so loading continues
                    // and the cursor becomes the 20th album's id; a second page of 5 makes size
                    // 25, equal to totalCount, so loadMoreEnd is called. A null body, missing data
                    // or an empty albumList also ends loading.
                    override fun onHandlerSuccess(value: ResponseBody?) {
                        val json = value!!.string()
                        val shouYeData = Gson().fromJson(json, ShouYeData::class.java)
                        if (shouYeData != null && shouYeData.data != null) {
                            val dataBean = shouYeData.data
                            if (dataBean.albumList.isNotEmpty()) {
                                if (maxAlbumId == "0") data.clear()
                                data.addAll(dataBean.albumList)
                                val size = data.size
                                if (size == dataBean.totalCount) {
                                    adapter.loadMoreEnd()
                                }
                                // Read after appending, so the cursor is always the last album now
                                // held.
                                maxAlbumId = data[data.size - 1].albumId.toString()
                                adapter.notifyDataSetChanged()
                                // Returning here skips the loadMoreEnd below, leaving more pages
                                // available.
                                return
                            }
                        }
                        adapter.loadMoreEnd()
                    }

                    override fun onFinal() {
                        // Clears the adapter's loading state if it is still set, so a later scroll
                        // to the end can request again.
                        if (adapter.isLoading) {
                            adapter.loadMoreComplete()
                        }
                    }

                })
    }

    override fun onResume() {
        super.onResume()
        //开始自动翻页
        if (convenientBanner != null) {
            // Starts turning only when not already turning, so returning to the screen does not
            // restart it.
            if (!convenientBanner!!.isTurning) {
                convenientBanner!!.startTurning()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // 停止翻页
        if (convenientBanner != null) {
            // Stops turning while the screen is paused; onResume resumes it.
            if (convenientBanner!!.isTurning) {
                convenientBanner!!.stopTurning()
            }
        }
    }
}
