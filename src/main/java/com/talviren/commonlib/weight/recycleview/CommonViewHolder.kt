/*
 * Row holder whose setTvText finds a TextView by id on every call and sets its text; null clears
 * it.
 */
package com.talviren.commonlib.weight.recycleview

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class CommonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setTvText(id: Int, text: String?) {
        itemView.findViewById<TextView>(id).text = text
    }
}
