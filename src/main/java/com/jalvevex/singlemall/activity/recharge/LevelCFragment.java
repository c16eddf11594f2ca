/*
 * Loads the level "3" member list page by page into a pull-to-refresh list. onCreateView injects
 * the list, registers with EventBus, reads the stored user, sets the pull listeners and builds the
 * adapter, in that order. Becoming the visible tab or pulling down runs refresh, which empties the
 * adapter and asks for page 1; pulling up runs loadMore, which asks for the next page while rows
 * are still missing. Replies arrive in getResult, which closes the pull indicator and dialog, and
 * for type 251 parses the JSON and appends the rows, updating mTotalRecord.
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

public class LevelCFragment extends BaseFragment {

    @InjectView(R.id.fragment_myrecommend_list)
    PullToRefreshListView mListView;

    private Context mContext;
    private User mUser;

    /**
     * Page number sent with the request, starting at 1; loadMore raises it by one per extra page.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Server-reported row total, read from each parsed reply and used as loadMore's stop
     * condition.
     */
    private int mTotalRecord = 0;
    /**
     * Level value passed as the final argument of each list request.
     */
    private String level="3";
    private LevelAdapter mAdapter = null;
    /**
     * Backing list given to LevelAdapter in initAdapter.
     */
    private List<AwardsNumberDetailBean.DataEntity.DatasEntity> mList = new ArrayList<>();

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_level, container, false);
        mContext = getActivity();

        // Has to come before initLisener and initAdapter, which use mListView.
        ButterKnife.inject(this, view);
        // Matched by the unregister call in onDestroyView.
        EventBus.getDefault().register(this);

        initView();
        initLisener();
        initAdapter();

        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the tab becomes visible the list is cleared and page 1 reloaded. This needs
        // mAdapter and mUser from onCreateView, so a call before the view exists is skipped.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mAdapter != null){
            refresh();
        }
    }
    private void initView() {
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();

    }

    private void initLisener() {
        // Allows both pull directions: down runs refresh, up runs loadMore.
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
        // Page and size return to 1 and 10, and the adapter is emptied before the request so the
        // reply's rows are the only ones shown.
        mPage = 1;
        mSize = 10;
        Log.i("TTLS","mAdapter"+mAdapter);
        mAdapter.clearAll();
        showProcessDialog();
        postMyAwardsNumberDetailAPI("" + mSize, "" + mPage, mUser.getmId(), mUser.getmToken(), level);
    }

    private void loadMore() {
        // A user who is not logged in gets no request; the indicator just closes.
        if (checkLogin(mContext)) {
            // Example: with 20 rows shown and mTotalRecord 20, 20 < 20 is false, so the toast
            // shows and no request is sent.
            if (mAdapter.getCount() < mTotalRecord) {
                mPage++;
                postMyAwardsNumberDetailAPI("" + mSize, "" + mPage, mUser.getmId(), mUser.getmToken(), level);
            } else {
                ToastUtil.DisplayToast(mContext, "无更多数据!");
                // Closes the pull-up indicator after a 200 ms delay rather than from inside the
                // listener call.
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
     * Gives the class an onEvent method for the EventBus registration; events are ignored.
     */
    public void onEventMainThread(EventBean event) {
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);

        LogsUtil.normal("CommissionFragment." +
                "Type=" + type + ",Result=" + result);
        // Done for every reply before the type check, so the indicator and dialog close whatever
        // was requested.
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
                        "Type=" + type + ",Result=" + json);
                if (bean != null) {
                    // Updated from every reply, so loadMore always compares against the latest
                    // total.
                    mTotalRecord = bean.getData().getTotalRecord();
                    LogsUtil.normal("CommissionFragment111." +
                            "Type=" + type + ",Result=" + result);
                    // Adds the page's rows to the end; earlier pages stay until refresh clears
                    // them.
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
