/*
 * Shows a crowdfunding item's description as HTML in a WebView inside a custom scroll view. An
 * EVENT_GET_CROWD_FUNDING_DETAIL event on the EventBus makes it call getCrowdfundingDetailInfoApi,
 * and the type-270 reply is parsed with Gson and its description loaded into the WebView. Scroll
 * changes are reported back as EventBus events. The fragment registers on the bus when its view is
 * built and unregisters when the view is destroyed, so events reach it only while the view exists.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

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
import com.jalvevex.singlemall.bean.CrowdfundingDetailBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.fragment.BaseFragment;
import com.jalvevex.singlemall.selfview.HeadNestedScrollView;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

/** 众筹详情 - 以网页显示描述 */
public class CAFrag extends BaseFragment {
	@InjectView(R.id.goods_detail_wv)
	WebView goods_detail_wv;
	@InjectView(R.id.goods_detail_nsv)
	HeadNestedScrollView goods_detail_nsv;

	private View view;
	private Context mContext;

	public CAFrag() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment1_goods_detail, container, false);
		mContext = getActivity();
		ButterKnife.inject(this, view);
		// Registered after inject, so a detail event that leads to getResult finds goods_detail_wv
		// already bound.
		EventBus.getDefault().register(this);
		initWebView();
		return view;
	}

	private void initWebView() {
		goods_detail_nsv.setOnCustomScroolChangeListener(new HeadNestedScrollView.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				LogsUtil.normal("l=" + l + ",t=" + t + ",oldl=" + oldl + ",oldt=" + oldt);
				int distance = t;
				Boolean isSend = true;
				// 允许距离的滚动
				EventBus.getDefault().post(new EventBean("EVENT_ENABLE_DISTANCE_CROWDFUNDING"));
				// Fires EVENT_ENABLE_ROLL_CROWDFUNDING each time a scroll change leaves the view
				// at the top (t == 0); a change to t = 40 sends only the distance event.
				if (distance == 0 && isSend) {
					isSend = false;
					EventBus.getDefault().post(new EventBean("EVENT_ENABLE_ROLL_CROWDFUNDING"));
					LogsUtil.normal("一次按下，只发一次:" + isSend);
				}
			}
		});
	}

	/** 请求网络获取结果 @param result @param type */
	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		Log.i("TTLS", "商品详情----" + result);
		switch (type) {
		case 270:
			try {
				Gson gson = new Gson();
				CrowdfundingDetailBean getData = gson.fromJson(result, CrowdfundingDetailBean.class);
				if (getData != null) {

					// A null data object or description throws here or at replaceAll, and the
					// catch below reports it as bad content.
					String m_content = getData.getData().getDescription();
					WebSettings settings = goods_detail_wv.getSettings();
					settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					// Adds a full-width style to each image tag, e.g. <img src="a.png"> becomes
					// <img style="width:100% !important;" src="a.png">; the regex replacement
					// reads each escaped \" as a plain quote.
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
			break;

		}
	}

	/** EventBus回调方法 */
	public void onEventMainThread(EventBean event) {
		String action = event.getAction();
		if (action.equals("EVENT_GET_CROWD_FUNDING_DETAIL")) {
			getCrowdfundingDetailInfoApi();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogsUtil.normal("GAFrag.onDestroyView");
		EventBus.getDefault().unregister(this);
	}
}
