package com.melmelin.citycose_dsjy.base.impl;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melmelin.citycose_dsjy.RecordingProxy;
import com.renmevo.webviewsdk.Dialog4upload;
import com.renmevo.webviewsdk.YYJsApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final String JSON = "{\"url\":\"/upload\",\"params\":{\"uid\":\"42\"}}";

	private RecordingProxy proxy;
	private HomeActivity activity;
	private WebView webView;

	@Before
	public void setUp() throws Exception {
		proxy = new RecordingProxy();
		Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
		activity = Robolectric.setupActivity(HomeActivity.class);
		webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@After
	public void tearDown() {
		proxy.stop();
	}

	@Test
	public void homeShowsSiteWithSdkRegistered() {
		assertEquals("http://next.renmevo.com/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getAllowFileAccess());
		assertTrue(shadowOf(webView).getJavascriptInterface("renmevo") instanceof YYJsApi);
	}

	@Test
	public void secondUploadWithin500msIsIgnored() {
		upload();
		upload();
		int dialogs = 0;
		for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof Dialog4upload) {
				dialogs++;
			}
		}
		assertEquals(1, dialogs);
	}

	@Test
	public void takenPhotoIsCroppedAndUploaded() throws Exception {
		Dialog4upload dialog = upload();
		clickRow(dialog, "拍照");
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		byte[] image = writeImage((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(127, crop.requestCode & 0xffff);
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);

		assertUploaded(image);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
	}

	@Test
	public void pickedPhotoIsCroppedAndUploaded() throws Exception {
		Dialog4upload dialog = upload();
		File cached = new File(dialog.getCropParams().uri.getPath());
		writeImage(dialog.getCropParams().uri);
		clickRow(dialog, "相册");
		assertFalse(cached.exists());
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals(127, gallery.requestCode & 0xffff);
		byte[] image = writeImage((Uri) gallery.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, null);

		assertUploaded(image);
	}

	@Test
	public void cancelledOrFailedCropHandsNothingOn() throws Exception {
		Dialog4upload dialog = upload();
		clickRow(dialog, "相册");
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
		//裁剪没有生成文件
		clickRow(dialog, "相册");
		gallery = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
		assertNull(proxy.next(1));
	}

	//页面调用renmevo.upload(json)
	private Dialog4upload upload() {
		((YYJsApi) shadowOf(webView).getJavascriptInterface("renmevo")).upload(JSON);
		shadowOf(Looper.getMainLooper()).idle();
		return (Dialog4upload) activity.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	private static void clickRow(Dialog4upload dialog, String text) {
		ViewGroup rows = (ViewGroup) dialog.getView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if (row instanceof ViewGroup
					&& text.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	//相机或裁剪程序写出图片
	private static byte[] writeImage(Uri uri) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		File file = new File(uri.getPath());
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes.toByteArray());
		out.close();
		return bytes.toByteArray();
	}

	private void assertUploaded(byte[] image) throws Exception {
		RecordingProxy.Request request = proxy.next(10);
		assertEquals("POST", request.method);
		assertEquals("http://next.renmevo.com/upload", request.url);
		assertTrue(request.contentType.startsWith("multipart/form-data; boundary="));
		assertTrue(request.body.contains("name=\"uid\"\r\n\r\n42\r\n"));
		assertTrue(request.body.contains("name=\"file\"; filename=\"crop_cache_file.jpg\""));
		assertTrue(request.body.contains(new String(image, "ISO-8859-1")));
	}

	//设备的媒体库：targetSdk低于30时，拍照的file Uri要经过它扫描，这里原样返回该文件
	public static class MediaProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
