/*
 * Wraps each backend call in a method that sends the request through a ServiceApi built by
 * ApiClientFactory and reports the outcome on the default EventBus instead of returning it. Every
 * method follows the same path: subscribe on the io scheduler, then sort the single reply by its
 * errno. An errno of 0 posts a MessageEvent with a success code, sometimes carrying the reply or
 * its data. A nonzero errno or a thrown error posts TOAST_MSG with the message text. The shared
 * DialogUtil's dialog is dismissed on failures and, for most calls, in onComplete. Only
 * uploadImage keeps state between calls: a retry counter and the last file part.
 */
package com.android.facecollect.service;

import android.content.Context;
import android.util.Log;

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
import com.android.facecollect.util.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is bound to one Context and one DialogUtil for its whole life. Its public methods
 * return void and start the request at once; results reach the app only as EventBus posts, so a
 * caller must be registered on the default bus to see them.
 */
public class ServiceManager {

    /**
     * Used as the tag for every log line here, including the onSubscribe, onNext and onComplete
     * traces, which are all logged at error level.
     */
    public static final String TAG = "ServerManager";
    /**
     * Passed to ApiClientFactory.Build on every request, so it must stay valid for as long as this
     * manager issues calls.
     */
    private Context context;
    /**
     * Every failure path calls dialogUtil.mDialog.dismiss() with no null check, so mDialog must
     * exist before any request started here can fail or complete.
     */
    private DialogUtil dialogUtil;

    /**
     * Stores both references as given; nothing is checked here, so a null dialogUtil only shows up
     * later as a failure inside a callback.
     */
    public ServiceManager(Context context, DialogUtil dialogUtil) {
        this.context = context;
        this.dialogUtil = dialogUtil;
    }

