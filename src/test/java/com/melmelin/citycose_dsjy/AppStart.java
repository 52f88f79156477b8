package com.melmelin.citycose_dsjy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melmelin.citycose_dsjy.ThreadManager.ThreadManager;
import com.melmelin.citycose_dsjy.base.impl.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

//启动app（不是测试）：在Robolectric中打开启动页，显示界面，按-Dphone、-Dprovince、-Dsex、-Dbirth
//填写并点击确定，请求经http代理发到stubs/server.py（端口-Dstub.port，默认8888），最后打开HomeActivity
//mvn test -Dtest=AppStart -Dstub.port=8888
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("stub.port", "8888"));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		show(activity);

		((EditText) activity.findViewById(R.id.et_phone)).setText(System.getProperty("phone", "13800138000"));
		((EditText) activity.findViewById(R.id.et_province)).setText(System.getProperty("province", "广东"));
		int sex = "女".equals(System.getProperty("sex", "男")) ? R.id.rb_female : R.id.rb_male;
		((RadioButton) activity.findViewById(sex)).performClick();
		activity.findViewById(R.id.et_age).performClick();
		String[] birth = System.getProperty("birth", "1990-05-06").split("-");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(Integer.parseInt(birth[0]),
				Integer.parseInt(birth[1]) - 1, Integer.parseInt(birth[2]));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		show(activity);

		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		WebView webView = (WebView) ((ViewGroup) homeActivity.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println(homeActivity.getClass().getSimpleName() + " loads "
				+ shadowOf(webView).getLastLoadedUrl());
		ThreadManager.getThreadProxyPool().shutdown();
		ThreadManager.getThreadProxyPool().awaitTermination(10, TimeUnit.SECONDS);
	}

	//打印界面上的控件
	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		show(activity.findViewById(android.R.id.content), "");
	}

	private static void show(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			line += " text=\"" + tv.getText() + "\" hint=\"" + (tv.getHint() == null ? "" : tv.getHint()) + "\"";
		}
		if (view instanceof CompoundButton) {
			line += " checked=" + ((CompoundButton) view).isChecked();
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
