package com.welnotra.jobs12;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welnotra.data.ClassTeacherChanged;
import com.welnotra.jobs.LoggedInJobTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 19, job 2: the school sets a class's teachers (updateTeacherContacts); the app hands the class's
 * new teachers and their duties to its worker and screens. (WelnotraContactDao.deleteTeachersByClassID,
 * which the worker calls, is empty in the first commit: the contacts show the new teachers at the next
 * login's contacts load.)
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTeachersJobTest extends LoggedInJobTest {

	@Test
	public void mrsZhaoReplacesMrWangInClass101() {
		logIn("13900000001");
		List<ClassTeacherChanged> heard = new ArrayList<ClassTeacherChanged>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add((ClassTeacherChanged) intent.getSerializableExtra("bundle_key_request_data"));
			}
		}, new IntentFilter("updateTeacherContacts"));
		server.setClassTeachers("101", "11001", "11003");
		waitFor("the change", () -> heard.size() == 1);
		ClassTeacherChanged change = heard.get(0);
		assertEquals("101", change.getClassID());
		assertEquals("Ms Li", change.getTeacherList().get(0).userNick);
		assertEquals("Mrs Zhao", change.getTeacherList().get(1).userNick);
		assertEquals(7, change.getClassRelationList().get(0).getDutyType());
		assertEquals(8, change.getClassRelationList().get(1).getDutyType());
	}
}
