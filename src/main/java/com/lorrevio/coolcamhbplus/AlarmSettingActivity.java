/*
 * Shows and edits a camera's alarm settings, talking to the device through IOTC control messages.
 * onCreate finds the camera and device record in MainActivity's lists, builds the screen and sends
 * a batch of get requests. Each reply arrives on receiveIOCtrlData and is moved onto the handler,
 * which decodes it from fixed little-endian byte offsets into SNeoAlarmSystemData records and then
 * pushes the values into the switches, spinners and text fields. The OK button reads the controls
 * back, builds set requests from them and from the camera's stored device records, and quits;
 * Cancel and Back quit without sending. State is shared through static fields, the camera's
 * sNeoAlarmSystemData object and several SharedPreferences files, so the order of the init calls
 * and of the replies matters.
 */
package com.lorrevio.coolcamhbplus;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lorrevio.coolcamhbplus.util.AdapterUtil;
import com.lorrevio.coolcamhbplus.util.ArithmeticUtil;
import com.lorrevio.coolcamhbplus.util.CommUtil;
import com.lorrevio.coolcamhbplus.util.DevModelIdentifyUtil;
import com.lorrevio.coolcamhbplus.util.LogUtil;
import com.szneo.OLYMPIA.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;


/**
 * Registers itself as an IOTC listener on the matched camera in initCamAndDevData and unregisters
 * in quit. Of the listener callbacks, only receiveIOCtrlData does any work; the frame, session and
 * channel callbacks have empty bodies.
 */
public class AlarmSettingActivity extends Activity implements IRegisterIOTCListener{

	/**
	 * Index 0 holds the Celsius label and index 1 the Fahrenheit label of currentTemperature, both
	 * filled by initCurrentTemperatureData and wrapped by adapterCTS. Being static, the labels
	 * persist from one instance of this screen to the next.
	 */
	private static String[] arrCurrentTemperatureSetting = new String[2];
	/**
	 * Position chosen in the unit spinner (0 Celsius, 1 Fahrenheit). It is set by
	 * CTOnItemSelectedListener and saved under "position" in the "COFSwitch" preferences only when
	 * OK is pressed.
	 */
	private static int temperatureLocation = 0;
	/**
	 * No code in this class assigns it, so with its initial 0 the labels read "0.0 °C" and, after
	 * conversion, 32 °F.
	 */
	private static float currentTemperature = 0;// 当前温度
	/**
	 * Single current-humidity label, set to "0% RH" in initGetSetting and wrapped by adapterCH.
	 */
	private static String[] arrCurrentHumidity = new String[1];
	private Switch switchSafeArming, switch_email,
			switch_Alarm_recording_sd_card, switch_Push_messaging_service;
	private Spinner move_Detection, move_Alarm_Input_Devices,
			move_Preset_alarm_linkage;
	private EditText Addressee_edit1, Addressee_edit2, Addressee_edit3;
	private Button btnOK, btnCancel;
	private ImageView ivAlarmDivider;
	private TextView tvAlarmDescription;
	private LinearLayout llAlarmCtrol, llPresetLinkage;
	/**
	 * Value written to the maximum-temperature preference when the screen is left without OK. It
	 * starts at 130 and no code in this class changes it.
	 */
	private static int isOneMaxTP = 130;
	/**
	 * Unit position from the first selection callback of a CTOnItemSelectedListener instance.
	 */
	private static int isOneCurTP;
	/**
	 * Value written to the minimum-temperature preference when the screen is left without OK; it
	 * starts at 0.
	 */
	private static int isOneMinTP;
	/**
	 * Holds the ThreadTPNS most recently started by OK. Each OK press starts a new one.
	 */
	private ThreadTPNS thread;

	/**
	 * Camera matched by UUID and UID in initCamAndDevData. It stays null if nothing matches; the
	 * OK handler, quit and userCameraFunctionRequest all check for null before sending.
	 */
	private MyCamera mCamera;
	/**
	 * Device record matched the same way. Its UID keys the push flag stored through CommUtil and
	 * is passed to ThreadTPNS, so onCreate and the OK handler need it to be non-null.
	 */
	private DeviceInfo mDevice;

	/**
	 * Public static flags, cleared on each onCreate so that values left by an earlier instance do
	 * not carry over.
	 */
	public static boolean temIsChecked;// 温度开关是否被选中
	public static boolean humIsChecked;// 湿度开关是否被选中

	/**
	 * -1 until a 949 reply supplies the int at offset 4.
	 */
	private int currentsound = -1;
	/**
	 * Either 0 or 1. ImageServiceCheckedChaListener sets it, and the guard request sends it as its
	 * last field.
	 */
	private int alarm_image_service = 0;
	private static int highTemperature;// 温度上限位置
	private static int lowTemperature;// 温度下限位置
	/**
	 * highHumidity and lowHumidity are set from the 1152 reply, where they arrive as floats and
	 * are truncated to int.
	 */
	private static int highHumidity;// 湿度上限位置
	private static int lowHumidity;// 湿度下限位置
	/**
	 * Raw float thresholds from the 1152 reply, stored as the device sent them.
	 */
	private float highTemp;
	private float lowTemp;
	/**
	 * Celsius threshold labels loaded by initCurrentTemperatureData. initCentigrade builds its
	 * adapters from this field, so it stays null unless the model has temperature and humidity.
	 */
	private static String[] temSelectList;

	/**
	 * Activity-local alarm record, created by the first 1057 reply. Strart_change_Setting reads
	 * it. Strart_change_door_smoke_sos_pir checks only that it is non-null and then reads the
	 * camera's own record.
	 */
	public SNeoAlarmSystemData sNeoAlarmSystemData = null;
	public SNeoDevNodeInfo[] sNeoDevNodeInfo = null;
	/**
	 * tempon and humion stay -1 until a 1152 reply supplies the on flags at offsets 24 and 28.
	 */
	private int tempon = -1;
	private int humion = -1;
	/**
	 * Model string from the intent extras. Every DevModelIdentifyUtil check in this class uses it
	 * to decide which features to request, show or hide.
	 */
	private String deviceModel;

	private static ArrayAdapter<String> adapterCTS;
	private static AdapterUtil.AlarmTemperatureAdapter adapterMaxiT;
	private static AdapterUtil.AlarmTemperatureAdapter adapterMiniT;
	private static AdapterUtil.AlarmHumidityAdapter adapterMaxiH;
	private static AdapterUtil.AlarmHumidityAdapter adapterMiniH;
	private static AdapterUtil.CurrentHumidityAdapter adapterCH;

	/**
	 * Loading dialog created in initComponent. The cancel listener and the 1152 branch set it back
	 * to null, and every dismiss call is guarded by a null check.
	 */
	private IOTCProgressDialog ProgressDialog = null;
	private PopupMenu cenOrfahSettingMenu = null;

