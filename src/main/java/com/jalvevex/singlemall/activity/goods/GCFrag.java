/*
 * Shows a product's reviews in a SuperRecyclerView, fetched page by page with the goods id read
 * from preferences. refresh and loadMore both call getGoodsREviewApi, and the reply comes back
 * through getResult as type 201, where its items are appended to the adapter and the total count
 * is stored. loadMore compares that total with the adapter's item count to decide whether another
 * page exists. The first refresh waits until the page is both visible and has its view built. A
 * touch listener also estimates how far the list has scrolled and posts EventBus events from it.
 */
package com.jalvevex.singlemall.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.adpter.GoodReviewsRvAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsReviewBean;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：商品-商品评价Frgment
 */
public class GCFrag extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener{
    private View view;
    private Context mContext;
    private GoodReviewsRvAdapter rvAdapter;
    private List<GoodsReviewBean.DataEntity.DatasEntity> datasEntities = new ArrayList<>();
    /**
     * Stays true until the first refresh, so only one automatic load ever happens.
     */
    private Boolean isFirst = true;
    private LinearLayoutManager linerLayoutManager;
    /**
     * Total reviews reported by the last reply; zero until a reply arrives, so loadMore asks for
     * nothing before that.
     */
    private int mTotalRecord = 0;
    /**
     * Page last requested; refresh resets it to 1 and loadMore advances it.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int count = 0;

    @InjectView(R.id.base_rv)
    SuperRecyclerView base_rv;
    private String goods_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_rv, container, false);
        mContext = getActivity();
        // Must run before setLinearLayoutRecyclerView, which uses base_rv.
        ButterKnife.inject(this, view);

        setLinearLayoutRecyclerView();
        // A pager may have made this page visible before its view existed; it loads now instead.
        setUserVisibleHint(getUserVisibleHint());
        return view;
    }


    private void setLinearLayoutRecyclerView() {
        rvAdapter = new GoodReviewsRvAdapter(mContext, datasEntities);
        linerLayoutManager = new LinearLayoutManager(mContext);
        base_rv.setLayoutManager(linerLayoutManager);
        //设置布局管理器
        linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置adapter（监听点击事件）
        rvAdapter.setItemClickListener(new ItemMultClickListener() {

            @Override
            public void onItemClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
            }
        });

        // 设置适配器
        base_rv.setupMoreListener(this, 1);
        // Hidden here so no load indicator shows before the first refresh.
        base_rv.hideMoreProgress();
        base_rv.setAdapter(rvAdapter);


        LogsUtil.normal("GDFrag.base_rv.setOnScrollChangeListener");
        // Estimates the scroll offset on every touch event and reports it over EventBus, without
        // taking the touch away from the list.
        base_rv.setOnTouchListener(new View.OnTouchListener() {
            // Cleared by the first roll event of a press and set again by the next press.
            Boolean isSend = true;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int distance;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isSend = true;
                    }
                    // Assumes every item above has the same height as the first visible one.
                    int position = linerLayoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = linerLayoutManager.findViewByPosition(position);
                    int itemHeight = firstVisiableChildView.getHeight();
                    // For example, position 2 with item height 100 and top -30 gives 2 * 100 -
                    // (-30) = 230; position 0 with top 0 gives 0, meaning the list is at its
                    // start.
                    distance = (position) * itemHeight - firstVisiableChildView.getTop();
                    LogsUtil.error("距离=>" + distance + ",getAction=" + event.getAction());

                    // Posted on every touch event, whatever the distance.
                    EventBus.getDefault().post(new
                            EventBean("EVENT_ENABLE_DISTANCE"));
                    // Sent at most once per press, and only while the list sits at its start.
                    if (distance == 0 && isSend) {
                        isSend = false;
                        EventBus.getDefault().post(new
                                EventBean("EVENT_ENABLE_ROLL"));
                        LogsUtil.normal("一次按下，只发一次:" + isSend);
                    }
                } catch (Exception e) {
                    // An empty list has no visible child, so getHeight on the missing view throws
                    // and ends up here; the touch is still passed on.
                    e.printStackTrace();
                }
                // Returning false lets the RecyclerView handle the touch and scroll as usual.
                return false;
            }
        });
    }

    // 加载更多
    private void loadMore() {
        // For example, with a total of 25 and 20 items shown after page 2, this asks for page 3
        // with 10 items.
        if (mTotalRecord > (rvAdapter.getItemCount())) {
            mPage = mPage + 1;
            goods_id = PreferenceUtil.getGoodsIDPreference(mContext,
                    Constant.CONFIG_PREFERENCE_GOODS_ID);
            getGoodsREviewApi("" + mPage, "" + mSize, "" + goods_id);
        } else {
            // No request follows, so the progress must be hidden here; otherwise it would stay on
            // screen.
            base_rv.hideMoreProgress();
        }
    }

    // 刷新
    private void refresh() {
        mPage = 1;
        mSize = 10;
        // Cleared before the request so page 1 replaces the old items instead of being added after
        // them.
        rvAdapter.clearAll();
        goods_id = PreferenceUtil.getGoodsIDPreference(mContext,
                Constant.CONFIG_PREFERENCE_GOODS_ID);
        getGoodsREviewApi("" + mPage, "" + mSize, "" + goods_id);
    }

    @Override
    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore,
                            final int maxLastVisiblePosition) {
        // The counts the library passes in are ignored; loadMore decides from mTotalRecord and the
        // adapter.
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This also runs from onCreateView, where rvAdapter has just been set; before that
        // rvAdapter is null and the check below skips the load.
        super.setUserVisibleHint(isVisibleToUser);
        // The first load happens only the first time the page becomes visible with its view made.
        // Later refreshes go through onRefresh.
        if (isVisibleToUser && isFirst && rvAdapter != null) {
            isFirst = false;
            refresh();
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Only replies of type 201 are handled here; other types are left to the base class.
        if (type == 201) {
            try {
                Gson gson = new Gson();
                GoodsReviewBean data = gson.fromJson(result, GoodsReviewBean.class);
                if (data != null) {

                    // Each reply holds one page and is appended, so pages build up until refresh
                    // clears them.
                    datasEntities = data.getData().getDatas();
                    rvAdapter.addAll(datasEntities);

                    // Overwritten by every page, so it always reflects the latest reply.
                    mTotalRecord = data.getData().getTotalRecord();
                } else {
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }
            } catch (Exception e) {
                // Also covers a reply whose data part is missing, since getData then throws.
                ToastUtil.DisplayToast(mContext, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }

    //eventBus监听实现Event通信
    public void onEventMainThread(EventBean bean) {
        // The event is matched but nothing is done with it.
        if (bean.getAction().equals("EVENT_GET_DATA")) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
