// Stand-in for Umeng update (com.umeng.update.UmengUpdateListener): status 0 update, 1 none.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
