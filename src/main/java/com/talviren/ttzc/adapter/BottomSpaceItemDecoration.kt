/*
 * Gives every item, the last included, the same bottom gap in pixels; other edges keep their
 * incoming values.
 */
package com.talviren.ttzc.adapter

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class BottomSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
