package com.melmelin.citycose_dsjy.base.impl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.melmelin.citycose_dsjy.ThreadManager.ThreadManager;
import com.melmelin.citycose_dsjy.server.SubmitFileByPOST;
import com.renmevo.webviewsdk.YYJsApi;
import com.renmevo.webviewsdk.YYWebViewApi;

//主页：用WebView显示网站，页面通过renmevo接口选择并上传照片
public class HomeActivity extends FragmentActivity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		setContentView(mWebView);

		YYWebViewApi.register(new YYJsApi.YYJsHandler() {
			@Override
			public WebView getWebView() {
				return mWebView;
			}

			@Override
			public FragmentManager getFragmentManager() {
				return getSupportFragmentManager();
			}

			//把选中的照片和页面给的参数上传到页面给的地址
			@Override
			public void onPictureSelected(final String jsonStr, final String localPath,
					Bitmap bitmap) {
				ThreadManager.getThreadProxyPool().execute(new Runnable() {
					@Override
					public void run() {
						try {
							SubmitFileByPOST.submitFileByDoPost(
									YYWebViewApi.getUploadParams(jsonStr), localPath,
									YYWebViewApi.getUploadUrl(jsonStr));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		mWebView.loadUrl("http://next.renmevo.com/");
	}
}
