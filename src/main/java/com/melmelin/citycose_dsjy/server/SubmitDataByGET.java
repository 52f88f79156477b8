package com.melmelin.citycose_dsjy.server;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

//以GET方式提交数据
public class SubmitDataByGET {

	//把map中的数据拼接到path后面提交，服务器返回200时为true
	public static boolean submitDataByDoGet(Map<String, String> map, String path)
			throws Exception {
		StringBuilder sb = new StringBuilder(path);
		sb.append(path.contains("?") ? "&" : "?");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			sb.append(entry.getKey()).append("=")
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"))
					.append("&");
		}
		sb.deleteCharAt(sb.length() - 1);

		HttpURLConnection conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		return conn.getResponseCode() == 200;
	}
}
