/*
 * Handles expressions on the posting screen the same way the reply screen does. A tapped name is
 * resolved through reflection to a SmileUtils field, and that field's string is appended as smiley
 * text. The delete entry removes either a whole known code before the cursor or a single
 * character.
 */
package com.ixvera.yangyu.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixvera.yangyu.adapter.ExpressionAdapter;
import com.ixvera.yangyu.util.SmileUtils;

import java.lang.reflect.Field;

class PostingExpressionListener implements AdapterView.OnItemClickListener{

	final Posting posting;

	private final ExpressionAdapter expressionAdapter;

	PostingExpressionListener(Posting posting, ExpressionAdapter expressionAdapter) {
		this.posting = posting;
		this.expressionAdapter = expressionAdapter;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		String filename = expressionAdapter.getItem(position);
		try {
			if (filename != "delete_expression") { // 不是删除键，显示表情

				// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
				Class clz = Class.forName("com.ixvera.yangyu.util.SmileUtils");
				// A missing field throws, and the catch turns the tap into a no-op.
				Field field = clz.getField(filename);
				posting.contentEdit.append(SmileUtils.getSmiledText(posting,
						(String) field.get(null)));
			} else { // 删除文字或者表情
				if (!TextUtils.isEmpty(posting.contentEdit.getText())) {

					int selectionStart = posting.contentEdit.getSelectionStart();// 获取光标的位置
					if (selectionStart > 0) {
						String body = posting.contentEdit.getText().toString()
								.substring(0, selectionStart);
						int tempSelectionStart = body.lastIndexOf("[");// 获取最后一个表情的位置
						// Only the last character is removed when there is no [ before the cursor,
						// or when the slice from it is not a known key, as with ab[x and the
						// cursor at 4.
						if (tempSelectionStart != -1) {
							CharSequence cs = body.substring(tempSelectionStart,
									selectionStart);
							if (SmileUtils.containsKey(cs.toString()))
								posting.contentEdit.getEditableText()
										.delete(tempSelectionStart,
												selectionStart);
							else
								posting.contentEdit.getEditableText().delete(
										selectionStart - 1, selectionStart);
						} else {
							posting.contentEdit.getEditableText().delete(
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
