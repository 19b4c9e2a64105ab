/*
 * A loading dialog whose text line can be changed while it is shown.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class LodingDialogView extends Dialog{

	private Context context;
	private TextView statusText;

	/**
	 * The int goes to Dialog's theme constructor, so it picks a theme; the content is always the
	 * loading_dialog layout.
	 */
	public LodingDialogView(Context context,int layout) {
		super(context, layout);
		this.context = context;
	
	}

	public LodingDialogView(Context context){
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading_dialog);
		this.statusText = (TextView) findViewById(R.id.loadingtext);
	
	}
	/**
	 * statusText is set only in onCreate, so call this only after the dialog has been created or
	 * shown.
	 */
	public void updateStatusText(String text){
		statusText.setText(text);
	}

}
