/*
 * Runs AppContext's startup file work off the main thread: clears image temp files, copies two
 * bundled assets, then removes bm_tmp files.
 */
package com.ixvera.yangyu.app;

class AppInitThread extends Thread {
	final AppContext appContext;

	AppInitThread(AppContext context) {
		this.appContext = context;
	}
	
	@Override
	public void run() {
		appContext.clearImageTempDir();
		appContext.copyAssetToFile("city.db",AppConfig.CITYDBPATH);
		appContext.copyAssetToFile("share_sina.jpg",AppConfig.IMAGE_SHARESINAPATH);
		appContext.clearExternalTempFiles();
		
	}
}
