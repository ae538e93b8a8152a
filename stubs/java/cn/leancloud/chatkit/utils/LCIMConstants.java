// Stand-in for the LeanCloud chat kit's LCIMConstants: the extras the conversation screen reads.
package cn.leancloud.chatkit.utils;

public class LCIMConstants {
    public static final String PEER_ID = "peer_id";
    public static final String CONVERSATION_ID = "conversation_id";
}
