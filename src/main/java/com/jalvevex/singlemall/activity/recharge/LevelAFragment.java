/*
 * Lists the user's level award detail records in a pull-to-refresh list, ten per page.
 * onCreateView inflates and binds the list, reads the stored user and creates the adapter.
 * refresh() can be started from onCreateView, from setUserVisibleHint and from the EventBus event;
 * the last two first check that mAdapter exists, so none of them runs before the list is made.
 * Replies arrive in getResult as type 251, which records the total count and appends the page. The
 * fragment registers with EventBus in its constructor and unregisters in onDestroy.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.content.Context;
import android.os.Bundle;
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

/**
 * Same paging list as LevelBFragment, but requests level "1". As the first page it is made visible
 * before its view exists, so its first load waits for EVENT_REFRESH_AWARDS_DETAIL_INFO, which the
 * host posts once its own request has been answered (before or after this view is made).
 */
public class LevelAFragment extends BaseFragment {

    @InjectView(R.id.fragment_myrecommend_list)
    PullToRefreshListView mListView;

    private Context mContext;
    private User mUser;

    private int mPage = 1;
    private int mSize = 10;
    private int mTotalRecord = 0;
    /**
     * Sent as the last argument of every request, for the first page and for later pages.
     */
    private String level="1";
    private LevelAdapter mAdapter = null;
    private List<AwardsNumberDetailBean.DataEntity.DatasEntity> mList = new ArrayList<>();

    private View view;
    /**
     * Set by EVENT_REFRESH_AWARDS_DETAIL_INFO: the host's request is answered, so this page may send
     * its own.
     */
    private boolean isHostLoaded = false;

    public LevelAFragment() {
        // Registered from the start, since the host's event may come before onCreateView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_level, container, false);
        mContext = getActivity();

        ButterKnife.inject(this, view);

        initView();
        initLisener();
        initAdapter();
        // Covers the case where the host's event came before the view existed: the event only set
        // the flag then, so the first load happens here.
        if (isHostLoaded && getUserVisibleHint()) {
            refresh();
        }

        return view;
    }

    /**
     * 页面可见时刷新数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter stays null until onCreateView runs, so a visibility change before then is
        // ignored. After the view is made, each time the page becomes visible it reloads from page
        // one, whether or not the flag is set.
        if (isVisibleToUser && mAdapter != null){
            refresh();
        }
    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
    }

    private void initLisener() {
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
        // Paging is reset to page 1 with size 10 and the adapter is emptied before the request, so
        // the reply's rows replace the old list.
        mPage = 1;
        mSize = 10;
        mAdapter.clearAll();
        showProcessDialog();
        postMyAwardsNumberDetailAPI("" + mSize, "" + mPage, mUser.getmId(), mUser.getmToken(), level);
    }

    private void loadMore() {
        // If checkLogin(mContext) fails, nothing is requested and this method does not end the
        // pull.
        if (checkLogin(mContext)) {
            // Example: with 10 rows shown of 25, page 2 is requested; with 25 shown, the toast
            // appears and the pull is stopped after 200 ms.
            if (mAdapter.getCount() < mTotalRecord) {
                mPage++;
                postMyAwardsNumberDetailAPI("" + mSize, "" + mPage, mUser.getmId(), mUser.getmToken(), level);
            } else {
                ToastUtil.DisplayToast(mContext, "无更多数据!");
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                }, 200);
            }
        }
    }

    public void onEventMainThread(EventBean event) {
        // The host's user-info reply has been handled, so this request no longer takes its
        // callback.
        if (event.getAction().equals("EVENT_REFRESH_AWARDS_DETAIL_INFO")) {
            // The flag is set even while the view does not exist yet, so that onCreateView can
            // start the load later.
            isHostLoaded = true;
            if (mAdapter != null && getUserVisibleHint()) {
                refresh();
            }
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Every reply ends the pull and closes the dialog before its type is checked.
        mListView.onRefreshComplete();
        closeProcessDialog();
        //将返回数据中的{} 替换为 ""
        String json = result.replace("{}", "\"\"");
        // 成员明细列表
        if (type == 251) {
            try {
                Gson gson = new Gson();
                // Gson reads json, not result, so the empty-object replacement applies to every
                // field in the reply.
                AwardsNumberDetailBean bean = gson.fromJson(json, AwardsNumberDetailBean.class);
                LogsUtil.normal("LevelAFragment.Type=" + type + ",Result=" + json);
                if (bean != null) {
                    mTotalRecord = bean.getData().getTotalRecord();
                    // The page is appended, not swapped in, because refresh() has already cleared
                    // the adapter before page one.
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in the constructor, so an instance keeps receiving events
        // until it is destroyed, even while it has no view.
        EventBus.getDefault().unregister(this);
    }
}
