// Stands in for RongCloud IM kit's GroupUserInfo: a member's nickname inside a group (the chat shows no sender names here).
package io.rong.imkit.model;

public class GroupUserInfo {
    public GroupUserInfo(String groupId, String userId, String nickname) {
    }
}
