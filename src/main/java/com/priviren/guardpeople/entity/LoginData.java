package com.priviren.guardpeople.entity;

/**
 * Payload under LoginReturn.msg. The LoginReturn getters read these fields.
 */
public class LoginData {
    public String userid; // 用户ID
    public String nickname; // 昵称
    public String imageurl; // 头像地址
    public int bindflag; // 是否已设置安保联系站，值：1是，0否
}
