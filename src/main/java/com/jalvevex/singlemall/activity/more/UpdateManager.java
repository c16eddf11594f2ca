/*
 * Compares an offered version code with the installed one. When the offer is higher, it shows the
 * update notes in a dialog whose confirm button opens the package url in whatever app handles it.
 * The caller passes all four values to the constructor and then calls checkUpdate; the other
 * methods run only from that call and from the dialog click.
 */
package com.jalvevex.singlemall.activity.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.ToastUtil;

/**
 * 版本更新: 新版本号大于已安装的版本号时弹出更新说明, 确认后把安装包地址交给系统去下载.
 */
public class UpdateManager {

    private Context mContext;
    private String mVersionCode; // 新版本号
    private String mApkUrl; // 安装包地址
    private String mComment; // 更新说明

    public UpdateManager(Context context, String versionCode, String apkUrl, String comment) {
        this.mContext = context;
        this.mVersionCode = versionCode;
        this.mApkUrl = apkUrl;
        this.mComment = comment;
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        // parseInt throws for a non-numeric code; the MoreActivity call sits in a try and ends in
        // its toast. For example, "13" against installed 12 shows the dialog, and "12" against 12
        // shows the toast.
        if (Integer.parseInt(mVersionCode) > getVersionCode()) {
            showNoticeDialog();
        } else {
            ToastUtil.DisplayToast(mContext, "当前已是最新版本");
        }
    }

    /**
     * 已安装的版本号
     */
    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falling back to 0 makes any positive offered code count as newer.
            return 0;
        }
    }

    /**
     * 更新提示框
     */
    private void showNoticeDialog() {
        // mComment has to be non-null when the dialog is built, because its <br> tags are replaced
        // with line breaks.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(mComment.replace("<br>", "\n"))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /**
     * 交给系统下载安装包
     */
    private void downloadApk() {
        LogsUtil.normal("UpdateManager.apkUrl=" + mApkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mApkUrl));
        // NEW_TASK lets the view intent start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
