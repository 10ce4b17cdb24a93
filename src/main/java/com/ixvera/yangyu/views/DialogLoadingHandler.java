/*
 * Runs a looping loading animation for a DialogLoading by handling its own delayed messages. Each
 * message flips one pair of images, advances the dialog's shared frameIndex, and reposts the
 * message unconditionally 850 ms later.
 */
package com.ixvera.yangyu.views;

import android.os.Handler;
import android.os.Message;

class DialogLoadingHandler extends Handler
{
  final DialogLoading loading;

  DialogLoadingHandler(DialogLoading loading)
  {
    this.loading = loading;
  }

  // Cycles through the loading images and schedules the next frame
  public void handleMessage(Message msg)
  {
    // The frame index modulo frameCount picks which pair to flip. For example, with frameCount 4,
    // index 5 gives case 1, which flips image 2 to image 3. Any remainder above 3 flips nothing
    // but still advances the index.
    switch (this.loading.frameIndex % this.loading.frameCount)
    {
    case 0:
      this.loading.flipViews(this.loading.loadingImage1, this.loading.loadingImage2);
      break;
    case 1:
      this.loading.flipViews(this.loading.loadingImage2, this.loading.loadingImage3);
      break;
    case 2:
      this.loading.flipViews(this.loading.loadingImage3, this.loading.loadingImage4);
      break;
    case 3:
      this.loading.flipViews(this.loading.loadingImage4, this.loading.loadingImage1);
      break;
    default:
      break;
    }
    this.loading.frameIndex = this.loading.frameIndex + 1;
    this.loading.handler.sendEmptyMessageDelayed(0, 850L);
  }
}
