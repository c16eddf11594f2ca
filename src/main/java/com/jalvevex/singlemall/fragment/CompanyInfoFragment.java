/*
 * Shows a paged, pull-to-refresh list of company news to a logged-in user, and a login prompt
 * otherwise. initView runs when the fragment becomes visible or returns from login. It either
 * refreshes from page 1 or shows the empty login panel. Pull down refreshes and pull up fetches
 * the next page. Replies arrive in getResult as type 220; each one appends its items, saves the
 * raw JSON and records the server's total. EventBus registration in onCreateView is matched by
 * unregistration in onDestroyView.
 */
package com.jalvevex.singlemall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.activity.other.CompanyInfoDetailActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.adpter.CompanyNewsLvAdapter;
import com.jalvevex.singlemall.adpter.GoodsCategoryGvAdapter;
import com.jalvevex.singlemall.bean.CompanyNewsBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsCategoryBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoFragment extends BaseFragment {

    @InjectView(R.id.base_plv)
    PullToRefreshListView base_plv;
    @InjectView(R.id.base_load)
    View base_load;
    @InjectView(R.id.top_title_tv)
    TextView top_title_tv;
    @InjectView(R.id.base_empty_linear)
    LinearLayout base_empty_linear;
    @InjectView(R.id.base_noorder_linear)
    LinearLayout base_noorder_linear;
    private View view;
    private GoodsCategoryGvAdapter fruitGvAdapter;
    private List<GoodsCategoryBean> fruitsBeans = new ArrayList<GoodsCategoryBean>();
    private CompanyNewsLvAdapter adapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and loadMore advances it.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Server total from the last reply. It starts at 0, so a pull-up before any reply only shows
     * the no-more-data toast.
     */
    private int mTotalRecord = 0;
    private User mUser = null;
    /**
     * Backing list handed to the adapter in initAdapter; the adapter's clearAll and addAll change
     * what it shows.
     */
    private List<CompanyNewsBean.DataEntity.DatasEntity> dataEntities = new ArrayList<>();
    private Context mContext;

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_listview, null);
        mContext = getActivity();
        ButterKnife.inject(this, view);
        // Registration lets onEventMainThread receive EventBean posts. It is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        initAdapter();
        initLisener();
        return view;
    }

    private void initView() {
        // The user is re-read on every initView, so refresh and loadMore send the uid and token
        // saved by the latest login.
        mUser = SharePreferenceUtils.getInstance(mContext).getUser();
        if (PreferenceUtil.getBooleanSharePreference(mContext, Constant.CONFIG_IS_LOGIN)) {
            base_empty_linear.setVisibility(View.INVISIBLE);
            base_plv.setVisibility(View.VISIBLE);
            refresh();
        } else {
            // Logged-out state: the empty panel with the login text is shown, and the list and
            // no-order panel are hidden.
            base_noorder_linear.setVisibility(View.INVISIBLE);
            base_empty_linear.setVisibility(View.VISIBLE);
            base_plv.setVisibility(View.INVISIBLE);
        }
        top_title_tv.setText(getResources().getString(R.string.home_second));
    }
    @OnClick(R.id.base_login_tv)
    public void jumpToLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_LOGIN_FLAG,1);
        // Request code 147 is matched in onActivityResult to re-run initView after a successful
        // login.
        startActivityForResult(intent, 147);
    }

    /**
     * 初始化列表Adapter
     */
    private void initAdapter() {
        adapter = new CompanyNewsLvAdapter(mContext, dataEntities);
        base_plv.setAdapter(adapter);
        adapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The tapped item's id is sent to the detail screen as a string under the detail
                // URL extra.
                CompanyNewsBean.DataEntity.DatasEntity data = (CompanyNewsBean.DataEntity.DatasEntity) adapter.getItem(postion);
                Intent intent = new Intent(mContext, CompanyInfoDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_COMPANY_DETAIL_URL, data.getId()+"");
                startActivity(intent);
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
            }
        });
    }

    private void initLisener() {
        // BOTH enables pull-down and pull-up, routed to refresh and loadMore below.
        base_plv.setMode(PullToRefreshBase.Mode.BOTH);
        base_plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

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

    private void loadMore() {
        // With a total of 25 and pages of 10: after page 1 the count is 10 < 25, so page 2 is
        // fetched; after page 2 the count is 20 < 25, so page 3 is fetched. Once 25 items are
        // held, 25 < 25 is false and the toast is shown instead.
        if (adapter.getCount() < mTotalRecord) {
            mPage++;
            getCompanyInfoApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
        } else {
            ToastUtil.DisplayToast(getActivity(), "无更多数据!");
            // No request is made on this path, so getResult will not end the pull-up spinner. It
            // is ended here after 200 ms.
            base_plv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    base_plv.onRefreshComplete();
                }
            }, 200);
        }
    }

    private void refresh() {
        mPage = 1;
        mSize = 10;
        // The old items are cleared before the request goes out, so a failed reply leaves the list
        // empty rather than stale.
        adapter.clearAll();
        // The dialog is closed in getResult when the reply arrives.
        showProcessDialog();
        getCompanyInfoApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, initView runs again, so every visit while logged
        // in reloads from page 1.
        if (isVisibleToUser) {
            initView();
        }
    }

    @Override //接收从登陆进来后的回参
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code is 136 and the request code is 147, the code used by
        // jumpToLogin.
        if (resultCode == 136) { // 判断是否是从登陆进来了

            switch (requestCode) { // 接收发送点传递过来的请求码
                case 147:
                    initView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * EventBus calls this method by its name on the main thread for each posted EventBean.
     */
    public void onEventMainThread(EventBean bean) {

        Log.i("TTLS", "最新消息");
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {
        }
    }

    @Override
    public void getResult(String result, int type) {
        // super handles the 405 error case first. The spinner and loading dialog are then closed
        // for every reply type, so the UI is never left waiting after an error.
        super.getResult(result, type);
        base_plv.onRefreshComplete();
        closeProcessDialog();
        if (type == 220) {
            try {
                Gson gson = new Gson();
                // The raw reply is saved before parsing, so even a body that then fails to parse
                // overwrites the saved content.
                PreferenceUtil.putSharePreference(mContext, Constant.CONFIG_PREFERENCE_COMPANY_INFO_CONTENT, result);
                CompanyNewsBean data = gson.fromJson(result, CompanyNewsBean.class);
                if (data != null) {//成功
                    // addAll appends, so pages add up across loadMore calls; only refresh clears
                    // them.
                    adapter.addAll(data.getData().getDatas());// 将最新消息数据加载到adapter
                    mTotalRecord = data.getData().getTotalRecord();
                    if (mTotalRecord == 0) {
                        ToastUtil.DisplayToast(mContext, "最新消息为空哦~~");
                    }
                } else { //异常
                    ToastUtil.DisplayToast(mContext, "数据解析异常!");
                }
            } catch (JsonSyntaxException e) {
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
