/*
 * Calls moreGame on every instance in sdkInstMap whose FEATURE_HAS_MOREGAME_BTN prop is nonzero,
 * then on base last when base has it too.
 */
package com.netease.ntunisdk.base;

class MoreGameUiTask implements Runnable {
	final SdkBase base;

	MoreGameUiTask(final SdkBase base) {
		super();
		this.base = base;
	}

	@Override
	public void run() {
		for (String key : base.sdkInstMap.keySet()) {
			SdkBase sdkBase = base.sdkInstMap.get(key);
			if (sdkBase.getPropInt("FEATURE_HAS_MOREGAME_BTN", 0) != 0)
				sdkBase.moreGame();
		}

		if (base.getPropInt("FEATURE_HAS_MOREGAME_BTN", 0) != 0)
			base.moreGame();
	}
}
