/*
 * Stand-in for the payment server at Constant.MESSAGE_URL, which can't be had here: an HTTP server
 * on a free loopback port that answers PayApi's three calls from the pay types and orders in a data
 * file (stubs/orders.txt by default).
 */
package com.calnolor.heepay.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayServer {

	private final List<String> payTypes = new ArrayList<String>();

	/** Each order: token id, agent id, agent bill id, pay type, trade name, total amount. */
	private final List<String[]> orders = new ArrayList<String[]>();

	private final HttpServer server;

	public PayServer(String dataFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.startsWith("paytypes=")) {
				payTypes.addAll(Arrays.asList(line.substring(9).trim().split(",")));
			} else if (line.startsWith("order=")) {
				orders.add(line.substring(6).trim().split("\\|"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to give PayApi through the heepay.url setting. */
	public String url() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort() + "/api/pay2.php";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body;
		int code = 200;
		try {
			body = answer(query(exchange.getRequestURI().getRawQuery())).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			code = 400;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JSONObject answer(Map<String, String> query) throws JSONException {
		String method = String.valueOf(query.get("method"));
		if (method.equals("query_pay_types")) {
			JSONArray items = new JSONArray();
			for (String payType : payTypes) {
				items.put(new JSONObject().put("code", payType));
			}
			return new JSONObject().put("status", 0).put("pay_types", items);
		}
		String[] order = findOrder(query);
		if (order == null) {
			return refusal("订单不存在!");
		}
		if (method.equals("validate")) {
			return new JSONObject().put("status", 0).put("pay_type", order[3])
					.put("trade_name", order[4]).put("total_amt", order[5]);
		}
		if (!method.equals("init_wechat_pay")) {
			throw new IllegalArgumentException("unknown method " + method);
		}
		String payType = query.get("pay_type");
		if (!payTypes.contains(payType) || !Arrays.asList(order[3].split(",")).contains(payType)) {
			return refusal("不支持的支付方式: " + payType);
		}
		String payData = "agent_id=" + order[1] + "&agent_bill_id=" + order[2] + "&trade_name="
				+ order[4] + "&total_amt=" + order[5] + "&pay_type=" + payType;
		return new JSONObject().put("status", 0).put("token_id", order[0])
				.put("pay_amt", order[5]).put("total_amt", order[5])
				.put("pay_type", Integer.parseInt(payType)).put("bill_status", 0)
				.put("pay_data", payData);
	}

	private String[] findOrder(Map<String, String> query) {
		for (String[] order : orders) {
			if (order[0].equals(query.get("token_id")) && order[1].equals(query.get("agent_id"))
					&& order[2].equals(query.get("agent_bill_id"))) {
				return order;
			}
		}
		return null;
	}

	private static JSONObject refusal(String message) throws JSONException {
		return new JSONObject().put("status", -1).put("message", message);
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : String.valueOf(rawQuery).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return query;
	}
}
