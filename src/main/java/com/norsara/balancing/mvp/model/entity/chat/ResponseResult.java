/*
 * Wraps a network reply as a status code, a message and a typed payload, where status 200 alone
 * means success. The static factories build ok results with status 200 and data, or error results
 * with a status and message but no data. The two-argument error factory copies status and message
 * from another result into one with a different payload type, leaving data null.
 */
package com.norsara.balancing.mvp.model.entity.chat;

/**
 * 网络请求的统一返回结果定义
 */
public class ResponseResult<T> {

    private int status;
    private String msg;
    private T data;

    public static <P> ResponseResult<P> creatErrResult(int status, String msg) {
        ResponseResult<P> result = new ResponseResult<>();
        result.setMsg("custom ok");
        result.setStatus(status);
        result.setMsg(msg);
        return result;
    }

    public static <P> ResponseResult<P> creatOkResult(P data) {
        ResponseResult<P> result = new ResponseResult<>();
        result.setMsg("custom ok");
        result.setStatus(200);
        result.setData(data);
        return result;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Success is exactly status 200; any other code, including 0 on a result whose status was
     * never set, counts as failure.
     */
    public boolean getStatusIsSuccess() {
        return status == 200;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns this so calls can be chained, but the return type is raw, so a chained result loses
     * its payload type.
     */
    public ResponseResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
               "status=" + status +
               ", msg='" + msg + '\'' +
               ", data=" + data +
               '}';
    }

    public static <T extends ResponseResult,P> ResponseResult<P> creatErrResult(T t, Class<P> clazz) {
        ResponseResult<P> pResult = new ResponseResult<>();
        pResult.setStatus(t.getStatus());
        pResult.setMsg(t.getMsg());
        return pResult;
    }
}
