/*
 * Lets the user view and change a camera's time settings (time zone, daylight saving, NTP
 * correction, and setting the device clock from the phone). onCreate matches the device and camera
 * by UUID and UID, fills the time zone spinner from an asset CSV and sends three query requests.
 * Camera replies arrive in receiveIOCtrlData and are posted to handler, which updates the views on
 * the main thread. OK sends set requests and counts how many acknowledgements it expects, and
 * OkSetting closes the screen once that many arrive, while a 10-second timer reports failure.
 * mPostition and mTimeZoneHour are shared, and every getTimeZonetDate call overwrites
 * mTimeZoneHour, so it must be read right after that call.
 */
package com.lorrevio.coolcamhbplus;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrevio.coolcamhbplus.util.LogUtil;
import com.szneo.OLYMPIA.R;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class TimeZoneActivity extends Activity implements IRegisterIOTCListener {
    /**
     * Index into the four parallel time zone arrays for the current selection, or -1 when none is
     * chosen; quit skips the time zone request while it is -1.
     */
    private int mPostition = -1;
    /**
     * Static copy of mPostition, set whenever a camera reply moves the spinner, so it outlives
     * this instance.
     */
    private static int tempmPostition = -1;
    /**
     * Signed whole-hour offset last parsed by getTimeZonetDate; callers read it immediately after
     * that call.
     */
    private int mTimeZoneHour = 0;
    private Button btnOK;
    private Button btnCancel;
    private Spinner spinTimeZone;
    private Spinner spinNTPServer;
    /**
     * Bytes of the first line of the last string given to getTimeZonetDate, sent as the zone name
     * in the set request.
     */
    private byte[] szTimeZoneString = null;
    private long utc_time = 0;//摄像机本地时间戳
    private Switch switch_Automatic_error_correction;
    private Switch switch_Daylight_Saving_Time;
    private Switch switch_Local_clock;
    private int dst_on;//夏令时开关，1:夏令时开，0:夏令时关
    /**
     * timeZoneList, timeZoneIsSupportDstList, timeZoneNameList and timeZoneLocalNameList are
     * parallel arrays of one length, filled row by row from the CSV.
     */
    private String[] timeZoneList = null;//timeZone 值列表
    private String[] timeZoneIsSupportDstList = null; //是否支持夏令时，1：支持 0：不支持
    private String[] timeZoneNameList = null;
    private String[] timeZoneLocalNameList = null;
    private MyCamera mCamera = null;
    private DeviceInfo mDevice = null;
    private boolean mIsModifyAdvancedSettingAndNeedReconnect = false;
    /**
     * booleanquit marks a save in progress; quitokcount is the number of acknowledgements expected
     * and quitcount the number received so far.
     */
    private boolean booleanquit = false;
    private int quitokcount = 0;
    private int quitcount = 0;
    private IOTCProgressDialog ProgressDialog = null;
    private TextView time_text;
    private ImageView xly_iv;
    private LinearLayout ll_xly;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LogUtil.logForClassSimpleName(this);
        // Setup ActionBar
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.titlebar);
        setContentView(R.layout.time_zone_settings);

        TextView tv = (TextView) findViewById(R.id.bar_text);
        tv.setText(this.getText(R.string.txtTimeSettings));

        /* 取得传送来的资料数值 */
        Bundle bundle = this.getIntent().getExtras();
        String devUUID = bundle.getString("dev_uuid");
        String devUID = bundle.getString("dev_uid");
        // Both lookups compare case-insensitively and stop at the first match; if no camera
        // matches, mCamera stays null and the later sends in quit and the unregister in onDestroy
        // have no camera to use.
        for (DeviceInfo deviceInfo : MainActivity.DeviceList) {
            if (devUUID.equalsIgnoreCase(deviceInfo.UUID) && devUID.equalsIgnoreCase(deviceInfo.UID)) {
                mDevice = deviceInfo;
                break;
            }
        }
        for (MyCamera camera : MainActivity.CameraList) {
            if (devUUID.equalsIgnoreCase(camera.getUUID()) && devUID.equalsIgnoreCase(camera.getUID())) {
                mCamera = camera;
                mCamera.registerIOTCListener(this);
                break;
            }
        }

        ll_xly = (LinearLayout) findViewById(R.id.xly_ll);
        xly_iv = (ImageView) findViewById(R.id.xly_iv);

        time_text = (TextView) findViewById(R.id.time_text);

        btnOK = (Button) findViewById(R.id.btnOK);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        spinTimeZone = (Spinner) findViewById(R.id.spinnerTimeZone);
        spinNTPServer = (Spinner) findViewById(R.id.spinNTPServer);
        switch_Automatic_error_correction = (Switch) findViewById(R.id.switch_Automatic_error_correction);
        switch_Daylight_Saving_Time = (Switch) findViewById(R.id.switch_Daylight_Saving_Time);
        switch_Local_clock = (Switch) findViewById(R.id.switch_Local_clock);

        // The local clock flag is stored as the strings "true" and "false" rather than as a
        // boolean, and any other value reads as off.
        SharedPreferences settings = getSharedPreferences("Preference",
                Context.MODE_PRIVATE);
        if (settings.getString("switch_Local_clock", "false")
                .equals("true")) {
            switch_Local_clock.setChecked(true);
        } else {
            switch_Local_clock.setChecked(false);
        }

        switch_Local_clock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences settings = getSharedPreferences("Preference",
                        Context.MODE_PRIVATE);
                // Local clock and automatic correction exclude each other: checking either one
                // clears the other, but unchecking leaves the other unchanged.
                if (isChecked) {
                    switch_Automatic_error_correction.setChecked(false);
                    settings.edit().putString("switch_Local_clock", "true")
                            .commit();
                } else {
                    settings.edit().putString("switch_Local_clock", "false")
                            .commit();
                }
            }
        });

        switch_Automatic_error_correction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_Local_clock.setChecked(false);
                }
            }
        });

        // dst_on mirrors this switch; it is also set directly when a reply or a no-DST zone
        // changes the switch.
        switch_Daylight_Saving_Time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//开
                    dst_on = 1;
                } else {  //关
                    dst_on = 0;
                }
            }
        });

        // The spinners must be built before the queries go out, because the reply handlers index
        // timeZoneList and select items in both spinners.
        initTimeZone();
        initNTPServer();

        // 按下确定键触发事件
        btnOK.setOnClickListener(btnOKOnClickListener);

        //按下取消键触发事件
        btnCancel.setOnClickListener(btnCancelOnClickListener);

        // These are query requests only; the answers come back through receiveIOCtrlData and are
        // handled by message type in handler.
        if (mCamera != null) {
            //发送获取时间夏令时ioctrl
            mCamera.sendIOCtrl(0, 1137, AVIOCTRLDEFs.SMsgAVIoctrlTimeZone.parseContent());
            //发送时间获取 ioctrl
            mCamera.sendIOCtrl(0, 1113, AVIOCTRLDEFs.SMsgAVIoctrlGetDevUTCTimeReq.parseContent(0));
            //发送NTP获取
            mCamera.sendIOCtrl(0, 1117, AVIOCTRLDEFs.SMsgAVIoctrlGetNTPCfgReq.parseContent(0));

            // The phone clock is sent in whole seconds since the epoch, so the device time is set
            // from the phone every time this screen opens while the preference is on.
            if (settings.getString("switch_Local_clock", "false")
                    .equals("true")) {
                //用手机时间设置设备时间
                mCamera.sendIOCtrl(0, 1115, AVIOCTRLDEFs.SMsgAVIoctrlSetDevUTCTimeReq.parseContent(0, System.currentTimeMillis() / 1000));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCamera.unregisterIOTCListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //输出键盘事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same path as Cancel (finish), and the event is still passed to the
        // superclass.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    //OK按钮事件
    private View.OnClickListener btnOKOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            quit(true);
        }
    };
    //CANCEL按钮事件
    private View.OnClickListener btnCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            quit(false);
        }
    };

    //OK and cancel  operate
    private void quit(boolean isPressOK) {
        // NTPSVR is 1-based: spinner position 0 is sent as 1, and the 1118 reply is mapped back
        // with NTP_SVR - 1.
        int NTPSVR;
        if (isPressOK) {
            // The counters restart on each OK so that acknowledgements from an earlier attempt
            // cannot complete this one.
            booleanquit = true;
            quitokcount = 0;
            quitcount = 0;
            int bNTPadj = 0;
            int timezone = 0;
            long time_timezone = 0;
            //发送更改NTP设置ioctrl
            if (switch_Automatic_error_correction.isChecked()) {
                bNTPadj = 1;
            } else {
                bNTPadj = 0;
            }
            NTPSVR = spinNTPServer.getSelectedItemPosition() + 1;

            // quitokcount is raised before each send, so it ends at 1 with no zone selected and at
            // 2 with one.
            quitokcount++;
            mCamera.sendIOCtrl(0, 1119, AVIOCTRLDEFs.SMsgAVIoctrlSetNTPCfgReq.parseContent(0, bNTPadj, NTPSVR));

            //发送更改时间夏令时设置 ioctrl
            if(mPostition!=-1) {
                // getTimeZonetDate fills both mTimeZoneHour and szTimeZoneString, and both are
                // read in the next few lines.
                getTimeZonetDate(timeZoneList[mPostition]);
                quitokcount++;
                timezone = mTimeZoneHour;
                long timeUTC = System.currentTimeMillis();
                // mTimeZoneHour holds whole hours. It is scaled to milliseconds, added to the
                // current UTC time and sent in seconds. For example, an offset of 8 adds
                // 28,800,000 ms.
                time_timezone = timeUTC + timezone * 60 * 60 * 1000;
                mCamera.sendIOCtrl(0, 1139, AVIOCTRLDEFs.SMsgAVIoctrlTimeZoneExt.parseContent(276, mCamera.getIsSupportTimeZone(), timezone, szTimeZoneString, time_timezone / 1000, dst_on));
                try {
                    Log.i("szTimeZoneString", new String(szTimeZoneString,0,szTimeZoneString.length,"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            //保存失败判断
            ProgressDialog = IOTCProgressDialog.show_2(this, null, getString(R.string.txtLoading), false, true);
            // Cancelling the dialog clears the save state, so the timeout below does nothing and
            // later acknowledgements only move quitcount.
            ProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ProgressDialog = null;
                    booleanquit = false;
                    quitokcount = 0;
                    quitcount = 0;
                }
            });
            // After 10 seconds the save is reported as failed if it is still marked in progress,
            // meaning OkSetting did not see every expected acknowledgement.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ProgressDialog != null && booleanquit) {
                        ProgressDialog.dismiss();
                        ProgressDialog = null;
                        booleanquit = false;
                        quitokcount = 0;
                        quitcount = 0;
                        Toast.makeText(TimeZoneActivity.this, getText(R.string.txt_save_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 10000);

        } else {  //退出
            finish();
        }

    }

    /**
     * Runs from the camera library's callback; each reply for this camera is copied into a Bundle
     * and passed to handler, which was created on the main thread with the activity, so the views
     * are changed there.
     */
    public void receiveIOCtrlData(Camera camera, int sessionChannel, int avIOCtrlMsgType, byte[] data) {
        if (mCamera == camera) {
            if (avIOCtrlMsgType == 1114) { //摄像机本地时间获取
                byte[] data2 = new byte[data.length];
                if (!data.equals(data2)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sessionChannel", sessionChannel);
                    bundle.putByteArray("data", data);
                    Message msg = handler.obtainMessage();
                    msg.what = avIOCtrlMsgType;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("sessionChannel", sessionChannel);
                bundle.putByteArray("data", data);
                Message msg = handler.obtainMessage();
                msg.what = avIOCtrlMsgType;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }

    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    public void receiveFrameInfo(Camera camera, int sessionChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    /**
     * Channel results are matched against mCamera but need no action here.
     */
    public void receiveChannelInfo(Camera camera, int sessionChannel, int resultCode) {
        if (mCamera == camera) {

        }
    }

    public void receiveFrameData(Camera camera, int sessionChannel, Bitmap bmp) {

    }

    //NTP初始化
    private void initNTPServer() {
        // Spinner positions follow the order of the tpns_server_list array, which must match the
        // server numbering the camera uses.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.tpns_server_list,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNTPServer.setAdapter(adapter);
    }

    //时区选择下拉列表初始化
    private void initTimeZone() {
        // The CSV must be loaded first, because the loops below read the arrays it fills.
        getTimeZoneCSV();
        // Each name is tested as a substring of the camera's stored zone string, and the last
        // match wins; if none match, mPostition stays -1.
        for (int i = 0; i < timeZoneNameList.length; i++) {
            try {
                String strRecvMsg = new String(mCamera.getTimeZoneString(), 0, mCamera.getTimeZoneString().length, "utf-8");
                if (strRecvMsg.indexOf(timeZoneNameList[i]) != -1) {
                    mPostition = i;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Labels are built from the value and the local name, e.g. a value of "+8" gives "(+8:00)"
        // followed by the local name.
        String[] timeZoneAddName = new String[timeZoneList.length];
        for (int i = 0; i < timeZoneList.length; i++) {
            timeZoneAddName[i] = "(" + timeZoneList[i] + ":00)" + timeZoneLocalNameList[i];
        }

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this,
                android.R.layout.simple_spinner_item, timeZoneAddName);
        adapter.setDropDownViewResource(R.layout.myspinner);
        spinTimeZone.setAdapter(adapter);
        spinTimeZone.setSelection(mPostition);

        spinTimeZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPostition = position;
                // A DST flag of "0" disables and clears the daylight saving switch and hides its
                // row, so dst_on is 0 for that zone; any other flag, including a missing one,
                // shows the row.
                if (timeZoneIsSupportDstList[mPostition] != null && "0".equalsIgnoreCase(timeZoneIsSupportDstList[mPostition])) {
                    switch_Daylight_Saving_Time.setEnabled(false);
                    dst_on = 0;
                    switch_Daylight_Saving_Time.setChecked(false);
                    ll_xly.setVisibility(View.GONE);
                    xly_iv.setVisibility(View.GONE);
                } else {
                    switch_Daylight_Saving_Time.setEnabled(true);
                    ll_xly.setVisibility(View.VISIBLE);
                    xly_iv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // With nothing selected, the index falls back to the zone matched from the
                // camera's stored string, using the same last-match rule as initTimeZone.
                for (int i = 0; i < timeZoneNameList.length; i++) {
                    try {
                        String strRecvMsg = new String(mCamera.getTimeZoneString(), 0, mCamera.getTimeZoneString().length, "utf-8");
                        if (strRecvMsg.indexOf(timeZoneNameList[i]) != -1) {
                            mPostition = i;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Two passes over each file: getConut counts the usable rows so the arrays can be sized, then
     * getCSVdata fills them. nCount[j] is the running total through file j, so nCount[i] is where
     * file i starts; with one file, nCount[1] is the array length.
     */
    private void getTimeZoneCSV() {
        String[] fileName = {"Hesdo.csv"};
        int nCount[] = new int[6];
        for (int j = 1; j <= fileName.length; j++)
            nCount[j] = getConut(fileName[j - 1], nCount[j - 1]);

        timeZoneList = new String[nCount[1]];
        timeZoneNameList = new String[nCount[1]];
        timeZoneIsSupportDstList = new String[nCount[1]];
        timeZoneLocalNameList = new String[nCount[1]];

        for (int i = 0; i < fileName.length; i++) {
            getCSVdata(fileName[i], nCount[i]);
        }
    }

    /**
     * Adds to count one for each line whose third column is not "--". A line with fewer than three
     * comma fields throws ArrayIndexOutOfBoundsException, which is not caught here. An IOException
     * returns the rows counted so far.
     */
    private int getConut(String sFileName, int count) {
        InputStream is = null;
        BufferedReader reader = null;
        String line = null;
        try {
            is = getResources().getAssets().open(sFileName);
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                String[] RowData = line.split(",");
                if(!RowData[2].equals("--")){
                    count++;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        return count;
    }

    /**
     * Skips the same "--" rows as getConut, so nCount never goes past the array size. The first
     * column starts with a one-character DST flag followed by the zone value; the whole column is
     * kept as the name and the second column as the local name.
     */
    private void getCSVdata(String sFileName, int nCount) {
        InputStream is = null;
        BufferedReader reader = null;
        String line = null;
        try {
            is = getResources().getAssets().open(sFileName);
            reader = new BufferedReader(new InputStreamReader(is));
            while ((line = reader.readLine()) != null) {
                String[] RowData = line.split(",");
                if (!RowData[2].equals("--")) {
                    timeZoneList[nCount] = RowData[0].substring(1);
                    timeZoneIsSupportDstList[nCount] = RowData[0].substring(0, 1);
                    timeZoneNameList[nCount] = RowData[0];
                    timeZoneLocalNameList[nCount] = RowData[1];
                    nCount++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Takes the first line of the string, drops its first three characters, and parses the digits
     * after "+" as a positive offset or after "-" as a negative one. For example, "abc+5" gives 5,
     * "abc-3" gives -3, and text with neither sign gives 0. Non-numeric text after the sign throws
     * NumberFormatException.
     */
    private void getTimeZonetDate(String string) {
        int nStart, nHour = 0;
        String[] getLocation = string.split("\\n");
        szTimeZoneString = getLocation[0].getBytes();
        String nTime = getLocation[0].substring(3);
        if (nTime.indexOf("+") != -1) {
            nStart = nTime.indexOf("+") + 1;
            nHour = Integer.parseInt(nTime.substring(nStart));
            mTimeZoneHour = nHour;
        } else if (nTime.indexOf("-") != -1) {
            nStart = nTime.indexOf("-") + 1;
            nHour = Integer.parseInt(nTime.substring(nStart));
            mTimeZoneHour = -nHour;
        } else {
            mTimeZoneHour = 0;
        }
    }

    /**
     * Counts one successful acknowledgement; only when the count reaches quitokcount does it
     * report success and close, and then the pending timeout finds booleanquit false and stays
     * silent.
     */
    private void OkSetting() {
        quitcount++;
        if (quitcount == quitokcount) {
            //保存成功判断
            booleanquit = false;
            quitcount = 0;
            quitokcount = 0;
            if (ProgressDialog != null) {
                ProgressDialog.dismiss();
            }

            Toast.makeText(this, getText(R.string.txt_successfully_saved), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int NTP;
            int NTP_SWITCH, NTP_SVR;
            int timezone;
            byte[] data = msg.getData().getByteArray("data");
            switch (msg.what) {
                case 1138:
                    // The zone offset is read as a little-endian int at byte 8 and the DST flag
                    // from the fourth byte from the end; the list entry whose parsed hour equals
                    // the offset becomes the selection, the last one winning if several match.
                    timezone = Packet.byteArrayToInt_Little(data, 8);
                    if (data[data.length - 4] == (byte) 0x01) { //是否夏时令
                        switch_Daylight_Saving_Time.setChecked(true);
                        dst_on = 1;
                    } else {
                        switch_Daylight_Saving_Time.setChecked(false);
                        dst_on = 0;
                    }
                    if (timeZoneList != null) {
                        for (int i = 0; i < timeZoneList.length; i++) {
                            getTimeZonetDate(timeZoneNameList[i]);
                            if (mTimeZoneHour == timezone) {
                                mPostition = i;
                            }
                        }
                        tempmPostition = mPostition;
                        spinTimeZone.setSelection(mPostition, true);
                    }
                    break;
                case 1140:
                    // The first 268 bytes are copied, so a reply shorter than that throws; the
                    // loop leaves mTimeZoneHour at the value of the last list entry.
                    byte[] msgTimeZone2 = new byte[268];
                    System.arraycopy(data, 0, msgTimeZone2, 0, 268);
                    for (int i = 0; i < timeZoneList.length; i++) {
                        getTimeZonetDate(timeZoneNameList[i]);
                    }
                    tempmPostition = mPostition;
                    spinTimeZone.setSelection(mPostition, true);
                    OkSetting();
                    break;
                case 1114:
                    // A zero timestamp is ignored, so the time text keeps its previous value.
                    if ((0 != byteToLong(data))) {
                        utc_time = byteToLong(data);
                        if (dst_on == 1) {
                            time_text.setText(getLocalTime(utc_time * 1000, true));
                        } else {
                            time_text.setText(getLocalTime(utc_time * 1000, false));
                        }
                    }
                    break;
                case 1120:
                    // Only a status of 0 counts toward the save; any other value leaves quitcount
                    // short, and the timeout then reports failure.
                    NTP = Packet.byteArrayToInt_Little(data, 0);
                    //success
                    if (NTP == 0) {
                        OkSetting();
                    }
                    break;
                case 1118:
                    NTP_SWITCH = Packet.byteArrayToInt_Little(data, 0);
                    NTP_SVR = Packet.byteArrayToInt_Little(data, 4);
                    if (NTP_SWITCH == 0) {
                        switch_Automatic_error_correction.setChecked(false);
                    } else {
                        switch_Automatic_error_correction.setChecked(true);
                    }
                    spinNTPServer.setSelection(NTP_SVR - 1);
                    break;
                case 1116:
                    Packet.byteArrayToInt_Little(data, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads the first eight bytes as an unsigned little-endian 64-bit value; b must hold at least
     * eight bytes. For example, {0x10, 0x0E, 0, 0, 0, 0, 0, 0} gives 3600.
     */
    public static long byteToLong(byte[] b) {
        return ((((long) b[0] & 0xff) << 0)
                | (((long) b[1] & 0xff) << 8)
                | (((long) b[2] & 0xff) << 16)
                | (((long) b[3] & 0xff) << 24)
                | (((long) b[4] & 0xff) << 32)
                | (((long) b[5] & 0xff) << 40)
                | (((long) b[6] & 0xff) << 48)
                | (((long) b[7] & 0xff) << 56));

    }

    /**
     * Shifts the UTC milliseconds by the selected zone's hour offset, adds one more hour when bol
     * is true, and formats the result in UTC so the phone's own zone is not applied again. For
     * example, time 0 with an offset of +8 and DST gives "1970/01/01 09:00". mPostition must not
     * be -1 here.
     */
    private String getLocalTime(long time, boolean bol) {

        getTimeZonetDate(timeZoneList[mPostition]);
        time = time + mTimeZoneHour * 60 * 60 * 1000;

        if (bol == true) {
            time = time + 1 * 60 * 60 * 1000;
        }
        Date date = new Date(time);

        SimpleDateFormat d = new SimpleDateFormat("yyyy/MM/dd HH:mm");//24小时制
        //设置UTC时区
        d.setTimeZone(TimeZone.getTimeZone("UTC"));
        return d.format(date);
    }

    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int sessionChannel, byte[] buf, int length, int flag, byte[] frameinfo, boolean audioOnly, int onlineNum) {

    }
}
