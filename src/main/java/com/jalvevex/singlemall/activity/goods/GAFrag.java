/*
 * Shows a goods item's HTML description in a WebView held inside a custom nested scroll view.
 * Loading starts when an EVENT_GET_GOODS_DETAIL event carries a goods id. The type 257 response is
 * parsed, its images are stretched to full width, and the HTML is loaded. Each scroll change posts
 * EVENT_ENABLE_DISTANCE, and also EVENT_ENABLE_ROLL when the scroll offset is 0.
 */
package com.jalvevex.singlemall.activity.goods;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsDetailBean;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.selfview.HeadNestedScrollView;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class GAFrag extends BaseFragment {
	@InjectView(R.id.goods_detail_wv)
	WebView goods_detail_wv;
	@InjectView(R.id.goods_detail_nsv)
	HeadNestedScrollView goods_detail_nsv;
	private Context mContext;
	private View view;
	private String cur_cid = "0";
	private int cur_position=0;


	private Boolean isFirst = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment1_goods_detail, container, false);
		mContext = getActivity();
		// 初始化ButterKnife
		ButterKnife.inject(this, view);
		// Registered here and unregistered in onDestroyView, so events are handled only while the
		// view and WebView exist.
		EventBus.getDefault().register(this);
		initWebView();

		return view;
	}


	private void initWebView() {

		goods_detail_nsv.setOnCustomScroolChangeListener(new HeadNestedScrollView.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				LogsUtil.normal("l=" + l + ",t=" + t + ",oldl=" + oldl + ",oldt="
						+ oldt);
				int distance = t;
				// isSend is a local variable that starts true on every callback. Because of this,
				// EVENT_ENABLE_ROLL is posted on every scroll change where t is 0.
				Boolean isSend = true;

				EventBus.getDefault().post(new EventBean("EVENT_ENABLE_DISTANCE"));
				if (distance == 0 && isSend) {
					isSend = false;
					EventBus.getDefault().post(new EventBean("EVENT_ENABLE_ROLL"));
					LogsUtil.normal("一次按下，只发一次:" + isSend);
				}
			}

		});


	}


	@Override
	public void getResult(String resule, int type) {
		super.getResult(resule, type);
		Log.i("TTLS", "商品详情----" + resule);

		if (type == 257) {
			try {
				Gson gson = new Gson();
				GoodsDetailBean bean = gson.fromJson(resule, GoodsDetailBean.class);
				if (bean != null) {

					String m_content = bean.getData().getDescription();
					WebSettings setting = goods_detail_wv.getSettings();
					// Single-column layout keeps the text from running wider than the screen.
					setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					// This adds an inline width style to each img tag. The replacement's
					// backslashes are consumed by replaceAll, so <img src="a.jpg"> becomes <img
					// style="width:100% !important;" src="a.jpg">.
					m_content = m_content.replaceAll("<img", "<img style=\\\"width:100% !important;\\\"");
					goods_detail_wv.getSettings().setDefaultTextEncodingName("UTF-8");
					// Loaded as UTF-8 text, not as a data URL, so "#" and "%" in the HTML stay as they are.
					goods_detail_wv.loadDataWithBaseURL(null, m_content, "text/html", "UTF-8", null);
				} else {
					ToastUtil.DisplayToast(mContext, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToast(mContext, "返回内容异常!");
				e.printStackTrace();
			}
		}


	}


	public void onEventMainThread(EventBean event) {

		if (event.getAction().equals("EVENT_GET_GOODS_DETAIL")) {
			String goods_id = event.getMsg();
			getGoodsDetailApi("" + goods_id);
		}

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogsUtil.normal("GAFrag.onDestroyView");
		EventBus.getDefault().unregister(this);//解注册
	}


}
