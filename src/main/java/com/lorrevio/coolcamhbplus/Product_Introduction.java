/*
 * Shows a portrait, title-less screen whose WebView displays one image from the app's assets,
 * picked by the device language. onCreate must run the three setup steps in this order.
 * initComponent finds the WebView and the back button. initHtmlCode builds an img tag in strHtml.
 * loadHtmlCode then hands that string to the WebView, so it needs both earlier steps done first.
 * The back button just finishes the activity.
 */
package com.lorrevio.coolcamhbplus;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockActivity;
import com.lorrevio.coolcamhbplus.util.LogUtil;
import com.szneo.OLYMPIA.R;

import java.util.Locale;

public class Product_Introduction extends SherlockActivity{
	
	private WebView wvDirectionForUse;
	private ImageButton btnBack;
	
	private String pictureName;
	private String strHtml;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.product_introduction);
		LogUtil.logForClassSimpleName(this);
		
		initComponent();
		initHtmlCode();
		loadHtmlCode();
	}
	
	
	private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
         
        String language = locale.getLanguage();

        // Matches by suffix, so a language of "zh" gives true and picks the _zh image, while "en"
        // gives false and picks the plain one.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }
	
	
	private void backPreviousActivity() {
		finish();
	}
	
	
	/*得到UI界面*/
	@SuppressLint("SetJavaScriptEnabled")
	private void initComponent() {
		wvDirectionForUse = (WebView) findViewById(R.id.wvDirectionForUse);
		WebSettings webSettings = wvDirectionForUse.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		// Wide viewport together with overview mode starts the page zoomed out to fit the image
		// width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);

		wvDirectionForUse.setWebViewClient(new WebViewClientDemo());
		
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backPreviousActivity();
			}
		});
	}
	
	
	private void initHtmlCode() {
		if (isZh()) {
			pictureName = "productmanualen0301_zh.png";
		} else {
			pictureName = "productmanualen0301.png";
		}
		
		strHtml = "<img alt=\"Cool Cam使用说明\" src=\"file:///android_asset/"+ pictureName +"\" />";
	}
	
	
	private void loadHtmlCode() {
		wvDirectionForUse.loadDataWithBaseURL(null, strHtml, "text/html", "utf-8", null);
	}
	
	
	
	//Classes
	private class WebViewClientDemo extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
}
