/*
 * Lets the user pick a birth date and then registers the user with that data. showDialog opens a
 * date picker preset to today, and the confirm button writes the chosen date into the given text
 * view. It then derives an age from the year difference and hands everything to submitUserData.
 * That method stores sex, age and year on the UserDate and sends it to two HTTP endpoints on a
 * pool thread. It also starts HomeActivity at once, without waiting for those requests. The fields
 * are overwritten on each showDialog call.
 */
package com.melmelin.citycose_dsjy.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmelin.citycose_dsjy.R;
import com.melmelin.citycose_dsjy.ThreadManager.ThreadManager;
import com.melmelin.citycose_dsjy.base.impl.HomeActivity;
import com.melmelin.citycose_dsjy.domain.UserDate;
import com.melmelin.citycose_dsjy.server.SubmitDataByGET;
import com.melmelin.citycose_dsjy.server.SubmitDataByPOST;
import com.melmelin.citycose_dsjy.utils.PrefUtils;
import com.melmelin.citycose_dsjy.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

//弹出出生日期选择对话框，并提交用户的性别和年龄等信息
public class ShowAlertDialog {
	/**
	 * Year difference only, so month and day are ignored: picking 1990-12-31 while the dialog
	 * opened in 2024 gives 34.
	 */
	private int mUserAge;
	private int mYear;
	/**
	 * Created anew in each showDialog and read later by the confirm button, so the age uses the
	 * year as of when the dialog was opened.
	 */
	private Calendar calendar ;

	//弹出日期选择对话框，把选中的日期显示到mEtAge并提交用户信息
	public void showDialog(final String sex, final TextView mEtAge,
			final Context ctx,final UserDate ud) {
		calendar =Calendar.getInstance();
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// The cast means ctx must be an Activity, or a ClassCastException is thrown here.
		LinearLayout layoutView = (LinearLayout) ((Activity) ctx)
				.getLayoutInflater().inflate(R.layout.date_dialog, null);

		final DatePicker datePicker = (DatePicker) layoutView
				.findViewById(R.id.date_picker);

		datePicker.setCalendarViewShown(false);

		calendar.setTimeInMillis(System.currentTimeMillis());
		// The picker starts at today's date; with a null listener, the date is read only when the
		// user confirms.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				null);

		builder.setView(layoutView);
		builder.setTitle("选择出生年月");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// DatePicker months are zero-based, hence the +1: March comes back as 2 and is
				// shown as "03".
				mEtAge.setText(String.format("%d-%02d-%02d", 
								datePicker.getYear(),
								datePicker.getMonth() + 1,
								datePicker.getDayOfMonth()));
				//获取选择的年份
				mYear = datePicker.getYear();
				//通过日历类获取当前日期的年份，与用户输入的日历做减法，求得用户的年龄
				mUserAge = calendar.get(Calendar.YEAR) - mYear;
				
				// Passes the year as well as the age because the two endpoints take different
				// fields.
				submitUserData(ctx, sex, mUserAge,ud,mYear);
				dialog.cancel();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 将当前这个AlertDialog从屏幕上清除掉
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	//保存并提交用户的性别和出生年份，然后打开HomeActivity
	private void submitUserData(final Context ctx, final String sex,
			int age, final UserDate ud,int year) {
		
		// These values are set before the runnable is queued, so the background thread reads them.
		ud.setSex(sex);
		ud.setAge(String.valueOf(age));
		ud.setYear(String.valueOf(year));
		
		// The network calls run off the UI thread, in the order YY then LM. Each call catches its
		// own exceptions, so a failure in the first does not stop the second.
		ThreadManager.getThreadProxyPool().execute(new Runnable() {
			@Override
			public void run() {
				
				submitDataToYY();
				submitDataToLM();
			}
			//将用户选择的相关信息提交到LM
			private void submitDataToLM() {
				// The values are sent as a plain ordered list, so their position is all that
				// distinguishes them.
				ArrayList<String> list = new ArrayList<String>();
		        list.add("yygetjsid");
		        //用户登录的手机号
		        list.add(PrefUtils.getString(ctx, "pNumber", ""));
		        list.add(ud.getSex());
		        list.add(ud.getImei());
		        list.add(ud.getYear());
		        list.add(ud.getLocation());
		        String path = "http://userinfo.example:8888/api/in_user_n.php";
		        try {
		        	SubmitDataByPOST.submitDataByDoPost(list, path);		            
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			//将用户选择的相关信息提交到youyuan
			private void submitDataToYY() {
				HashMap<String, String> map = new HashMap<String,String>();
				// The phone number saved in preferences, or an empty string if none was stored.
				map.put("username", PrefUtils.getString(ctx,"pNumber", ""));
				map.put("sex", String.valueOf(ud.getSex()));
				map.put("age", ud.getAge());
				map.put("province", ud.getLocation());
				// The area is always sent as "0".
				map.put("area", String.valueOf(0));
		         String path = "http://z.renmevo.com/v20/register_app.html?from=YOUR_PARTNER_ID";
					try {
						SubmitDataByGET.submitDataByDoGet(map, path);				   
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			
		});

		//切换到新的HomeActivity
		Context context = UIUtils.getContext();
		// The application context from UIUtils is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
		// required for startActivity to succeed.
		Intent intent = new Intent(context,HomeActivity.class);
		intent.putExtra("userdata", ud);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);		
	}

}
