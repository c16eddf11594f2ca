package com.jalvevex.singlemall.activity.mine;

import com.jalvevex.singlemall.activity.address.AddAddressActivity;

/**
 * 新增地址 (AddressActivityManage 打开): 与 AddAddressActivity 同一个界面, 视图由其 $$ViewInjector 绑定
 */
public class ChangeAddressActivity extends AddAddressActivity {
}
