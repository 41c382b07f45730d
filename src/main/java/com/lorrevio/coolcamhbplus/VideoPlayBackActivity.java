/*
 * Plays one local video whose path arrives in the launching intent's "VIDEO_ITEM_PATH" extra, in a
 * fullscreen window with a title bar, a play button and a custom media controller. onCreate reads
 * the path, builds the views, picks portrait or landscape controller handling from the current
 * orientation, then starts playback at once. In portrait a Timer posts a show message every 2000
 * ms to changeMediaControllerHandler, which shows the controller on the UI thread. Landscape hides
 * the bar and the controller and cancels that timer. Rotation stays locked until playback starts,
 * and the timer is cancelled by the back button, the Back key and onDestroy.
 */
package com.lorrevio.coolcamhbplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorrevio.coolcamhbplus.util.LogUtil;
import com.lorrevio.coolcamhbplus.view.CustomMediaController;
import com.szneo.OLYMPIA.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayBackActivity extends Activity implements View.OnClickListener 
{

	private VideoView videoViewPlayBack;
	private CustomMediaController mController;
	private Button btnBack;
	private TextView tv;
	private RelativeLayout videoBackBar;
	private ImageButton btnPlayer;
	private ImageView imgPlayerStart;
	/**
	 * Drives the repeated show in portrait; each path that leaves portrait or the screen cancels
	 * it.
	 */
	private Timer showTimer;
	
	/**
	 * Set true once playback starts; initComponent shows the play button and its overlay image
	 * only while it is false.
	 */
	private Boolean isFirstStart = false;
	private Boolean isOritation = false;
	/**
	 * Set true by startPlayingVideo; a new instance has it false, so onCreate does not connect the
	 * file before startPlayingVideo does.
	 */
	private Boolean isConnectionFile = false;
	
	/**
	 * What codes for changeMediaControllerHandler: SHOW is sent only by the timer task, HIDE only
	 * by hideMediaControllerForShort.
	 */
	private static final int SHOW_MEDIA_CONTROLLER = 0x11111111;
	private static final int HIDE_MEDIA_CONTROLLER = 0x11111112;
	
	
	private String VIDEO_ITEM_PATH;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		LogUtil.logForClassSimpleName(this);
		
		// Sets this activity's rotation only; isOritation is still false here on every new
		// instance, so rotation is turned off on each create.
		if(!isOritation)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		
		// initData must come first, because connectFile, reached through startPlayingVideo, opens
		// the path it stores.
		initData();
		initComponent();
		
		if(isConnectionFile)
			connectFile();
		
		// The orientation at create picks the controller mode; later changes go through
		// onConfigurationChanged.
		Configuration cfg = getResources().getConfiguration(); 
		if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) 	
		{
			portMediaCon();
		}
		else
		{
			landMediaCon();
		}
		
		startPlayingVideo();
		
		
	}
	
	/**
	 * Landscape mode hides the title bar and hides the controller once, then stops the timer so
	 * the controller is not shown again every 2 s.
	 */
	private void landMediaCon() 
	{
		videoBackBar.setVisibility(View.GONE);
		videoViewPlayBack.setEnabled(true);
		videoViewPlayBack.requestFocus();
		hideMediaControllerForShort();
		if(showTimer != null)
			showTimer.cancel();
	}

	/**
	 * Portrait mode keeps the title bar, takes focus and input away from the video view, and keeps
	 * the controller on screen by showing it again every 2 s.
	 */
	private void portMediaCon() 
	{
		videoBackBar.setVisibility(View.VISIBLE);
		videoViewPlayBack.setEnabled(false);
		videoViewPlayBack.clearFocus();
		showMediaControllerForLong();
		
	}
	private void hideMediaControllerForShort() 
	{
		changeMediaControllerHandler.sendEmptyMessage(HIDE_MEDIA_CONTROLLER);
	}
	
	
	/**
	 * Each call cancels the previous Timer before making a new one, so showTimer holds the only
	 * running one.
	 */
	private void showMediaControllerForLong()
	{
		if(showTimer != null)
			showTimer.cancel();
		// Delay 0 and period 2000 ms: the first show happens at once, then one every 2 s until
		// cancel. The task runs on the Timer's own thread, so it posts a message instead of
		// touching the view.
		showTimer = new Timer();
		showTimer.schedule(new TimerTask() 
		{
			
			@Override
			public void run() 
			{
				changeMediaControllerHandler.sendEmptyMessage(SHOW_MEDIA_CONTROLLER);
			}
		}, 0, 2000);
	}
	
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * runs show and hide on the UI thread.
	 */
	Handler changeMediaControllerHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			// Messages are dropped while mController is null, before initComponent creates it.
			if(mController != null)
			{
				switch (msg.what) 
				{
				case SHOW_MEDIA_CONTROLLER:
					try
					{
						mController.show();
					}
					catch (WindowManager.BadTokenException e)
					{
						showTimer.cancel();
						e.printStackTrace();
					}
					break;
				case HIDE_MEDIA_CONTROLLER:
					mController.hide();
					break;
				}
			}
			super.handleMessage(msg);
		};
	};
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		LogUtil.logD(this, "onConfigurationChanged");
		
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			landMediaCon();
		} 
		else
		{
			portMediaCon();
		}
		
		super.onConfigurationChanged(newConfig);
	}
	
	 /**
	  * Starts playback, then seeks to msec; startPlayingVideo passes 0, so playback runs from the
	  * start.
	  */
	 private void play(int msec){ 
	        videoViewPlayBack.start(); 
	        videoViewPlayBack.seekTo(msec); 
	 } 
	
	/**
	 * When the file exists, sets it as the video source and wires the controller and the player to
	 * each other. Otherwise it shows a dialog whose OK button only dismisses it.
	 */
	private void connectFile() 
	{
		File video = new File(VIDEO_ITEM_PATH);
		 if(video.exists())
		 {
			 videoViewPlayBack.setVideoPath(video.getAbsolutePath());
			 videoViewPlayBack.setMediaController(mController);
			 mController.setMediaPlayer(videoViewPlayBack);
			 videoViewPlayBack.requestFocus();
		 }
		 else
		 {
			 if(!video.exists())
			 {
				 AlertDialog dialog = new AlertDialog.Builder(this)
	             .setTitle(getResources().getText(R.string.warm_prompt))
	             .setMessage(R.string.no_file)
	             .setPositiveButton(getResources().getText(R.string.ok),
	                           new DialogInterface.OnClickListener() 
	             {
	               @Override
	               public void onClick(DialogInterface dialog, int which)
	               {
	                 dialog.dismiss();
	               }
	             })
	             .create();
				 dialog.show();
			 }
		 }
	}
	
	
	
	private void initData()
	{
		// Requires the launching intent to carry extras with a "VIDEO_ITEM_PATH" string.
		VIDEO_ITEM_PATH = getIntent().getExtras().getString("VIDEO_ITEM_PATH");
	}

	private void initComponent()
	{
		
		// Window features must be requested before setContentView, so these steps come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.activity_video_play_back);
		
		videoBackBar = (RelativeLayout) findViewById(R.id.videoBackBar);
		
		tv = (TextView) findViewById(R.id.bar_text);
		tv.setText(getText(R.string.video_str));
		
		btnBack = (Button) findViewById(R.id.btnLeft);
		btnBack.setBackgroundResource(R.drawable.btn_selector_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setEnabled(true);
		btnBack.setOnClickListener(this);
		videoViewPlayBack = (VideoView) findViewById(R.id.videoViewPlayBack);
		
		// Kept invisible until startPlayingVideo makes it visible.
		videoViewPlayBack.setVisibility(View.INVISIBLE);
		
		btnPlayer = (ImageButton) findViewById(R.id.btnPlayerStart);
		imgPlayerStart = (ImageView) findViewById(R.id.imgPlayerStart);
		// Once it is created here, the handler starts acting on show and hide messages.
		mController = new CustomMediaController(this);
		mController.setVisibility(View.INVISIBLE);
		// On a new instance isFirstStart is still false, so the play button and overlay are shown
		// and wired; startPlayingVideo hides them 500 ms later.
		if(!isFirstStart)
		{
			btnPlayer.setVisibility(View.VISIBLE);
			imgPlayerStart.setVisibility(View.VISIBLE);
			
			btnPlayer.setEnabled(true);
			btnPlayer.setOnClickListener(this);
		}
		else
		{
			btnPlayer.setVisibility(View.GONE);
			imgPlayerStart.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		// Restarts playback from 0 and reconnects the file.
		case R.id.btnPlayerStart:
		{
			
			startPlayingVideo();
			break;
		}
		
		// Stops the timer first so no more show messages reach the handler, then resets the flags
		// and finishes.
		case R.id.btnLeft:
		{
			 if(showTimer != null)
				 showTimer.cancel();
			 isFirstStart = false;
			 isOritation = false;
			 
			 finish();
					
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Order matters: connectFile sets the video path before play(0) starts it. After playback
	 * starts, the play button switches to the pause icon and is hidden with its overlay 500 ms
	 * later. Rotation is then unlocked, and the flags record that playback has begun.
	 */
	private void startPlayingVideo() 
	{
		videoViewPlayBack.setVisibility(View.VISIBLE);
		mController.setVisibility(View.VISIBLE);
		videoViewPlayBack.setEnabled(true);
		connectFile();
		play(0);
		btnPlayer.setBackground(getResources().getDrawable(R.drawable.media_pause));
		new Handler().postDelayed(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				btnPlayer.setVisibility(View.GONE);
				imgPlayerStart.setVisibility(View.GONE);
				
			}
		}, 500);
		
		isFirstStart = true;
		// Lets this activity rotate with the phone once playback has begun.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		isOritation = true;
		isConnectionFile = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back stops playback and the timer, then lets the default handling go on; other keys
		// only get the default handling.
		if(keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		// stopPlayback runs only if the video is playing; the timer is cancelled in either case.
		if(videoViewPlayBack.isPlaying())
		{
			videoViewPlayBack.stopPlayback();
			 
		}
		if(showTimer != null)
			showTimer.cancel();
		isFirstStart = false;
		isOritation = false;
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy()
	{
		// Stops the timer's thread so it posts no show messages after the activity is gone.
		if(showTimer != null)
			showTimer.cancel();
		super.onDestroy();
	}
	
	

	
	
}
