/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list and lets the user pick,
 * add, edit, delete or mark one as default. Requests go out through API helpers from the base
 * activity. Every reply comes back to getResult, which dispatches on the type code either to fill
 * the adapter page by page or to react to a default or delete outcome. Deletion takes two steps: a
 * row action stores the target id and shows a dialog, and only the EventBus confirmation event
 * sends the delete request.
 */
package com.jalvevex.singlemall.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.adpter.AddManageAdapter;
import com.jalvevex.singlemall.bean.AddressBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.inject in onCreate and null until that call.
     */
    @InjectView(R.id.base_lv)
    PullToRefreshListView base_lv;
    /**
     * Handed to the adapter in initAdapter; after that, this class adds and clears rows only
     * through the adapter.
     */
    private List<AddressBean.DataEntity.DatasEntity> datasEntityList = new ArrayList<>();
    private AddManageAdapter addManageAdapter = null;
    private  User mUser=null;
    /**
     * Page number sent with the list request; refresh resets it to 1 and loadMore advances it by
     * one.
     */
    private int mPage=1;
    private  int mSize=10;
    /**
     * Total address count from the last list reply; loadMore compares the adapter's row count
     * against it to decide whether another page exists.
     */
    private  int mTotalRecord=0;
    private static  final  int REQUESTCODE_ADD=1;
    private  static  final int REQUESTCODE_CHANGE=2;
    /**
     * Id of the address waiting for delete confirmation, set by the delete row action and read
     * when EVENT_CONFIRM_DELETE arrives.
     */
    private  String m_cur_aid="";
    /**
     * Set to 1 when that address carried the default status, so that a successful delete also
     * clears the locally saved default.
     */
    private  int  m_default=0;
    /**
     * Lets an empty first list open the add screen once; later empty replies do not open it.
     */
    private Boolean isFirst=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Must run before anything touches base_lv.
        ButterKnife.inject(this);
        // Registered here and unregistered in onDestroy, so dialog and refresh events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.mine_address_list),0);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        // initView loads mUser and initAdapter creates the adapter before refresh runs, because
        // refresh clears the adapter and reads the user's id and token.
        initView();
        initLisener();
        initAdapter();
        refresh();
    }

    private void initView(){
        mUser = SharePreferenceUtils.getInstance(this).getUser();
    }


    private void initLisener() {
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        base_lv.setMode(PullToRefreshBase.Mode.BOTH);
        base_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        if(checkLogin(this)){
            // With 25 records and a page size of 10, pull-ups fetch pages 2 and 3; once the
            // adapter holds 25 rows, the else branch runs instead.
            if(addManageAdapter.getCount()<mTotalRecord){
                mPage++;
                getAddressListApi(mUser.getmId(),mUser.getmToken(),mPage,mSize);
            }else{
                ToastUtil.DisplayToast(MyAddressActivity.this, "无更多数据!");
                // No request is sent on this branch, so getResult never ends the pull-up spinner;
                // it is ended here after 200 ms.
                base_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        base_lv.onRefreshComplete();
                    }
                }, 200);
            }
        }
    }

    private void refresh() {
        if(checkLogin(this)){
            // Paging is reset and the rows cleared first, so the reply fills the list from page 1
            // instead of appending after old rows.
            mPage=1;
            mSize=10;
            addManageAdapter.clearAll();
            getAddressListApi(mUser.getmId(),mUser.getmToken(),mPage,mSize);
        }
    }

    private void initAdapter() {
        addManageAdapter = new AddManageAdapter(this,datasEntityList);
        base_lv.setAdapter(addManageAdapter);
        addManageAdapter.setItemClickListener(new ItemMultClickListener() {
                                                  @Override
                                                  public void onItemClick(View view, int postion) {
                                                      // Tapping a row hands the address back to whichever
                                                      // activity started this one. The intent only carries
                                                      // extras through setResult, AddAddressActivity is
                                                      // not launched, and finish closes the list.
                                                      AddressBean.DataEntity.DatasEntity item = (AddressBean.DataEntity.DatasEntity) addManageAdapter.getItem(postion);
                                                      Intent intent=new Intent(MyAddressActivity.this, AddAddressActivity.class);
                                                      intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_ID, ""+item.getId());
                                                      intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_NAME,item.getName());
                                                      intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE,item.getMobile());
                                                      intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL,item.getAddress());
                                                      intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_LAT,item.getLat());
                                                      intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_LNG,item.getLng());
                                                      setResult(RESULT_OK, intent);
                                                      finish();
                                                  }

                                                  // choice: 1 = set as default, 2 = edit, 3 = delete
                                                  @Override
                                                  public void onItemSubViewClick(int choice, int postion) {
                                                      AddressBean.DataEntity.DatasEntity item = (AddressBean.DataEntity.DatasEntity) addManageAdapter.getItem(postion);
                                                      Intent intent;
                                                      if (choice==1){
                                                          // The address is stored locally as the default
                                                          // before the server call; the reply is handled in
                                                          // the type 210 branch of getResult.
                                                          SharePreferenceUtils.getInstance(MyAddressActivity.this).saveAddress(item);
                                                          setDefaultAddressApi(mUser.getmId(),mUser.getmToken(),""+item.getId());
                                                      }
                                                      else if (choice==2){
                                                          // Edit opens the add screen prefilled with this
                                                          // address, without lat and lng; a RESULT_OK return
                                                          // refreshes the list in onActivityResult.
                                                          intent =new Intent(MyAddressActivity.this, AddAddressActivity.class);
                                                          intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_ID, ""+item.getId());
                                                          intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_NAME,item.getName());
                                                          intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE,item.getMobile());
                                                          intent.putExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL,item.getAddress());
                                                          startActivityForResult(intent, REQUESTCODE_CHANGE);
                                                      }else if (choice==3){
                                                          m_cur_aid=""+item.getId();
                                                          m_default=0;
                                                          // The status text that marks the default address
                                                          // decides m_default.
                                                          if (item.getStatus().equals("默认"))
                                                              m_default=1;
                                                          // Nothing is deleted yet; the dialog's outcome
                                                          // arrives as an EventBean in onEventMainThread.
                                                          DialogUtil.showDeleteDialog(MyAddressActivity.this);
                                                      }
                                                  }
                                              }
        );
    }
    @OnClick(R.id.address_add_linear)
    public void jumpToAddAdrs() {
        Intent intent=new Intent(MyAddressActivity.this, AddAddressActivity.class);
        startActivityForResult(intent, REQUESTCODE_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so the list reloads only after a successful add or edit.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUESTCODE_ADD:
                    DialogUtil.showSuccessDialog(MyAddressActivity.this,"添加成功!");
                    refresh();
                    break;

                case REQUESTCODE_CHANGE:
                    DialogUtil.showSuccessDialog(MyAddressActivity.this,"修改成功!");
                    refresh();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Runs for every reply type, so any finished request stops both the pull spinner and the
        // progress dialog.
        base_lv.onRefreshComplete();
        closeProcessDialog();
        Log.i("TTLS","获取MyAddressActivity收货地址列表"+result);
        Gson gson = new Gson();
		AddressBean bean = null;
        if(type == 201){
				try {
					bean = gson.fromJson(result, AddressBean.class);
                    if (bean!=null){
                        // The total is taken from each page's reply. addAll appends, so page 1
                        // fills a list that refresh has emptied and later pages extend it.
                        mTotalRecord=bean.getData().getTotalRecord();
                        addManageAdapter.addAll(bean.getData().getDatas());
                        // A user with no addresses is sent straight to the add screen, but only on
                        // the first successful load, because isFirst is cleared right after.
                        if (mTotalRecord==0&&isFirst) {
                            Intent intent=new Intent(MyAddressActivity.this, AddAddressActivity.class);
                            startActivityForResult(intent, REQUESTCODE_ADD);
                        }
                        isFirst=false;
                   }
                    else{
                        ToastUtil.DisplayToast(MyAddressActivity.this, "数据解析异常!");
                   }
				} catch (Exception e) {
                    // Any exception while parsing or reading nested data, such as a missing data
                    // object, ends up here as a toast.
                    ToastUtil.DisplayToast(MyAddressActivity.this, "返回内容异常!");
					e.printStackTrace();
				}
            }
		if(type == 210){
			try {
                ReasultBean reasultBean=gson.fromJson(result,ReasultBean.class);

                    if (reasultBean!=null){
                        if (reasultBean.getData().equals("OK")){
                            DialogUtil.showSuccessDialog(MyAddressActivity.this,"默认地址设置成功!");
                        }

                    }
            } catch (Exception e) {
                    e.printStackTrace();}
			// The list reloads after a default change whether or not parsing succeeded and whether
			// or not the reply was OK.
			refresh();
            }
        if(type == 211){
            try {
                ReasultBean reasultBean=gson.fromJson(result,ReasultBean.class);
                if (reasultBean!=null){
                    Log.i("TTLS","删除地址"+reasultBean.getData());
                    // Keeps the local copy in step: if the deleted address was the default, the
                    // address stored by the set-default action is cleared.
                    if (m_default==1){
                        SharePreferenceUtils.getInstance(MyAddressActivity.this).clearAddress();
                    }
                    // Unlike the 210 branch, this one reloads the list only when the reply parses
                    // to a non-null bean.
                    refresh();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	  }
    /**
     * EventBus delivers to methods with this name on the main thread, so UI work here is allowed.
     * Cancel needs no action because nothing was deleted; confirm sends the delete for m_cur_aid;
     * EVENT_REFRESH_UI reloads the saved user before refreshing, so a changed login is picked up.
     */
    public void onEventMainThread(EventBean b) {
        if(b.getAction().equals("EVENT_CANCEL_DELETE")){
        }
        if(b.getAction().equals("EVENT_CONFIRM_DELETE")){
            postDelAddressInfoApi(mUser.getmId(),mUser.getmToken(), m_cur_aid);
        }
        if(b.getAction().equals("EVENT_REFRESH_UI")){
            initView();
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, the bus would keep a reference to
        // the destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }


}
