/*
 * Four-method callback that delivers user, room, relationship and role data; the relationship
 * comes with a follow flag and the role info as two RoleBean values.
 */
package com.belmevex.mould.live.interfaceCallback;

import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;

public interface UserInfoCallBack {
    void getUserInfo(UserBean userBean, RoomBean roomBean);

    void getRelationshipInfo(RelationshipBean relationshipBean, boolean follow);

    void getRoleInfo(RoleBean roleBean, RoleBean roleBean2);

    void getRoomInfo(RoomBean roomBean);
}
