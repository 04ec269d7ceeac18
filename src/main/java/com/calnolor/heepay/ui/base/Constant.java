/*
 * Holds mutable static payment-session state that the background tasks read directly, alongside
 * fixed values. The fixed values are Handler message codes, activity request and result codes, a
 * message URL, a native library file name, and asset folders built by prefixing each CPU ABI name
 * with the assets root. The state is a token, agent and bill ids, pay type, WeChat code, amount,
 * trade name, pay-type list and CPU type.
 */
package com.calnolor.heepay.ui.base;

import com.calnolor.heepay.model.PayTypeInfo;

import java.util.List;

/**
 * 常量类
 *
 */
public class Constant {

    /**
     * Must be assigned before ValidateTask or SubmitTask runs, since both read it on a pool thread
     * with no synchronization.
     */
    public static String TOKEN_ID;

    /**
     * Stays 0 until assigned, and 0 is what the tasks would then send.
     */
    public static int AGENT_ID;

    public static String AGENT_BILL_ID;

    public static String PAY_TYPE;

    /**
     * SubmitTask passes this to initWechatPay as a decimal string via String.valueOf.
     */
    public static int WECHAT_CODE;

    public static String TOTAL_AMOUNT;

    public static String TRADE_NAME;

    /**
     * Null until assigned.
     */
    public static List<PayTypeInfo> PAYTYPE_LIST;

    /**
     * A private constructor prevents instances; everything is reached statically.
     */
    private Constant(){

    }

    /**
     * 获取支付方式成功返回码
     */
    public static final int QUERY_PAY_TYPES_SUCCESS = 0x1003;

    /**
     * 获取支付方式失败返回码
     */
    public static final int QUERY_PAY_TYPES_FAILED = 0x1004;

    /**
     * 验证成功返回码
     */
    public static final int VALIDATE_SUCCESS = 0x1013;

    /**
     * 验证失败返回码
     */
    public static final int VALIDATE_FAILED = 0x1014;

    /**
     * 提交微信成功返回码
     */
    public static final int INIT_WECHAT_PAY_SUCCESS = 0x1053;

    /**
     * 提交微信失败返回码
     */
    public static final int INIT_WECHAT_PAY_FAIL = 0x1054;

    /**
     * Unlike the message codes, this is a String value, not an int.
     */
    public static final String NONE_PAYTYPE = "0x12345";


    /**
     * 初始化界面跳转返回码
     */
    public static final int REQUEST_CODE_INIT = 0x4000;

    /**
     * 初始化界面跳转返回码
     */
    public static final int RESULT_CODE_INIT = 0x7000;

    /**
     * 欢迎界面跳转返回码
     */
    public static final int REQUEST_CODE_WELCOME = 0x4001;

    /**
     * 欢迎界面跳转返回码
     */
    public static final int RESULT_CODE_WELCOME = 0x7001;

    /**
     * 欢迎界面异常跳转返回码
     */
    public static final int RESULT_CODE_WELCOME_ERROR = 0x7011;

    /**
     * 支付界面异常跳转返回码
     */
    public static final int RESULT_CODE_PAY_ERROR = 0x7012;

    /**
     * 支付界面跳转返回码
     */
    public static final int REQUEST_CODE_PAY = 0x4002;

    /**
     * 支付界面跳转返回码
     */
    public static final int RESULT_CODE_PAY = 0x7002;

    /**
     * 支付完成返回码
     */
    public static final int RESULT_CODE_PAY_OVER = 0x7003;

    /**
     * 信息接口URL
     */
    public static final String MESSAGE_URL = "http://pay.example/ZyPluginPaymentTest_PAY/api/pay2.php";

    /**
     * asset存储根目录
     */
    public static final String ASSETS_ROOT = "so/";

    /**
     * arm64-v8a
     */
    public static final String ARM64_V8A = "arm64-v8a";

    /**
     * arm64-v8a的SO目录
     */
    public static final String ASSETS_FILE1 = ASSETS_ROOT + ARM64_V8A;

    /**
     * armeabi
     */
    public static final String ARMEABI = "armeabi";

    /**
     * armeabi的SO目录
     */
    public static final String ASSETS_FILE2 = ASSETS_ROOT + ARMEABI;

    /**
     * armeabi-v7a
     */
    public static final String ARMEABI_V7A = "armeabi-v7a";

    /**
     * armeabi-v7a的SO目录
     */
    public static final String ASSETS_FILE3 = ASSETS_ROOT + ARMEABI_V7A;

    /**
     * mips
     */
    public static final String MIPS = "mips";

    /**
     * mips的SO目录
     */
    public static final String ASSETS_FILE4 = ASSETS_ROOT + MIPS;

    /**
     * mips64
     */
    public static final String MIPS64 = "mips64";

    /**
     * mips64的SO目录
     */
    public static final String ASSETS_FILE5 = ASSETS_ROOT + MIPS64;

    /**
     * x86
     */
    public static final String X86 = "x86";

    /**
     * x86的SO目录
     */
    public static final String ASSETS_FILE6 = ASSETS_ROOT + X86;

    /**
     * x86_64
     */
    public static final String X86_64 = "x86_64";

    /**
     * x86_64的SO目录
     */
    public static final String ASSETS_FILE7 = ASSETS_ROOT + X86_64;

    /**
     * SO文件名
     */
    public static final String SO_FILE = "libplugin_phone.so";

    /**
     * Plain int status values, separate from the hex message and result codes.
     */
    public static final int SUCCESS = 0;

    public static final int FAILED = -1;

    /**
     * 32 * 1024 = 32768 bytes.
     */
    public static final int BUFFER_SIZE = 32 * 1024;

    /**
     * 操作系统CPU类型
     */
    public static String CPU_TYPE;
}
