/*
 * Launches the timetable screen directly, checks its grid, and walks one cell through the edit
 * screen and back. A first tap shows the cell's add control, and a second tap opens
 * CurriculumEditActivity with request code 1. Its result is fed back by hand before the grid is
 * read again. course reads the first cell's course text, which is "+" while the cell is empty.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welnotra.AppJobTestSupport;
import com.welnotra.R;
import com.welnotra.ui.eduassistant.CurriculumActivity;
import com.welnotra.ui.eduassistant.CurriculumEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timetable shows its cells; a cell edited on the edit screen keeps the course. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumJobTest extends AppJobTestSupport {

	@Test
	public void anEditedCellShowsItsCourse() {
		// nothing in the app starts the timetable screen (the edu-assistant tab opens the web timetable)
		CurriculumActivity table = launch(CurriculumActivity.class);
		GridView grid = table.findViewById(R.id.welnotra_schedule_grid);
		assertEquals(84, grid.getAdapter().getCount());
		assertEquals("+", course(grid).getText().toString());

		// The first tap only reveals the add control; the second tap is what starts the editor.
		grid.getChildAt(0).performClick();
		idle();
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.curriculum_item_add).getVisibility());
		grid.getChildAt(0).performClick();
		CurriculumEditActivity edit = follow(CurriculumEditActivity.class);
		assertEquals(1, shadowOf(table).getNextStartedActivityForResult().requestCode);

		type(edit, R.id.curriculum_edit_course_input, "数学");
		edit.findViewById(R.id.curriculum_edit_course_switch).performClick();
		// The switch hides the teacher container, and the edit is confirmed with a course only.
		assertEquals(View.GONE, edit.findViewById(R.id.curriculum_edit_teacher_container).getVisibility());
		click(edit, R.id.curriculum_edit_confirm);
		// The editor's result goes back to the timetable by hand, and idle lets the grid redraw
		// before the cell is read.
		returnResult(table, edit);
		idle();
		assertEquals("数学", course(grid).getText().toString());
		assertTrue(course(grid).isShown());
	}

	static TextView course(GridView grid) {
		return grid.getChildAt(0).findViewById(R.id.curriculum_item_course_show);
	}
}
