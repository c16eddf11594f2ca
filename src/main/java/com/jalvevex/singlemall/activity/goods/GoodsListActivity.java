/*
 * Lets the user browse goods by category: a list of first-level categories sits beside a
 * pull-to-refresh list of the goods in the chosen category. onCreate reads the buy type for the
 * title bar, builds both adapters, and requests the categories. The reply arrives in getResult as
 * type 232, which selects the first category and requests its goods as type 233. Tapping a
 * category or pulling down calls refresh, and pulling up calls loadMore; both go through
 * getGoodsCategoryListApi and share mPage, mSize, mTotalRecord and goodsCategoryId. An EventBus
 * event closes the screen.
 */
package com.jalvevex.singlemall.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemClickListener;
import com.jalvevex.singlemall.adpter.GoodsCategoryGvAdapter;
import com.jalvevex.singlemall.adpter.LableAdapter;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsCategoryBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：商品==商品分类Activity
 */
public class GoodsListActivity extends BaseActivity {

    @InjectView(R.id.base_pgv)
    PullToRefreshListView base_pgv;
    @InjectView(R.id.base_plv)
    ListView base_plv;
    @InjectView(R.id.top_title_tv)
    TextView top_title_tv;
    @InjectView(R.id.top_default_rl)
    RelativeLayout top_default_rl;
    /**
     * Backs lableAdapter; new categories are added through the adapter.
     */
    private List<LableBean.DataEntity> lableBeans = new ArrayList<>();
    /**
     * Backs goodsListGvAdapter, which holds every loaded page of goods.
     */
    private List<GoodsCategoryBean.DataEntity.DatasEntity> goodsCategoryBeans = new ArrayList<>();

    private GoodsCategoryGvAdapter goodsListGvAdapter;

    //页数
    private int mPage = 1;
    //每页条数
    private int mSize = 10;
    /**
     * Total goods in the current category from the last type 233 reply; loadMore compares it with
     * the adapter count.
     */
    private int mTotalRecord = 0;

    private LableAdapter lableAdapter;
    /**
     * Null until the first category reply or a category tap sets it.
     */
    private String goodsCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        ButterKnife.inject(this);
        // onEventMainThread only receives events while registered; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);

