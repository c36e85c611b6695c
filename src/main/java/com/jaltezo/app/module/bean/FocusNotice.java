package com.jaltezo.app.module.bean;

public class FocusNotice {
    public boolean success;
    /**
     * Left unassigned it holds 0, the follow code, not -1.
     */
    public int status; //-1 : 默认 ;0 :关注 ;1 : 取消关注
}
