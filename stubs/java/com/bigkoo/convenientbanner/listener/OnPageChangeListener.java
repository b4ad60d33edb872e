// Stand-in for ConvenientBanner's OnPageChangeListener (not served by any registry here): the
// banner's scroll callbacks and the index of a newly selected page.
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
