// Stand-in for the feedback SDK's conversation kind (written from ConversationReplyReceiver in package unnamed):
// Other, a conversation the server knows by its feedback_id; PureSending, one still known only by its
// sequence_num because its first message is not yet accepted.
package com.dramenia.a;

public enum e {
	Other, PureSending
}
