/*
 * Opens the large picture of one notice message when it is tapped. How the image address is taken
 * depends on the message's content type.
 */
package unnamed;

import android.view.View;

import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.module.NoticeSessionAdapter;
import com.welnotra.utils.MessageUtils;
import com.welnotra.utils.MessageUtils.MutilContentObject;

public class NoticeImageClickListener implements View.OnClickListener {

	final NoticeSessionAdapter adapter;
	private final ChatData data;

	public NoticeImageClickListener(NoticeSessionAdapter adapter, ChatData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// For a plain image message, the address sits inside JSON content and is pulled out by
		// jsonContentToValue.
		if (data.contentClient.textType == ContentType.image.getCode()) {
			String webUrl = MessageUtils.jsonContentToValue(
					data.contentClient.textContent);
			NoticeSessionAdapter.openBigPic(adapter, webUrl);
		} else if (data.contentClient.textType == ContentType.mix.getCode()) {
			MutilContentObject mutilContentObject = MessageUtils
					.stringContentToMutilMediaObject(data.contentClient.textContent);
			if (mutilContentObject.imgUrl != null
					&& mutilContentObject.imgUrl.startsWith("http://")) {
				NoticeSessionAdapter.openBigPic(adapter, mutilContentObject.imgUrl);
			}
		}
	}

}
