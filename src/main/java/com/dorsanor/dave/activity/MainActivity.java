/*
 * Shows the start screen with three entry buttons, each of which opens a drawing activity, plus a
 * banner. The back key is handled by a double-press-to-exit check using lastBackPressTime.
 */
package com.dorsanor.dave.activity;

import app.base.common.util.tools.CommonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dorsanor.dave.activity.base.BaseActivity;
import com.dorsanor.dave.pkcamera.R;

public class MainActivity extends BaseActivity {
	
	/**
	 * Time in milliseconds of the last back press that showed the exit tip. It starts at zero, so
	 * the first press always shows the tip.
	 */
	public long lastBackPressTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.collage).setOnClickListener(this);
		findViewById(R.id.pip).setOnClickListener(this);
		findViewById(R.id.magz).setOnClickListener(this);
		interestView = findViewById(R.id.banner_view);
		interestView.load();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.collage: {
				startActivity(new Intent(context, GridDrawActivity.class));
				shouldRestart = true;
				break;
			}
			case R.id.pip: {
				startActivity(new Intent(context, BottleDrawActivity.class));
				shouldRestart = true;
				break;
			}
			case R.id.magz: {
				startActivity(new Intent(context, CoverDrawActivity.class));
				shouldRestart = true;
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 skips the auto-repeats of a held key. A second press within 1500 ms
		// exits. For example, a press at 0 ms shows the tip, and a press at 1200 ms finishes the
		// activity. A press at 2000 ms shows the tip again and restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (System.currentTimeMillis() - lastBackPressTime < 1500L) {
				finish();
			} else {
				lastBackPressTime = System.currentTimeMillis();
				CommonUtils.showToast(R.string.exit_tip);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		requestPermissions();
	}
}
