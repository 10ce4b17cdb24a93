/*
 * One form serves two flows, chosen by the "type" extra: resetting a password or binding a phone
 * number. Both flows first request a verification code with sendCode, then submit the phone number
 * and code, plus a new password when resetting. Listener objects built with this activity receive
 * the server replies. setReset and setBind parse reply JSON of the form success/messages/data. In
 * the bind flow the user can't back out, and a successful bind stores the returned user, opens
 * ServiceBuyed and closes this screen.
 */
package com.ixvera.yangyu.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvera.yangyu.R;
import com.ixvera.yangyu.app.AppConfig;
import com.ixvera.yangyu.bean.UserInfo;
import com.ixvera.yangyu.util.HttpUtil;
import com.ixvera.yangyu.util.PreferenceUtils;
import com.ixvera.yangyu.util.StringUtils;
import com.ixvera.yangyu.util.YyRequestParams;
import com.ixvera.yangyu.views.EditTextWithDel;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 * 
 */
public class ForgetPassword extends BaseActivity {
    /**
     * Only the value 1 selects the reset flow; every branch on flowType treats any other value as
     * binding.
     */
    public static final int TYPE_RESET_PWD = 1;
    public static final int TYPE_BIND_PHONE = 2;
    private EditTextWithDel accountInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button submitButton;
    private final int maxLength = 16;
    /**
     * flowType is set once in initView. It decides the title, the hidden fields, what submit does,
     * the code type sent and whether back works.
     */
    private int flowType;

    @Override
    protected void initView() {
        // With no "type" extra the screen defaults to the reset flow.
        flowType = getIntent().getIntExtra("type", TYPE_RESET_PWD);
        TextView titleView = getViewById(R.id.btn_back);
        Button rightButton = getViewById(R.id.btn_complete);
        rightButton.setVisibility(View.GONE);

        View layout_clause = getViewById(R.id.layout_clause);
        layout_clause.setVisibility(View.GONE);

        View forget_pwd = getViewById(R.id.btn_forget_pwd);
        forget_pwd.setVisibility(View.GONE);

        // onClick dispatches on the ids of these two views, the ones fetched with
        // getViewByIdToClick.
        submitButton = getViewByIdToClick(R.id.btn_loginOrRigister);
        submitButton.setText("确定");
        getCodeView = getViewByIdToClick(R.id.tv_get_code);
        codeInput = getViewById(R.id.et_input_code);
        passwordInput = getViewById(R.id.et_password);
        accountInput = getViewById(R.id.et_account);
        if (flowType == TYPE_RESET_PWD) {
            titleView.setText("忘记密码");
        } else {
            // Binding sends only the phone number and code, so the password field and its divider
            // line are hidden.
            titleView.setText("绑定手机");
            View view_line = getViewById(R.id.view_line);
            view_line.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
        }
    }

    /**
     * onClick disables this view before a code is requested. countdownSeconds starts at 60 and is
     * held next to a timer handler built with this activity.
     */
    TextView getCodeView;
    int countdownSeconds = 60;
    Handler countdownHandler = new ForgetPasswordTimerHandler(this);

    @Override
    public void onBack(View v) {
        if (flowType == TYPE_RESET_PWD) {
            finish();
        } else {
            showToast("您需要先绑定手机号");
        }
    }

    @Override
    public void onBackPressed() {
        // Keeps the system back key in line with onBack: it works only in the reset flow.
        if (flowType == TYPE_RESET_PWD) {
            super.onBackPressed();
        } else {
            showToast("您需要先绑定手机号");
        }
    }

    /**
     * Fields are checked in the order phone, password, code, and the first empty one stops the
     * request. For example, a filled phone with an empty password shows "请输入密码" and sends nothing.
     */
    private void resetPassword() {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        String code = codeInput.getText().toString();
        if (StringUtils.isEmpty(account)) {
            showToast("请输入手机号");
            return;
        } else if (StringUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        } else if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // The reset sends mobile, mcode and password as multipart parts of a POST body.
        MultipartEntity entity = new MultipartEntity();
        YyRequestParams params = new YyRequestParams();
        try {
            entity.addPart("mobile", new StringBody(account));
            entity.addPart("mcode", new StringBody(code));
            entity.addPart("password", new StringBody(password));
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheInMemory(false);
        httpUtil.cacheOnDisc(false);
        httpUtil.send(HttpRequest.HttpMethod.POST, AppConfig.URL_RESET_PWD, params, new ForgetPasswordListener(this));
    }

    /**
     * Binding sends only mobile and mcode, as query parameters of a GET.
     */
    private void bindPhone() {
        String account = accountInput.getText().toString();
        String code = codeInput.getText().toString();
        if (StringUtils.isEmpty(account)) {
            showToast("请输入手机号");
            return;
        } else if (StringUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        YyRequestParams params = new YyRequestParams();
        params.addQueryStringParameter("mobile", account);
        params.addQueryStringParameter("mcode", code);
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheInMemory(false);
        httpUtil.cacheOnDisc(false);
        httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_BIND_PHONE, params, new ForgetPasswordLoadListener(this));
    }

    private void sendCode(String account) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.cacheOnDisc(false);
        YyRequestParams params = new YyRequestParams();
        params.addQueryStringParameter("mobile", account);
        // The code request sends type "3" in the reset flow and "2" in the bind flow.
        if (flowType == TYPE_RESET_PWD) {
            params.addQueryStringParameter("type", "3");
        } else {
            params.addQueryStringParameter("type", "2");
        }
        httpUtil.send(HttpRequest.HttpMethod.GET, AppConfig.URL_CODE_SEND, params, new ForgetPasswordSendCodeListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_loginOrRigister:
                if (flowType == TYPE_RESET_PWD) {
                    resetPassword();
                } else {
                    bindPhone();
                }
                break;
            case R.id.tv_get_code:
                String account = accountInput.getText().toString();
                // The view is disabled before the request goes out, so repeated taps can't send
                // duplicate code requests.
                getCodeView.setEnabled(false);
                sendCode(account);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
    }

    /**
     * An empty reply is ignored. Otherwise the reply must hold a boolean "success". When it is
     * true the screen closes; when it is false the server's "messages" text is shown. If a key is
     * missing, a JSONException is thrown and printed, and the user sees nothing.
     */
    protected void setReset(String result) {
        if (!StringUtils.isEmpty(result)) {
            LogUtils.d(result);
            try {
                JSONObject resultObj = new JSONObject(result);
                if (resultObj.getBoolean("success")) {
                    showToast("重置成功");
                    finish();
                } else {
                    showToast(resultObj.getString("messages"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same reply shape as setReset, and on success also uses the "data" string.
     */
    protected void setBind(String result) {
        if (!StringUtils.isEmpty(result)) {
            LogUtils.d(result);
            try {
                JSONObject resultObj = new JSONObject(result);
                if (resultObj.getBoolean("success")) {
                    showToast("绑定成功");
                    // The returned "data" is stored as "userinfo" and as the app's user before
                    // ServiceBuyed opens and this screen closes.
                    PreferenceUtils.setPrefString(this, "userinfo", resultObj.getString("data"));
                    appContext.setUserInfo(JSON.parseObject(resultObj.getString("data"), UserInfo.class));
                    openActivity(ServiceBuyed.class);
                    finish();
                } else {
                    showToast(resultObj.getString("messages"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
