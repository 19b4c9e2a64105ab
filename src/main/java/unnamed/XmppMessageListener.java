/*
 * Chat message listener that holds an XmppConnectionAdapter; its processMessage callback takes no
 * action on the chat or message it receives.
 */
package unnamed;

import asmack.org.jivesoftware.smack.Chat;
import asmack.org.jivesoftware.smack.MessageListener;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.service.XmppConnectionAdapter;

public class XmppMessageListener implements MessageListener {

    final XmppConnectionAdapter adapter;

    public XmppMessageListener(final XmppConnectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void processMessage(Chat chat, Message msg) {
    }
    
    
}
