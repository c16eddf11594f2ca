/*
 * Fills the member-referral screen through a chain of requests and hands the share link to the
 * system share sheet. onCreate starts the chain with the rule-instruction request. getResult
 * handles each reply by its type code and sends the next request: the tip (203) leads to the link
 * (201), and the link leads to the total reward (221). mShareUrl is shared between the link reply
 * and share(), which will not share until a link has arrived. Any parse failure in getResult shows
 * one generic toast.
 */
package com.jalvevex.singlemall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import org.json.JSONObject;

/**
 * 会员推荐: 分享说明, 我的分享链接, 推荐总奖励; 分享交给系统分享
 */
public class RecommendSharedActivity extends BaseActivity {

    private TextView recommend_tip_tv;
    private TextView recommend_link_tv;
    private TextView recommend_reward_tv;
    private User mUser;
    /**
     * Stays empty until a type-201 reply carries data, so tapping share before that only shows a
     * toast.
     */
    private String mShareUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_shared);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_recommend_share), 0);
        recommend_tip_tv = (TextView) findViewById(R.id.recommend_tip_tv);
        recommend_link_tv = (TextView) findViewById(R.id.recommend_link_tv);
        recommend_reward_tv = (TextView) findViewById(R.id.recommend_reward_tv);
        findViewById(R.id.recommend_share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Read once here; its id and token are sent with the second and third requests of the
        // chain.
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        // 分享说明 -> 分享链接 -> 总奖励, 依次请求
        AppClient.getRuleInstruction(this);
    }

    private void share() {
        if (TextUtils.isEmpty(mShareUrl)) {
            ToastUtil.DisplayToast(this, "暂无分享链接!");
            return;
        }
        // ACTION_SEND with text/plain, wrapped in a chooser, lets the user pick any app that
        // accepts plain text; the link is the whole message.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        Gson gson = new Gson();
        try {
            switch (type) {
                case 203: // 分享说明
                    ReasultBean tip = gson.fromJson(result, ReasultBean.class);
                    if (tip != null && tip.getData() != null) {
                        // The server marks line breaks with <br>, so they are turned into \n for
                        // the TextView; for example "a<br>b" shows as two lines.
                        recommend_tip_tv.setText(tip.getData().replace("<br>", "\n"));
                    }
                    // Sent even when the tip had no data, so the link and reward still load.
                    AppClient.getRecommendInviter(mUser.getmId(), mUser.getmToken(), this);
                    break;
                case 201: // 分享链接
                    ReasultBean url = gson.fromJson(result, ReasultBean.class);
                    if (url != null && url.getData() != null) {
                        mShareUrl = url.getData();
                        recommend_link_tv.setText(mShareUrl);
                    }
                    // The last request of the chain, sent whether or not a link came back.
                    AppClient.postSumReward(mUser.getmId(), mUser.getmToken(), this);
                    break;
                case 221: // 总奖励
                    // optString gives "" when "data" is absent, so the view shows just "¥"; data
                    // "12.5" shows "¥12.5".
                    recommend_reward_tv.setText("¥" + new JSONObject(result).optString("data"));
                    break;
                case 405:
                    // A 405 reply sends no next request, so the chain stops here. getString throws
                    // when "data" is missing, which falls into the catch and shows the generic
                    // toast.
                    ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtil.DisplayToast(this, "返回内容异常!");
            e.printStackTrace();
        }
    }
}
