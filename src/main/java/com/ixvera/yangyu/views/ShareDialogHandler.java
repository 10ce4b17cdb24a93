/*
 * Reacts to the result codes that the share action listener posts. Each of the codes 996 to 999
 * shows a short toast (0 is Toast.LENGTH_SHORT), and any other code is ignored. Code 999 carries
 * the authorized Platform in msg.obj.
 */
package com.ixvera.yangyu.views;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

class ShareDialogHandler extends Handler
{
  final ShareDialog dialog;

  ShareDialogHandler(ShareDialog dialog)
  {
    this.dialog = dialog;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 999:
    {
      Toast.makeText(this.dialog.context, "认证成功", 0).show();
      Platform platform = (Platform)msg.obj;
      // After code 999, only SinaWeibo and QQ go on to share, using the params that the dialog
      // builds for its platformName. Any other platform stops at the toast.
      if ((!this.dialog.platformName.equals(SinaWeibo.NAME)) && (!this.dialog.platformName.equals(QQ.NAME)))
        break;
      platform.share(this.dialog.getShareParams(this.dialog.platformName));
      break;
    }
    case 997:
      Toast.makeText(this.dialog.context, "分享成功", 0).show();
      break;
    case 998:
      Toast.makeText(this.dialog.context, "认证失败", 0).show();
      break;
    case 996:
      Toast.makeText(this.dialog.context, "分享失败", 0).show();
      break;
    default:
      break;
    }
  }
}
