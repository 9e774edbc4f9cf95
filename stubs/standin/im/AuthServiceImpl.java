// Stand-in for the NetEase IM SDK login service (part of the IM stand-in): checks account and token against
// ImServer's accounts and moves the client's status.
package standin.im;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

class AuthServiceImpl implements AuthService, AuthServiceObserver {
    /** 帐号或 token 错误 */
    static final int CODE_BAD_LOGIN = 302;

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return login(info, false);
    }

    /**
     * @param auto the login NIMClient.init does with the saved info: its failure is told only through
     *             the status (PWD_ERROR), as nobody waits on its callback
     */
    AbortableFuture<LoginInfo> login(LoginInfo info, boolean auto) {
        ImFuture<LoginInfo> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            String account = info == null ? null : ImServer.key(info.getAccount());
            ImServer.Account known = account == null ? null : ImServer.accounts.get(account);
            if (known == null || known.token == null || !known.token.equals(info.getToken())) {
                if (auto && ImClient.account == null) {
                    ImClient.setStatus(StatusCode.PWD_ERROR);
                }
                future.fail(CODE_BAD_LOGIN);
                return future;
            }
            if (ImClient.account != null && !ImClient.account.equals(account)) {
                ImServer.leaveAllRooms(ImClient.account);
                ImClient.chattingAccount = null;
            }
            ImClient.account = account;
            ImClient.setStatus(StatusCode.LOGINING);
            ImClient.setStatus(StatusCode.LOGINED);
            future.success(info);
            ImServer.deliverOffline(account);
            future.setOnAbort(this::logout);
        }
        return future;
    }

    @Override
    public void logout() {
        synchronized (ImServer.LOCK) {
            if (ImClient.account == null) {
                return;
            }
            ImServer.leaveAllRooms(ImClient.account);
            ImClient.account = null;
            ImClient.chattingAccount = null;
            ImClient.setStatus(StatusCode.UNLOGIN);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImClient.observe(ImClient.statusObservers, observer, register);
    }
}
