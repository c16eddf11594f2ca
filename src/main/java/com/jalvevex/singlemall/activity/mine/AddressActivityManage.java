/*
 * Screen for managing addresses. onCreate inflates the layout, binds views with ButterKnife, sets
 * the title from a string resource and wires the back button. Tapping the new-address view opens
 * ChangeAddressActivity for a result under request code 820.
 */
package com.jalvevex.singlemall.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.User;

/**
 * 地址管理
 */
public class AddressActivityManage extends BaseActivity {
    private User mUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_address);
        // Must run after setContentView, because the binding looks up the views in the layout that
        // call just inflated.
        ButterKnife.inject(this);
        initBaseView();
        String title = getResources().getText( R.string.mine_address_title).toString();
        setBaseTitle("" + title, 1);
        initBackButton(R.id.top_back_iv);
    }

    @OnClick(R.id.address_new)
    public void address_newclick(){//新增地址
        Intent intent = new Intent(AddressActivityManage.this,ChangeAddressActivity.class);
        startActivityForResult(intent, 820);
    }
}
