package com.melmelin.citycose_dsjy;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melmelin.citycose_dsjy.base.impl.HomeActivity;
import com.melmelin.citycose_dsjy.domain.UserDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private RecordingProxy proxy;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		proxy = new RecordingProxy();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(((RadioButton) activity.findViewById(R.id.rb_male)).isChecked());
		((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
		((EditText) activity.findViewById(R.id.et_province)).setText("广东");
		((RadioButton) activity.findViewById(R.id.rb_female)).performClick();
		activity.findViewById(R.id.et_age).performClick();
	}

	@After
	public void tearDown() {
		proxy.stop();
	}

	@Test
	public void confirmBirthDateRegistersUserAndOpensHome() throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1990, 4, 6);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1990-05-06",
				((TextView) activity.findViewById(R.id.et_age)).getText().toString());
		String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990);

		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		UserDate ud = (UserDate) home.getSerializableExtra("userdata");
		assertEquals("女", ud.getSex());
		assertEquals(age, ud.getAge());
		assertEquals("1990", ud.getYear());

		RecordingProxy.Request get = proxy.next(10);
		assertEquals("GET", get.method);
		Uri uri = Uri.parse(get.url);
		assertEquals("z.renmevo.com", uri.getHost());
		assertEquals("/v20/register_app.html", uri.getPath());
		assertEquals("YOUR_PARTNER_ID", uri.getQueryParameter("from"));
		assertEquals("13800138000", uri.getQueryParameter("username"));
		assertEquals("女", uri.getQueryParameter("sex"));
		assertEquals(age, uri.getQueryParameter("age"));
		assertEquals("广东", uri.getQueryParameter("province"));
		assertEquals("0", uri.getQueryParameter("area"));

		RecordingProxy.Request post = proxy.next(10);
		assertEquals("POST", post.method);
		assertEquals("http://userinfo.example:8888/api/in_user_n.php", post.url);
		assertEquals("[\"yygetjsid\",\"13800138000\",\"女\",\"a1b2c3d4\",\"1990\",\"广东\"]",
				new String(post.body.getBytes("ISO-8859-1"), "UTF-8"));
	}

	@Test
	public void cancelBirthDateSendsNothing() throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertNull(proxy.next(1));
	}
}
