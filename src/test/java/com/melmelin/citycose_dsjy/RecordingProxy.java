package com.melmelin.citycose_dsjy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

//测试用：作为http代理接收app的请求并记录下来，应答200
public class RecordingProxy {

	public static class Request {
		public String method;
		public String url;
		public String contentType;
		public String body;
	}

	private final HttpServer server;
	private final BlockingQueue<Request> requests = new LinkedBlockingQueue<Request>();

	public RecordingProxy() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Request request = new Request();
				request.method = exchange.getRequestMethod();
				request.url = exchange.getRequestURI().toString();
				request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				//ISO-8859-1保留每个字节，便于比较文件内容
				request.body = out.toString("ISO-8859-1");
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
				requests.add(request);
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	//等待下一个请求，超时返回null
	public Request next(int seconds) throws InterruptedException {
		return requests.poll(seconds, TimeUnit.SECONDS);
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}
}
