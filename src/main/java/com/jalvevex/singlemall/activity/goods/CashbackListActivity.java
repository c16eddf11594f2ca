/*
 * Shows a label list beside a list of goods for the selected label, and opens a cashback detail
 * page when a goods item is tapped. onCreate binds the views, registers for events, sets the title
 * and builds both adapters before starting the first request. Responses arrive in getResult. Type
 * 232 fills the labels, selects the first one and requests its goods. Type 258 appends those
 * goods. Tapping a label clears the goods and requests the goods for that label, and an
 * EVENT_JUMP_TO_SHOPCART event closes the activity.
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

public class CashbackListActivity extends BaseActivity {


    @InjectView(R.id.base_pgv)
    PullToRefreshListView base_pgv;
    @InjectView(R.id.base_plv)
    ListView base_plv;
    @InjectView(R.id.top_title_tv)
    TextView top_title_tv;

    @InjectView(R.id.top_default_rl)
    RelativeLayout top_default_rl;

    private List<LableBean.DataEntity> lableBeans = new ArrayList<>();
    private LableAdapter lableAdapter;
    private GoodsCategoryGvAdapter goodsListGvAdapter;
    private List<GoodsCategoryBean.DataEntity.DatasEntity> goodsCategoryBeans = new ArrayList<>();
    /**
     * Page and size are fixed for every goods request. mPage is only ever set back to 1, and a
     * size of 1000 asks for one large page instead of paging.
     */
    private int mPage = 1;
    private int mSize = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Injection must come before initAdapter, which calls setAdapter on base_plv and base_pgv.
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);
        loadIntent();
        initAdapter();
        loadData();
    }

    private void loadIntent() {
        // A missing extra reads as 0. With 0, setBaseTitle gets 0 as its second argument. Any
        // other value passes R.string.goods_cashback.
        int buy_type = getIntent().getIntExtra(Constant.CONFIG_INTENT_BUY_TYPE, 0);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        if (buy_type == 0) {
            setBaseTitle(getResources().getString(R.string.cashback_list_tip), 0);
        } else {
            setBaseTitle(getResources().getString(R.string.cashback_list_tip), R.string.goods_cashback);
        }


    }

    @OnClick(R.id.top_right_tv)
    public void goodsCashBackClick() {
        Log.i("TTLS", "活动详情");
        Intent intent = new Intent(this, CashbackRulesActivity.class);
        startActivity(intent);
    }

    /**
     * Must run before loadData, because getResult writes into both adapters.
     */
    private void initAdapter() {
        lableAdapter = new LableAdapter(this, lableBeans);
        base_plv.setAdapter(lableAdapter);
        lableAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                lableAdapter.setSelection(postion);
                lableAdapter.notifyDataSetChanged();
                LableBean.DataEntity dataEntity = (LableBean.DataEntity) lableAdapter.getItem(postion);
                mPage = 1;
                // Clearing before the request keeps the old label's goods from staying in the
                // list, since the type 258 handler appends with addAll.
                goodsListGvAdapter.clearAll();
                getGoodsCategoryFanxianList(mPage, mSize, dataEntity.getId() + "", "fanxian");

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
        goodsListGvAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The goods id goes to the detail page as a String extra, together with the image
                // value under CONFIG_INTENT_IMG.
                GoodsCategoryBean.DataEntity.DatasEntity beans = (GoodsCategoryBean.DataEntity.DatasEntity) goodsListGvAdapter.getItem(postion);
                Intent intent = new Intent(CashbackListActivity.this, CashBackGoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, beans.getGoods_id() + "");
                intent.putExtra(Constant.CONFIG_INTENT_IMG, beans.getImg());
                Log.i("TTLS", "商品ID--goodsLIst" + beans.getGoods_id());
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

    private void loadData() {
        getGoodsListInfoApi();

    }

    /**
     * greenrobot EventBus calls methods with this name on the main thread, so finish is called on
     * the UI thread.
     */
    public void onEventMainThread(EventBean event) {
        if (event.getAction().equals("EVENT_JUMP_TO_SHOPCART")) {
            finish();
        }
    }

    @Override
    public void getResult(String resule, int type) {
        super.getResult(resule, type);
        Gson gson = new Gson();
        try {
            // Labels are appended, not replaced, and the first one is highlighted. When the list
            // is empty the progress dialog is closed here, because no goods request will follow.
            // Otherwise the dialog stays open until the type 258 response.
            if (type == 232) {
                LableBean beans = gson.fromJson(resule, LableBean.class);
                if (beans != null) {
                    lableAdapter.addAll(beans.getData());
                    lableAdapter.setSelection(0);
                    lableAdapter.notifyDataSetChanged();
                    if (beans.getData().size() == 0) {
                        closeProcessDialog();
                        ToastUtil.DisplayToast(this, "当前分类为空!");
                    } else {
                        // The first label's id becomes the category for the goods request. This
                        // matches the row that setSelection(0) highlights.
                        String goods_id = beans.getData().get(0).getId() + "";
                        getGoodsCategoryFanxianList(mPage, mSize, goods_id, "fanxian");
                    }
                }

            }


            if (type == 258) {
                // The dialog is closed before parsing, so it closes even if the JSON is malformed.
                closeProcessDialog();
                GoodsCategoryBean beans = gson.fromJson(resule, GoodsCategoryBean.class);
                if (beans != null) {
                    goodsListGvAdapter.addAll(beans.getData().getDatas());
                    if (beans.getData().getDatas().size() == 0) {
                        ToastUtil.DisplayToast(this, "当前分类为空!");
                    }
                }

            }

        } catch (JsonSyntaxException e) {
            // Only JSON syntax errors are caught, and they are only logged. After a bad type 232
            // response, the dialog opened for that request is not closed here.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
