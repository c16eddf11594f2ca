/*
 * Shows a paged member list for one level inside a pull-to-refresh list, sending level "2" with
 * every request. onCreateView binds the view, registers with EventBus, reads the stored user,
 * wires the pull gestures and creates the adapter. After that, becoming visible or pulling down
 * calls refresh, which clears the list and asks for page 1, and pulling up calls loadMore for the
 * next page. Every network reply lands in getResult, which stops the pull indicator and dialog
 * and, for type 251, parses the JSON and appends its rows. mPage, mTotalRecord and the adapter
 * carry the paging state between these calls.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.adpter.LevelAdapter;
import com.jalvevex.singlemall.bean.AwardsNumberDetailBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LevelBFragment extends BaseFragment {

    @InjectView(R.id.fragment_myrecommend_list)
    PullToRefreshListView mListView;

    private Context mContext;
    private User mUser;

    /**
     * One-based page index sent with each request; refresh sets it back to 1 and loadMore
     * increments it.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Total row count from the latest parsed reply; loadMore compares the adapter's count with it
     * to decide whether another page exists.
     */
    private int mTotalRecord = 0;
    /**
     * Sent as the last argument of every list request; this is the only value that differs from
     * LevelCFragment's.
     */
    private String level="2";
    private LevelAdapter mAdapter = null;
    /**
     * Handed to LevelAdapter when it is created, as its backing list.
     */
    private List<AwardsNumberDetailBean.DataEntity.DatasEntity> mList = new ArrayList<>();

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_level, container, false);
        mContext = getActivity();

        // Must run before initLisener and initAdapter, which both use mListView.
        ButterKnife.inject(this, view);
        // Paired with unregister in onDestroyView, so the fragment only gets events while its view
        // exists.
        EventBus.getDefault().register(this);

        initView();
        initLisener();
        // Runs last, and a non-null mAdapter is what lets setUserVisibleHint call refresh.
        initAdapter();

        return view;
    }

    /**
     * 页面可见时刷新数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // refresh() uses mAdapter and mUser, which are set only in onCreateView, so a call before
        // the view exists is skipped. Every time this page becomes visible, the list restarts from
        // page 1.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mAdapter != null){
            refresh();
        }
    }
    private void initView() {
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
    }

    private void initLisener() {
        // BOTH turns on the pull-down gesture, which calls refresh, and the pull-up gesture, which
        // calls loadMore.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });


    }

    private void initAdapter() {
        mAdapter = new LevelAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);
    }

    private void refresh() {
        // Resets paging so the request below asks for the first ten rows, and clearing the adapter
        // first makes the reply replace the old rows.
        mPage = 1;
        mSize = 10;
        Log.i("TTLS","mAdapter"+mAdapter);
        mAdapter.clearAll();
        showProcessDialog();
        postMyAwardsNumberDetailAPI("" + mSize, "" + mPage, mUser.getmId(), mUser.getmToken(), level);
    }

    private void loadMore() {
        // With no login, no request is made and the indicator is just closed.
        if (checkLogin(mContext)) {
            // Example: page 1 gave 10 rows and mTotalRecord is 25, so 10 < 25 requests page 2;
            // after page 3 the count is 25, not below 25, so the no-more-data toast shows instead.
            if (mAdapter.getCount() < mTotalRecord) {
                mPage++;
                postMyAwardsNumberDetailAPI("" + mSize, "" + mPage, mUser.getmId(), mUser.getmToken(), level);
            } else {
                ToastUtil.DisplayToast(mContext, "无更多数据!");
                // Closes the pull-up indicator 200 ms later rather than from inside the listener
                // call.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                }, 200);
            }
        } else {
            mListView.onRefreshComplete();
        }
    }

    /**
     * Only logs when the activity posts EVENT_REFRESH_AWARDS_DETAIL_INFO; the list is not reloaded
     * here.
     */
    public void onEventMainThread(EventBean event) {
        if (event.getAction().equals("EVENT_REFRESH_AWARDS_DETAIL_INFO")) {
            Log.i("TTSS","MyFragment.EVENT_REFRESH_UI");
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);

        LogsUtil.normal("CommissionFragment." +
                "Type=" + type + ",Result=" + result);
        // Runs for every reply type, so the pull indicator and progress dialog close even when the
        // reply is not this list.
        mListView.onRefreshComplete();
        closeProcessDialog();
        //将返回数据中的{} 替换为 ""
        String json = result.replace("{}", "\"\"");
        Log.i("TTLS","推荐有奖"+json);
        // 成员明细列表
        if (type == 251) {
            try {
                Gson gson = new Gson();
                AwardsNumberDetailBean bean = gson.fromJson(json, AwardsNumberDetailBean.class);
                LogsUtil.normal("CommissionFragment111." +
                        "Type=" + type + ",Result=" + result);
                if (bean != null) {
                    // Taken from each reply, so the total follows the server on every page.
                    mTotalRecord = bean.getData().getTotalRecord();
                    LogsUtil.normal("CommissionFragment111." +
                            "Type=" + type + ",Result=" + result);
                    // Appends rather than replaces; pages add up until refresh clears the adapter.
                    mAdapter.addAll(bean.getData().getDatas());

                } else {
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(mContext, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
