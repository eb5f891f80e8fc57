/*
 * Button action that opens a store download page in the inner frame, then flags the screen dirty.
 */
package com.belrivio.sow.error;

import com.belrivio.sow.services.Services;

final class OpenNaverStoreAction implements Runnable {
	@Override
	public void run() {
		Services.innerFrameService.open("http://m.nstore.naver.com/appstore/downloadNaverAppStore.nhn");
		ErrorDialogs.gameCore.setScreenDirty(true);
	}
}
