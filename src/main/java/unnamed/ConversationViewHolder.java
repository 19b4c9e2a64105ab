/*
 * Plain holder for the views of one conversation row, plus the com.dramenia.ui.c given at
 * construction; the view fields are public and set by its users.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ConversationViewHolder{
	final com.dramenia.ui.c owner;
	public View rightView;
	public View leftView;
	public TextView senderText;
	public LinearLayout linearLayout;
	public RelativeLayout relativeLayout;
	public TextView contentText;
	public ConversationViewHolder(com.dramenia.ui.c owner){
		this.owner=owner;
	}
}
