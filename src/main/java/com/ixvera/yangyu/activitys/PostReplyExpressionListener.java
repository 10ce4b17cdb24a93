/*
 * Handles taps on the reply screen's expression grid. A tapped expression name is looked up
 * through reflection as a public static field of SmileUtils, and that field's string is appended
 * to the reply box as smiley text. The delete entry removes the whole expression code just before
 * the cursor when that text is a known key. Otherwise it removes one character.
 */
package com.ixvera.yangyu.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixvera.yangyu.adapter.ExpressionAdapter;
import com.ixvera.yangyu.util.SmileUtils;

import java.lang.reflect.Field;

class PostReplyExpressionListener implements AdapterView.OnItemClickListener {

    final PostReplyActivity activity;
    private final ExpressionAdapter expressionAdapter;

    PostReplyExpressionListener(PostReplyActivity activity,
                                ExpressionAdapter expressionAdapter) {
        this.activity = activity;
        this.expressionAdapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        String filename = expressionAdapter.getItem(position);
        try {
            if (filename != "delete_expression") { // 不是删除键，显示表情
                // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                Class clz = Class
                        .forName("com.ixvera.yangyu.util.SmileUtils");
                // getField throws when the adapter item has no matching public field, and the
                // catch below swallows it, so nothing is appended.
                Field field = clz.getField(filename);
                activity.contentEdit.append(SmileUtils.getSmiledText(activity,
                        (String) field.get(null)));
            } else { // 删除文字或者表情
                if (!TextUtils.isEmpty(activity.contentEdit.getText())) {

                    int selectionStart = activity.contentEdit
                            .getSelectionStart();// 获取光标的位置
                    // A cursor at 0, or at -1 when there is no selection, has nothing before it to
                    // delete.
                    if (selectionStart > 0) {
                        String body = activity.contentEdit.getText().toString()
                                .substring(0, selectionStart);
                        // Only the last [ before the cursor is checked. For example, with the text
                        // ab[smile] and the cursor at 9, the slice from index 2 to 9 is [smile],
                        // and it is deleted whole if SmileUtils knows it.
                        int tempSelectionStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                        if (tempSelectionStart != -1) {
                            CharSequence cs = body.substring(tempSelectionStart,
                                    selectionStart);
                            if (SmileUtils.containsKey(cs.toString()))
                                activity.contentEdit.getEditableText().delete(
                                        tempSelectionStart, selectionStart);
                            else
                                activity.contentEdit.getEditableText().delete(
                                        selectionStart - 1, selectionStart);
                        } else {
                            activity.contentEdit.getEditableText().delete(
                                    selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
