// Stand-in for the LeanCloud chat kit's LCIMConversationUtils: helpers on one-to-one conversations.
package cn.leancloud.chatkit.utils;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMConversationUtils {
    /**
     * The member other than the current user; null while the conversation's members are unknown.
     */
    public static String getConversationPeerId(AVIMConversation conversation) {
        String currentUserId = LCChatKit.getInstance().getCurrentUserId();
        for (String member : conversation.getMembers()) {
            if (!member.equals(currentUserId)) {
                return member;
            }
        }
        return null;
    }
}
