package com.melmelin.citycose_dsjy.server;

import com.melmelin.citycose_dsjy.RecordingProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubmitDataByGETTest {
	private RecordingProxy proxy;

	@Before
	public void setUp() throws Exception {
		proxy = new RecordingProxy();
	}

	@After
	public void tearDown() {
		proxy.stop();
	}

	//path中没有"?"时用"?"连接参数，参数值按UTF-8编码
	@Test
	public void pathWithoutQueryGetsQuestionMark() throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("province", "广东 省");
		map.put("area", "0");

		assertTrue(SubmitDataByGET.submitDataByDoGet(map, "http://z.renmevo.com/v20/register_app.html"));
		assertEquals("http://z.renmevo.com/v20/register_app.html?province=%E5%B9%BF%E4%B8%9C+%E7%9C%81&area=0",
				proxy.next(10).url);
	}
}
