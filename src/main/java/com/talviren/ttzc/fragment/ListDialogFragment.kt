/*
 * Lists the songs of the album held in PlayerActivity.mlistBean, fetched page by page from the
 * album songs endpoint. Each response is parsed with Gson and appended to data, which the adapter
 * displays by reference. maxSongId carries the last loaded song id into the next request.
 * Scrolling to the end calls getList again. Paging stops when a response is null or empty, or when
 * data reaches the album's song-file count. Tapping a row only shows a toast.
 */
package com.talviren.ttzc.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.Gson
import com.talviren.commonlib.kotlin.toast
import com.talviren.ttzc.R
import com.talviren.ttzc.activity.PlayerActivity
import com.talviren.ttzc.adapter.AdapterOfDetails1
import com.talviren.ttzc.adapter.BottomSpaceItemDecoration
import com.talviren.ttzc.entity.bean.DetailsData
import com.talviren.ttzc.http.MyBaseObserver
import com.talviren.ttzc.http.MyHttpHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_list.*

import okhttp3.ResponseBody

class ListDialogFragment : DialogFragment() {
    lateinit var adapter:AdapterOfDetails1
    // Paging cursor: id of the last loaded song, 0 for the first page
    var maxSongId=0
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    val data = mutableListOf<DetailsData.DataBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ivClose.setOnClickListener {
            dismiss()
        }
        // The `!!` here requires mlistBean to be set before the view is created, or it throws.
        tvTitle.text=PlayerActivity.mlistBean!!.albumName
        rvList.layoutManager = LinearLayoutManager(context)
          adapter =AdapterOfDetails1(data)
        rvList.addItemDecoration(BottomSpaceItemDecoration(5))
        adapter.setOnLoadMoreListener({
            getList()
        },rvList)
        adapter.setOnItemClickListener { _, _, _ ->
            "请添加到列表进行播放".toast()
        }
        rvList.adapter = adapter
            // Loads the first page when maxSongId is still 0.
            getList()
    }

    private fun getList() {
        if (PlayerActivity.mlistBean==null)return
        // The page requested is chosen only by albumId and the current maxSongId.
        val url="http://api.audio-service.example/album/${PlayerActivity.mlistBean!!.albumId}/songs?os=android&v=1.4.3&maxSongId=${maxSongId}"
        MyHttpHelper.mApi.getHttpData(url)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyBaseObserver<ResponseBody>(context!!, false) {
                override fun onHandlerSuccess(value: ResponseBody?) {
                    // The body can be read as a string only once.
                    val json = value!!.string()
                    val gson = Gson()
                    val detailsData = gson.fromJson<DetailsData>(json, DetailsData::class.java)
                    if (detailsData != null) {
                        if (detailsData.data.isNotEmpty()) {
                            // Clearing only on the first page means a fresh load replaces the
                            // list, while later pages append to it.
                            if (maxSongId==0)data.clear()
                            data.addAll(detailsData.data)
                            // Only loadMoreEnd depends on this check. For example, a 45-song album
                            // loaded as 20, 20 and 5 songs reaches 45 after the third page, which
                            // ends load-more.
                            if (data.size==PlayerActivity.mlistBean!!.albumSongFilesNum)
                            adapter.loadMoreEnd()
                            maxSongId=data[data.size-1].songId
                            adapter.notifyDataSetChanged()
                    }else{
                            // An empty page ends paging without changing the list or maxSongId.
                            adapter.loadMoreEnd()
                        }
                    }else{
                        adapter.loadMoreEnd()
                    }

                }

                override fun onFinal() {
                    super.onFinal()
                    // If the adapter is still marked as loading when onFinal runs, the page is
                    // marked complete so a later load can start.
                    if (adapter.isLoading){
                        adapter.loadMoreComplete()
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()


    }
}
