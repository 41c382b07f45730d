/*
 * Entry screen that reads one camera from its intent extras and records it in two static lists. It
 * connects the camera, starts channel 0, and passes the camera's UUID, UID, model and video path
 * to each settings screen it opens. When the dev_uid extra is missing, it shows a warning and
 * keeps no camera. In that case only the product-introduction button still opens a screen.
 * onDestroy disconnects the camera and empties both lists.
 */
package com.lorrevio.coolcamhbplus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.lorrevio.coolcamhbplus.util.LogUtil;
import com.szneo.OLYMPIA.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The start. It takes the camera from its intent's extras, keeps it in the lists that every screen
 * searches, and opens each screen for it.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Static and shared by every screen in the process; entries are only added in onCreate and are
	 * all removed in onDestroy, so a second MainActivity alive at the same time would lose its
	 * entry too.
	 */
	public static List<MyCamera> CameraList = new ArrayList<MyCamera>();
	public static List<DeviceInfo> DeviceList = new ArrayList<DeviceInfo>();

	private MyCamera mCamera = null;
	private String mDevModel;
	private String mVideoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LogUtil.logForClassSimpleName(this);
		setContentView(R.layout.activity_main);

		Bundle bundle = getIntent().getExtras();
		String devUID = bundle == null ? null : bundle.getString("dev_uid");
		if (devUID == null) {
			MainActivitySecurity.showAlert(this, getText(R.string.tips_warning),
					getText(R.string.tips_dev_uid), getText(R.string.ok));
		} else {
			String viewAcc = bundle.getString("view_acc");
			String viewPwd = bundle.getString("view_pwd");
			mDevModel = bundle.getString("dev_model");
			mVideoPath = bundle.getString("VIDEO_ITEM_PATH");
			// The camera is added to both lists before it connects, so a screen that looks it up
			// by UUID or UID finds it even while the connection is still being made.
			mCamera = new MyCamera(bundle.getString("dev_nickname"), devUID, viewAcc, viewPwd);
			CameraList.add(mCamera);
			DeviceList.add(new DeviceInfo(mCamera.getUUID(), devUID));
			mCamera.connect(devUID);
			// Channel 0 is started with the same account and password given to the constructor.
			mCamera.start(0, viewAcc, viewPwd);
		}

		findViewById(R.id.btnAlarmSettings).setOnClickListener(this);
		findViewById(R.id.btnTimeSettings).setOnClickListener(this);
		findViewById(R.id.btnAddSensor).setOnClickListener(this);
		findViewById(R.id.btnVideoPlayBack).setOnClickListener(this);
		findViewById(R.id.btnProductIntroduction).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Class<?> screen;
		switch (v.getId()) {
		case R.id.btnAlarmSettings:
			screen = AlarmSettingActivity.class;
			break;
		case R.id.btnTimeSettings:
			screen = TimeZoneActivity.class;
			break;
		case R.id.btnAddSensor:
			screen = AddDeviceSecurityActivity.class;
			break;
		case R.id.btnVideoPlayBack:
			screen = VideoPlayBackActivity.class;
			break;
		// Any id not matched above, not only the introduction button, lands here; this path needs
		// no camera and runs even when mCamera is null.
		default:
			startActivity(new Intent(this, Product_Introduction.class));
			return;
		}
		// With no camera (no dev_uid extra at start), the four camera buttons open nothing.
		if (mCamera == null) {
			return;
		}
		Intent intent = new Intent(this, screen);
		intent.putExtra("dev_uuid", mCamera.getUUID());
		intent.putExtra("dev_uid", mCamera.getUID());
		intent.putExtra("dev_model", mDevModel);
		intent.putExtra("VIDEO_ITEM_PATH", mVideoPath);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCamera != null) {
			mCamera.disconnect();
		}
		// Both lists are cleared whole, not just this camera's entries.
		CameraList.clear();
		DeviceList.clear();
	}
}
