package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.welnotra.ui.wxclient.fragments.GrowthfilesFragmentPerformance;

/**
 * Gives a touched view focus when the finger lifts, if it lacked focus, for the performance page.
 */
public class PerformanceTouchListener implements View.OnTouchListener
{
	final GrowthfilesFragmentPerformance frag;

	public PerformanceTouchListener(GrowthfilesFragmentPerformance frag)
	{
		this.frag = frag;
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
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
