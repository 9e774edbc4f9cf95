// Stand-in for the NetEase IM SDK user profile (part of the IM stand-in).
package standin.im;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

class ImUserInfo implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;

    ImUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name != null ? name : account;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