    /**
     * 获取验证码
     */
    public void getVerCode(String phone) {

        // A fresh ServiceApi is built for each request; no client is cached on this instance.
        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        Observable<BaseResult> observable = service.getVerCode(phone);
        // Only subscribeOn is applied, with no observeOn, so the Observer callbacks below run on
        // whatever thread the observable emits on rather than on the main thread.
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<BaseResult>() {
                    // onSubscribe only logs. The Disposable is not kept, so nothing in this class
                    // cancels a request once it has started.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getVerCode onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        Log.e(TAG, "getVerCode onNext: ");
                        // errno 0 is the server's success flag. A transport-level success with any
                        // other errno is still treated as a failure and shown as a toast.
                        if (result.getErrno() == 0) {
                            // Carries no payload; the dialog is not touched here and is dismissed
                            // by onComplete right after.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_VER_CODE_SUCCESS));
                        } else {
                            // The dialog is closed before the toast event is posted, so a
                            // subscriber handling TOAST_MSG sees it already dismissed.
                            dialogUtil.mDialog.dismiss();
                            Log.e(TAG, "getVerCode onError: e==>" + result.getErrno());
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));
                        }
                    }

                    // Under the RxJava contract, onError and onComplete are exclusive, so this is
                    // the only dismissal on a network or parse failure.
                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVerCode onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    // onComplete follows onNext for both outcomes. For a nonzero errno the dialog
                    // has already been dismissed in onNext, and it is dismissed again here.
                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVerCode onComplete: ");
                    }
                });
    }

    /**
     * 访客登录
     */
    public void visitorLogin(String phone, String verCode) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The phone number and verification code go to the server unchanged; no format check
        // happens in this method.
        Observable<VisitorLoginResponse> observable = service.visitorLogin(phone, verCode);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<VisitorLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "visitorLogin onSubscribe: ");
                    }

                    @Override
                    public void onNext(VisitorLoginResponse result) {
                        Log.e(TAG, "visitorLogin onNext: ");
                        if (result.getErrno() == 0) {
                            // On success the response's data object travels with the event for the
                            // subscriber to consume.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_VISITOR_LOGIN_SUCCESS, result.getData()));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            Log.e(TAG, "visitorLogin onError: e==>" + result.getErrno());
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "visitorLogin onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    // Unlike getVerCode, this onComplete does not dismiss the dialog, so after a
                    // successful login it stays showing until something that handles the event
                    // closes it.
                    @Override
                    public void onComplete() {
                        Log.e(TAG, "visitorLogin onComplete: ");
                    }
                });
    }

    /**
     * 员工登录
     */
    public void staffLogin(StaffLoginRequest staffLoginRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The request object is passed through as built by the caller.
        Observable<StaffLoginResponse> observable = service.staffLogin(staffLoginRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<StaffLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "staffLogin onSubscribe: ");
                    }

                    @Override
                    public void onNext(StaffLoginResponse result) {
                        Log.e(TAG, "staffLogin onNext: ");
                        if (result.getErrno() == 0) {
                            // Posts the login data; the dialog is left open, as in visitorLogin.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_STAFF_LOGIN_SUCCESS, result.getData()));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            Log.e(TAG, "staffLogin onError: e==>" + result.getErrno());
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "staffLogin onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    // No dismissal here either, so the dismissal behaviour for a successful staff
                    // login matches visitorLogin rather than getStaffInfoByPhone.
                    @Override
                    public void onComplete() {
                        Log.e(TAG, "staffLogin onComplete: ");
                    }
                });
    }

    /**
     * 通过手机号获取员工信息
     */
    public void getStaffInfoByPhone(String phone) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // Uses the same StaffLoginResponse type as staffLogin, so the same data shape comes back
        // for a phone lookup.
        Observable<StaffLoginResponse> observable = service.getStaffInfoByPhone(phone);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<StaffLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getStaffInfoByPhone onSubscribe: ");
                    }

                    @Override
                    public void onNext(StaffLoginResponse result) {
                        Log.e(TAG, "getStaffInfoByPhone onNext: ");
                        if (result.getErrno() == 0) {
                            // Posts a distinct success code from staffLogin, so subscribers can
                            // tell a lookup apart from a login even though the payload type is
                            // shared.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_GET_STAFF_INFO_SUCCESS, result.getData()));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            Log.e(TAG, "getStaffInfoByPhone onError: e==>" + result.getErrno());
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getStaffInfoByPhone onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    // Dismisses on success as well, so the dialog closes once this lookup
                    // finishes, whatever the errno.
                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getStaffInfoByPhone onComplete: ");
                    }
                });
    }

    /**
     * 获取访问规则
     */
    public void getVisitRule(String orgId) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // orgId is sent as given; an empty or null id is left to the server to reject.
        Observable<VisitRuleResponse> observable = service.getVisitRule(orgId);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<VisitRuleResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getVisitRule onSubscribe: ");
                    }

                    @Override
                    public void onNext(VisitRuleResponse result) {
                        Log.e(TAG, "getVisitRule onNext: ");
                        if (result.getErrno() == 0) {
                            // The rule data is posted; the failure branch below toasts the
                            // server's errmsg instead.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_GET_VISIT_RULE_SUCCESS, result.getData()));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            Log.e(TAG, "getVisitRule onError: e==>" + result.getErrno());
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVisitRule onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVisitRule onComplete: ");
                    }
                });
    }

    /**
     * Holds the part most recently passed to uploadImage; each call overwrites it.
     */
    MultipartBody.Part file;

    /**
     * A failed upload is sent again at most UPLOAD_RETRIES times; uploadRetries counts the retries
     * since the last reply.
     */
    private static final int UPLOAD_RETRIES = 3;
    /**
     * An instance field, so overlapping uploads through the same manager share one count.
     */
    private int uploadRetries;

    /**
     * 上传图片
     */
    public void uploadImage(MultipartBody.Part file) {
        // Recorded before the request starts, so the field reflects the latest upload even while
        // an earlier one is still in flight.
        this.file = file;
        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        Observable<UploadImageResult> observable = service.uploadImage(file);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<UploadImageResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "uploadImage onSubscribe: ");
                    }

                    @Override
                    public void onNext(UploadImageResult result) {
                        // Reset on any reply, even one with a nonzero errno, so only errors that
                        // reach onError use up the retry budget.
                        uploadRetries = 0;
                        if (result.getErrno() == 0) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_UPLOAD_PHOTO_SUCCESS, result.getData()));
                        } else {
                            // A nonzero errno is not retried; the server's message is toasted and
                            // the dialog is closed by onComplete.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "uploadImage onNext: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "uploadImage onError: e==>" + e.getMessage());
                        // 失败后重新上传. Only when the retries are used up is the dialog dismissed
                        // and event 100 posted, once.
                        if (uploadRetries < UPLOAD_RETRIES) {
                            uploadRetries++;
                            // Here file is the method parameter captured by the anonymous
                            // Observer, which shadows the field, so each retry resends the same
                            // part. Each retry builds a new service and a new subscription; this
                            // Observer ends once it returns.
                            uploadImage(file);
                            return;
                        }
                        // Cleared before giving up so the next upload starts with the full budget
                        // again.
                        uploadRetries = 0;
                        // Reached only after the last retry fails; earlier failures leave the
                        // dialog showing while the retry runs.
                        dialogUtil.mDialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));

                    }

                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "uploadImage onComplete: ");
                    }
                });
    }

    /**
     * 提交访问者信息
     */
    public void submitVisit(SubmitVisitRequest submitVisitRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The submit reply carries no data beyond errno and errmsg, hence the plain BaseResult.
        Observable<BaseResult> observable = service.submitVisit(submitVisitRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "submitVisit onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.getErrno() == 0) {
                            // No payload is attached; subscribers learn only that the submission
                            // was accepted.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_SUBMIT_VISIT_SUCCESS));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "submitVisit onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "submitVisit onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after both a successful and a rejected submission.
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "submitVisit onComplete: ");
                    }
                });
    }

    /**
     * 获取申请记录
     */
    public void getApplyRecord(ApplyRecordRequest applyRecordRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The caller's request object is sent unchanged.
        Observable<ApplyRecordResponse> observable = service.getApplyRecord(applyRecordRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<ApplyRecordResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getApplyRecord onSubscribe: ");
                    }

                    @Override
                    public void onNext(ApplyRecordResponse result) {
                        if (result.getErrno() == 0) {
                            // Only the data part of the response is posted, not errno or errmsg.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_APPLY_RECORD_SUCCESS, result.getData()));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "getApplyRecord onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getApplyRecord onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getApplyRecord onComplete: ");
                    }
                });
    }

    /**
     * 通过二维码访问
     */
    public void visitQRCode(String qrCode) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The scanned code string is forwarded as is; this method does not parse or check it.
        Observable<VisitQRCodeResponse> observable = service.visitQRCode(qrCode);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<VisitQRCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "visitQRCode onSubscribe: ");
                    }

                    @Override
                    public void onNext(VisitQRCodeResponse result) {
                        if (result.getErrno() == 0) {
                            // Posts the lookup data; a rejected code produces a toast from the
                            // failure branch instead.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_VISIT_QRCODE_SUCCESS, result.getData()));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "visitQRCode onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "visitQRCode onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "visitQRCode onComplete: ");
                    }
                });
    }

    /**
     * 获取访问记录
     */
    public void getVisitList(VisitListRequest visitListRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // Typed as ApplyRecordResponse, the same reply type as getApplyRecord, though the success
        // code posted differs.
        Observable<ApplyRecordResponse> observable = service.getVisitList(visitListRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<ApplyRecordResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getVisitList onSubscribe: ");
                    }

                    @Override
                    public void onNext(ApplyRecordResponse result) {
                        if (result.getErrno() == 0) {
                            // Posts the whole response rather than getData(), so the subscriber
                            // receives errno and errmsg along with the list.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_GET_VISIT_LIST_SUCCESS, result));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "getVisitList onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVisitList onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVisitList onComplete: ");
                    }
                });
    }

    /**
     * 同意访问申请
     */
    public void agreeApply(AgreeApplyRequest agreeApplyRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // Sends the approval and expects only errno and errmsg back.
        Observable<BaseResult> observable = service.agreeApply(agreeApplyRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "agreeApply onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.getErrno() == 0) {
                            // The whole BaseResult is posted as the payload, so a subscriber can
                            // read the server's message on success too.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_AGREE_APPLY_SUCCESS, result));
                        } else {
                            // A rejected approval closes the dialog here, since this Observer's
                            // onComplete does not.
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "agreeApply onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "agreeApply onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Success leaves the dialog showing; the list's reload that follows
                        // dismisses it.
                        Log.e(TAG, "agreeApply onComplete: ");
                    }
                });
    }

    /**
     * 拒绝访问申请
     */
    public void refuseApply(RefuseApplyRequest refuseApplyRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // Mirrors agreeApply, with the refusal request type and its own success code.
        Observable<BaseResult> observable = service.refuseApply(refuseApplyRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "refuseApply onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.getErrno() == 0) {
                            // The whole BaseResult is posted, as in agreeApply.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_REFUSE_APPLY_SUCCESS, result));
                        } else {
                            // The failure path is the only place in this method that closes the
                            // dialog from inside onNext.
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "refuseApply onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "refuseApply onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // As in agreeApply, success leaves the dialog to the list's reload.
                        Log.e(TAG, "refuseApply onComplete: ");
                    }
                });
    }

    /**
     * 获取历史访问记录
     */
    public void getVisitHistory(VisitHistoryRequest visitHistoryRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The history query replies with VisitListResponse, a different type from the one
        // getVisitList expects.
        Observable<VisitListResponse> observable = service.getVisitHistory(visitHistoryRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<VisitListResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "getVisitHistory onSubscribe: ");
                    }

                    @Override
                    public void onNext(VisitListResponse result) {
                        if (result.getErrno() == 0) {
                            // The full response goes out with the event, as in getVisitList.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.REQUEST_GET_VISIT_HISTORY_SUCCESS, result));
                        } else {
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "getVisitHistory onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVisitHistory onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses regardless of errno, since onComplete follows onNext in both
                        // branches.
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "getVisitHistory onComplete: ");
                    }
                });
    }

    /**
     * 提交推送TOKEN
     */
    public void saveToken(PushTokenRequest pushTokenRequest) {

        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        // The push token request is sent as built by the caller.
        Observable<BaseResult> observable = service.saveToken(pushTokenRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "saveToken onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.getErrno() == 0) {
                            // Success carries no payload; SAVE_TOKEN_SUCCESS alone tells
                            // subscribers the token was stored.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.SAVE_TOKEN_SUCCESS));
                        } else {
                            // A rejected token also closes the shared dialog, so a token save that
                            // fails while another request's dialog is up will close that dialog
                            // too.
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "saveToken onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "saveToken onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "saveToken onComplete: ");
                    }
                });
    }

    /**
     * 员工退出登录
     */
    public void logout(LogoutRequest logoutRequest, int flg) {

        // flg picks which logout event is posted on success; it is not sent to the server.
        ServiceApi service = ApiClientFactory.Build(context, ServiceApi.class);
        Observable<BaseResult> observable = service.logout(logoutRequest);
        observable
                .subscribeOn(Schedulers.io()) // 在IO线程进行网络请求
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        Log.e(TAG, "logout onSubscribe: ");
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result.getErrno() == 0) {
                            // Only 0 selects the staff event; any other value, such as 1 or -1,
                            // posts LOGOUT_VISITOR. Both carry the server's errmsg as the payload.
                            if (flg == 0) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT_STAFF, result.getErrmsg()));
                            } else {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT_VISITOR, result.getErrmsg()));
                            }
                        } else {
                            // On a nonzero errno no logout event is posted at all; the caller sees
                            // only the toast.
                            dialogUtil.mDialog.dismiss();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, result.getErrmsg()));

                        }
                        Log.e(TAG, "logout onNext: ");

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "logout onError: e==>" + e.getMessage());
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TOAST_MSG, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Closes the dialog after either outcome; on success the LOGOUT event has
                        // already been posted by the time this runs.
                        dialogUtil.mDialog.dismiss();
                        Log.e(TAG, "logout onComplete: ");
                    }
                });
    }


}
