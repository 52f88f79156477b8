package com.melmelin.citycose_dsjy;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmelin.citycose_dsjy.domain.UserDate;
import com.melmelin.citycose_dsjy.utils.PrefUtils;
import com.melmelin.citycose_dsjy.widget.ShowAlertDialog;

//注册页：手机号、省份、性别，点击出生日期后弹出日期选择对话框
public class MainActivity extends Activity {
	private EditText mEtPhone;
	private EditText mEtProvince;
	private RadioGroup mRgSex;
	private TextView mEtAge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtProvince = (EditText) findViewById(R.id.et_province);
		mRgSex = (RadioGroup) findViewById(R.id.rg_sex);
		mEtAge = (TextView) findViewById(R.id.et_age);

		mEtAge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//登录的手机号（代替登录功能）
				PrefUtils.setString(MainActivity.this, "pNumber", mEtPhone.getText().toString());
				UserDate ud = new UserDate();
				//设备号用ANDROID_ID代替
				ud.setImei(Settings.Secure.getString(getContentResolver(),
						Settings.Secure.ANDROID_ID));
				ud.setLocation(mEtProvince.getText().toString());
				RadioButton rbSex = (RadioButton) findViewById(mRgSex.getCheckedRadioButtonId());
				new ShowAlertDialog().showDialog(rbSex.getText().toString(), mEtAge,
						MainActivity.this, ud);
			}
		});
	}
}
