package com.melmelin.citycose_dsjy;

import android.app.Application;
import android.content.Context;

//保存全局的Context，供UIUtils使用
public class BaseApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
