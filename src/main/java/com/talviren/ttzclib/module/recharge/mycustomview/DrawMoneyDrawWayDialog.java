/*
 * Single-choice list dialog of bank options. getInstance stores the list, callback and starting
 * row in fields; onCreateView lists each option's name with that row checked; a tap reports the
 * row's index and bean to the callback and then dismisses. The beans' own selected flags are
 * neither read nor changed here.
 */
package com.talviren.ttzclib.module.recharge.mycustomview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talviren.ttzclib.R;
import com.talviren.ttzclib.entity.rechargebeans.DrawMoneyOfBankList;

import java.util.ArrayList;
import java.util.List;

/**
 * 提款方式/银行选择dialog
 */

public class DrawMoneyDrawWayDialog extends DialogFragment {

    /**
     * Shown in this order, so a reported position is an index into this list.
     */
    private List<DrawMoneyOfBankList.BankTypeBean> list;
    private ItemClickCallBack callBack;
    /**
     * Row checked on opening; any value outside 0 to size minus 1, such as -1, checks nothing.
     */
    private int selectedPosition;

    /**
     * The row at selectedPosition shows as checked; a tap hands that row to the callback and closes.
     */
    public static DrawMoneyDrawWayDialog getInstance(List<DrawMoneyOfBankList.BankTypeBean> list, ItemClickCallBack callBack, int selectedPosition) {
        // Values are set directly on the new instance rather than passed as arguments.
        DrawMoneyDrawWayDialog dialog = new DrawMoneyDrawWayDialog();
        dialog.list = list;
        dialog.callBack = callBack;
        dialog.selectedPosition = selectedPosition;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_draw_way, container, false);
        // A dialog that the system restores has lost its list and callback, so it closes.
        if (list == null) {
            dismiss();
            return inflate;
        }
        ListView lvDrawWay = inflate.findViewById(R.id.lvDrawWay);

        // Only names go to the adapter; names is built in list order, so a tapped position finds
        // its bean at the same index in list.
        List<String> names = new ArrayList<>();
        for (DrawMoneyOfBankList.BankTypeBean bean : list) {
            names.add(bean.getName());
        }
        // The platform single-choice row draws the check mark that setItemChecked turns on.
        lvDrawWay.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        // Must come before setItemChecked, which has no effect while the choice mode is none.
        lvDrawWay.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With 3 options, selectedPosition 2 checks the last row, while 3 checks nothing.
        if (selectedPosition >= 0 && selectedPosition < names.size()) {
            lvDrawWay.setItemChecked(selectedPosition, true);
        }
        lvDrawWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a callback, a tap still closes the dialog.
                if (callBack != null) {
                    callBack.clickItem(position, list.get(position));
                }
                dismiss();
            }
        });
        return inflate;
    }

    /**
     * position is always the index of item in the list passed to getInstance.
     */
    public interface ItemClickCallBack {
        void clickItem(int position, DrawMoneyOfBankList.BankTypeBean item);
    }
}
