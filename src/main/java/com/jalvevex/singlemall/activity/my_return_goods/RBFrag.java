/*
 * Shows the signed-in user's after-sale records in a pull-to-refresh list backed by a paged remote
 * API. A refresh clears the adapter and requests page 1. It is triggered by becoming visible, by
 * view creation, by pulling down, or by an OK result for request code 133. Pulling up asks for the
 * next page while fewer rows are shown than the reported total. Responses reach getResult as type
 * 265, are parsed with Gson and appended to the adapter. Each response also ends the pull
 * indicator. refresh requests nothing until the saved user has been read when the page first
 * becomes visible.
 */
package com.jalvevex.singlemall.activity.my_return_goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.adpter.AfterSaleListLvAdapter;
import com.jalvevex.singlemall.bean.AfterSaleBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RBFrag extends BaseFragment {


    private Context mContext;

    @InjectView(R.id.base_plv)
    PullToRefreshListView base_plv;


    private AfterSaleListLvAdapter adapter;


    /**
     * Stays null until setUserVisibleHint(true) reads the saved user, so refresh is a no-op before
     * then.
     */
    private User mUser=null;
    private String m_id="";

    /**
     * mPage and mSize are sent with each request; mTotalRecord is the total reported by the latest
     * parsed response and bounds loadMore.
     */
    private int mPage=1;
    private int mSize=10;
    private int mTotalRecord=0;

    /**
     * Handed to the adapter in initAdapter as its backing rows.
     */
    private List<AfterSaleBean.DataEntity.DatasEntity> datasEntities=new ArrayList<AfterSaleBean.DataEntity.DatasEntity>();




    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_pulllistview, null);
        // Injection must precede initLisener and initAdapter, which dereference base_plv.
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);
        mContext=getActivity();
        initBaseView();
        // The adapter must exist before refresh runs, since refresh skips the request while it is
        // null.
        initLisener();
        initAdapter();
        // Loads here when the page was marked visible before its view existed.
        refresh();
        return view;
    }

    private void initLisener() {
        // BOTH turns on pull-down (refresh) and pull-up (loadMore) on the same list.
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




    private void initAdapter() {
        adapter=new AfterSaleListLvAdapter(mContext,datasEntities);
        base_plv.setAdapter(adapter);
        adapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {

            }
        });
    }
    /**
     * Nothing happens while mUser or the adapter is null. Clearing the adapter first matters because getResult
     * appends the response rather than replacing rows.
     */
    private void refresh(){
        if(mUser!=null&&adapter!=null){
            adapter.clearAll();
            mPage=1;
            // The page size becomes 1000 here, and loadMore keeps using it for later pages.
            mSize=1000;
            getAfterSaleListApi(mUser.getmId(),mUser.getmToken(),mPage,mSize);
        }

    }
    private void loadMore(){
        // Example: with 10 rows shown and a total of 25, the page goes from 1 to 2 and another
        // request is sent; at 25 of 25 the toast is shown instead.
        if(adapter.getCount()<mTotalRecord){
            mPage++;
            getAfterSaleListApi(mUser.getmId(),mUser.getmToken(),mPage,mSize);
        }else{
            ToastUtil.DisplayToast(getActivity(), "无更多数据!");
            // No request is sent on this branch, so getResult will never end the pull-up
            // indicator; it is ended here after 200 ms.
            base_plv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    base_plv.onRefreshComplete();
                }
            },200);
        }
    }
    private void initView(){
        mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogsUtil.normal("OrderConfirm.requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only an OK result for request code 133 reloads the list; other codes and cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 133://正常退出
                    LogsUtil.normal("ShopCarFragment.REQUESTCODE_NORMAL");
                    refresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the user before refreshing, because refresh needs mUser; if the view does not
        // exist yet, onCreateView performs the load later.
        if (isVisibleToUser) {
            initView();
            refresh();
        }
    }

    public void onEventMainThread(EventBean bean) {
        LogsUtil.normal("ShopCarFragment=" + bean.getAction());

    }


    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Runs before the type check, so the pull indicator stops for every response type,
        // including failed parses.
        base_plv.onRefreshComplete();
        Gson gson=new Gson();
        switch (type){
            case 265:
                try{
                    AfterSaleBean data=gson.fromJson(result,AfterSaleBean.class);
                    if(data!=null){
                        // Appends rather than replaces; refresh's clearAll keeps a reload from
                        // duplicating rows.
                        adapter.addAll(data.getData().getDatas());
                        mTotalRecord=data.getData().getTotalRecord();
                        if(mTotalRecord==0){
                            ToastUtil.DisplayToast(mContext,"还没有售后记录哦~~");
                        }
                    }

                }catch (Exception e){
                    try {
                        ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + e.getMessage());
                        e.printStackTrace();
                    }catch (Exception eg){
                        ToastUtil.DisplayToastDebug(mContext, "返回内容异常!\n" + eg.getMessage());
                        eg.printStackTrace();
                    }

                }




                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each created view holds exactly one
        // EventBus registration.
        EventBus.getDefault().unregister(this);
    }
}
