// Stand-in for ConvenientBanner's CBViewHolderCreator (not served by any registry here): gives the
// page layout and makes the Holder for an inflated page.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    int getLayoutId();

    Holder createHolder(View itemView);
}
