/*
 * Shows the user's saved goods as a paged pull-to-refresh list of raw JSONObject rows. Pulling
 * down calls refresh, which empties the list and asks for page 1; pulling up calls loadMore, which
 * asks for the next page only while fewer rows are held than the server's totalRecord. Deleting
 * goes through a dialog and EventBus: the row stores its goods id in m_goods_id, the dialog posts
 * CONFIRM_COLLECT_DELETE, onEventMainThread sends the delete, and its reply triggers a refresh.
 * Returning from the goods detail page also refreshes.
 */
package com.jalvevex.singlemall.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.goods.GoodsDetailActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    private PullToRefreshListView base_plv;
    private View base_noorder_linear;
    private User mUser;
    /**
     * The 1-based page last requested; refresh resets it and loadMore advances it.
     */
    private int mPage = 1;
    private int mSize = 10;
    /**
     * Server total from the latest list reply; loadMore compares it with collectList.size().
     */
    private int mTotalRecord = 0;
    /**
     * Set by a row's delete button and read when the confirm event arrives, so only the most
     * recently tapped row is deleted.
     */
    private String m_goods_id = ""; // 待删除的商品 id
    private CollectAdapter adapter;
    private List<JSONObject> collectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Registered here and unregistered in onDestroy, so onEventMainThread gets the dialog's
        // confirm event only while this screen exists.
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_collect), 0);
        base_plv = (PullToRefreshListView) findViewById(R.id.base_plv);
        base_noorder_linear = findViewById(R.id.base_noorder_linear);
        adapter = new CollectAdapter(this);
        base_plv.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which map to refresh and loadMore below.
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
        // mUser must be loaded before refresh, which reads its id and token.
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        refresh();
    }

    private void refresh() {
        // getResult only appends to collectList, so without this clear a refresh would show the
        // old rows again above the page-1 results.
        collectList.clear();
        adapter.notifyDataSetChanged();
        mPage = 1;
        AppClient.postMyFavourites(mUser.getmId(), mUser.getmToken(), mPage, mSize, this);
    }

    private void loadMore() {
        // Example: with 10 rows held and totalRecord 25, page 2 is requested; at 25 of 25 no
        // request is sent.
        if (collectList.size() < mTotalRecord) {
            mPage++;
            AppClient.postMyFavourites(mUser.getmId(), mUser.getmToken(), mPage, mSize, this);
        } else {
            ToastUtil.DisplayToast(this, "无更多数据!");
            // No request goes out here, so getResult will not end the pull-up indicator; the
            // delayed onRefreshComplete does it instead.
            base_plv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    base_plv.onRefreshComplete();
                }
            }, 200);
        }
    }

    /**
     * 打开商品详情, 返回时刷新 (详情页可取消收藏)
     */
    private void jumpToGoodsDetail(String goods_id) {
        Intent intent = new Intent(this, GoodsDetailActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_ID, goods_id);
        // Request code 133 is matched in onActivityResult, where any result code reloads the list.
        startActivityForResult(intent, 133);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 133) {
            refresh();
        }
    }

    public void onEventMainThread(EventBean event) {
        // Other actions on the bus are ignored; the id sent is whatever m_goods_id holds at this
        // moment.
        if (event.getAction().equals("CONFIRM_COLLECT_DELETE")) {
            AppClient.postDelFromCollect(mUser.getmId(), mUser.getmToken(), m_goods_id, this);
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The refresh indicator is ended for every reply type, before any parsing.
        base_plv.onRefreshComplete();
        try {
            switch (type) {
                case 238: // 收藏列表
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    mTotalRecord = data.optInt("totalRecord");
                    JSONArray datas = data.optJSONArray("datas");
                    // A missing datas array adds nothing, since the null check sits in the loop
                    // condition.
                    for (int i = 0; datas != null && i < datas.length(); i++) {
                        collectList.add(datas.getJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                    // The empty-state view shows only when no rows are held after this page is
                    // appended.
                    base_noorder_linear.setVisibility(collectList.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 256: // 取消收藏
                    ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
                    // After a delete the list is reloaded from page 1 instead of removing the row
                    // locally.
                    refresh();
                    break;
                case 405:
                    ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 收藏列表: 点击行打开商品详情, 点击删除确认后取消收藏
     */
    private class CollectAdapter extends BaseAdapter {
        private Context mContext;

        CollectAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return collectList.size();
        }

        @Override
        public Object getItem(int position) {
            return collectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row view keeps its children, and every text, the image and both listeners
            // are set again below, so no data from the row it last showed remains.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_my_collect, null);
            }
            final JSONObject bean = collectList.get(position);
            // goods_id is final so both click listeners created for this bind act on this row's
            // id.
            final String goods_id = bean.optString("goods_id");
            ImageLoader.getInstance().displayImage(bean.optString("img"), (ImageView) convertView.findViewById(R.id.item_collect_iv));
            ((TextView) convertView.findViewById(R.id.item_collect_title_tv)).setText(bean.optString("title"));
            ((TextView) convertView.findViewById(R.id.item_collect_price_tv)).setText("¥" + bean.optString("price"));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToGoodsDetail(goods_id);
                }
            });
            convertView.findViewById(R.id.item_collect_delete_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogsUtil.normal("MyCollect.delete.goods_id=" + goods_id);
                    // The id is stored before the dialog opens so the confirm event handler knows
                    // which goods to delete.
                    m_goods_id = goods_id;
                    DialogUtil.showDeleteDialog(mContext, "取消收藏", "确定删除该收藏吗?", "CONFIRM_COLLECT_DELETE");
                }
            });
            return convertView;
        }
    }
}
