/*
 * Client for the payment server: one shared instance holds the server address, which stays
 * Constant.MESSAGE_URL until init reads the heepay.url property. Each public call sends one GET
 * through request and turns the JSON answer into a model object: a PayResult carrying a
 * PayTypeList, or a ResponseEntity carrying an OrderInfo or a BillInfo. Server refusals come back
 * as a non-zero status, while network errors, non-200 answers and malformed JSON are thrown.
 */
package com.calnolor.heepay.core.api;

import android.content.Context;

import com.calnolor.heepay.entity.ResponseEntity;
import com.calnolor.heepay.model.BillInfo;
import com.calnolor.heepay.model.OrderInfo;
import com.calnolor.heepay.model.PayResult;
import com.calnolor.heepay.model.PayTypeInfo;
import com.calnolor.heepay.model.PayTypeList;
import com.calnolor.heepay.ui.base.Constant;
import com.calnolor.heepay.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付服务器接口
 *
 */
public class PayApi {

    /**
     * Created when the class loads; getInstance returns this one object, so the address init sets
     * is shared by every caller.
     */
    private static final PayApi instance = new PayApi();

    private String url = Constant.MESSAGE_URL;

    private PayApi() {

    }

    public static PayApi getInstance() {
        return instance;
    }

    /**
     * The server address is the system property heepay.url, or Constant.MESSAGE_URL without it.
     */
    public void init(Context context) {
        // The property is read only here, so a port set after init is not seen until init runs
        // again.
        url = System.getProperty("heepay.url", Constant.MESSAGE_URL);
    }

    public PayResult queryPayTypes() throws IOException, JSONException {
        JSONObject json = request("query_pay_types");
        // A missing status gives -1, so it counts as a failure like any value but 0.
        int status = JsonUtil.getIntOrDefault(json, "status", -1);
        if (status != 0) {
            return new PayResult(status, JsonUtil.getStringOrNull(json, "message"), null);
        }
        // Reached only on status 0; the answer must then hold a pay_types array, or getJSONArray
        // throws JSONException.
        JSONArray items = json.getJSONArray("pay_types");
        List<PayTypeInfo> payTypes = new ArrayList<PayTypeInfo>();
        for (int i = 0; i < items.length(); i++) {
            payTypes.add(new PayTypeInfo(JsonUtil.getStringOrNull(items.getJSONObject(i), "code")));
        }
        return new PayResult(status, null, new PayTypeList(payTypes));
    }

    public ResponseEntity validate(String tokenId, int agentId, String agentBillId)
            throws IOException, JSONException {
        JSONObject json = request("validate", "token_id", tokenId, "agent_id", String.valueOf(agentId),
                "agent_bill_id", agentBillId);
        // The OrderInfo body is built whatever the status, so on a refusal it holds only the
        // fields the answer had.
        return new ResponseEntity(JsonUtil.getIntOrDefault(json, "status", -1),
                JsonUtil.getStringOrNull(json, "message"),
                new OrderInfo(JsonUtil.getStringOrNull(json, "pay_type"),
                        JsonUtil.getStringOrNull(json, "trade_name"),
                        JsonUtil.getStringOrNull(json, "total_amt")));
    }

    public ResponseEntity initWechatPay(String tokenId, int agentId, String agentBillId,
            String payType) throws IOException, JSONException {
        JSONObject json = request("init_wechat_pay", "token_id", tokenId, "agent_id",
                String.valueOf(agentId), "agent_bill_id", agentBillId, "pay_type", payType);
        // A missing pay_type becomes -99 and a missing bill_status -1 in the BillInfo.
        return new ResponseEntity(JsonUtil.getIntOrDefault(json, "status", -1),
                JsonUtil.getStringOrNull(json, "message"),
                new BillInfo(JsonUtil.getStringOrNull(json, "token_id"),
                        JsonUtil.getStringOrNull(json, "pay_amt"),
                        JsonUtil.getStringOrNull(json, "total_amt"),
                        JsonUtil.getStringOrNull(json, "pay_data"),
                        JsonUtil.getIntOrDefault(json, "pay_type", -99),
                        JsonUtil.getIntOrDefault(json, "bill_status", -1)));
    }

    /**
     * One GET of the server address with the method and the name-value pairs as query; a status
     * other than 200 throws.
     */
    private JSONObject request(String method, String... params) throws IOException, JSONException {
        StringBuilder query = new StringBuilder("?method=").append(method);
        // params must alternate name and value; an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are URL-encoded, and a null value is sent as
        // the text null. Example: validate with T1001, 1664502 and B1 gives
        // ?method=validate&token_id=T1001&agent_id=1664502&agent_bill_id=B1.
        for (int i = 0; i < params.length; i += 2) {
            query.append('&').append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        // The query is appended to url as it is, so url must not already contain one.
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            // getResponseCode sends the request; any code but 200 becomes an IOException such as
            // "HTTP 400", and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[Constant.BUFFER_SIZE];
            for (int length; (length = inputStream.read(buffer)) != -1;) {
                body.write(buffer, 0, length);
            }
            inputStream.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs on every path, including the throws above.
            connection.disconnect();
        }
    }
}