        // The adapters must exist before loadData, since getResult adds replies straight into
        // them.
        loadIntent();
        initAdapter();
        initLisener();
        loadData();
    }

    private void loadIntent() {
        // A missing extra counts as 0, which hides the cashback link.
        int buy_type = getIntent().getIntExtra(Constant.CONFIG_INTENT_BUY_TYPE, 0);
        //初始化标题栏
        initBaseView();
        //初始化返回按钮
        initBackButton(R.id.top_back_iv);
        //仅普通购买
        if (buy_type == 0) {
            //去除右上角"活动详情"
            setBaseTitle(getResources().getString(R.string.goods_list_tip), 0);
        } else {
            //显示右上角"活动详情"
            setBaseTitle(getResources().getString(R.string.goods_list_tip), R.string.goods_cashback);
        }
    }

    /**
     * 点击跳转到商品返现活动详情
     */
    @OnClick(R.id.top_right_tv)
    public void goodsCashBackClick() {
        Log.i("TTLS","活动详情");
        //跳转到商品返现活动详情页面
        Intent intent = new Intent(this,CashbackRulesActivity.class);
        startActivity(intent);

    }

    private void initLisener() {
        //设置PullToRefreshListView加载更多功能
        base_pgv.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-down starts again from page 1; pull-up appends the next page.
        base_pgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //顶部刷新
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //底部加载
                loadMore();
            }
        });
    }

    private void refresh() {
        // Sets the page size back to 10, replacing the 1000 used for the first load.
        mPage = 1;
        mSize = 10;
        // Cleared first so the reply replaces the old goods rather than extending them.
        goodsListGvAdapter.clearAll();
        showProcessDialog();
        getGoodsCategoryListApi(mPage, mSize, goodsCategoryId, "feifanxian");
    }

    private void loadMore() {
        // For example, with 10 goods shown and a total of 25, this requests page 2; with 25 of 25
        // shown it only shows the toast.
        if (goodsListGvAdapter.getCount() < mTotalRecord) {
            mPage = mPage + 1;
            //网络获取后续数据
            getGoodsCategoryListApi(mPage, mSize, goodsCategoryId, "feifanxian");

        } else {
            // No request is made, so no reply will reach getResult to end the pull; the delayed
            // call below ends it instead.
            ToastUtil.DisplayToast(this, "无更多数据!");
            //延迟0.2s取消加载动画
            base_plv.postDelayed(new Runnable() {
                public void run() {
                    base_pgv.onRefreshComplete();
                }
            }, 200);
        }
    }

    private void initAdapter() {
        lableAdapter = new LableAdapter(this, lableBeans);
        base_plv.setAdapter(lableAdapter);
        lableAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Marks the tapped row, then reloads goods for that category.
                lableAdapter.setSelection(postion);
                lableAdapter.notifyDataSetChanged();
                LableBean.DataEntity data = (LableBean.DataEntity) lableAdapter.getItem(postion);
                goodsCategoryId = data.getId();
                refresh();

            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }
        });
        goodsListGvAdapter = new GoodsCategoryGvAdapter(this, goodsCategoryBeans);
        base_pgv.setAdapter(goodsListGvAdapter);
        //商品列表的GridView的监听
        goodsListGvAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Passes the goods id to the detail screen as a string.
                GoodsCategoryBean.DataEntity.DatasEntity bean = (GoodsCategoryBean.DataEntity.DatasEntity) goodsListGvAdapter.getItem(postion);
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, bean.getGoods_id() + "");
                Log.i("TTLS","商品ID--goodsLIst"+bean.getGoods_id());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }
        });


    }

    /**
     * Goods are not requested here; the category reply triggers that request.
     */
    private void loadData() {
        //一级分类
        getGoodsListInfoApi();
    }

    //eventbus分发处理
    public void onEventMainThread(EventBean bean) {
        // Closes this screen when another part of the app announces a jump to the cart.
        if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")) {
            finish();
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Runs for every reply type, so any pull in progress ends once data comes back.
        base_pgv.onRefreshComplete();

        Gson gson = new Gson();
        try {
            // Category list: shows all categories, selects the first one and requests its goods.
            if (type == 232) {
                //一级分类列表
                LableBean data = gson.fromJson(result, LableBean.class);
                if (data != null) {
                    lableAdapter.addAll(data.getData());
                    // Selecting row 0 matches goodsCategoryId, which is set to the same first
                    // category below.
                    lableAdapter.setSelection(0);
                    lableAdapter.notifyDataSetChanged();

                    //只要一级分类为空，二级一定为空
                    if (data.getData().size() == 0) {
                        closeProcessDialog();
                        ToastUtil.DisplayToast(this, "当前分类为空!");
                    } else {
                        goodsCategoryId = data.getData().get(0).getId();
                        // Page 1 with 1000 per page loads the first category in one request; a
                        // later pull-up asks for page 2 at that same size unless a refresh has set
                        // mSize back to 10.
                        mPage = 1;
                        //有一级分类数据，加载二级分类列表
                        mSize = 1000;
                        getGoodsCategoryListApi(mPage, mSize,
                                data.getData().get(0).getId() + "", "feifanxian");
                    }

                }
            }
            else if (type == 233) {
                //二级分类
                closeProcessDialog();
                GoodsCategoryBean data = gson.fromJson(result, GoodsCategoryBean.class);
                if (data != null) {
                    // Goods reply: stores the total and appends this page to the list.
                    mTotalRecord = data.getData().getTotalRecord();
                    goodsListGvAdapter.addAll(data.getData().getDatas());
                    if (data.getData().getDatas().size() == 0) {
                        ToastUtil.DisplayToast(this, "当前分类为空!");
                    }

                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach this finished screen.
        EventBus.getDefault().unregister(this);
    }
}
