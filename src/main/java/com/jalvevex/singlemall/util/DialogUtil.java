/*
 * Builds and shows alert dialogs for common prompts; only loadingDialog returns its dialog instead
 * of showing it. Most methods route through showMessageDialog, which has one button, or
 * showConfirmDialog, which adds 取消. Both pass any action to postOnClick, so a choice that matters
 * to a screen comes back as an EventBus post, not a return value. The login and certification
 * prompts instead start another activity from their positive button. Showing a dialog needs an
 * Activity context.
 */
package com.jalvevex.singlemall.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvevex.singlemall.activity.mine.CertificationActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.EventBean;

import de.greenrobot.event.EventBus;

/**
 * 对话框工具. A dialog given an action posts new EventBean(action) on the default EventBus when
 * the user confirms; the screens handle it in onEventMainThread(EventBean).
 */
public class DialogUtil {

    /**
     * 加载中对话框, returned unshown
     */
    public static Dialog loadingDialog(Context context) {
        // Touching outside does not close it, but the back key still cancels it, since
        // setCancelable is left at its default.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 未登录提示, 可跳转登录
     */
    public static void showLoginDialog(final Context context) {
        // The same context both hosts the dialog and starts LoginActivity, so callers pass an
        // Activity.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("您还未登录,请先登录!")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 无网络提示
     */
    public static void showNetWorkDialog(Context context) {
        // Has no action, so the dialog can be dismissed with back or an outside touch and posts
        // nothing.
        showMessageDialog(context, "温馨提示", "当前网络不可用,请检查网络设置!", null);
    }

    public static void showSuccessDialog(Context context, String msg) {
        showMessageDialog(context, "提示", msg, null);
    }

    /**
     * Success and failure variants build the identical dialog. With a non-null action the dialog
     * stays open until 确定 is pressed, then posts EventBean(action).
     */
    public static void showSuccessDialog(Context context, String msg, String action) {
        showMessageDialog(context, "提示", msg, action);
    }

    public static void showFailureDialog(Context context, String msg) {
        showMessageDialog(context, "提示", msg, null);
    }

    public static void showFailureDialog(Context context, String msg, String action) {
        showMessageDialog(context, "提示", msg, action);
    }

    /**
     * 删除确认: 确定 posts EVENT_CONFIRM_DELETE, 取消 posts EVENT_CANCEL_DELETE
     */
    public static void showDeleteDialog(Context context) {
        // Both buttons post, so a listener can tell confirm from cancel. Closing it with back
        // posts neither event.
        new AlertDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("确定要删除吗?")
                .setPositiveButton("确定", postOnClick("EVENT_CONFIRM_DELETE"))
                .setNegativeButton("取消", postOnClick("EVENT_CANCEL_DELETE"))
                .show();
    }

    /**
     * 确认对话框: 确定 posts action, 取消 only closes
     */
    public static void showDeleteDialog(Context context, String title, String msg, String action) {
        // Unlike the one-argument overload, this one posts nothing on 取消; it behaves exactly like
        // showNormalDialog.
        showConfirmDialog(context, title, msg, action);
    }

    /**
     * 未选择商品提示
     */
    public static void showTipDialog(Context context) {
        showMessageDialog(context, "温馨提示", "您还没有选择商品哦!", null);
    }

    public static void showTipDialog(Context context, String msg) {
        showMessageDialog(context, "温馨提示", msg, null);
    }

    /**
     * 敬请期待
     */
    public static void showWaitDialog(Context context) {
        showMessageDialog(context, "温馨提示", "该功能正在开发中,敬请期待!", null);
    }

    /**
     * 未认证或认证未通过: shows the reason and offers the certification screen
     */
    public static void showCertificationDialog(final Context context, String reason) {
        // A null or empty reason gives the default prompt; otherwise the reason follows a fixed
        // prefix.
        String msg = TextUtils.isEmpty(reason) ? "您还未通过实名认证,请先认证!" : "实名认证未通过:" + reason;
        new AlertDialog.Builder(context)
                .setTitle("实名认证")
                .setMessage(msg)
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, CertificationActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 认证审核中或已通过
     */
    public static void showCertificationSuccessDialog(Context context, String reason) {
        // A non-empty reason replaces the default text entirely instead of being appended to it.
        String msg = TextUtils.isEmpty(reason) ? "您的实名认证信息已提交,请耐心等待审核!" : reason;
        showMessageDialog(context, "实名认证", msg, null);
    }

    /**
     * 提现审核未通过
     */
    public static void showWithdrawDialog(Context context, String reason) {
        // As with certification, an empty reason falls back to the plain text, and a given reason
        // is appended after a prefix.
        String msg = TextUtils.isEmpty(reason) ? "提现审核未通过!" : "提现审核未通过:" + reason;
        showMessageDialog(context, "提现", msg, null);
    }

    public static void showRechargeSuccessDialog(Context context, String msg, String action) {
        showMessageDialog(context, "提示", msg, action);
    }

    public static void showNormalDialog(Context context, String title, String msg, String action) {
        showConfirmDialog(context, title, msg, action);
    }

    /**
     * One 确定 button. With an action the dialog cannot be cancelled, so the action is always
     * posted.
     */
    private static void showMessageDialog(Context context, String title, String msg, String action) {
        // With a null action, 确定 gets a null listener, which only dismisses, and the dialog stays
        // cancelable.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(action == null)
                .setPositiveButton("确定", action == null ? null : postOnClick(action))
                .show();
    }

    /**
     * The dialog stays cancelable, so back or an outside touch closes it without posting. Only 确定
     * posts the action.
     */
    private static void showConfirmDialog(Context context, String title, String msg, String action) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", postOnClick(action))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Each listener captures its own action string. It posts on the main thread when clicked, and
     * AlertDialog then dismisses itself after the listener returns.
     */
    private static DialogInterface.OnClickListener postOnClick(final String action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new EventBean(action));
            }
        };
    }
}
