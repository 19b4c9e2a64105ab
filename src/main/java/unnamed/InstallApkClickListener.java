/*
 * On any dialog button press, passes the stored context and file to MobclickAgent.a; the dialog
 * and the button index are not used.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mobclick.android.MobclickAgent;

import java.io.File;

public class InstallApkClickListener implements DialogInterface.OnClickListener {
	private final File file;
	private final Context context;
	public InstallApkClickListener(Context context,File file){
		this.context=context;
		this.file=file;
	}
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.a(context, file);
	}
}
