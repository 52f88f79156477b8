package com.melmelin.citycose_dsjy.utils;

import android.content.Context;
import android.content.SharedPreferences;

//读写SharedPreferences
public class PrefUtils {
	private static final String PREF_NAME = "config";

	public static String getString(Context ctx, String key, String defValue) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static void setString(Context ctx, String key, String value) {
		SharedPreferences sp = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}
}
