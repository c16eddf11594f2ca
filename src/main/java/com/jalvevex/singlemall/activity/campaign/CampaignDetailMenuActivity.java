/*
 * Shows a campaign picture above a three-page ViewPager with three RelativeLayout tabs. onCreate
 * reads the picture URL from the Intent and loads it into detail_pic_iv. It then fills mFragments
 * with a CAFrag, a CBFrag and a CCFrag and serves that list through a FragmentPagerAdapter. Both
 * ways of changing page end in setTabSelection: a tab click through onClick, and a swipe through
 * onPageSelected. setTabSelection moves the pager and repaints the tabs so that only the chosen
 * one has the search_select color.
 */
package com.jalvevex.singlemall.activity.campaign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseFragmentActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.selfview.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CampaignDetailMenuActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * These views are filled by ButterKnife.inject in onCreate and are null before that call, so
     * no code may use them earlier.
     */
    @InjectView(R.id.container)
    CustomViewPager mViewPager;
    @InjectView(R.id.first_rl)
    RelativeLayout seller_first_rl;
    @InjectView(R.id.second_rl)
    RelativeLayout seller_second_rl;
    @InjectView(R.id.third_rl)
    RelativeLayout seller_third_rl;
    @InjectView(R.id.detail_pic_iv)
    ImageView detail_pic_iv;

    private CAFrag mTab01;
    private CBFrag mTab02;
    private CCFrag mTab03;
    /**
     * List order is tab order. Indexes 0, 1 and 2 match first_rl, second_rl and third_rl in
     * setTabSelection.
     */
    public List<Fragment> mFragments = new ArrayList<Fragment>();
    public FragmentPagerAdapter mAdapter;

    /**
     * Passed as the smoothScroll flag to setCurrentItem, so false makes a tab click jump to its
     * page without animation.
     */
    private Boolean isScroll = false;
    /**
     * Holds the picture URL from the Intent; loadIntent turns a missing or empty extra into the
     * empty string.
     */
    private String m_pic = "";
    private String m_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail_menu);
        // Must follow setContentView so the views exist to be bound. It must also come before
        // loadIntent, initFragment and the pager setup, which all use them.
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.home_campaign_detail), 0);

        loadIntent();

        // mFragments has to be filled before the adapter is attached, because getCount reads the
        // list size.
        initFragment();
        // 提供3个fragment的适配器
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };

        // The adapter serves the fragments stored in mFragments, so the pager's pages are exactly
        // that list.
        mViewPager.setAdapter(mAdapter);

        // 页面切换时同步选中的标签
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                setTabSelection(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // With three pages, a limit of 3 keeps every page alive while any other page is shown, so
        // switching tabs does not rebuild a fragment's view.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPagingEnabled(true);
        // Paints the starting highlight on the first tab. The pager already sits on page 0, so the
        // setCurrentItem call inside causes no page change.
        setTabSelection(0);

    }

    /**
     * The same placeholder drawable covers loading, an empty URI and a failed load. Caching in
     * memory and on disc lets a later display of the same URL skip the download.
     */
    private void loadIntent() {
        m_pic = getIntent().getStringExtra(Constant.CONFIG_INTENT_CAMPAIGN_PIC);
        m_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_CAMPAIGN_ID);
        if (TextUtils.isEmpty(m_pic)) {
            m_pic = "";
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_defualt_null)
                // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_defualt_null)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_defualt_null)
                // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)
                // 设置下载的图片是否缓存在SD卡中
                .resetViewBeforeLoading(true)
                // 设置图片在下载前是否重置，复位
                .displayer(new RoundedBitmapDisplayer(0)) // 圆角半径为0
                .build(); // 创建配置过得DisplayImageOption对象
        ImageLoader.getInstance().displayImage(m_pic, detail_pic_iv, options);
    }

    @Override
    public void onClick(View v) {
        // Only the three tab layouts register this listener, in initFragment. Any other id falls
        // through the switch and does nothing.
        switch (v.getId()) {
            case R.id.first_rl:
                setTabSelection(0);
                break;
            case R.id.second_rl:
                setTabSelection(1);
                break;
            case R.id.third_rl:
                setTabSelection(2);
                break;
        }
    }

    /**
     * Example: for index 1 the pager moves to page 1, initBottomBtn paints all three tabs white,
     * and then second_rl is painted search_select. The white reset must run before the highlight
     * or it would erase it. An index outside 0 to 2 changes nothing.
     */
    private void setTabSelection(int index) {
        switch (index) {
            case 0:
                mViewPager.setCurrentItem(0, isScroll);
                initBottomBtn();
                seller_first_rl.setBackgroundColor(getResources()
                        .getColor(R.color.search_select));
                break;
            case 1:
                mViewPager.setCurrentItem(1, isScroll);
                initBottomBtn();
                seller_second_rl.setBackgroundColor(getResources()
                        .getColor(R.color.search_select));
                break;
            case 2:
                mViewPager.setCurrentItem(2, isScroll);
                initBottomBtn();
                seller_third_rl.setBackgroundColor(getResources()
                        .getColor(R.color.search_select));
                break;
            default:
                break;
        }
    }

    /**
     * Sets every tab back to white so that the caller can highlight just one.
     */
    private void initBottomBtn() {
        seller_first_rl.setBackgroundColor(getResources()
                .getColor(R.color.white));
        seller_second_rl.setBackgroundColor(getResources().getColor(
                R.color.white));
        seller_third_rl.setBackgroundColor(getResources().getColor(
                R.color.white));

    }

    /**
     * Registers the tab clicks and appends the three page fragments to mFragments. It runs once in
     * onCreate, and a second call would append three more pages.
     */
    private void initFragment() {
        seller_first_rl.setOnClickListener(this);
        seller_second_rl.setOnClickListener(this);
        seller_third_rl.setOnClickListener(this);

        mTab01 = new CAFrag();
        mTab02 = new CBFrag();
        mTab03 = new CCFrag();
        mFragments.add(mTab01);
        mFragments.add(mTab02);
        mFragments.add(mTab03);
    }

    /**
     * Returning true makes the items inflated from menu_main show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

}
