/*
 * Searches goods by name and lists the results. searchClick checks the field and passes the text
 * to search, which remembers it in the static mLastContent, clears the list and calls AppClient.
 * getResult appends the type-255 reply to the adapter. Because mLastContent is static it outlives
 * each instance, which lets a new instance opened with CONFIG_PREFERENCE_IS_SEARCH_DIRECT repeat
 * the last search in onCreate.
 */
package com.jalvevex.singlemall.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.goods.GoodsDetailActivity;
import com.jalvevex.singlemall.activity.interfaces.ItemClickListener;
import com.jalvevex.singlemall.adpter.GoodsCategoryGvAdapter;
import com.jalvevex.singlemall.bean.GoodsCategoryBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：商品搜索. A result opens the goods detail marked as coming from search and closes
 * this screen; the detail's back reopens it with CONFIG_PREFERENCE_IS_SEARCH_DIRECT, which searches
 * the last word again.
 */
public class SearchGoodsActivity extends BaseActivity {

    @InjectView(R.id.search_et)
    EditText search_et;
    @InjectView(R.id.search_lv)
    ListView search_lv;

    /**
     * 上次搜索的内容, kept for the return from the goods detail
     */
    private static String mLastContent = "";

    private List<GoodsCategoryBean.DataEntity.DatasEntity> goodsBeans = new ArrayList<>();
    private GoodsCategoryGvAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        setBaseTitle("商品搜索", 0);
        initBackButton(R.id.top_back_iv);
        // initAdapter must run before any search, because search clears goodsAdapter.
        initAdapter();
        // 从商品详情返回时显示上次的搜索结果
        if (getIntent().getBooleanExtra(Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, false)
                && !TextUtils.isEmpty(mLastContent)) {
            // The word is also put back in the field, so the user can edit it for a new search.
            search_et.setText(mLastContent);
            search(mLastContent);
        }
    }

    private void initAdapter() {
        goodsAdapter = new GoodsCategoryGvAdapter(this, goodsBeans);
        search_lv.setAdapter(goodsAdapter);
        goodsAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The goods id is read from the adapter item at the clicked position and sent as a
                // string extra.
                GoodsCategoryBean.DataEntity.DatasEntity bean = (GoodsCategoryBean.DataEntity.DatasEntity) goodsAdapter.getItem(postion);
                Intent intent = new Intent(SearchGoodsActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, bean.getGoods_id() + "");
                intent.putExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, true);
                startActivity(intent);
                // 商品详情返回时会重新打开搜索页
                finish();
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
     * 搜索
     */
    @OnClick(R.id.search_tv)
    public void searchClick() {
        String content = search_et.getEditableText().toString().trim();
        // Empty or blank input stops here with a toast, so this path never sets mLastContent to an
        // empty word.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.DisplayToast(this, "请输入商品名称");
            return;
        }
        search(content);
    }

    private void search(String content) {
        // The word is stored before the request, so it is kept even if the search then fails.
        mLastContent = content;
        // Clearing first makes each search replace the old results instead of adding to them.
        goodsAdapter.clearAll();
        showProcessDialog();
        AppClient.postSearchContent(content, this);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        closeProcessDialog();
        try {
            if (type == 255) {
                GoodsCategoryBean data = new Gson().fromJson(result, GoodsCategoryBean.class);
                if (data != null) {
                    goodsAdapter.addAll(data.getData().getDatas());
                    // An empty result still goes through addAll and then shows the not-found
                    // toast.
                    if (data.getData().getDatas().size() == 0) {
                        ToastUtil.DisplayToast(this, "没有找到相关商品!");
                    }
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } else if (type == 405) {
                // Type 405 shows the server's text from data.
                ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
            }
        } catch (Exception e) {
            ToastUtil.DisplayToast(this, "返回内容异常!");
            e.printStackTrace();
        }
    }
}
