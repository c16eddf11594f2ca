/*
 * Lists cities fetched from the server and returns the one the user taps. onCreate attaches an
 * ArrayAdapter over mCityNames before requesting the list, so an empty list shows until getResult
 * fills mCitys and mCityNames in the same order and notifies the adapter. A tap uses the row
 * position to pick the matching entry from mCitys.
 */
package com.jalvevex.singlemall.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.bean.Area;
import com.jalvevex.singlemall.bean.CityBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：选择城市. The picked city is saved as the current area, as IndexFragment does for a
 * located city, and returned under IntentBundleKey.LOCCITY with RESULT_OK.
 */
public class CitySelectActivity extends BaseActivity {

    @InjectView(R.id.city_lv)
    ListView city_lv;

    /**
     * mCitys and mCityNames stay index-aligned: entry i of one is the city whose name is entry i
     * of the other, which is what lets onItemClick find a city by its list position.
     */
    private List<CityBean.DataEntity> mCitys = new ArrayList<>();
    private List<String> mCityNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        setBaseTitle("选择城市", 0);
        initBackButton(R.id.top_back_iv);
        initAdapter();
        showProcessDialog();
        AppClient.getCitysList(this);
    }

    private void initAdapter() {
        // The adapter holds this same list object, so later clear and add calls on mCityNames show
        // up after notifyDataSetChanged without making a new adapter.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCityNames);
        city_lv.setAdapter(mAdapter);
        city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean.DataEntity city = mCitys.get(position);
                // Each value gets + "" so it is stored as text; a null id or name becomes the
                // string "null".
                SharePreferenceUtils.getInstance(CitySelectActivity.this).saveArea(new Area(city.getId() + "", city.getName() + ""));
                Intent intent = new Intent();
                intent.putExtra(IntentBundleKey.LOCCITY, city.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The progress dialog shown in onCreate is closed for every result type, before the type
        // check.
        closeProcessDialog();
        if (type == 205) {
            try {
                CityBean data = new Gson().fromJson(result, CityBean.class);
                if (data != null && data.getData() != null) {
                    // Both lists are cleared before refilling, so a repeated reply replaces the
                    // rows instead of appending to them.
                    mCitys.clear();
                    mCityNames.clear();
                    for (CityBean.DataEntity city : data.getData()) {
                        mCitys.add(city);
                        mCityNames.add(city.getName());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }
}
