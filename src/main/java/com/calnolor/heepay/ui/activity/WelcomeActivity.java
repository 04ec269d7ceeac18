package com.calnolor.heepay.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calnolor.heepay.ui.activity.logic.LogicWelcomeActivity;

public class WelcomeActivity extends LogicWelcomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initViews();
		initLogic();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initLogic() {
		readIntentExtras();
		payApi.init(this);
		// 加载底包so库
		loadNativeLibrary();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		// Results 28675 and 28690 are both passed to the caller as 28673 with the same data.
		case 28675:
			setResult(28673, data);
			finishActivity();
			break;

		case 28690:
			setResult(28673, data);
			finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the pay-type query starts again each time the activity returns.
		checkNetworkAndStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		sessionManager.cancelToast();
	}
}
