package com.android.facecollect.service;

import com.android.facecollect.json.BaseResult;
import com.android.facecollect.json.UploadImageResult;
import com.android.facecollect.json.request.AgreeApplyRequest;
import com.android.facecollect.json.request.ApplyRecordRequest;
import com.android.facecollect.json.request.LogoutRequest;
import com.android.facecollect.json.request.PushTokenRequest;
import com.android.facecollect.json.request.RefuseApplyRequest;
import com.android.facecollect.json.request.StaffLoginRequest;
import com.android.facecollect.json.request.SubmitVisitRequest;
import com.android.facecollect.json.request.VisitHistoryRequest;
import com.android.facecollect.json.request.VisitListRequest;
import com.android.facecollect.json.response.ApplyRecordResponse;
import com.android.facecollect.json.response.StaffLoginResponse;
import com.android.facecollect.json.response.VisitListResponse;
import com.android.facecollect.json.response.VisitQRCodeResponse;
import com.android.facecollect.json.response.VisitRuleResponse;
import com.android.facecollect.json.response.VisitorLoginResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ServiceApi {

    /**
     * 获取访客验证码
     * @param phone 访客手机号
     * @return 获取状态
     */
    @POST("v1/e-wxapi/appVisit/appVisitorVerificationCode")
    Observable<BaseResult> getVerCode(@Query("phone") String phone);


    /**
     * 访客登录
     * @param phone 访客手机号
     * @param code 验证码
     * @return 登录状态
     */
    @POST("v1/e-wxapi/appVisit/appVisitorLogin")
    Observable<VisitorLoginResponse> visitorLogin(@Query("phone") String phone,
                                                  @Query("code") String code);


    /**
     * 根据手机号获取员工信息
     * @param phone 员工手机
     * @return 员工信息
     */
    @POST("v1/e-wxapi/appVisit/appGetEmployeeByPhone")
    Observable<StaffLoginResponse> getStaffInfoByPhone(@Query("phone") String phone);


    /**
     * 员工登录
     * @param staffLoginRequest 登录参数
     * @return 员工登录状态
     */
    @POST("v1/e-wxapi/appEmployee/authentication")
    Observable<StaffLoginResponse> staffLogin(@Body StaffLoginRequest staffLoginRequest);


    /**
     * 获取访问规则
     * @param departmentId 部门ID
     * @return 访问规则
     */
    @POST("v1/e-wxapi/appVisit/appGetVisitRule")
    Observable<VisitRuleResponse> getVisitRule(@Query("departmentId") String departmentId);


    /**
     * 上传照片
     * @param imagePart 照片
     * @return 照片保存状态
     */
    @Multipart
    @POST("v1/e-wxapi/storage/upload")
    Observable<UploadImageResult> uploadImage(@Part MultipartBody.Part imagePart);


    /**
     * 提交访问申请
     * @param submitVisitRequest 访问申请数据
     * @return 提交状态
     */
    @POST("v1/e-wxapi/appVisit/appSubmitVisitRecord")
    Observable<BaseResult> submitVisit(@Body SubmitVisitRequest submitVisitRequest);


    /**
     * 获取访问二维码
     * @param visitId 用户Id
     * @return 访问二维码
     */
    @POST("v1/e-wxapi/appVisit/generateVisitQrCode")
    Observable<VisitQRCodeResponse> visitQRCode(@Query("userId") String visitId);


    /**
     * 查看申请记录
     * @param applyRecordRequest 申请参数
     * @return 申请列表
     */
    @POST("v1/e-wxapi/appVisit/appGetVisitRecord")
    Observable<ApplyRecordResponse> getApplyRecord(@Body ApplyRecordRequest applyRecordRequest);


    /**
     * 获取访问申请列表
     * @param visitListRequest 查询参数
     * @return 申请列表
     */
    @POST("v1/e-wxapi/appEmployee/visitApplicationList")
    Observable<ApplyRecordResponse> getVisitList(@Body VisitListRequest visitListRequest);


    /**
     * 同意通过访问申请
     * @param agreeApplyRequest 同意申请的数据
     * @return 操作结果
     */
    @POST("v1/e-wxapi/appEmployee/passApplication")
    Observable<BaseResult> agreeApply(@Body AgreeApplyRequest agreeApplyRequest);


    /**
     * 拒绝访问申请
     * @param refuseApplyRequest 拒绝申请的数据
     * @return 操作结果
     */
    @POST("v1/e-wxapi/appEmployee/refuseApplication")
    Observable<BaseResult> refuseApply(@Body RefuseApplyRequest refuseApplyRequest);


    /**
     * 获取历史访问记录
     * @param visitHistoryRequest 查询的数据
     * @return  返回历史访问记录
     */
    @POST("v1/e-wxapi/appEmployee/visitHistory")
    Observable<VisitListResponse> getVisitHistory(@Body VisitHistoryRequest visitHistoryRequest);


    /**
     * 将Token保存到服务器
     * @param pushTokenRequest 要保存的Token
     * @return 保存状态
     */
    @POST("v1/e-wxapi/appCommon/saveAppToken")
    Observable<BaseResult> saveToken(@Body PushTokenRequest pushTokenRequest);


    /**
     * 退出登录
     * @param logoutRequest 需要提交的数据
     * @return 登出状态
     */
    @POST("v1/e-wxapi/appCommon/logOutSystem")
    Observable<BaseResult> logout(@Body LogoutRequest logoutRequest);


}
