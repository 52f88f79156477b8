package com.melmelin.citycose_dsjy.server;

import org.json.JSONArray;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

//以POST方式提交数据
public class SubmitDataByPOST {

	//把list按顺序作为JSON数组提交，服务器返回200时为true
	public static boolean submitDataByDoPost(List<String> list, String path)
			throws Exception {
		byte[] data = new JSONArray(list).toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		return conn.getResponseCode() == 200;
	}
}
