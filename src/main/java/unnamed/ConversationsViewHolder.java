/*
 * Holds public references to a conversation row's title, time, content and image views, plus the
 * owning com.dramenia.ui.g.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ConversationsViewHolder {
	final com.dramenia.ui.g owner;
	public TextView titleView;
	public TextView timeView;
	public TextView contentView;
	public ImageView imageView;
	public ConversationsViewHolder(com.dramenia.ui.g owner){
		this.owner=owner;
	}
}
