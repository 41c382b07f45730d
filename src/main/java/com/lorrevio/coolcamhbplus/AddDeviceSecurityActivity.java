/*
 * Lets the user add a sensor to an existing camera entry: the sensor's ID is typed in or scanned
 * as a QR code, and a nickname, location and sensitivity are picked. On creation the activity
 * finds the camera and device records whose UUID and UID match the launch extras, and registers
 * for camera callbacks. While the ID is typed, one character of it selects a type label and
 * whether the sensitivity rows are shown. On OK the ID is checked for format and checksum and sent
 * to the camera as an add request, then the screen closes. If no scanner app is installed, a
 * scanner package can be downloaded on a background thread and handed to the installer.
 */
package com.lorrevio.coolcamhbplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevio.coolcamhbplus.util.LogUtil;
import com.szneo.OLYMPIA.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AddDeviceSecurityActivity extends Activity implements IRegisterIOTCListener {
	/**
	 * Passed to startActivityForResult by the scan button and matched in onActivityResult, so only
	 * results from the scan request fill the ID field.
	 */
	private final int REQUEST_CODE_GETUID_BY_SCAN_BARCODE = 0;
	/**
	 * Fetched by startDownload only when no installed activity answers the scan intent and
	 * external storage is mounted.
	 */
	private static final String ZXING_DOWNLOAD_URL = "http://push.iotcplatform.com/release/BarcodeScanner.apk";
	private IntentFilter filter;
	private EditText edtID;
	private EditText edtName;
	private Button btnCancel;
	private Button btnOK;
	private Button btnScan;
	private TextView txtType;
	private Spinner spinLocation;
	private Spinner spinSensitivity;
	private LinearLayout linSensitivity;
	private LinearLayout linSetSensitivity;
	/**
	 * Both positions start at -1 and change only when a spinner's selection listener fires; the OK
	 * handler reads the spinners directly instead.
	 */
	private int mPostition = -1;
	private int mSensitivityPostition = -1;
	/**
	 * Stays null when no entry in MainActivity.CameraList matches both ids; then OK sends nothing
	 * and only closes the screen.
	 */
	private MyCamera mCamera = null;
	private DeviceInfo mDevice;
	private int mIndex = 0;
	/**
	 * Holds the single type character cut from the ID, then is replaced by the matching label
	 * text; afterTextChanged shows it.
	 */
	private String sType = null;
	/**
	 * Set from the type character while the ID is typed; characters 7, B and unmatched ones leave
	 * the previous value in place.
	 */
	private int devType = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LogUtil.logForClassSimpleName(this);

		setTitle(getText(R.string.txtAddSensor));

        setContentView(R.layout.add_device_security);
        // The launch extras must carry dev_uuid and dev_uid; a missing bundle or a null UUID makes
        // these lines or the equalsIgnoreCase calls below throw.
        Bundle bundle = this.getIntent().getExtras();
        String devUUID = bundle.getString("dev_uuid");
        String devUID = bundle.getString("dev_uid");
		for (MyCamera camera : MainActivity.CameraList) {
			// Matching ignores case and needs both the UUID and the UID to agree; the first match
			// wins and receives this activity as its listener, which onDestroy undoes.
			if (devUUID.equalsIgnoreCase(camera.getUUID())
					&& devUID.equalsIgnoreCase(camera.getUID())) {
				mCamera = camera;
				mCamera.registerIOTCListener(this);
				break;
			}
		}
		// Same two-key, case-insensitive lookup over the device list; mDevice stays null when
		// nothing matches.
		for(DeviceInfo dev : MainActivity.DeviceList){
			if(devUUID.equalsIgnoreCase(dev.UUID) && 
					devUID.equalsIgnoreCase(dev.UID)){
				mDevice = dev;
				break;
			}
		}
		filter = new IntentFilter();
		filter.addAction(AddDeviceSecurityActivity.class.getName());

		linSensitivity = (LinearLayout) findViewById(R.id.linSensitivity);
		linSetSensitivity = (LinearLayout) findViewById(R.id.linSetSensitivity);
		// The sensitivity rows start hidden and are shown only once a typed ID carries the IR
		// sensor code.
		linSensitivity.setVisibility(LinearLayout.GONE);
		linSetSensitivity.setVisibility(LinearLayout.GONE);

		edtID = (EditText)findViewById(R.id.edtDeviceID);
		edtName = (EditText)findViewById(R.id.edtNickName);
		txtType = (TextView) findViewById(R.id.txtType);

		edtID.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// onTextChanged runs first and leaves sType holding the label, so at a valid
				// length this shows it again; at other lengths the label was already cleared.
				if (s.length() == 8 || s.length() == 11) {
					txtType.setText(sType);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only 8 characters (compact, "12340A50") or 11 characters (pairs split by spaces,
				// "12 34 0A 50") are decoded; any other length hides the sensitivity rows and
				// blanks the type label.
				if (s.length() != 8 && s.length() != 11) {
					linSensitivity.setVisibility(LinearLayout.GONE);
					linSetSensitivity.setVisibility(LinearLayout.GONE);
					txtType.setText("");
					return;
				}
				// Index 7 of the spaced form and index 5 of the compact form land on the same
				// digit: in "12 34 0A 50" and "12340A50" both pick "A".
				if (s.length() == 11) {
					sType = s.toString().substring(7, 8);
				} else if (s.length() == 8) {
					sType = s.toString().substring(5, 6);
				}
				if (sType.length() > 0) {
					// Codes 1, 2, 3, 4 and 8 all map to the remote-control label with type 0; each
					// branch also sets the sensitivity rows, which are visible only for code A.
					if (sType.equalsIgnoreCase("1")
							|| sType.equalsIgnoreCase("2")
							|| sType.equalsIgnoreCase("3")
							|| sType.equalsIgnoreCase("4")
							|| sType.equalsIgnoreCase("8")) {
						sType = (String) getText(R.string.txt_Remote_Control);
						devType = 0;
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("5")) {
						sType = (String) getText(R.string.txt_Temperature_Sensor);
						devType = 4;
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("6")) {
						sType = (String) getText(R.string.txt_Door_Contact);
						devType = 3;
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("7")) {
						sType = (String) getText(R.string.txt_Reserved);
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("9")) {
						sType = (String) getText(R.string.txt_Smoke_Sensor);
						devType = 2;
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("A")) {
						sType = (String) getText(R.string.txt_IR_Sensor);
						devType = 1;
						linSensitivity.setVisibility(LinearLayout.VISIBLE);
						linSetSensitivity.setVisibility(LinearLayout.VISIBLE);
					} else if (sType.equalsIgnoreCase("B")) {
						sType = (String) getText(R.string.txt_Gas_Sensor);
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("C")) {
						sType = (String) getText(R.string.txt_Wireless_Socket);
						devType = 12;
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					} else if (sType.equalsIgnoreCase("D")) {
						sType = (String) getText(R.string.txt_Siren_Alarm);
						devType = 13;
						linSensitivity.setVisibility(LinearLayout.GONE);
						linSetSensitivity.setVisibility(LinearLayout.GONE);
					}
				}
				// An unmatched character is not replaced, so the raw character itself is shown as
				// the type.
				txtType.setText(sType);
			}
		});

		spinLocation = (Spinner)findViewById(R.id.spinLocation);
		spinSensitivity = (Spinner)findViewById(R.id.spinSensitivity);

		btnScan = (Button)findViewById(R.id.btnScan);
		btnScan.setOnClickListener(btnScanClickListener);

		btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(btnOKOnClickListener);

		btnCancel = (Button)findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(btnCancelOnClickListener);

		initLocation();
		initSensitivity();
		
		// Keeps the soft keyboard closed when the screen opens, even though an EditText exists.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
	
	/**
	 * Fills the location spinner from the location_quality array, preselects the first entry, and
	 * mirrors each later choice into mPostition.
	 */
	public void initLocation(){
		
		ArrayAdapter<CharSequence> adapterVideoQuality = ArrayAdapter.createFromResource(
				this, R.array.location_quality, android.R.layout.simple_spinner_item);
		adapterVideoQuality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinLocation.setAdapter(adapterVideoQuality);
		spinLocation.setSelection(0);
		spinLocation.setEnabled(true);
		spinLocation.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long id) {
				mPostition = position;
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	
	/**
	 * Same setup for the sensitivity spinner; its position is turned into a level value by the OK
	 * handler.
	 */
	public void initSensitivity(){
		
		ArrayAdapter<CharSequence> adapterSensitivity = ArrayAdapter.createFromResource(
				this, R.array.sensitivity, android.R.layout.simple_spinner_item);
		adapterSensitivity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinSensitivity.setAdapter(adapterSensitivity);
		spinSensitivity.setSelection(0);
		spinSensitivity.setEnabled(true);
		spinSensitivity.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
					long id) {
				mSensitivityPostition = position;
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	private View.OnClickListener btnScanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Asks the package manager whether any activity takes the scan action; with none, a
			// dialog offers to download a scanner, otherwise the scan starts in QR mode.
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			// 系统中没有对应的activity去处理该intent
            if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
            	new AlertDialog.Builder(AddDeviceSecurityActivity.this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getText(R.string.tips_warning))
                .setMessage(getText(R.string.tips_no_barcode_scanner))
                .setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog,int which) {

                		// Download and file writing run off the UI thread; any exception from
                		// startDownload is only printed, so the user gets no message on failure.
                		new Thread(new Runnable() {
							@Override
							public void run() {
								// The package is written to external storage, so without mounted
								// media only a toast is shown and nothing is fetched.
								if(isSDCardValid())
        	    				{
                        			try{
                        				startDownload(ZXING_DOWNLOAD_URL);
        	                   	    }
        	                   	    catch(Exception e){
        	                   	    	 System.out.println(e.getMessage());
        	                   	    }		                        
        	                    }
        	    		        else{
        	    		        	// Toasts must be shown from the UI thread
        	    		        	runOnUiThread(new Runnable() {
        	    		        		@Override
        	    		        		public void run() {
        	    		        			Toast.makeText(AddDeviceSecurityActivity.this, 
        	    		        					getText(R.string.tips_no_sdcard).toString(), Toast.LENGTH_SHORT).show();
        	    		        		}
        	    		        	});
        	    		        }
							}
						}).start();
                	}
                }).setNegativeButton(getText(R.string.cancel), new DialogInterface.OnClickListener() {
                	public void onClick(DialogInterface dialog, int which) {
                	}
                }).show();
            }
            else{
            	// The scan result comes back through onActivityResult with
            	// REQUEST_CODE_GETUID_BY_SCAN_BARCODE.
            	intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
    			startActivityForResult(intent, REQUEST_CODE_GETUID_BY_SCAN_BARCODE);    							
            }
		}
    };
    
    private View.OnClickListener btnOKOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String dev_nickname  = edtName.getText().toString();
			// The ID is trimmed here, and later every whitespace run is also removed before it is
			// checked or cut apart, so "12 34 0A 50" is handled as "12340A50".
			String dev_id = edtID.getText().toString().trim();
			int mpostition = spinLocation.getSelectedItemPosition();
			int sensitivity = spinSensitivity.getSelectedItemPosition();
			// Sensitivity positions 0 to 3 map to levels 1, 3, 5 and 7; any other position leaves
			// 0.
			int nSensitivity = 0;
			if(sensitivity == 0){
				nSensitivity = 1;
			} else if(1 == sensitivity){
				nSensitivity = 3;
			} else if(2 == sensitivity){
				nSensitivity = 5;
			} else if(3 == sensitivity){
				nSensitivity = 7;
			}
			mIndex = mpostition;
			// Checks run in order and stop at the first failure with an alert: nickname present,
			// ID present, then exactly 8 hex digits once whitespace is removed.
			if(dev_nickname.length() == 0){
				MainActivitySecurity.showAlert(AddDeviceSecurityActivity.this, 
						getText(R.string.tips_warning), 
						getText(R.string.tips_camera_name), 
						getText(R.string.ok));
				return;
			}else if(dev_id.length() == 0){
				MainActivitySecurity.showAlert(AddDeviceSecurityActivity.this, 
						getText(R.string.tips_warning), 
						getText(R.string.tips_dev_uid), 
						getText(R.string.ok));
				return;
			}else if(!dev_id.replaceAll("\\s+", "").matches("[0-9A-Fa-f]{8}")){
				MainActivitySecurity.showAlert(AddDeviceSecurityActivity.this, 
						getText(R.string.tips_warning), 
						getText(R.string.tips_dev_uid_character), 
						getText(R.string.ok));
				return;
			}
			
			// With no matching camera every step below is skipped and the screen simply closes.
			if (mCamera != null) {
				// Automatic slot selection is switched off
				boolean checkEnabled = false;
				if(checkEnabled){
					if(devType == 0){
						if(1 == mCamera.sNeoAlarmSystemData.nSOS_Count){
							MainActivitySecurity.showAlert(AddDeviceSecurityActivity.this, 
									getText(R.string.tips_warning), 
									getText(R.string.tips_dev_add_Illegal), 
									getText(R.string.ok));
							return;
						}
						mpostition = 0;
					}else if(devType == 1){
						for(int i = 0; i < mCamera.sNeoAlarmSystemData.sPIRInfo.length; i++){
							for(int j = 0; j < mCamera.sNeoDevNodeInfo.length; j++){
								if(mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 0;
								}else if(mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 1;
								}else if(mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 2;
								}else if(mCamera.sNeoAlarmSystemData.sPIRInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 3;
								}
							}
						}
					}else if(devType == 2){
						for(int i = 0; i < mCamera.sNeoAlarmSystemData.sSmokeInfo.length; i++){
							for(int j = 0; j < mCamera.sNeoDevNodeInfo.length; j++){
								if(mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 0;
								}else if(mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 1;
								}else if(mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 2;
								}else if(mCamera.sNeoAlarmSystemData.sSmokeInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 3;
								}
							}
						}
					}else if(devType == 3){
						for(int i = 0; i < mCamera.sNeoAlarmSystemData.sDoorInfo.length; i++){
							for(int j = 0; j < mCamera.sNeoDevNodeInfo.length; j++){
								if(mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 0;
								}else if(mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 1;
								}else if(mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 2;
								}else if(mCamera.sNeoAlarmSystemData.sDoorInfo[i].sNeoDevStore.szDevID == ""
										&& mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
										&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
										&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
									mpostition = 3;
								}
							}
						}
					}else if(devType == 12){
						for(int j = 0; j < mCamera.sNeoDevNodeInfo.length; j++){
							if(mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
									&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
								mpostition = 0;
							}else if(mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
									&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
								mpostition = 1;
							}else if(mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
									&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 3 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
								mpostition = 2;
							}else if(mCamera.sNeoDevNodeInfo[j].devStore.szDevID != ""
									&& 0 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 1 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex
									&& 2 != mCamera.sNeoDevNodeInfo[j].devStore.nIndex){
								mpostition = 3;
							}
						}
					}
				}

				// The character at index 5 of the compact ID picks the type byte below, the same
				// position the text watcher decodes.
				String sDevType = dev_id.replaceAll("\\s+", "").substring(5, 6);
				int CheckSum=0;
				// Sums the first three bytes (hex pairs at 0, 2 and 4); the fourth pair is the
				// check byte. For "12340A50": 0x12 + 0x34 + 0x0A = 18 + 52 + 10 = 80 = 0x50, which
				// equals the last pair, so the ID is accepted.
				for(int i=0;i<dev_id.replaceAll("\\s+", "").length()-2;i+=2){

					CheckSum+=(Integer.parseInt(dev_id.replaceAll("\\s+", "").substring(i, i+2),16)&0xFF);
				}

				int nCheckByte=(Integer.parseInt(dev_id.replaceAll("\\s+", "").substring(6, 8),16)&0xFF);
				// Only the low 8 bits of the sum are compared, so carries past one byte are
				// ignored.
				if((CheckSum&0xFF) != nCheckByte){
					MainActivitySecurity.showAlert(AddDeviceSecurityActivity.this, 
							getText(R.string.tips_warning), 
							getText(R.string.tips_dev_uid_character), 
							getText(R.string.ok));
					return;
				}

				// The request carries "32" followed by the first six hex digits, dropping the
				// check byte: "12340A50" becomes "3212340A".
				String reDev_id="32"+dev_id.replaceAll("\\s+", "").substring(0, 6);
				// This local byte shadows the devType field; the value sent is decided from
				// sDevType here, not from what the text watcher stored.
				byte devType = 0x00;

				if (sDevType.equalsIgnoreCase("1")||sDevType.equalsIgnoreCase("2")||sDevType.equalsIgnoreCase("3")||sDevType.equalsIgnoreCase("4")){
					devType = 0x00;
				}else if (sDevType.equalsIgnoreCase("5")){
					devType = 0x04;
				}else if (sDevType.equalsIgnoreCase("A")){
					devType = 0x01;
				}else if (sDevType.equalsIgnoreCase("9")){
					devType = 0x02;
				}else if (sDevType.equalsIgnoreCase("6")){
					devType = 0x03;
				}else if (sDevType.equalsIgnoreCase("C")){
					devType = 0x0C;
				}else if (sDevType.equalsIgnoreCase("D")){
					devType = 0x0D;
				}
				// The location position is passed in two argument slots of the add request and the
				// level from the sensitivity mapping goes last; the request is sent on channel 0.
				mCamera.sendIOCtrl(0, 1078,
						AVIOCTRLDEFs.SMsgAVIoctrlAddNeoDevReq.parseContent(0,
								reDev_id, dev_nickname, mpostition, 0, 0, 0, devType, mpostition, nSensitivity));
			}
			// Reached both after a send and when no camera matched; alerts above return early and
			// keep the screen open.
			finish();
		}
    	
    };
    
    private View.OnClickListener btnCancelOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
    };
    
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE_GETUID_BY_SCAN_BARCODE) {
			if (resultCode == RESULT_OK) {
				// Takes SCAN_RESULT first and falls back to a "result" extra when that is null.
				String contents = intent.getStringExtra("SCAN_RESULT");
				if (contents == null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						contents = bundle.getString("result");
					}
				}
				if (contents != null) {
					if (contents.length() > 0) {

						String temp = "";
						// Keeps only uppercase letters and digits, so spaces, lowercase and
						// punctuation are dropped: "12 34 0a 50" becomes "12340" plus "50", that
						// is "1234050".
						for (int t = 0; t < contents.length(); t++) {
							if (contents.substring(t, t + 1).matches(
									"[A-Z0-9]{1}")) {
								temp = temp + contents.substring(t, t + 1);
							}
						}
						contents = temp;
					}
					// Setting the text fires the text watcher, so the type label and sensitivity
					// rows update as if the ID had been typed.
					edtID.setText(contents);
				}
			}
		}
	}
    
    /**
     * True only when external storage reports the mounted state; read-only media count as not
     * valid.
     */
    private boolean isSDCardValid()
    {
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
   
	/**
	 * Opens the downloaded file with the package-archive MIME type so the system installer handles
	 * it; NEW_TASK is added for the launch.
	 */
	private void startInstall(File tempFile)
	{
		Intent intent = new Intent();
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.setAction(android.content.Intent.ACTION_VIEW);
    	intent.setDataAndType(Uri.fromFile(tempFile), "application/vnd.android.package-archive");
    	startActivity(intent);
	} 
     
    private void startDownload(String url) throws Exception
    {
    	// Non-network URLs are ignored without any error, and nothing is installed.
    	if(URLUtil.isNetworkUrl(url)){
    		
    		File myTempFile = null;
        	FileOutputStream fos = null;
        	BufferedInputStream bis = null;
    		
        	URL myURL = new URL(url); 
        	HttpURLConnection conn = (HttpURLConnection)myURL.openConnection(); 
        	InputStream is = null;
        	
            is = conn.getInputStream(); 
            if (is != null) {    
                bis = new BufferedInputStream(is);     
                // A uniquely named temp file is created in the external storage root, which is why
                // isSDCardValid is checked first.
                myTempFile = File.createTempFile("BarcodeScanner", ".apk", Environment.getExternalStorageDirectory());
                fos = new FileOutputStream(myTempFile);         
                byte[] buffer = new byte[1024]; 
                int read = 0; 
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((read = bis.read(buffer))>0) { 
                	fos.write(buffer, 0, read); 
                }
                
       	    	try{
        			fos.flush();
        			fos.close();
               	}catch(Exception ex){
               		System.out.println("error: "+ex.getMessage());
               	}
            	// Installation starts only after the stream loop ends; errors from flush or close
            	// are printed and do not stop it.
            	startInstall(myTempFile);
            }
    	}
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate so the camera stops calling back into this
		// closed activity.
		if (mCamera != null) {
			mCamera.unregisterIOTCListener(this);
		}
	}
    
	/**
	 * The camera callbacks are left empty; this screen only sends a request and does not act on
	 * frames, session, channel or control replies.
	 */
	@Override
	public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {
	}

	@Override
	public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {
	}

	@Override
	public void receiveSessionInfo(Camera camera, int resultCode) {
	}

	@Override
	public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
	}


	@Override
	public void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data) {
	}

	@Override
	public void receiveFrameDataForMediaCodec(Camera camera,int avChannel, byte[] buf, int length, int pFrmNo, byte[] pFrmInfoBuf, boolean isIframe, int codecId) {
	}
}
