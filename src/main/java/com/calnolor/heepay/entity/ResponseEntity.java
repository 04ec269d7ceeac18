package com.calnolor.heepay.entity;

/**
 * 服务器应答: 状态, 错误信息和应答体
 *
 */
public class ResponseEntity {

    private final int status;

    private final String errorInfo;

    private final Object body;

    public ResponseEntity(int status, String errorInfo, Object body) {
        this.status = status;
        this.errorInfo = errorInfo;
        this.body = body;
    }

    /**
     * Any status but 0 is a refusal by the server.
     */
    public boolean isFailed() {
        return status != 0;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public Object getBody() {
        return body;
    }
}
