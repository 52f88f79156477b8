package com.melmelin.citycose_dsjy.utils;

import android.content.Context;

import com.melmelin.citycose_dsjy.BaseApplication;

public class UIUtils {

	//获取全局的Context
	public static Context getContext() {
		return BaseApplication.getContext();
	}
}
