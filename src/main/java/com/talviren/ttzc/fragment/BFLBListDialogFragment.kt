/*
 * Shows the shared PlayerActivity.playList in a vertical list dialog. A tapped row's position goes
 * to the listener passed to newInstance, and then the dialog closes. The adapter is built from
 * playList each time the view is created, so the dialog shows that list as it stands when it
 * opens.
 */
package com.talviren.ttzc.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talviren.ttzc.R
import com.talviren.ttzc.activity.PlayerActivity
import com.talviren.ttzc.adapter.AdapterOfDetails2
import com.talviren.ttzc.adapter.BottomSpaceItemDecoration

import kotlinx.android.synthetic.main.dialog_list.*

class BFLBListDialogFragment : DialogFragment() {
     // Only assigned in onViewCreated, so reading it before the view exists throws
     // UninitializedPropertyAccessException.
     lateinit var adapter:AdapterOfDetails2
    private lateinit var itemClick:OnClickItemClickListener
    companion object {
        /**
         * itemClick is only assigned here, so the dialog must be created through newInstance; one
         * that the system restores has no listener and closes.
         */
        fun newInstance(itemClick:OnClickItemClickListener):BFLBListDialogFragment{
            val dialog = BFLBListDialogFragment()
            dialog.itemClick = itemClick
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Returning the result of dismiss() stops setup before any view or adapter is wired.
        if (!::itemClick.isInitialized) return dismiss()
        ivClose.setOnClickListener {
            dismiss()
        }
        tvTitle.text="播放列表"
        rvList.layoutManager = LinearLayoutManager(context)
        // Row positions reported by this adapter are the values later passed to clickItem.
        adapter =AdapterOfDetails2(PlayerActivity.playList)
        rvList.addItemDecoration(BottomSpaceItemDecoration(5))
        // The listener runs before dismiss, so the caller receives the position while the dialog
        // is still attached.
        adapter.setOnItemClickListener { _, _, position ->
            itemClick.clickItem(position)
            dismiss()
        }
        rvList.adapter = adapter

    }

    override fun onResume() {
        super.onResume()

    }
    // The host implements this to receive the position of the tapped row.
    interface OnClickItemClickListener{
        fun clickItem(position:Int)
    }
}
