// Stand-in for the NetEase IM SDK user info service (part of the IM stand-in): profiles of the accounts ImServer knows.
package standin.im;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from ImServer's account list; fetchUserInfo makes no network request, unlike the SDK.
 */
class UserServiceImpl implements UserService {

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        ImFuture<List<NimUserInfo>> future = new ImFuture<>();
        List<NimUserInfo> result = new ArrayList<>();
        synchronized (ImServer.LOCK) {
            if (accounts != null) {
                for (String account : accounts) {
                    NimUserInfo info = getUserInfo(account);
                    if (info != null) {
                        result.add(info);
                    }
                }
            }
        }
        future.success(result);
        return future;
    }

    @Override
    public NimUserInfo getUserInfo(String account) {
        ImServer.Account known = ImServer.findAccount(account);
        return known == null ? null : new ImUserInfo(known.account, known.name, known.avatar);
    }
}
