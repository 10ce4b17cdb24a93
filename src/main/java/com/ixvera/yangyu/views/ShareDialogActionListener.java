/*
 * Turns ShareSDK platform callbacks into messages on the ShareDialog's handler, so the results are
 * handled on that handler's thread. For action 1, success sends 999 with the Platform attached and
 * an error sends 998. For action 9, success sends 997 and an error sends 996. Cancellations and
 * other actions send nothing.
 */
package com.ixvera.yangyu.views;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareDialogActionListener
  implements PlatformActionListener
{
  final ShareDialog dialog;

  ShareDialogActionListener(ShareDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onCancel(Platform platform, int action)
  {
  }

  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    switch (action)
    {
    case 1:
    {
      Message message = new Message();
      message.what = 999;
      message.obj = platform;
      this.dialog.handler.sendMessage(message);
      break;
    }
    case 9:
      this.dialog.handler.sendEmptyMessage(997);
      break;
    default:
      break;
    }
  }

  public void onError(Platform platform, int action, Throwable throwable)
  {
    throwable.printStackTrace();
    switch (action)
    {
    case 1:
      this.dialog.handler.sendEmptyMessage(998);
      break;
    case 9:
      this.dialog.handler.sendEmptyMessage(996);
      break;
    default:
      break;
    }
  }
}
