/*
 * Handles the two-item picker on the teacher application screen: position 0 opens the gallery and
 * 1 opens the camera, each given the flag fixed at construction, and other positions do nothing.
 */
package com.ixvera.yangyu.activitys;

import android.content.DialogInterface;

class TeacherApplyDialogClickListener implements
        DialogInterface.OnClickListener {

    final TeacherApplyIdConfirm confirm;
    private final boolean flag;

    TeacherApplyDialogClickListener(TeacherApplyIdConfirm confirm, boolean flag) {
        this.confirm = confirm;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // the two dialog items, by position
        if (which == 0) {
            confirm.openGallery(flag);
        } else if (which == 1) {
            confirm.openCamera(flag);
        }
    }
}
