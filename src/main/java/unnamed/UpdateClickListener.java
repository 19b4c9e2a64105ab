/*
 * On a dialog button press, builds a com.mobclick.android.a from the stored context, URL and file
 * name plus two localized strings, then calls c() on it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class UpdateClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String url;
	private final String fileName;
	public UpdateClickListener(Context context,String url, String fileName){
		this.context=context;
		this.url=url;
		this.fileName=fileName;
	}
	public void onClick(DialogInterface dialog, int which) {
		// Both strings are looked up by name through l.a when the button is pressed, not when the
		// listener is built, and an empty string fills the fifth argument.
		com.mobclick.android.a updatechecker = new com.mobclick.android.a(
				context, url,
				context.getString(com.mobclick.android.l.a(context, "string", "UMAppUpdate")),
				context.getString(com.mobclick.android.l.a(context, "string", "UMUpdatingNow")), "",
				fileName);
		updatechecker.c();
	}
}
