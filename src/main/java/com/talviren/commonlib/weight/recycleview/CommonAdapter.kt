/*
 * Base RecyclerView adapter over a list: subclasses choose a layout per view type and fill rows in
 * convert, while inflation, binding and counting happen here. Each bound position passes its list
 * element and index to convert.
 */
package com.talviren.commonlib.weight.recycleview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

abstract class CommonAdapter<T>(private val context: Context, private val dataList: List<T>) :
    RecyclerView.Adapter<CommonViewHolder>() {

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: CommonViewHolder, t: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // attachToRoot false keeps the parent's layout params without adding the view, which
        // RecyclerView does itself.
        val view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false)
        return CommonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        convert(holder, dataList[position], position)
    }

    /**
     * Reads the list size on each call, so it always matches the list the adapter holds.
     */
    override fun getItemCount(): Int = dataList.size
}
