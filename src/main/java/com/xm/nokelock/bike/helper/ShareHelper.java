/*
 * Builds and shows dialogs, and builds WeChat web-page share requests. The dialog helpers inflate
 * a layout into a Dialog themed with R.style.no_title; they differ in their cancel rules and in
 * what their buttons do. The two share builders fill a WXMediaMessage with a fixed title, a
 * description, a PNG thumbnail of the launcher icon from bitmapToPngBytes and a transaction id
 * from buildTransactionId. They then pick the timeline or chat scene, and sending the request is
 * left to the caller.
 */
package com.xm.nokelock.bike.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fitsleep.sunshinelibrary.listener.OnConfirmListener;
import com.fitsleep.sunshinelibrary.utils.SpUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xm.nokelock.bike.R;
import com.xm.nokelock.bike.api.ApiHelper;
import com.xm.nokelock.bike.application.App;

import java.io.ByteArrayOutputStream;

/**
 * describe : 分享的帮助类
 */

public class ShareHelper {


    /**
     * 创建dialog
     */
    public static Dialog createDialog(Context context, int layout, int style) {

        // createDialog neither shows the dialog nor lets the user cancel it, so the caller must
        // call show() and dismiss() itself. The style argument only sets the width: 0 wraps
        // content and any other value fills the parent, while the theme is always no_title.
        View view = View.inflate(context, layout, null);
        Dialog dialog = new Dialog(context, R.style.no_title);

        dialog.setCanceledOnTouchOutside(false);    //点击外部不消失
        dialog.setCancelable(false);                //点击返回键也不消失

        dialog.setContentView(view);

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();

        if (style == 0) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;          //宽高可设置具体大小

        win.setAttributes(params);
        return dialog;
    }

    /**
     * 构建分享网页的微信请求, scence 为 1 时分享到朋友圈
     */
    public static SendMessageToWX.Req buildShareRequest(Context context, int scence, String url, String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【爱骑行·爱旅行】 青柠出行带我骑游世界";
        // A null or empty desc falls back to the fixed default description.
        if (TextUtils.isEmpty(desc))
            msg.description = "让生命的脚步慢下来，不错过旅途中的每一处风景，和我一起来加入吧，更多美好旅途让我们一路同行。";
        else
            msg.description = desc;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // bitmapToPngBytes recycles the decoded launcher bitmap once it has been encoded.
        msg.thumbData = bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");   //唯一标识, 区分分享的内容
        req.message = msg;
        // Only scence 1 selects the timeline; 0, 2 or any other value sends to a chat session.
        req.scene = scence == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;    //朋友圈

        return req;
    }

    /**
     * 邀请好友分享功能
     */
    public static SendMessageToWX.Req buildInviteShareRequest(Context context, int scence) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link ends with the invitation code of the current user returned by App, read each
        // time a request is built.
        webpage.webpageUrl = "http://203.0.113.10:1688/Html/share.html?code=" + App.getInstance().getCurrentUse().getYaoqing();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "【爱骑行·爱旅行】 青柠出行带我骑游世界";
        msg.description = "让生命的脚步慢下来，不错过旅途中的每一处风景，和我一起来加入吧，更多美好旅途让我们一路同行。";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        msg.thumbData = bitmapToPngBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");   //唯一标识, 区分分享的内容
        req.message = msg;
        req.scene = scence == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }


    private static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has written all bytes. When needRecycle is true, the
        // caller must not use the bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream does not affect
        // them.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransactionId(String type) {
        // Appends the current time in milliseconds to the type, giving "webpage" followed by
        // digits. Two calls in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * 展示提示dialog, 关闭时若已保存手机号则调用登录
     */
    public static void showPhoneDialog(final Context context) {
        // Closing with the icon dismisses the dialog and, when a non-empty "phone" value is stored
        // in SpUtils, starts a login. Closing by touching outside or pressing back dismisses
        // without logging in.
        final Dialog dialog = new Dialog(context, R.style.no_title);

        View view = View.inflate(context, R.layout.dialog_layout, null);

        View viewById = view.findViewById(R.id.iv_close);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(SpUtils.getString(context.getApplicationContext(), "phone")))
                    ApiHelper.getInstance().login(context, false);
            }
        });

        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 展示dialog
     */
    public static void showDialog(Context context, int layout) {
        // The dialog is not kept anywhere, so only the user can close it, by touching outside or
        // pressing back.
        View view = View.inflate(context, layout, null);
        Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.setCanceledOnTouchOutside(true);    //点击外部消失
        dialog.setCancelable(true);                //点击返回键消失
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 展示有确定按钮的对话框
     */
    public static void showConfirmDialog(Context context, String content, int layout, final OnConfirmListener callBack) {

        View view = View.inflate(context, layout, null);

        final Dialog dialog = new Dialog(context, R.style.no_title);
        // Touching outside does nothing. setCancelable is not called, though, so the back key
        // still closes the dialog without calling onConfirm.
        dialog.setCanceledOnTouchOutside(false);    //点击外部不消失

        dialog.setContentView(view);

        // The layout must contain tv_dialog_content and tv_yes, otherwise findViewById returns
        // null here.
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_content);
        title.setText(content);


        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, and callBack must be non-null.
                dialog.dismiss();
                callBack.onConfirm();
            }
        });

        dialog.show();
    }
}
