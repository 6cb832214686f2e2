/*
 * Immutable message that carries a what code from the constants below, an optional int and an
 * optional object. The shorter constructors all pass to the three-argument one, with arg1
 * defaulting to 0 and obj to null.
 */
package com.android.facecollect.service;

/**
 * 消息事件
 */
public class MessageEvent {

    /**
     * Compared against the constants below, e.g. 101 for REQUEST_VER_CODE_SUCCESS, to tell which
     * kind of event arrived.
     */
    private final int mWhat;

    /**
     * Is 0 when a constructor without arg1 is used, so a receiver cannot tell an explicit 0 from
     * an omitted value.
     */
    private final int mArg1;

    /**
     * May be null; receivers must cast it to whatever type the sender put in for that what code.
     */
    private final Object mObj;

    public MessageEvent(int what) {
        this(what, 0, null);
    }

    public MessageEvent(int what, int arg1) {
        this(what, arg1, null);
    }

    public MessageEvent(int what, Object obj) {
        this(what, 0, obj);
    }

    /**
     * Every field is set only here, because each other constructor delegates to this one; e.g. new
     * MessageEvent(TOAST_MSG, "hi") gives what 100, arg1 0, obj "hi".
     */
    public MessageEvent(int what, int arg1, Object obj) {

        mWhat = what;
        mArg1 = arg1;
        mObj = obj;
    }


    /**
     * 获取What
     *
     * @return int
     */
    public int getWhat() {
        return mWhat;
    }

    /**
     * 获取arg1
     *
     * @return int
     */
    public int getArg1() {
        return mArg1;
    }

    /**
     * 获取obj
     *
     * @return 返回类型为Object
     */
    public Object getObj() {
        // Returns the stored reference itself, so a receiver that changes a mutable payload
        // changes it for every holder of this event.
        return mObj;
    }

    // ------------------------------------------------------
    // 定义what
    // ------------------------------------------------------


    /**
     * 吐司
     */
    public static final int TOAST_MSG = 100;

    /**
     * 请求验证码成功
     */
    public static final int REQUEST_VER_CODE_SUCCESS = 101;

    /**
     * 访客登录成功
     */
    public static final int REQUEST_VISITOR_LOGIN_SUCCESS = 102;

    /**
     * 员工登录成功
     */
    public static final int REQUEST_STAFF_LOGIN_SUCCESS = 103;

    /**
     * 请求获取员工信息成功
     */
    public static final int REQUEST_GET_STAFF_INFO_SUCCESS = 104;

    /**
     * 请求获取访问规则成功
     */
    public static final int REQUEST_GET_VISIT_RULE_SUCCESS = 105;

    /**
     * 人脸采集成功
     */
    public static final int FACE_COLLECT_SUCCESS = 106;

    /**
     * 上传照片成功
     */
    public static final int REQUEST_UPLOAD_PHOTO_SUCCESS = 107;

    /**
     * 提交访问申请成功
     */
    public static final int REQUEST_SUBMIT_VISIT_SUCCESS = 108;

    /**
     * 申请记录查询成功
     */
    public static final int REQUEST_APPLY_RECORD_SUCCESS = 109;

    /**
     * 生成访问二维码成功
     */
    public static final int REQUEST_VISIT_QRCODE_SUCCESS = 110;

    /**
     * 申请列表请求成功
     */
    public static final int REQUEST_GET_VISIT_LIST_SUCCESS = 111;

    /**
     * 同意申请请求成功
     */
    public static final int REQUEST_AGREE_APPLY_SUCCESS = 112;


    /**
     * 拒绝申请请求成功
     */
    public static final int REQUEST_REFUSE_APPLY_SUCCESS = 113;

    /**
     * 申请历史请求成功
     */
    public static final int REQUEST_GET_VISIT_HISTORY_SUCCESS = 114;

    /**
     * 推送Token
     */
    public static final int PUSH_TOKEN = 115;

    /**
     * 保存Token成功
     */
    public static final int SAVE_TOKEN_SUCCESS = 116;


    /**
     * 访客退出登录
     */
    public static final int LOGOUT_VISITOR = 117;


    /**
     * 员工退出登录
     */
    public static final int LOGOUT_STAFF = 118;


}
