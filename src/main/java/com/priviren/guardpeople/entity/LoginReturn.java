/*
 * Login response holding status, error code, user id and token, plus a nested LoginData msg. The
 * convenience getters read from msg and fall back to an empty string or zero when msg is null.
 */
package com.priviren.guardpeople.entity;

public class LoginReturn extends MessageBase{
	private String status; // 状态变量
    private String errorcode; // 登录错误时的具体错误代码
    private String userid; // 为空时从msg中取
    private String token; // 登陆成功后返回此标号码
    public LoginData msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String mStatus) {
        this.status = mStatus;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String mErrorcode) {
        this.errorcode = mErrorcode;
    }

    public String getUserid() {
        // When no top-level user id was set, msg.userid is copied into the field, so once non-null
        // it is returned on later calls even if msg is replaced.
        if(userid == null & msg != null){
            userid = msg.userid;
        }
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getNickName(){
        if(msg != null){
            return msg.nickname;
        }
        return "";
    }
    public String getImgUrl(){
        if(msg != null){
            return msg.imageurl;
        }
        return "";
    }
    public int getBingFlag(){
        if(msg != null){
            return msg.bindflag;
        }
        return 0;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
