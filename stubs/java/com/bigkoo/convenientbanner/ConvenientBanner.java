// Replacement of the ConvenientBanner library (com.bigkoo.convenientbanner): a ViewPager of holder pages with indicator dots and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Page turning effects; DefaultTransformer is the pager's plain slide.
     */
    public enum Transformer {
        /**
         * The library's enum lists many more effects, such as accordion and cube; this one has
         * only the default.
         */
        DefaultTransformer
    }

    private ViewPager viewPager;
    private LinearLayout loPageTurningPoint;
    private int[] page_indicatorId;
    private int count;
    private long autoTurningTime;
    private boolean turning;
    private Handler timeHandler = new Handler(Looper.getMainLooper());

    private Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            if (count > 1) {
                // From the last page this jumps back to page 0, scrolling across every page; the
                // library's loop pager keeps sliding forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            timeHandler.postDelayed(adSwitchTask, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(loPageTurningPoint, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPoint(position);
            }
        });
    }

    /**
     * Shows the items of datas, one page each, made by the holders that holderCreator gives.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        viewPager.setAdapter(new CBPageAdapter<T>(holderCreator, datas));
        count = datas == null ? 0 : datas.size();
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        return this;
    }

    /**
     * One dot per page: page_indicatorId[0] for the other pages, [1] for the page shown.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        loPageTurningPoint.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(dp(3), 0, dp(3), 0);
            loPageTurningPoint.addView(pointView);
        }
        showPoint(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageTransformer(Transformer transformer) {
        // DefaultTransformer: the pager's own slide, no extra transform.
        viewPager.setPageTransformer(false, null);
        return this;
    }

    /**
     * Turns to the next page every autoTurningTime ms (after the last page comes the first) until stopTurning.
     */
    public void startTurning(long autoTurningTime) {
        timeHandler.removeCallbacks(adSwitchTask);
        this.autoTurningTime = autoTurningTime;
        // Nothing here handles touch: the library pauses turning on touch down and resumes on
        // release, but this banner keeps turning.
        turning = true;
        timeHandler.postDelayed(adSwitchTask, autoTurningTime);
    }

    public void stopTurning() {
        turning = false;
        timeHandler.removeCallbacks(adSwitchTask);
    }

    private void showPoint(int position) {
        if (page_indicatorId == null) {
            return;
        }
        for (int i = 0; i < loPageTurningPoint.getChildCount(); i++) {
            ((ImageView) loPageTurningPoint.getChildAt(i))
                    .setImageResource(i == position ? page_indicatorId[1] : page_indicatorId[0]);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
