package com.ixvera.yangyu.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.ImageItem;
import com.ixvera.yangyu.util.Bimp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class ImageGridDoneListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ImageGridDoneListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Selected paths come from the adapter map's values, in the map's iteration order.
		ArrayList<String> list = new ArrayList<String>();
		Collection<String> c = activity.adapter.map.values();
		Iterator<String> it = c.iterator();
		for (; it.hasNext();) {
			list.add(it.next());
		}

		if (Bimp.act_bool) {
			Bimp.act_bool = false;
		}

		List<ImageItem> imageItems = new ArrayList<ImageItem>();
		// Each selection keeps its source path. A copy decoded with a size limit of 200 is written
		// as an 80-quality JPEG under IMAGE_TEMP_DIR, named by the current time in milliseconds and its index.
		for (int i = 0; i < list.size(); i++) {

			ImageItem imageItem = new ImageItem();
			imageItem.setSourcePath(list.get(i));

			try {
				Bitmap bitmap = ImageGridActivity.decodeFileWithSizeLimite(200,
						list.get(i));
				if (bitmap == null) throw new FileNotFoundException(list.get(i));
				String imagePath = AppConfig.IMAGE_TEMP_DIR
						+ System.currentTimeMillis() + "_" + i;
				File f = new File(imagePath);
				f.createNewFile();
				FileOutputStream fOut = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
						fOut);
				fOut.close();
				imageItem.setSmallImagePath(imagePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			imageItems.add(imageItem);
		}

		// With nothing selected, no result is set, so the caller gets the default cancelled
		// result.
		if (imageItems.size() > 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("img_list",
					(Serializable) imageItems);

			activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
		}
		activity.finish();
	}
}
