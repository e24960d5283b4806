package zjn.com.net.model.response;

import java.io.Serializable;

/** Every reply: {code (0 = ok), msg, ...}; type is set by the app itself (collect or praise, list kind). */
public class BaseResult implements Serializable {
    private int code;
    private String msg;
    private int type;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
