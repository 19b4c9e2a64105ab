/*
 * Drives the chat screen end to end under Robolectric, starting each test from a logged-in teacher
 * session provided by LoggedInJobTest. openChatWithTomsMother reaches the chat with one parent
 * through the contacts tab, the contact list and the contact detail. A PeerClient for that parent
 * receives what the app pushes and sends requests to the server, so a test can check what left the
 * app and reply into the open chat. Progress is read from msg_status in TABLE, expected as SD
 * after a send, R after a read report and F after a failed send, and from the bubble adapter of
 * ChatActivity. waitFor polls until each condition holds.
 */
package com.welnotra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.welnotra.R;
import com.welnotra.data.ContactViewData;
import com.welnotra.service.business.module.AudioChatBusinessModule;
import com.welnotra.data.template.MessageTemplate;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.ChatBottomPanel;
import com.welnotra.ui.ChatBottomPanel$FaceGridAdapter;
import com.welnotra.ui.ChatInfoEdit;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.showBigPic;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A teacher opens a chat with a parent from the contacts: text both ways, read receipts, picture, voice, templates, resend. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends LoggedInJobTest {

	/**
	 * This is the message table for this teacher and parent conversation; the tests query its
	 * msg_status directly.
	 */
	static final String TABLE = "chat_1001_TO_21001_30001";

	/** As a teacher opens it: the contacts tab, class 101, Tom's mother, the chat button of her detail. */
	ChatActivity openChatWithTomsMother(WelnotraClient client) {
		// Class 101 is opened from the contacts tab, and the parent is then found by user id
		// 21001.
		tapContactsRow(client, "101");
		ContactListViewActivity list = follow(ContactListViewActivity.class);
		ListView contacts = list.findViewById(R.id.contact_list_view);
		// The adapter is filled asynchronously, so the tap waits until a row with that user id
		// exists.
		waitFor("contacts", () -> contacts.getAdapter() != null && rowOf(contacts, "21001") >= 0);
		tap(list, shownRow(contacts, rowOf(contacts, "21001")));
		ContactDetail detail = follow(ContactDetail.class);
		tap(detail, detail.findViewById(R.id.contact_detail_chat));
		ChatActivity chat = follow(ChatActivity.class);
		// Waits for the bound service connection so that later sends do not race the binding.
		waitFor("chat bound", () -> ChatActivity.getServiceConnection(chat).getmConnection() != null);
		return chat;
	}

	/** The row of contact user id, or -1. */
	static int rowOf(ListView list, String id) {
		// Scans the adapter items in order, comparing userID with equals.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (id.equals(((ContactViewData) list.getAdapter().getItem(i)).userID))
				return i;
		return -1;
	}

	@Test
	public void textGoesBothWaysAndIsMarkedRead() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		ChatActivity chat = openChatWithTomsMother(client);

		type(chat, R.id.chat_inputedit, "hello");
		// The same toggle sends when the input holds text; with an empty input it switches to
		// voice input, as the voice test uses it.
		tap(chat, chat.findViewById(R.id.btn_im_toggle_mode)); // with text in the input: send
		JSONObject got = mother.push("chat");
		assertNotNull(got);
		assertEquals("11001", got.getJSONObject("sender").getString("userId"));
		assertEquals("hello", new JSONObject(got.getString("content")).getString("src"));
		String id = got.getString("id");
		// The outgoing row is stored under the id the parent received, so its status can be looked
		// up by that id.
		waitFor("sent", () -> "SD".equals(first("select msg_status from " + TABLE + " where message_id=?", id)));

		// the mother reads it: the teacher's message turns R in the database and on screen
		mother.request("p2pStatusReport", "ChatService", new JSONObject().put("id", id).put("status", "R")
				.put("sender", PeerClient.user("21001", "studentId", "30001")).put("receiver", PeerClient.user("11001", "schoolId", "1001")));
		waitFor("read", () -> "R".equals(first("select msg_status from " + TABLE + " where message_id=?", id)));
		waitFor("read on screen", () -> "R".equals(ChatActivity.getBubbleAdapter(chat).getChatBubbleDataList().get(0).status));

		// the mother answers; the open chat shows it and reports it read
		JSONObject answer = new JSONObject().put("id", "m1").put("type", 2).put("status", "S").put("time", "2024-09-03 10:00:00")
				.put("content", new JSONObject().put("src", "thanks").put("contentType", "text"))
				.put("sender", PeerClient.user("21001", "studentId", "30001"))
				.put("receivers", new JSONArray().put(PeerClient.user("11001", "schoolId", "1001")));
		// The reply has type 2 and names the teacher as its only receiver.
		assertEquals(true, mother.request("chat", "ChatService", answer).getBoolean("success"));
		waitFor("answer shown", () -> ChatActivity.getBubbleAdapter(chat).getChatBubbleDataList().size() == 2);
		// The read report pushed back to the parent carries the id of the parent's own message.
		assertEquals("m1", mother.push("p2pStatusReport").getString("id"));
	}

	@Test
	public void pictureIsUploadedSentAndShownFullSize() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		ChatActivity chat = openChatWithTomsMother(client);
		// chat_mode switches away from text input so that pickPicture can supply an image.
		tap(chat, chat.findViewById(R.id.chat_mode));
		pickPicture(chat);

		JSONObject got = mother.push("chat");
		assertNotNull(got);
		// The src of a picture message is the storage URL it was uploaded to, not a local path.
		String src = new JSONObject(got.getString("content")).getString("src");
		assertTrue(src, src.startsWith("http://127.0.0.1:18080/tss"));
		// the teacher's own bubble shows the sent picture (the local file shows the default image until it is uploaded)
		waitFor("sent", () -> "SD".equals(first("select msg_status from " + TABLE)));
		ListView list = ChatActivity.getPullDownView(chat).getListView();
		// getView is called with no convert view, so it builds a new row bound to the first
		// bubble, and the wait polls that row's ImageView.
		ImageView own = ChatActivity.getBubbleAdapter(chat).getView(0, null, list).findViewById(R.id.chat_content_picture);
		waitFor("own picture", () -> ((BitmapDrawable) own.getDrawable()).getBitmap().getWidth() == 240); // the 480 px crop, compressed by TTImageView

		// the mother sends it back; a tap on the received picture opens it full size once it has been fetched
		JSONObject back = new JSONObject().put("id", "m2").put("type", 2).put("status", "S").put("time", "2024-09-03 10:00:00")
				.put("content", new JSONObject(got.getString("content")))
				.put("sender", PeerClient.user("21001", "studentId", "30001"))
				.put("receivers", new JSONArray().put(PeerClient.user("11001", "schoolId", "1001")));
		assertEquals(true, mother.request("chat", "ChatService", back).getBoolean("success"));
		waitFor("answer shown", () -> ChatActivity.getBubbleAdapter(chat).getCount() == 2);
		// The tap is retried inside the wait because the received picture opens only after it has
		// been fetched; the wait ends once an activity has been started.
		waitFor("big picture", () -> {
			tap(chat, shownRow(list, 1).findViewById(R.id.chat_content_picture));
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		showBigPic big = follow(showBigPic.class);
		// The full-size viewer gets the storage URL as its fileName extra.
		assertEquals(src, big.getIntent().getStringExtra("fileName"));
	}

	@Test
	public void voiceIsRecordedUploadedSentAndPlayed() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		ChatActivity chat = openChatWithTomsMother(client);
		tap(chat, chat.findViewById(R.id.btn_im_toggle_mode)); // to voice input
		// a finger held on the talk button where it shows in the window
		View talk = chat.findViewById(R.id.btn_send_voice);
		// The touch points are window coordinates at the centre of the talk button, and the events
		// go through the decor view as a real finger's would.
		int[] at = new int[2];
		talk.getLocationInWindow(at);
		float x = at[0] + talk.getWidth() / 2f, y = at[1] + talk.getHeight() / 2f;
		View window = chat.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holds the press for 1.5 seconds, calling idle every 20 ms so that recording can run
		// before ACTION_UP.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		// After the release, the test expects the recording to be uploaded and sent to the parent.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		JSONObject got = mother.push("chat");
		assertNotNull(got);
		JSONObject content = new JSONObject(got.getString("content"));
		String src = content.getString("src");
		assertTrue(content.toString(), src.startsWith("http://127.0.0.1:18080/tss") && "voice".equals(content.getString("contentType")));

		// the mother's voice message comes back; a tap downloads it from storage and plays it
		JSONObject back = new JSONObject().put("id", "m3").put("type", 2).put("status", "S").put("time", "2024-09-03 10:00:00")
				.put("content", content).put("sender", PeerClient.user("21001", "studentId", "30001"))
				.put("receivers", new JSONArray().put(PeerClient.user("11001", "schoolId", "1001")));
		assertEquals(true, mother.request("chat", "ChatService", back).getBoolean("success"));
		waitFor("voice shown", () -> ChatActivity.getBubbleAdapter(chat).getCount() == 2);
		tap(chat, shownRow(ChatActivity.getPullDownView(chat).getListView(), 1).findViewById(R.id.chat_content_picture));
		// The download is expected in the audio module's cache directory under the last path
		// segment of src; for a src ending in /x/v.amr the file is the cache directory plus v.amr.
		File played = new File(AudioChatBusinessModule.getCacheDirectory(ChatActivity.getAudioModule(chat)) + src.substring(src.lastIndexOf('/') + 1));
		waitFor("voice downloaded", () -> played.length() > 0);
		waitFor("playing", () -> AudioChatBusinessModule.getPlayingId(ChatActivity.getAudioModule(chat)) == 1);
	}

	@Test
	public void templatesLoadAndAnEditIsSaved() throws Exception {
		ChatActivity chat = openChatWithTomsMother(logIn("13900000001"));
		// The more button shows the bottom panel, and its secondary button loads the template
		// list, which the test expects to hold two templates.
		tap(chat, chat.findViewById(R.id.btn_im_more));
		waitFor("bottom panel", () -> chat.findViewById(R.id.bottom_panel).isShown());
		tap(chat, chat.findViewById(R.id.secondary_button));
		waitFor("templates", () -> ChatBottomPanel.getInfoAdapter(chat) != null && ChatBottomPanel.getInfoAdapter(chat).getCount() == 2);
		assertEquals("[School closes early on Friday., Please remember tomorrow's homework.]", templates(chat).toString());

		tap(chat, chat.findViewById(R.id.tertiary_button));
		ChatInfoEdit edit = follow(ChatInfoEdit.class);
		type(edit, R.id.info, "Please bring a sun hat.");
		tap(edit, edit.findViewById(R.id.right_button));
		// returnResult hands the editor's result back to the chat, as the system would after the
		// editor finishes.
		returnResult(chat, edit);
		waitFor("saved", () -> templates(chat).contains("Please bring a sun hat."));
		// the server keeps it: the teacher's templates read back from another connection
		JSONObject mine = peer("11002").request("queryTemplateByUserId", "template", new JSONObject().put("userid", "11001"));
		assertTrue(mine.toString(), mine.getJSONObject("data").getJSONArray("template").toString().contains("Please bring a sun hat."));
	}

	@Test
	public void failedSendIsResentOnceOnlineAgain() throws Exception {
		WelnotraClient client = logIn("13900000001");
		PeerClient mother = peer("21001");
		ChatActivity chat = openChatWithTomsMother(client);
		// Dropping the XMPP connection before sending makes the send fail, so the test expects F
		// both in the table and on the bubble.
		service.getXmppConnectionAdapter().disconnect();
		type(chat, R.id.chat_inputedit, "are you there?");
		tap(chat, chat.findViewById(R.id.btn_im_toggle_mode));
		waitFor("failed", () -> "F".equals(first("select msg_status from " + TABLE)));
		assertEquals("F", ChatActivity.getBubbleAdapter(chat).getChatBubbleDataList().get(0).status);
		ListView list = ChatActivity.getPullDownView(chat).getListView();
		// While the app is offline, tapping the error mark shows only the disconnected toast.
		tap(chat, shownRow(list, 0).findViewById(R.id.chat_context_error_notify));
		assertEquals("连接已经断开，请检查网络", ShadowToast.getTextOfLatestToast());

		service.getXmppConnectionAdapter().reconnectAndLogin();
		waitFor("online", service.getXmppConnectionAdapter()::isAuthentificated);
		// Once online again, the same tap opens a confirmation dialog, and its positive button
		// resends the original text.
		tap(chat, shownRow(list, 0).findViewById(R.id.chat_context_error_notify));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("are you there?", new JSONObject(mother.push("chat").getString("content")).getString("src"));
		waitFor("resent", () -> "SD".equals(first("select msg_status from " + TABLE)));
	}

	@Test
	public void backspaceRemovesTheEmotionEndingTheTextAfterOneWasPutBeforeIt() throws Exception {
		ChatActivity chat = openChatWithTomsMother(logIn("13900000001"));
		// The face grid adapter is built directly over the activity's emotion names so its cells
		// can be clicked without opening the panel.
		ChatBottomPanel$FaceGridAdapter faces = new ChatBottomPanel$FaceGridAdapter(chat, chat, 0, chat.emotionBuilder.getEmotionNames());
		EditText input = ChatBottomPanel.getEditText(chat);
		// Cell 0 appends an emotion, and the caret then moves to the start. Cell 1 inserts a
		// second emotion before it, and cell 23, the delete cell, removes the emotion ending the
		// text, leaving only item 1.
		faces.getView(0, null, null).findViewById(R.id.lit_7f0a00d9).performClick();
		input.setSelection(0);
		faces.getView(1, null, null).findViewById(R.id.lit_7f0a00d9).performClick();
		faces.getView(23, null, null).findViewById(R.id.lit_7f0a00d9).performClick(); // the delete cell
		assertEquals(faces.getItem(1), input.getText().toString());
	}

	@Test
	public void aRecycledFaceCellShowsTheEmotionItNowHolds() throws Exception {
		ChatActivity chat = openChatWithTomsMother(logIn("13900000001"));
		ChatBottomPanel$FaceGridAdapter faces = new ChatBottomPanel$FaceGridAdapter(chat, chat, 0, chat.emotionBuilder.getEmotionNames());
		// Cell 0's view is passed as the convert view for position 1, so the adapter must rebind
		// the image; both drawables should come from the same resource.
		ImageView recycled = faces.getView(1, faces.getView(0, null, null), null).findViewById(R.id.lit_7f0a00d9);
		ImageView fresh = faces.getView(1, null, null).findViewById(R.id.lit_7f0a00d9);
		assertEquals(shadowOf(fresh.getDrawable()).getCreatedFromResId(), shadowOf(recycled.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Collects the content of each template in adapter order.
	 */
	static List<String> templates(ChatActivity chat) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < ChatBottomPanel.getInfoAdapter(chat).getCount(); i++)
			texts.add(((MessageTemplate) ChatBottomPanel.getInfoAdapter(chat).getItem(i)).getContent());
		return texts;
	}
}
