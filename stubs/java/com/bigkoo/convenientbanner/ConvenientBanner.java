// Stand-in for ConvenientBanner (not served by any registry here): a banner view that pages
// through a list on a horizontal RecyclerView with one page per snap, shows a row of indicator
// dots and, while turning, moves to the next page every 3000 ms, wrapping round after the last.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages run from the first item to the last and a swipe stops at either end, unlike the library,
 * which by default (canLoop) lets the user swipe round endlessly; here only the timed turn wraps
 * from the last page back to the first.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private static final long TURNING_DELAY = 3000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicatorRow;
    private final List<ImageView> indicators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CBViewHolderCreator creator;
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;
    private int currentPage;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (data.size() > 1) {
                int next = (currentPage + 1) % data.size();
                pager.scrollToPosition(next);
                selectPage(next);
            }
            handler.postDelayed(this, TURNING_DELAY);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(indicatorRow, rowParams);

        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
                // A page is settled once a drag or fling comes to rest on it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int page = layoutManager.getPosition(snapView);
                        if (page >= 0 && page < data.size() && page != currentPage) {
                            selectPage(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas;
        currentPage = 0;
        pager.setAdapter(new PageAdapter());
        updateIndicators();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        updateIndicators();
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Touching the banner does not pause the turning in this stub, whereas the library stops
     * turning on a touch down and starts it again when the touch ends.
     */
    public void startTurning() {
        handler.removeCallbacks(turnTask);
        turning = true;
        handler.postDelayed(turnTask, TURNING_DELAY);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    private void selectPage(int page) {
        currentPage = page;
        updateIndicators();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(page);
        }
    }

    // One indicator per page: the focused drawable on the current page, the plain one elsewhere.
    private void updateIndicators() {
        if (indicatorIds == null) {
            return;
        }
        if (indicators.size() != data.size()) {
            indicatorRow.removeAllViews();
            indicators.clear();
            for (int i = 0; i < data.size(); i++) {
                ImageView indicator = new ImageView(getContext());
                indicator.setPadding(5, 0, 5, 0);
                indicatorRow.addView(indicator);
                indicators.add(indicator);
            }
        }
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == currentPage ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<T>> {

        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(creator.getLayoutId(), parent, false);
            final Holder<T> holder = (Holder<T>) creator.createHolder(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int page = holder.getAdapterPosition();
                    if (onItemClickListener != null && page != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(page);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder<T> holder, int position) {
            holder.updateUI(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