	/**
	 * On any message, adds a °C item and a °F item to cenOrfahSettingMenu and shows the popup;
	 * both items only dismiss it. cenOrfahSettingMenu starts as null, so it must be assigned
	 * before a message is sent to this handler.
	 */
	private Handler changeCurTemSettingHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			Menu me = cenOrfahSettingMenu.getMenu();
			me.add(Menu.NONE, 0x11111111, 0, " \u00b0C");
			me.add(Menu.NONE, 0x11111112, 1, " \u00b0F");
			cenOrfahSettingMenu
					.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						// 菜单项被单击时激发该事件监听器
						public boolean onMenuItemClick(MenuItem item) {
							switch (item.getItemId()) {
							case 0x11111111:
								cenOrfahSettingMenu.dismiss();
								break;
							case 0x11111112:
								cenOrfahSettingMenu.dismiss();
								break;
							}
							return true;
						}
					});
			cenOrfahSettingMenu.show();
		}
	};

	/**
	 * When a camera is present, sends up to three set requests in this order: the sensor-device
	 * request carrying the SOS slot settings, the sound-detect request on temperature/humidity
	 * models, and the guard request carrying the remaining controls. It then updates the camera's
	 * guard flag, saves the unit position and quits with isPressOK true. Without a camera it only
	 * quits.
	 */
	private View.OnClickListener btnOKOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mCamera != null) {
				// One enabled flag per slot. Only slot 0 comes from the UI: spinner position 0
				// gives 0 and any other position gives 1. Slots 1 to 3 stay 0.
				int[] sosenabled = new int[4];
				sosenabled[0] = 0;
				sosenabled[1] = 0;
				sosenabled[2] = 0;
				sosenabled[3] = 0;
				AVIOCTRLDEFs.SSensorStatus[] sossensorStatus = new AVIOCTRLDEFs.SSensorStatus[4];
				// Slot 0 carries the user's choices and the stored SOS device identity. Slots 1 to
				// 3 go out as zeroed placeholders whose ID and name are the bytes of the string
				// "0".
				for (int i = 0; i < sossensorStatus.length; i++) {
					sossensorStatus[i] = new AVIOCTRLDEFs.SSensorStatus(0, 0, 0, 0, null);
					if (i == 0) {
						if (move_Alarm_Input_Devices.getSelectedItemPosition() == 0) {
							sosenabled[i] = 0;
						} else {
							sosenabled[i] = 1;
						}
						// The preset spinner position is sent directly as the preset number.
						// Strart_change_door_smoke_sos_pir does the reverse with
						// setSelection(nCamPreset), so the spinner's order must match the device's
						// preset numbering.
						sossensorStatus[i].nCamPreset = move_Preset_alarm_linkage
								.getSelectedItemPosition();
						// sSOSInfo[0] and its sNeoDevStore are filled by the type-0 branch of the
						// 1065 reply, so pressing OK depends on that record being present in the
						// camera's data.
						sossensorStatus[i].nPaired = mCamera.sNeoAlarmSystemData.sSOSInfo[i].nPaired;
						byte[] tempDevID = new byte[4];
						// szDevID is the space-separated hex text built by the 1065 handler.
						// Whitespace is stripped and each pair of characters is parsed in base 16.
						// For example, "0a 1f 00 ff" becomes "0a1f00ff" and then the bytes 0x0a,
						// 0x1f, 0x00, 0xff. At least eight hex digits are needed, or substring
						// throws.
						if (mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.szDevID
								.length() > 0) {
							for (int j = 0; j < 4; j++) {
								tempDevID[j] = (byte) (Integer
										.parseInt(
												mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.szDevID
														.replaceAll("\\s+", "")
														.substring(j * 2,
																j * 2 + 2), 16) & 0x000000FF);
							}
						} else {
							// An empty ID string is sent as four zero bytes.
							tempDevID[0] = 0;
							tempDevID[1] = 0;
							tempDevID[2] = 0;
							tempDevID[3] = 0;
						}

						byte[] tempDevName;
						if (mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.szDevName
								.length() > 0) {
							tempDevName = mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.szDevName
									.getBytes();
						} else {
							// An empty name is sent as a single zero byte.
							tempDevName = new byte[] { 0 };
						}

						// nIndex is copied from the stored record, and the three trailing
						// temperature fields are sent as zero.
						AVIOCTRLDEFs.SNeoDevStore tempSNeoDevStore = new AVIOCTRLDEFs.SNeoDevStore(
								tempDevID,
								tempDevName,
								mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.nIndex,
								0, 0, 0);
						sossensorStatus[i].devID = tempSNeoDevStore;
					} else {
						sossensorStatus[i].nActivated = 0;
						sossensorStatus[i].nCamPreset = 0;
						sossensorStatus[i].nLinkOutlet = 0;
						sossensorStatus[i].nPaired = 0;
						AVIOCTRLDEFs.SNeoDevStore tempSNeoDevStore = new AVIOCTRLDEFs.SNeoDevStore(
								"0".getBytes(), "0".getBytes(), 0, 0, 0, 0);
						sossensorStatus[i].devID = tempSNeoDevStore;
					}
				}
				mCamera.sendIOCtrl(0, 1062,
						AVIOCTRLDEFs.SMsgAVIoctrlSetSensorDevReq
								.parseContent(0, 0, 1, sosenabled,
										sossensorStatus));

				int nGuard = 0;
				if (switchSafeArming.isChecked()) {// 开启安防
					nGuard = 1;
				} else {
					nGuard = 0;
				}

				// Maps the spinner position to a sensitivity value: 0→0, 1→25, 2→50, 3→75; any
				// other position leaves -1. Strart_change_Setting maps back using thresholds, so a
				// device value of 60 shows as position 2 and is sent back as 50.
				int nMotionDetect = -1;
				if (0 == move_Detection.getSelectedItemPosition()) {
					nMotionDetect = 0;
				} else if (1 == move_Detection.getSelectedItemPosition()) {
					nMotionDetect = 25;
				} else if (2 == move_Detection.getSelectedItemPosition()) {
					nMotionDetect = 50;
				} else if (3 == move_Detection.getSelectedItemPosition()) {
					nMotionDetect = 75;
				}

				// The motion status is rebuilt from the camera's stored sMotionInfo (pairing, ID,
				// name and index), with preset, outlet and activated forced to 0. This reads
				// mCamera.sNeoAlarmSystemData, not the activity copy filled by the 1057 reply, so
				// the camera's record must already hold sMotionInfo when OK is pressed.
				AVIOCTRLDEFs.SSensorStatus motionInfo = new AVIOCTRLDEFs.SSensorStatus(0, 0, 0, 0, null);
				byte[] tempMotionDevID = new byte[4];
				// Uses the same hex-pair parse as slot 0, with the same eight-digit requirement.
				if (mCamera.sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevID
						.length() > 0) {
					for (int j = 0; j < 4; j++) {
						tempMotionDevID[j] = (byte) (Integer
								.parseInt(
										mCamera.sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevID
												.replaceAll("\\s+", "")
												.substring(j * 2, j * 2 + 2),
										16) & 0x000000FF);
					}
				} else {
					tempMotionDevID[0] = 0;
					tempMotionDevID[1] = 0;
					tempMotionDevID[2] = 0;
					tempMotionDevID[3] = 0;
				}

				byte[] tempMotionDevName;
				if (mCamera.sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevName
						.length() > 0) {
					tempMotionDevName = mCamera.sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevName
							.getBytes();
				} else {
					tempMotionDevName = new byte[] { 0 };
				}

				AVIOCTRLDEFs.SNeoDevStore tempMotionDevStore = new AVIOCTRLDEFs.SNeoDevStore(
						tempMotionDevID,
						tempMotionDevName,
						mCamera.sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nIndex,
						0, 0, 0);
				motionInfo.nPaired = mCamera.sNeoAlarmSystemData.sMotionInfo.nPaired;
				motionInfo.nCamPreset = 0;
				motionInfo.nLinkOutlet = 0;
				motionInfo.nActivated = 0;
				motionInfo.devID = tempMotionDevStore;

				// 声音通知
				if (DevModelIdentifyUtil.isHasTemAndHum(AlarmSettingActivity.this,deviceModel)) {
					// On temperature/humidity models, a sound-detect set request with both
					// arguments 0 goes out before the guard request.
					mCamera.sendIOCtrl(0, 946,
							AVIOCTRLDEFs.SMsgAVIoctrlSetSoundDetectReq
									.parseContent(0, 0));
				}

				// The sound status is built exactly like the motion status, but from sSoundInfo.
				AVIOCTRLDEFs.SSensorStatus soundInfo = new AVIOCTRLDEFs.SSensorStatus(0, 0, 0, 0, null);
				byte[] tempSoundDevID = new byte[4];
				if (mCamera.sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevID
						.length() > 0) {
					for (int j = 0; j < 4; j++) {
						tempSoundDevID[j] = (byte) (Integer
								.parseInt(
										mCamera.sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevID
												.replaceAll("\\s+", "")
												.substring(j * 2, j * 2 + 2),
										16) & 0x000000FF);
					}
				} else {
					tempSoundDevID[0] = 0;
					tempSoundDevID[1] = 0;
					tempSoundDevID[2] = 0;
					tempSoundDevID[3] = 0;
				}

				byte[] tempSoundDevName;
				if (mCamera.sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevName
						.length() > 0) {
					tempSoundDevName = mCamera.sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevName
							.getBytes();
				} else {
					tempSoundDevName = new byte[] { 0 };
				}

				AVIOCTRLDEFs.SNeoDevStore tempSoundDevStore = new AVIOCTRLDEFs.SNeoDevStore(
						tempSoundDevID,
						tempSoundDevName,
						mCamera.sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nIndex,
						0, 0, 0);
				soundInfo.nPaired = mCamera.sNeoAlarmSystemData.sSoundInfo.nPaired;
				soundInfo.nCamPreset = 0;
				soundInfo.nLinkOutlet = 0;
				soundInfo.nActivated = 0;
				soundInfo.devID = tempSoundDevStore;

				int nSendEmail = 0;
				if (switch_email.isChecked()) {
					nSendEmail = 1;
				}

				// Four address slots: the three edit fields, trimmed, and a fixed "0" in the
				// fourth. This matches the four 68-byte contact blocks of the 1057 reply, of which
				// the screen shows only the first three.
				AVIOCTRLDEFs.SEMailAddress[] sEMailAddress = new AVIOCTRLDEFs.SEMailAddress[4];
				AVIOCTRLDEFs.SEMailAddress sArrContact1 = new AVIOCTRLDEFs.SEMailAddress(Addressee_edit1
						.getText().toString().trim().getBytes());
				AVIOCTRLDEFs.SEMailAddress sArrContact2 = new AVIOCTRLDEFs.SEMailAddress(Addressee_edit2
						.getText().toString().trim().getBytes());
				AVIOCTRLDEFs.SEMailAddress sArrContact3 = new AVIOCTRLDEFs.SEMailAddress(Addressee_edit3
						.getText().toString().trim().getBytes());
				AVIOCTRLDEFs.SEMailAddress sArrContact4 = new AVIOCTRLDEFs.SEMailAddress("0".getBytes());
				sEMailAddress[0] = sArrContact1;
				sEMailAddress[1] = sArrContact2;
				sEMailAddress[2] = sArrContact3;
				sEMailAddress[3] = sArrContact4;

				// The guard request carries 1 for push whatever the switch shows. The switch
				// instead picks the ThreadTPNS argument and the flag stored through CommUtil.
				int nPushNotify = 1;
				switch_Push_messaging_service.isSelected();

				int nAlarmSDRec = 0;
				if (switch_Alarm_recording_sd_card.isChecked()) {
					nAlarmSDRec = 1;
				} else {
					nAlarmSDRec = 0;
				}
				
				// When checked, the code starts ThreadTPNS with last argument 2 and stores flag 1.
				// When unchecked, it uses 1 and stores 0. onCreate reads this flag back with
				// CommUtil.getkg to restore the switch.
				int on = 0;
				if (switch_Push_messaging_service.isChecked()) {
					on = 1;
					thread = new ThreadTPNS(AlarmSettingActivity.this,
							mDevice.UID, 1, 2);
					thread.start();
				} else {
					on = 0;
					thread = new ThreadTPNS(AlarmSettingActivity.this,
							mDevice.UID, 1, 1);
					thread.start();
				}
				CommUtil.updatekg(AlarmSettingActivity.this, mDevice.UID, on);
				
				Log.i("AABB", alarm_image_service + "-----");
				// The guard request goes out after ThreadTPNS has started. The local guard flag
				// below is updated without waiting for any reply.
				mCamera.sendIOCtrl(0, 1058,
						AVIOCTRLDEFs.SMsgAVIoctrlSetGuardReq.parseContent(0,
								nGuard, nMotionDetect, motionInfo, 0,
								soundInfo, 1, nSendEmail, sEMailAddress,
								nAlarmSDRec, nPushNotify, alarm_image_service));

				// Updates the camera's shared record at once, so it reflects the new armed state
				// before the device confirms it.
				if (mCamera.sNeoAlarmSystemData != null) {
					if (nGuard == 0) {
						mCamera.sNeoAlarmSystemData.bGuard = false;
					} else {
						mCamera.sNeoAlarmSystemData.bGuard = true;
					}
				}
				// temperatureLocation is persisted only on OK. Leaving any other way writes the
				// min and max positions instead, in quit.
				storeTheCOFLocaltion();
			}
			// Runs whether or not a camera was found, so OK always closes the screen.
			quit(true);
		}
	};

	private View.OnClickListener btnCancelOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			quit(false);
		}
	};

	/**
	 * The call order matters. initActionBar calls setContentView, so it must come before the
	 * findViewById calls in initComponent. initCamAndDevData sets deviceModel and mDevice, which
	 * initComponent, the temperature init and the push-flag read depend on.
	 * initCurrentTemperatureData fills the label array before initGetSetting wraps it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		LogUtil.logForClassSimpleName(this);

		temIsChecked = false;
		humIsChecked = false;
		initActionBar();// 初始化ActionBar
		initCamAndDevData();// 初始化设备、摄像机数据
		initComponent();

		if (DevModelIdentifyUtil.isHasTemAndHum(AlarmSettingActivity.this,deviceModel)){
			initCurrentTemperatureData();// 初始化当前温度
		}
		
		initGetSetting();

		userCameraFunctionRequest();// 发送摄像机指令
		
		// Only a stored value of 1 turns the push switch on; any other value leaves it off.
		int push_int = CommUtil.getkg(this, mDevice.UID);
		if (push_int == 1) {
			switch_Push_messaging_service.setChecked(true);
		} else {
			switch_Push_messaging_service.setChecked(false);
		}
	}

	/**
	 * Matches both the camera and the device by case-insensitive UUID and UID taken from the
	 * intent extras; the first match wins. The extras must contain dev_uuid and dev_uid, because a
	 * missing string makes equalsIgnoreCase throw. The listener is registered here, so replies can
	 * arrive as soon as userCameraFunctionRequest sends.
	 */
	private void initCamAndDevData() {
		Bundle bundle = this.getIntent().getExtras();
		final String devUUID = bundle.getString("dev_uuid");
		final String devUID = bundle.getString("dev_uid");
		deviceModel = bundle.getString("dev_model");
		
		for (MyCamera camera : MainActivity.CameraList) {
			if (devUUID.equalsIgnoreCase(camera.getUUID())
					&& devUID.equalsIgnoreCase(camera.getUID())) {
				mCamera = camera;
				mCamera.registerIOTCListener(this);
				break;
			}
		}

		// 从设备列表中获取对应的设备
		for (DeviceInfo dev : MainActivity.DeviceList) {
			if (devUUID.equalsIgnoreCase(dev.UUID)
					&& devUID.equalsIgnoreCase(dev.UID)) {
				mDevice = dev;
				break;
			}
		}
	}

	/**
	 * Replaces the action bar with the titlebar layout, keeps the screen on while this activity is
	 * shown, sets the content view and wires the OK and Cancel buttons. The later findViewById
	 * calls rely on the content view set here.
	 */
	private void initActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.titlebar);

		TextView tv = (TextView) findViewById(R.id.bar_text);
		tv.setText(getText(R.string.txtAleamSetting));

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.alarm_settings);

		btnOK = (Button) findViewById(R.id.btnOK);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		btnOK.setOnClickListener(btnOKOnClickListener);
		btnCancel.setOnClickListener(btnCancelOnClickListener);
	}

	/**
	 * Binds the controls and shows a cancelable loading dialog. The dialog stays until a 1152
	 * reply dismisses it, or for models without temperature/humidity, a 1065 reply. Rows the model
	 * does not support are then hidden.
	 */
	private void initComponent() {
		switchSafeArming = (Switch) findViewById(R.id.switchSafeArming);
		move_Detection = (Spinner) findViewById(R.id.move_Detection);
		move_Alarm_Input_Devices = (Spinner) findViewById(R.id.move_Alarm_Input_Devices);// 报警联动输出
		move_Preset_alarm_linkage = (Spinner) findViewById(R.id.move_Preset_alarm_linkage);
		switch_email = (Switch) findViewById(R.id.switch_email);
		Addressee_edit1 = (EditText) findViewById(R.id.Addressee_edit1);
		Addressee_edit2 = (EditText) findViewById(R.id.Addressee_edit2);
		Addressee_edit3 = (EditText) findViewById(R.id.Addressee_edit3);
		tvAlarmDescription = (TextView) findViewById(R.id.tvAlarmDescription);
		llAlarmCtrol = (LinearLayout) findViewById(R.id.llAlarmCtrol);
		llPresetLinkage = (LinearLayout) findViewById(R.id.llPresetLinkage);
		ivAlarmDivider = (ImageView) findViewById(R.id.ivAlarmDivider);
		switch_Alarm_recording_sd_card = (Switch) findViewById(R.id.switch_Alarm_recording_sd_card);// 报警录像到SD卡
		switch_Push_messaging_service = (Switch) findViewById(R.id.switch_Push_messaging_service);// 报警消息推送到手机

		ProgressDialog = IOTCProgressDialog.show_2(this, null,getString(R.string.txtLoading), false, true);
		// Cancelling clears the field, so the reply handlers skip their dismiss call.
		ProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ProgressDialog = null;
					}
				});

		// PIR models get a different description text above the alarm controls.
		if (DevModelIdentifyUtil.isHasPIR(AlarmSettingActivity.this,deviceModel)){
			tvAlarmDescription.setText(getString(R.string.pir_text));
		}

		checkHideAlarmLinkageCtrl();// 校验报警联动控制是否隐藏
		checkHideResetLindageCtrl();// 校验报预置点联动控制是否隐藏
	}

	/**
	 * Models that are not PTZ lose the preset linkage row.
	 */
	private void checkHideResetLindageCtrl() {
		if (DevModelIdentifyUtil.isNotPTZDevice(AlarmSettingActivity.this,deviceModel)) {
			llPresetLinkage.setVisibility(View.GONE);
		}
	}

	/**
	 * The linkage output row and its divider are hidden together, so no stray divider remains.
	 */
	private void checkHideAlarmLinkageCtrl() {
		if (DevModelIdentifyUtil.isNotTwo_WayVoiceAndOutIO(AlarmSettingActivity.this,deviceModel)) {
			llAlarmCtrol.setVisibility(View.GONE);
			ivAlarmDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Back runs quit(false) and then still passes the key to super, so the default back handling
	 * also runs after finish has been requested.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			quit(false);
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Configuration cfg = getResources().getConfiguration();
		if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//初始化温度（华氏度或摄氏度）
	private void initCurrentTemperatureData() {
		arrCurrentTemperatureSetting[0] = currentTemperature + " \u00b0C";
		float ctTemNum = centigradeForFahrenheit(arrCurrentTemperatureSetting[0]);

		temSelectList = getResources().getStringArray(
				R.array.temperature_num_for_centigrade);
		arrCurrentTemperatureSetting[1] = ctTemNum + " \u00b0F";
	}

	// 摄氏度转华氏度
	private float centigradeForFahrenheit(String tem) {
		double celsius = stringToFloatForTemperature(tem);
		double fahrenheit = 1.8 * celsius + 32;
		fahrenheit = ArithmeticUtil.cutPlanes(fahrenheit);// 舍去多余的小数位
		return (float) fahrenheit;
	}

	// 华氏度转摄氏度
	private float fahrenheitForCentigrade(String tem) {
		double temNum = stringToFloatForTemperature(tem);
		double numC = (temNum - 32) / 1.8;
		return (float) numC;
	}

	// 初始化下拉框对象
	@SuppressWarnings("deprecation")
	private void initGetSetting() {
		ArrayAdapter<CharSequence> adaptermove_Detection = ArrayAdapter
				.createFromResource(this, R.array.move_detection_type,
						android.R.layout.simple_spinner_item);
		adaptermove_Detection
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		move_Detection.setAdapter(adaptermove_Detection);
		move_Detection.setSelection(0);

		if (DevModelIdentifyUtil.isHasTemAndHum(AlarmSettingActivity.this,deviceModel)) {
			adapterCTS = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item,
					arrCurrentTemperatureSetting);
			adapterCTS
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			arrCurrentHumidity[0] = "0% RH";
			adapterCH = new AdapterUtil.CurrentHumidityAdapter(
					arrCurrentHumidity, this);

			String[] strHumiditys = getResources().getStringArray(R.array.humidity_num);
			adapterMaxiH = new AdapterUtil.AlarmHumidityAdapter(strHumiditys,this);
			adapterMiniH = new AdapterUtil.AlarmHumidityAdapter(strHumiditys,this);
		}

		ArrayAdapter<CharSequence> adaptermove_Alarm_Input_Devices = ArrayAdapter
				.createFromResource(this, R.array.temperature_alert,
						android.R.layout.simple_spinner_item);
		adaptermove_Alarm_Input_Devices
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		move_Alarm_Input_Devices.setAdapter(adaptermove_Alarm_Input_Devices);
		move_Alarm_Input_Devices.setSelection(0);

		ArrayAdapter<CharSequence> adaptermove_Preset_alarm_linkage = ArrayAdapter
				.createFromResource(this, R.array.preset_type,
						android.R.layout.simple_spinner_item);
		adaptermove_Preset_alarm_linkage
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		move_Preset_alarm_linkage.setAdapter(adaptermove_Preset_alarm_linkage);
		move_Preset_alarm_linkage.setSelection(0);
	}

	/**
	 * Sends the get requests whose replies drive the screen: guard settings, five sensor-device
	 * queries with second argument 0 to 4, and, on temperature/humidity models, the sound-detect
	 * and temperature/humidity queries. The handler decodes the guard, sensor, sound and
	 * temperature/humidity replies as types 1057, 1065, 949 and 1152.
	 */
	private void userCameraFunctionRequest() {
		if (mCamera != null) {
			// 1 mCameraGetGuard
			mCamera.sendIOCtrl(0, 1056,
					AVIOCTRLDEFs.SMsgAVIoctrlGetGuardReq.parseContent(0));
			// 2 mCameraGetSensor
			mCamera.sendIOCtrl(0, 1064,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSensorDevReq.parseContent(0, 0));
			// 3 mCameraGetSensor
			mCamera.sendIOCtrl(0, 1064,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSensorDevReq.parseContent(0, 1));
			// 4 mCameraGetSensor
			mCamera.sendIOCtrl(0, 1064,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSensorDevReq.parseContent(0, 2));
			// 5 mCameraGetSensor
			mCamera.sendIOCtrl(0, 1064,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSensorDevReq.parseContent(0, 3));
			// 6 mCameraGetSensor
			mCamera.sendIOCtrl(0, 1064,
					AVIOCTRLDEFs.SMsgAVIoctrlGetSensorDevReq.parseContent(0, 4));
			if (DevModelIdentifyUtil.isHasTemAndHum(AlarmSettingActivity.this,
					deviceModel)) {
				// 7 mCameraGetSoundDetect
				mCamera.sendIOCtrl(0, 948,
						AVIOCTRLDEFs.SMsgAVIoctrlGetSoundDetectReq
								.parseContent(0));

				// 8 mCameraTSetting
				mCamera.sendIOCtrl(0, 1145,
						AVIOCTRLDEFs.SMsgAVIoctrlGetTemperatureHumidityReq
								.parseContent(0));
			}
		}
	}

	/**
	 * Writes synchronously with commit, so the value is on disk before quit finishes the activity.
	 */
	private void storeTheCOFLocaltion() {
		SharedPreferences preferences = getSharedPreferences("COFSwitch",
				Context.MODE_PRIVATE);
		preferences.edit().putInt("position", temperatureLocation).commit();
	}

	/**
	 * Rebuilds both temperature threshold adapters from the Celsius labels. It relies on the
	 * static temSelectList set by initCurrentTemperatureData, so on other models the adapters
	 * receive null. It then opens the max and min preference files and reads the saved positions
	 * where present.
	 */
	private void initCentigrade() {
		adapterMaxiT = new AdapterUtil.AlarmTemperatureAdapter(temSelectList,
				this);
		adapterMiniT = new AdapterUtil.AlarmTemperatureAdapter(temSelectList,
				this);

		getSharedPreferences("COF_SWITCH_SETTING", Context.MODE_PRIVATE);
		SharedPreferences maxTPreferences = getSharedPreferences("maxTemPreferences",
				Context.MODE_PRIVATE);
		SharedPreferences minTPreferences = getSharedPreferences("minTResultPreferences",
				Context.MODE_PRIVATE);
		if (maxTPreferences.contains("maxTResultPosition")) {
			maxTPreferences.getInt("maxTResultPosition", 0);
		}
		if (minTPreferences.contains("minTResultPosition")) {
			minTPreferences.getInt("minTResultPosition", 0);
		}
	}

	/**
	 * Does the same with the Fahrenheit resource. The local temSelectList shadows the static
	 * field, so the Celsius list stays intact for a later switch back.
	 */
	private void initFahrenheit() {
		String[] temSelectList = getResources().getStringArray(
				R.array.temperature_num_for_fahrenheit);
		adapterMaxiT = new AdapterUtil.AlarmTemperatureAdapter(temSelectList,
				this);
		adapterMiniT = new AdapterUtil.AlarmTemperatureAdapter(temSelectList,
				this);

		SharedPreferences maxTPreferences = getSharedPreferences("maxTemPreferences",
				Context.MODE_PRIVATE);
		SharedPreferences minTPreferences = getSharedPreferences(
				"minTResultPreferences", Context.MODE_PRIVATE);
		if (maxTPreferences.contains("maxTResultPosition")) {
			maxTPreferences.getInt("maxTResultPosition", 0);
		}
		if (minTPreferences.contains("minTResultPosition")) {
			minTPreferences.getInt("minTResultPosition", 0);
		}
	}

	// 截取温度字符串
	private float stringToFloatForTemperature(String temString) {
		String strResult = temString.substring(0, temString.length() - 3);
		float temResult = Float.valueOf(strResult);
		return temResult;
	}

	// 截取湿度字符串
	private int stringToIntForHumidity(String humString) {
		String strResult = humString.substring(0, humString.length() - 4);
		int humResult = Integer.valueOf(strResult);
		return humResult;
	}

	// 退出该Activity
	private void quit(boolean isPressOK) {
		if (mCamera != null) {
			mCamera.sendIOCtrl(0, 1100,
					AVIOCTRLDEFs.SMsgAVIoctrlCurrTemperatureReq
							.parseContent(0, 0));
			mCamera.unregisterIOTCListener(this);
		}
		if (!isPressOK) {
			SharedPreferences maxTPreferences = getSharedPreferences("maxTemPreferences",
					Context.MODE_PRIVATE);
			maxTPreferences.edit().putInt("maxTResultPosition", isOneMaxTP).commit();// 最高温度
			SharedPreferences minTPreferences = getSharedPreferences("minTResultPreferences",
					Context.MODE_PRIVATE);
			minTPreferences.edit().putInt("minTResultPosition", isOneMinTP).commit();// 最低温度
		}

		// 退出Activity
		finish();
	}

	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate,
			int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}

	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType,byte[] data) {

		if (mCamera == camera) {
			Bundle bundle = new Bundle();
			bundle.putInt("sessionChannel", avChannel);
			bundle.putByteArray("data", data);
			Message msg = new Message();
			msg.what = avIOCtrlMsgType;
			msg.setData(bundle);

			handler.sendMessage(msg);
		}
	}

	/**
	 * Decodes replies by message type; every multi-byte value is read as a 4-byte little-endian
	 * field. Only the 1065 and 1057 branches refresh the controls.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			byte[] data = bundle.getByteArray("data");

			switch (msg.what) {
			// The payload is eight 4-byte fields: current temperature, current humidity, low and
			// high temperature, and low and high humidity as floats, then the temperature and
			// humidity on flags as ints. At least 32 bytes are needed. Humidity floats are
			// truncated, so 45.8 becomes 45.
			case 1152: {// 温湿度响应
				byte[] bCurTemp = new byte[4];
				System.arraycopy(data, 0, bCurTemp, 0, 4);
				byte[] bCurHum = new byte[4];
				System.arraycopy(data, 4, bCurHum, 0, 4);
				byte[] bLowTemp = new byte[4];
				System.arraycopy(data, 8, bLowTemp, 0, 4);
				byte[] bHighTemp = new byte[4];
				System.arraycopy(data, 12, bHighTemp, 0, 4);
				byte[] bLowHum = new byte[4];
				System.arraycopy(data, 16, bLowHum, 0, 4);
				byte[] bHighHum = new byte[4];
				System.arraycopy(data, 20, bHighHum, 0, 4);
				byte[] bTempOn = new byte[4];
				System.arraycopy(data, 24, bTempOn, 0, 4);
				byte[] bHumOn = new byte[4];
				System.arraycopy(data, 28, bHumOn, 0, 4);
				tempon = Packet.byteArrayToInt_Little(bTempOn);
				humion = Packet.byteArrayToInt_Little(bHumOn);

				LogUtil.logD(AlarmSettingActivity.this, "tempon = " + tempon + "; humion = " + humion);
				int currentHumidity = ((int) byte2float(bCurHum, 0));
				lowHumidity = ((int) byte2float(bLowHum, 0));// 湿度下限值
				highHumidity = (int) byte2float(bHighHum, 0);// 湿度上限值
				lowTemp = byte2float(bLowTemp, 0);
				highTemp = byte2float(bHighTemp, 0);

				LogUtil.logD(AlarmSettingActivity.this, "currentHumidity = " + currentHumidity +
						 "; lowHumidity = " + lowHumidity + "; highHumidity = " + highHumidity);
				LogUtil.logD(AlarmSettingActivity.this, "currentTemperature = "	+ byte2float(bCurTemp, 0) + 
						"; lowTemp = " + lowTemp + "; highTemp = " + highTemp);

				// On temperature/humidity models this reply ends the loading dialog.
				if (ProgressDialog != null) {
					ProgressDialog.dismiss();
					ProgressDialog = null;
				}
				break;
			}
			case 949: {// 声音侦测响应
				// The value is the int at offset 4, after the 4-byte field at offset 0.
				currentsound = Packet.byteArrayToInt_Little(data, 4);
				LogUtil.logD(AlarmSettingActivity.this, "currentsound = " + currentsound);
			}
				break;
			// Layout: sensor type at offset 4 and count at offset 8, then four enabled flags at 12
			// to 27, then four 60-byte slot records starting at 28. Slot i therefore begins at 28
			// + 60·i, and a full reply is 268 bytes. Only types 0 to 4 are parsed. The whole block
			// is skipped while the camera's record is null.
			case 1065: {// 传感器设备响应
				if (mCamera.sNeoAlarmSystemData != null) {
					int[] nEnabled = new int[4];
					int nLen = 0;
					Packet.byteArrayToInt_Little(data, nLen);
					nLen += 4;
					int nSensorType = Packet.byteArrayToInt_Little(data, nLen);
					nLen += 4;
					int nCount = Packet.byteArrayToInt_Little(data, nLen);
					nLen += 4;
					// The count is stored for types 0 to 3; type 4 has no count branch here.
					if (nSensorType == 0) {
						mCamera.sNeoAlarmSystemData.nSOS_Count = nCount;
					} else if (nSensorType == 1) {
						mCamera.sNeoAlarmSystemData.nPIR_Count = nCount;
					} else if (nSensorType == 2) {
						mCamera.sNeoAlarmSystemData.nSmoke_Count = nCount;
					} else if (nSensorType == 3) {
						mCamera.sNeoAlarmSystemData.nDoor_Count = nCount;
					}

					// Each flag maps 1 to true and any other value to false in the boolean array
					// for the reply's type.
					for (int i = 0; i < 4; i++) {
						if (nSensorType == 0) {
							nEnabled[i] = Packet.byteArrayToInt_Little(data,
									nLen);
							nLen += 4;
							if (nEnabled[i] == 1) {
								mCamera.sNeoAlarmSystemData.bSOS[i] = true;
							} else {
								mCamera.sNeoAlarmSystemData.bSOS[i] = false;
							}
						}
						if (nSensorType == 1) {
							nEnabled[i] = Packet.byteArrayToInt_Little(data,
									nLen);
							nLen += 4;
							if (nEnabled[i] == 1) {
								mCamera.sNeoAlarmSystemData.bPIR[i] = true;
							} else {
								mCamera.sNeoAlarmSystemData.bPIR[i] = false;
							}
						}
						if (nSensorType == 2) {
							nEnabled[i] = Packet.byteArrayToInt_Little(data,
									nLen);
							nLen += 4;
							if (nEnabled[i] == 1) {
								mCamera.sNeoAlarmSystemData.bSmoke[i] = true;
							} else {
								mCamera.sNeoAlarmSystemData.bSmoke[i] = false;
							}
						}
						if (nSensorType == 3) {
							nEnabled[i] = Packet.byteArrayToInt_Little(data,
									nLen);
							nLen += 4;
							if (nEnabled[i] == 1) {
								mCamera.sNeoAlarmSystemData.bDoor[i] = true;
							} else {
								mCamera.sNeoAlarmSystemData.bDoor[i] = false;
							}
						}
						if (nSensorType == 4) {
							nEnabled[i] = Packet.byteArrayToInt_Little(data,
									nLen);
							nLen += 4;
							if (nEnabled[i] == 1) {
								mCamera.sNeoAlarmSystemData.bTemperature[i] = true;
							} else {
								mCamera.sNeoAlarmSystemData.bTemperature[i] = false;
							}
						}
					}
					// Each record holds paired, preset, outlet and activated (4 bytes each), a
					// 4-byte ID, a 24-byte name, then index and three temperature ints, 60 bytes
					// in all. For type 0 only paired has 255 replaced by 0. For types 1 to 4, all
					// four status ints get that replacement.
					for (int i = 0; i < 4; i++) {
						if (nSensorType == 0) {
							SSensorStatus sSensorStatus = new SSensorStatus();
							sSensorStatus.nPaired = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nPaired == 255)sSensorStatus.nPaired = 0;
							nLen += 4;
							sSensorStatus.nCamPreset = Packet.byteArrayToInt_Little(data, nLen);
							nLen += 4;
							sSensorStatus.nLinkOutlet = Packet.byteArrayToInt_Little(data, nLen);
							nLen += 4;
							sSensorStatus.nActivated = Packet.byteArrayToInt_Little(data, nLen);

							mCamera.sNeoAlarmSystemData.sSOSInfo[i] = sSensorStatus;
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore = new SNeoDevStore();
							byte[] bDevID 	   = new byte[4];
							byte[] bDevName    = new byte[24];
							// After nActivated is read, the offset still points at it, so it is
							// advanced by 4 before the ID is copied.
							nLen += 4;
							System.arraycopy(data, nLen, bDevID, 0, 4);
							nLen += 4;
							System.arraycopy(data, nLen, bDevName, 0, 24);
							
							// Formats the four ID bytes as two-digit lowercase hex joined by
							// spaces. For example, 0x0a, 0x1f, 0x00, 0xff becomes "0a 1f 00 ff".
							// The OK handler parses this exact form back into bytes.
							String sSosDevID = "";
							for (int j = 0; j < bDevID.length; j++) {
								if (j != bDevID.length - 1) {
									sSosDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF) + " ")
											: (Integer.toHexString(bDevID[j] & 0xFF) + " ");
								} else {
									sSosDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF))
											: (Integer.toHexString(bDevID[j] & 0xFF));
								}
							}
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.szDevID = sSosDevID;
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bDevName);
							// The += inside each call moves the offset before the read: index at
							// record start + 44, then the temperatures at + 48, + 52 and + 56. The
							// final += 4 leaves nLen at the next record, start + 60.
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(data, nLen += 24);
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sSOSInfo[i].sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							nLen += 4;
							
							Log.i("mCamera.sNeoAlarmSystemData.sSOSInfo", "nLen = "+nLen);
							
						} else if (nSensorType == 1) {
							SSensorStatus sSensorStatus = new SSensorStatus();
							sSensorStatus.nPaired = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nPaired == 255)sSensorStatus.nPaired = 0;
							nLen += 4;
							sSensorStatus.nCamPreset = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nCamPreset == 255)sSensorStatus.nCamPreset = 0;
							nLen += 4;
							sSensorStatus.nLinkOutlet = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nLinkOutlet == 255)sSensorStatus.nLinkOutlet = 0;
							nLen += 4;
							sSensorStatus.nActivated = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nActivated == 255)sSensorStatus.nActivated = 0;

							mCamera.sNeoAlarmSystemData.sPIRInfo[i] = sSensorStatus;
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore = new SNeoDevStore();
							byte[] bDevID 	   = new byte[4];
							byte[] bDevName    = new byte[24];
							nLen += 4;
							System.arraycopy(data, nLen, bDevID, 0, 4);
							nLen += 4;
							System.arraycopy(data, nLen, bDevName, 0, 24);
							
							String sPirDevID = "";
							for (int j = 0; j < bDevID.length; j++) {
								if (j != bDevID.length - 1) {
									sPirDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF) + " ")
											: (Integer.toHexString(bDevID[j] & 0xFF) + " ");
								} else {
									sPirDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF))
											: (Integer.toHexString(bDevID[j] & 0xFF));
								}
							}
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID = sPirDevID;
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bDevName);
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(data, nLen += 24);
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							nLen += 4;
							
							Log.i("mCamera.sNeoAlarmSystemData.sPIRInfo", "PIR = "+nLen);
							
						} else if (nSensorType == 2) {
							SSensorStatus sSensorStatus = new SSensorStatus();
							sSensorStatus.nPaired = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nPaired == 255)sSensorStatus.nPaired = 0;
							nLen += 4;
							sSensorStatus.nCamPreset = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nCamPreset == 255)sSensorStatus.nCamPreset = 0;
							nLen += 4;
							sSensorStatus.nLinkOutlet = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nLinkOutlet == 255)sSensorStatus.nLinkOutlet = 0;
							nLen += 4;
							sSensorStatus.nActivated = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nActivated == 255)sSensorStatus.nActivated = 0;
							
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i] = sSensorStatus;
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore = new SNeoDevStore();
							byte[] bDevID 	   = new byte[4];
							byte[] bDevName    = new byte[24];
							nLen += 4;
							System.arraycopy(data, nLen, bDevID, 0, 4);
							nLen += 4;
							System.arraycopy(data, nLen, bDevName, 0, 24);
							
							String sSmokeDevID = "";
							for (int j = 0; j < bDevID.length; j++) {
								if (j != bDevID.length - 1) {
									sSmokeDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF) + " ")
											: (Integer.toHexString(bDevID[j] & 0xFF) + " ");
								} else {
									sSmokeDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF))
											: (Integer.toHexString(bDevID[j] & 0xFF));
								}
							}
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID = sSmokeDevID;
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bDevName);
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(data, nLen += 24);
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							nLen += 4;
							
                            Log.i("mCamera.sNeoAlarmSystemData.sSmokeInfo", "nLen = "+nLen);
						} else if (nSensorType == 3) {
							SSensorStatus sSensorStatus = new SSensorStatus();
							sSensorStatus.nPaired = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nPaired == 255)sSensorStatus.nPaired = 0;
							nLen += 4;
							sSensorStatus.nCamPreset = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nCamPreset == 255)sSensorStatus.nCamPreset = 0;
							nLen += 4;
							sSensorStatus.nLinkOutlet = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nLinkOutlet == 255)sSensorStatus.nLinkOutlet = 0;
							nLen += 4;
							sSensorStatus.nActivated = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nActivated == 255)sSensorStatus.nActivated = 0;
							
							mCamera.sNeoAlarmSystemData.sDoorInfo[i] = sSensorStatus;
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore = new SNeoDevStore();
							byte[] bDevID 	   = new byte[4];
							byte[] bDevName    = new byte[24];
							nLen += 4;
							System.arraycopy(data, nLen, bDevID, 0, 4);
							nLen += 4;
							System.arraycopy(data, nLen, bDevName, 0, 24);
							
							String sDoorDevID = "";
							for (int j = 0; j < bDevID.length; j++) {
								if (j != bDevID.length - 1) {
									sDoorDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF) + " ")
											: (Integer.toHexString(bDevID[j] & 0xFF) + " ");
								} else {
									sDoorDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF))
											: (Integer.toHexString(bDevID[j] & 0xFF));
								}
							}
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID = sDoorDevID;
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bDevName);
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(data, nLen += 24);
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							nLen += 4;
							
                            Log.i("mCamera.sNeoAlarmSystemData.sDoorInfo","nLen = "+nLen);
						} else if (nSensorType == 4) {
							SSensorStatus sSensorStatus = new SSensorStatus();
							sSensorStatus.nPaired = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nPaired == 255)sSensorStatus.nPaired = 0;
							nLen += 4;
							sSensorStatus.nCamPreset = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nCamPreset == 255)sSensorStatus.nCamPreset = 0;
							nLen += 4;
							sSensorStatus.nLinkOutlet = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nLinkOutlet == 255)sSensorStatus.nLinkOutlet = 0;
							nLen += 4;
							sSensorStatus.nActivated = Packet.byteArrayToInt_Little(data, nLen);
							if (sSensorStatus.nActivated == 255)sSensorStatus.nActivated = 0;
							
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i] = sSensorStatus;
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore = new SNeoDevStore();
							byte[] bDevID 	   = new byte[4];
							byte[] bDevName    = new byte[24];
							nLen += 4;
							System.arraycopy(data, nLen, bDevID, 0, 4);
							nLen += 4;
							System.arraycopy(data, nLen, bDevName, 0, 24);
							
							String sTemperatureDevID = "";
							for (int j = 0; j < bDevID.length; j++) {
								if (j != bDevID.length - 1) {
									sTemperatureDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF) + " ")
											: (Integer.toHexString(bDevID[j] & 0xFF) + " ");
								} else {
									sTemperatureDevID += (Integer.toHexString(bDevID[j] & 0xFF).length() == 1) 
											? ("0" + Integer.toHexString(bDevID[j] & 0xFF))
											: (Integer.toHexString(bDevID[j] & 0xFF));
								}
							}
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore.szDevID = sTemperatureDevID;
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bDevName);
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(data, nLen += 24);
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							mCamera.sNeoAlarmSystemData.sTemperatureInfo[i].sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(data, nLen += 4);
							nLen += 4;
							
                            Log.i("mCamera.sNeoAlarmSystemData.sTemperatureInfo","nLen = "+nLen);
						}

					}
				}

				// Runs after every 1065 reply, whatever the sensor type, so the SOS controls are
				// refreshed once per reply.
				Strart_change_door_smoke_sos_pir();
				// Models without temperature/humidity get no 1152 reply, so the first sensor reply
				// ends the loading dialog. The field is not cleared here, so later replies call
				// dismiss again on the same dialog.
				if (!DevModelIdentifyUtil.isHasTemAndHum(AlarmSettingActivity.this,	deviceModel)) {
					if (ProgressDialog != null) {
						ProgressDialog.dismiss();
					}
				}
				break;
			}
			// Fixed-offset layout that needs at least 428 bytes: guard at 4, motion block at 8 to
			// 71, sound block at 72 to 135, alarm at 136, email at 140, four 68-byte contacts from
			// 144, SD recording at 416, push at 420 and cloud image at 424. Values go into the
			// activity's own record, created on the first reply, not into the camera's.
			case 1057: {// 安防设置响应
				byte[] bCh = new byte[4];
				byte[] bMotionDetect = new byte[4];
				byte[] bMotionInfo_szDevID = new byte[4];
				byte[] bMotionInfo_szDevName = new byte[24];
				byte[] bSoundDetect = new byte[4];
				byte[] bSoundInfo_szDevID = new byte[4];
				byte[] bSoundInfo_szDevName = new byte[24];
				byte[] bAlarm = new byte[4];
				byte[] bSendEmail = new byte[4];
				byte[] bArrContact1 = new byte[68];
				byte[] bArrContact2 = new byte[68];
				byte[] bArrContact3 = new byte[68];
				byte[] bArrContact4 = new byte[68];
				byte[] bAlarmSDRec = new byte[4];
				byte[] bPushNotify = new byte[4];
				byte[] bCloudImage = new byte[4];

				if (sNeoAlarmSystemData == null) {
					sNeoAlarmSystemData = new SNeoAlarmSystemData();
				}

				System.arraycopy(data, 0, bCh, 0, 4);
				int nGuard = Packet.byteArrayToInt_Little(data, 4);
				// Only the value 1 counts as armed.
				if (1 == nGuard) {
					sNeoAlarmSystemData.bGuard = true;
				} else {
					sNeoAlarmSystemData.bGuard = false;
				}

				System.arraycopy(data, 8, bMotionDetect, 0, 4);
				sNeoAlarmSystemData.nMotionDetect = Packet .byteArrayToInt_Little(bMotionDetect);
				// Motion status ints are stored as sent; unlike the 1065 records, they get no
				// 255-to-0 replacement.
				SSensorStatus ssMotionDetect = new SSensorStatus();
				ssMotionDetect.nPaired = Packet .byteArrayToInt_Little(data, 12);
				ssMotionDetect.nCamPreset = Packet .byteArrayToInt_Little(data, 16);
				ssMotionDetect.nLinkOutlet = Packet .byteArrayToInt_Little(data, 20);
				ssMotionDetect.nActivated = Packet .byteArrayToInt_Little(data, 24);
				sNeoAlarmSystemData.sMotionInfo = ssMotionDetect;
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore = new SNeoDevStore();

				System.arraycopy(data, 28, bMotionInfo_szDevID, 0, 4);
				System.arraycopy(data, 32, bMotionInfo_szDevName, 0, 24);
				// Uses the same two-digit spaced hex format as the sensor records, so the OK
				// handler's parse applies to it as well.
				String sDevID = "";
				for (int j = 0; j < bMotionInfo_szDevID.length; j++) {
					if (j != bMotionInfo_szDevID.length - 1) {
						sDevID += (Integer.toHexString(bMotionInfo_szDevID[j]& 0xFF)
								.length() == 1) ? ("0" + Integer.toHexString(bMotionInfo_szDevID[j]& 0xFF) + " ") : (Integer.toHexString(bMotionInfo_szDevID[j]& 0xFF) + " ");
					} else {
						sDevID += (Integer.toHexString(bMotionInfo_szDevID[j]& 0xFF)
								.length() == 1) ? ("0" + Integer.toHexString(bMotionInfo_szDevID[j]& 0xFF)) : (Integer.toHexString(bMotionInfo_szDevID[j]& 0xFF));
					}
				}
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevID = sDevID;
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bMotionInfo_szDevName);
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nIndex = Packet .byteArrayToInt_Little( data, 56);
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nCurTemp = Packet .byteArrayToInt_Little(data, 60);
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nLowTemp = Packet .byteArrayToInt_Little(data, 64);
				sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nHiTemp = Packet .byteArrayToInt_Little(data, 68);

				System.arraycopy(data, 72, bSoundDetect, 0, 4);
				sNeoAlarmSystemData.nSoundDetect = Packet .byteArrayToInt_Little(bSoundDetect);
				SSensorStatus ssSoundInfo = new SSensorStatus();
				ssSoundInfo.nPaired = Packet .byteArrayToInt_Little(data, 76);
				ssSoundInfo.nCamPreset = Packet .byteArrayToInt_Little(data, 80);
				ssSoundInfo.nLinkOutlet = Packet .byteArrayToInt_Little( data, 84);
				ssSoundInfo.nActivated = Packet .byteArrayToInt_Little(data, 88);
				sNeoAlarmSystemData.sSoundInfo = ssSoundInfo;
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore = new SNeoDevStore();

				System.arraycopy(data, 92, bSoundInfo_szDevID, 0, 4);
				System.arraycopy(data, 96, bSoundInfo_szDevName, 0, 24);
				String sSoundDevID = "";
				for (int j = 0; j < bSoundInfo_szDevID.length; j++) {
					if (j != bSoundInfo_szDevID.length - 1) {
						sSoundDevID += (Integer.toHexString(bSoundInfo_szDevID[j]& 0xFF)
								.length() == 1) ? ("0" + Integer.toHexString(bSoundInfo_szDevID[j]& 0xFF) + " ") : (Integer.toHexString(bSoundInfo_szDevID[j]& 0xFF) + " ");
					} else {
						sSoundDevID += (Integer.toHexString(bSoundInfo_szDevID[j]& 0xFF)
								.length() == 1) ? ("0" + Integer.toHexString(bSoundInfo_szDevID[j]& 0xFF)) : (Integer.toHexString(bSoundInfo_szDevID[j]& 0xFF));
					}
				}
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevID = sSoundDevID;
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bSoundInfo_szDevName);
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nIndex = Packet .byteArrayToInt_Little(data, 120);
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nCurTemp = Packet .byteArrayToInt_Little(data, 124);
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nLowTemp = Packet .byteArrayToInt_Little(data, 128);
				sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nHiTemp = Packet .byteArrayToInt_Little(data, 132);
				Log.i("", "ssSoundInfo.nPaired = " + ssSoundInfo.nPaired);
				Log.i("", "ssSoundInfo.nCamPreset = " + ssSoundInfo.nCamPreset);
				Log.i("", "ssSoundInfo.nLinkOutlet = " + ssSoundInfo.nLinkOutlet);
				Log.i("", "ssSoundInfo.nActivated = " + ssSoundInfo.nActivated);

				System.arraycopy(data, 136, bAlarm, 0, 4);
				int nAlarm = Packet.byteArrayToInt_Little(data, 136);
				if (nAlarm == 1) {
					sNeoAlarmSystemData.bAlarm = true;
				} else {
					sNeoAlarmSystemData.bAlarm = false;
				}

				System.arraycopy(data, 140, bSendEmail, 0, 4);
				int nSendEmail = Packet.byteArrayToInt_Little(bSendEmail);
				if (nSendEmail == 1) {
					sNeoAlarmSystemData.bSendEmail = true;
				} else {
					sNeoAlarmSystemData.bSendEmail = false;
				}

				// The four contacts start at 144, 212, 280 and 348, each 68 bytes after the last.
				System.arraycopy(data, 144, bArrContact1, 0, 68);
				System.arraycopy(data, 212, bArrContact2, 0, 68);
				System.arraycopy(data, 280, bArrContact3, 0, 68);
				System.arraycopy(data, 348, bArrContact4, 0, 68);
				// Contact bytes are decoded as UTF-8 over the full 68 bytes; trailing zero bytes
				// are trimmed.
				sNeoAlarmSystemData.sArrContact1 = ArithmeticUtil.byteToString(bArrContact1);
				sNeoAlarmSystemData.sArrContact2 = ArithmeticUtil.byteToString(bArrContact2);
				sNeoAlarmSystemData.sArrContact3 = ArithmeticUtil.byteToString(bArrContact3);
				sNeoAlarmSystemData.sArrContact4 = ArithmeticUtil.byteToString(bArrContact4);

				System.arraycopy(data, 416, bAlarmSDRec, 0, 4);
				int nAlarmSDRec = Packet.byteArrayToInt_Little(bAlarmSDRec);
				if (nAlarmSDRec == 1) {
					sNeoAlarmSystemData.bAlarmSDRec = true;
				} else {
					sNeoAlarmSystemData.bAlarmSDRec = false;
				}

				System.arraycopy(data, 420, bPushNotify, 0, 4);
				int nPushNotify = Packet.byteArrayToInt_Little(bPushNotify);
				if (nPushNotify == 1) {
					sNeoAlarmSystemData.bPushNotify = true;
				} else {
					sNeoAlarmSystemData.bPushNotify = false;
				}

				System.arraycopy(data, 424, bCloudImage, 0, 4);
				Packet.byteArrayToInt_Little(bCloudImage);

				// Pushes the decoded values into the controls and enables them.
				Strart_change_Setting();// 初始化数据
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Flips a view between on and off using its tag string. Any tag other than "true" counts as
	 * off, and a view with no tag throws on toString.
	 */
	private View.OnClickListener switch_button_click = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getTag().toString().equals("true")) {
				v.setTag("false");
				v.setBackgroundResource(R.drawable.btn_switch_off);
			} else {
				v.setTag("true");
				v.setBackgroundResource(R.drawable.btn_switch_on);
			}
		}
	};

	/**
	 * Reacts to the unit spinner. The counter belongs to each listener instance, so isOneCurTP
	 * keeps the position from the first callback, which for a Spinner is normally its initial
	 * selection.
	 */
	private class CTOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		int count = 0;// 计数器

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// The saved position reaches preferences only through storeTheCOFLocaltion on OK.
			temperatureLocation = position;
			switch (position) {
			case 0:// 摄氏度
				initCentigrade();
				break;
			case 1:// 华氏度
				initFahrenheit();
				break;
			default:
				break;
			}
			count++;
			if (count == 1) {
				isOneCurTP = position;
			}
			LogUtil.logD(AlarmSettingActivity.this,"isOneCurTP = "
							+ isOneCurTP + ";count = " + count);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Turning the switch on asks for confirmation in a dialog that cannot be dismissed by back or
	 * an outside touch. Only the positive button sets the flag to 1. The negative button leaves
	 * the flag as it was while the switch stays checked. Turning the switch off sets 0 at once.
	 */
	private class ImageServiceCheckedChaListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AlarmSettingActivity.this);
				builder.setTitle(R.string.dlg_title_cloud_save_pic);
				builder.setMessage(getText(R.string.dlg_cloud_save_pic));
				builder.setCancelable(false);
				builder.setPositiveButton(getText(R.string.ok),	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alarm_image_service = 1;
						dialog.dismiss();
					}
				});
				builder.setNegativeButton(getText(R.string.btnCancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
                alarm_image_service = 0;
			}
		}
	}

	/**
	 * Decodes a little-endian IEEE float. Each step ORs in the next byte shifted into place and
	 * masks off the sign-extension bits a negative byte leaves, and the compound |= narrows the
	 * long back to int. For example, {0x00, 0x00, 0xC8, 0x41} gives 0x41C80000, which is 25.0f.
	 * index + 3 must lie inside b.
	 */
	public static float byte2float(byte[] b, int index) {
		int l;
		l = b[index + 0];
		l &= 0xff;
		l |= ((long) b[index + 1] << 8);
		l &= 0xffff;
		l |= ((long) b[index + 2] << 16);
		l &= 0xffffff;
		l |= ((long) b[index + 3] << 24);
		return Float.intBitsToFloat(l);
	}

	/**
	 * Mirrors the activity's record into the controls. It does nothing until the first 1057 reply
	 * has created that record. Only the first three contacts are shown.
	 */
	private void Strart_change_Setting() {
		if (sNeoAlarmSystemData != null) {
			switchSafeArming.setEnabled(true);
			move_Detection.setEnabled(true);
			switch_email.setEnabled(true);
			Addressee_edit1.setEnabled(true);
			Addressee_edit2.setEnabled(true);
			Addressee_edit3.setEnabled(true);
			switch_Alarm_recording_sd_card.setEnabled(true);
			switch_Push_messaging_service.setEnabled(true);

			if (sNeoAlarmSystemData.bGuard) {
				switchSafeArming.setChecked(true);
			} else {
				switchSafeArming.setChecked(false);
			}

			if (AVIOCTRLDEFs.SMsgAVIoctrlGetTemperatureHumidityResp.TempOn == 1) {
			}

			if (AVIOCTRLDEFs.SMsgAVIoctrlGetTemperatureHumidityResp.HumOn == 1) {
			}

			// Thresholds: 75 or more gives 3, 50 to 74 gives 2, 25 to 49 gives 1, and anything
			// lower, including negatives, gives 0.
			if (sNeoAlarmSystemData.nMotionDetect >= 75) {
				move_Detection.setSelection(3);
			} else if (sNeoAlarmSystemData.nMotionDetect >= 50) {
				move_Detection.setSelection(2);
			} else if (sNeoAlarmSystemData.nMotionDetect >= 25) {
				move_Detection.setSelection(1);
			} else {
				move_Detection.setSelection(0);
			}

			if (sNeoAlarmSystemData.bSendEmail) {
				switch_email.setChecked(true);
			} else {
				switch_email.setChecked(false);
			}
			Addressee_edit1.setText(sNeoAlarmSystemData.sArrContact1.trim());
			Addressee_edit2.setText(sNeoAlarmSystemData.sArrContact2.trim());
			Addressee_edit3.setText(sNeoAlarmSystemData.sArrContact3.trim());

			if (sNeoAlarmSystemData.bAlarmSDRec) {
				switch_Alarm_recording_sd_card.setChecked(true);
			} else {
				switch_Alarm_recording_sd_card.setChecked(false);
			}
		}
	}

	/**
	 * The block runs only once a 1057 reply has created the activity's record, but it reads the
	 * camera's record: SOS slot 0's enabled flag picks input-device position 1 or 0, and slot 0's
	 * preset picks the preset position. The lines after the block read mCamera.sNeoAlarmSystemData
	 * unconditionally, so that record must be non-null here.
	 */
	private void Strart_change_door_smoke_sos_pir() {
		if (sNeoAlarmSystemData != null) {
			if (mCamera.sNeoAlarmSystemData.bSOS[0]) {
				move_Alarm_Input_Devices.setSelection(1);
			} else {
				move_Alarm_Input_Devices.setSelection(0);
			}
			move_Preset_alarm_linkage
			        .setSelection((mCamera.sNeoAlarmSystemData.sSOSInfo[0].nCamPreset));
			int nActivated = mCamera.sNeoAlarmSystemData.sSOSInfo[0].nActivated;
								
			if (mCamera.sNeoAlarmSystemData.nPIR_Count > 0) {
				for (int i = 0; i < 4; i++) {
					if (i == 0) {mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 1) {mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 2) {mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 3) {mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID.length();}
				}
			}
			if (mCamera.sNeoAlarmSystemData.nSmoke_Count > 0) {
				for (int i = 0; i < 4; i++) {
					if (i == 0) {mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 1) {mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 2) {mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 3) {mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID.length();}
				}
			}
			if (mCamera.sNeoAlarmSystemData.nDoor_Count > 0) {
				for (int i = 0; i < 4; i++) {
					if (i == 0) {mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 1) {mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID.length();}
					if (i == 2) {mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID.length();}
				}
			}
		}
		int nTemperature_count = mCamera.sNeoAlarmSystemData.nTemperature_Count;
		
		Log.i("", "" + mCamera.sNeoAlarmSystemData.sSOSInfo[0].nCamPreset);
		
	}


	@Override
	public void receiveFrameDataForMediaCodec(Camera camera, int avChannel,byte[] buf, int length, int format, byte[] frameInfo,
			boolean ifIFrame, int pFrmNo) {
	}
}
