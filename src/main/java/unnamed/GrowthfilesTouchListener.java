package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.wxclient.fragments.GrowthfilesFragment;

/**
 * Gives a touched view focus when the finger lifts, if it lacked focus.
 */
public class GrowthfilesTouchListener implements View.OnTouchListener
{
	final GrowthfilesFragment frag;

	public GrowthfilesTouchListener(GrowthfilesFragment growthfilesFragment)
	{
		this.frag = growthfilesFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				if (!v.hasFocus())
				{
					v.requestFocus();
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
