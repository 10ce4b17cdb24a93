/*
 * Routes the code-login request's callbacks back into Login. A modal loading dialog opens on start
 * and closes on finish, and both success and failure bodies go to handleCodeLoginResponse.
 */
package com.ixvera.yangyu.activitys;

import com.ixvera.yangyu.R;
import com.ixvera.yangyu.util.OnHttpLoadListener;

class LoginHttpListener extends OnHttpLoadListener {
    final Login login;

    LoginHttpListener(Login login) {
        this.login = login;
    }

    @Override
    public void onSuccess(String response) {
        login.handleCodeLoginResponse(response);
    }

    @Override
    public void onFailure(String content) {
        // The failure body reaches the same handler as a response, before the toast shows.
        login.handleCodeLoginResponse(content);
        login.showToast(R.string.toast_http_fail);
    }

    @Override
    public void onFinished() {
        super.onFinished();
        login.closeLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        login.showLoadingDialog(false);
    }
}
