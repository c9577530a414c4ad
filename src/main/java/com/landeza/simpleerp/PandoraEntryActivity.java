/*
 * Web app host activity that exits the process once destroyed and turns off stream app mode.
 */
package com.landeza.simpleerp;

import io.dcloud.WebAppActivity;

public class PandoraEntryActivity extends WebAppActivity {
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 主界面销毁时结束整个进程
		System.exit(0);
	}
	
	@Override
	public boolean isStreamAppMode() {
		return false;
	}
}
