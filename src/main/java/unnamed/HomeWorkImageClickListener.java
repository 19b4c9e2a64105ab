/*
 * Opens the full picture of one homework message when it is tapped. How the image address is taken
 * depends on the message's content type.
 */
package unnamed;

import android.view.View;

import com.welnotra.data.chat.ContentType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.module.HomeWorkSessionAdapter;
import com.welnotra.utils.MessageUtils;
import com.welnotra.utils.MessageUtils.MutilContentObject;

public class HomeWorkImageClickListener implements View.OnClickListener {

	final HomeWorkSessionAdapter adapter;
	private final ChatData data;

	public HomeWorkImageClickListener(HomeWorkSessionAdapter adapter, ChatData data) {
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
			HomeWorkSessionAdapter.showImage(adapter, webUrl);
		} else if (data.contentClient.textType == ContentType.mix.getCode()) {
			MutilContentObject mutilContentObject = MessageUtils
					.stringContentToMutilMediaObject(data.contentClient.textContent);
			if (mutilContentObject.imgUrl != null
					&& mutilContentObject.imgUrl.startsWith("http://")) {
				HomeWorkSessionAdapter.showImage(adapter, mutilContentObject.imgUrl);
			}
		}
	}

}
