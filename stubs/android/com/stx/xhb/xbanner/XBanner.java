/*
 * Auto-play runs only when setAutoPlayAble(true) comes before startAutoPlay. It then steps one
 * page every 5000 ms, wrapping from the last page to the first, and keeps rescheduling itself
 * until stopAutoPlay, even with one page or none. loadImage sets the ViewPager's adapter again so
 * that pages made earlier get filled.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the XBanner carousel library: a ViewPager with one image page per banner item,
 * filled by the XBannerAdapter, that pages on by itself every few seconds while auto-play runs.
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Integer model, View view, int position);
    }

    private static final long AUTO_PLAY_TIME = 5000;
    private final ViewPager viewPager;
    private final List<Integer> data = new ArrayList<>();
    private XBannerAdapter adapter;
    private boolean autoPlayAble;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
            }
            postDelayed(this, AUTO_PLAY_TIME);
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return data.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, data.get(position), imageView, position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(pagerAdapter);
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void setBannerData(List<Integer> models) {
        data.clear();
        data.addAll(models);
        pagerAdapter.notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        // Rebuilds the pages so that the adapter fills them.
        viewPager.setAdapter(pagerAdapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble) {
            postDelayed(autoPlay, AUTO_PLAY_TIME);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }
}
