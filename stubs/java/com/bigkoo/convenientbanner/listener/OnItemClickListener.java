// Stand-in for ConvenientBanner's OnItemClickListener (not served by any registry here): a tap on
// a banner page, given the page index.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
