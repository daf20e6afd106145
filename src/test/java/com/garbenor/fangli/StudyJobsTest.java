/*
 * Exercises the app's study screens end to end under Robolectric, against a stub server that the
 * inherited JobSteps helpers call through api and StudyApi. Each test seeds server data, logs a
 * user in through classmates or login, opens an activity by name, then taps, types and presses as
 * a user would. It checks both what the front screen or dialog shows and what the server holds
 * afterwards. The private helpers chain into shared setups: downloadedLevel leaves the level list
 * open with a level downloaded, and editorWithAPhoto leaves a filled problem editor for speak and
 * submitted. App time moves only through host.waitFor, or through frames when posted redraws must
 * each get their own turn.
 */
package com.garbenor.fangli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StudyApi;

/** After login: problems, homework, scores, listening courses, runs and ranking, listening homework, sharing. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest extends JobSteps {

	/** the user who logs in and a classmate who posts: their ids */
	private String[] classmates() throws Exception {
		// The classmate is created first and the second account is the one logged in, so index 0
		// is the session user and index 1 is the poster used by tests that need someone else's
		// content.
		String b = account("13800000032", "secret1", "小红"), a = account("13800000031", "secret1", "小明");
		login("13800000031", "secret1");
		return new String[] { a, b };
	}

	/** The view with this text on the screen in front, shown with a size. */
	private View shown(String text) {
		// Waits 1.5 s of app time so pending loads and layout can settle. The view must also have
		// a nonzero size, so a view that exists but was never laid out still fails, and the
		// message carries the whole screen description.
		host.waitFor(1500);
		View v = find(front().getWindow().getDecorView(), text);
		assertTrue("\"" + text + "\" not on " + host.describe(), v != null && v.getWidth() > 0 && v.getHeight() > 0);
		return v;
	}

	/**
	 * About ms of the app's time, a frame of 16 ms at a time, each frame running what is due: a screen
	 * that redraws by posting to itself gets a frame per post, as on a device.
	 */
	private static void frames(long ms) {
		org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
		// Each pass advances the clock 16 ms and then runs the tasks now due, at most 100 per
		// frame, so a task that reposts itself with no delay cannot spin forever. For example, ms
		// 1500 gives frames at 0, 16, … 1488, which is 94 frames or 1504 ms.
		for (long t = 0; t < ms; t += 16) {
			org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
			for (int n = 0; n < 100 && looper.getNextScheduledTaskTime().toMillis() <= android.os.SystemClock.uptimeMillis(); n++) {
				looper.runOneTask();
			}
		}
	}

	/** The list row that shows this text. */
	private View row(String text) {
		View v = shown(text);
		// Climbs from the text's view until its parent is an AdapterView, so the result is the
		// list item itself and per-row controls can be found inside it; the text must sit inside
		// such a list.
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** A control on the dialog in front, shown with a size and this word (its text or description). */
	private static View dialogControl(int id, String word) {
		// Looks only at the most recent dialog. A TextView is matched on its text and any other
		// view on its content description, and the view must be shown, laid out and carry exactly
		// that word.
		View v = ShadowDialog.getLatestDialog().findViewById(id);
		CharSequence said = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
		assertTrue(id + " not shown with \"" + word + "\"", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0
				&& word.contentEquals(said));
		return v;
	}

	private static boolean dialogShows(String text) {
		// False when no dialog has been shown yet, when the latest one is closed, or when its
		// window lacks the text, so a caller can poll on it.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
	}

	/**
	 * Perceived brightness from 0 to 255, with the red, green and blue weights in thousandths. For
	 * example, white gives (299+587+114)·255/1000 = 255 and pure red gives 76245/1000 = 76.
	 */
	private static int light(int color) {
		return (299 * android.graphics.Color.red(color) + 587 * android.graphics.Color.green(color)
				+ 114 * android.graphics.Color.blue(color)) / 1000;
	}

	private static String s(int res) {
		return app().getString(res);
	}

	/** My course 101 with its first level downloaded from the level list; the level's id. */
	private String downloadedLevel(String me) throws Exception {
		// Course 101 must be on the user's list before its levels are listed. The lazy match stops
		// at the first level_id in the reply, so the first level is chosen. If nothing matches,
		// replaceAll returns the reply unchanged.
		api("/listen/addcourse", me, "course_id", "101");
		String levelId = api("/listen/levellist", me, "course_id", "101").replaceAll("^.*?\"level_id\":\"(\\w+)\".*", "$1");
		open("LevelListActivity", "courseid", "101");
		shown(s(R.string.listencourse_down));
		// The first row's download button is pressed and the confirmation answered with 下载; the 5
		// s wait lets the transfer finish before the caller looks for the file.
		view(R.id.downloadButton).performClick();
		dialogButton("下载");
		host.waitFor(5000);
		return levelId;
	}

	@Test
	public void aProblemIsListedAndOpensWithItsText() throws Exception {
		api("/problem/post", classmates()[1], "title", "二次函数顶点", "course_id", "2", "content", "顶点坐标怎么求", "pic_items", "[]");
		open("AllProblemActivity");
		shown("顶点坐标怎么求");
		tap("顶点坐标怎么求");
		waitFor("ProblemDetailActivity");
		shown("二次函数顶点");
		// Takes the count before the share sheet opens, so the check after cancelling compares
		// against this baseline rather than against zero.
		int listeners = ShareManager.listeners.size();
		tap(R.id.share);
		dialogButton(s(R.string.cancel)); // a share sheet closed unused leaves no listener behind
		assertEquals(listeners, ShareManager.listeners.size());
	}

	/** The problem editor with a subject, a teacher and a photo from the album chosen, and a card to record on. */
	private void editorWithAPhoto() throws Exception {
		open("AllProblemActivity");
		// The subject is chosen before the teacher, each in its own chooser activity, returning
		// each time to the editor.
		tap(s(R.string.my_seatwork));
		waitFor("EditPostActivity1");
		shown(s(R.string.please_choose_subject));
		tap(R.id.layout_category);
		waitFor("EditPostChooseActivity");
		tap("数学");
		waitFor("EditPostActivity1");
		shown(s(R.string.teacher));
		tap(R.id.layout_subject);
		waitFor("EditPostChooseActivity");
		tap("李老师");
		Activity editor = waitFor("EditPostActivity1");
		tap(R.id.button_album);
		tap(R.id.button_camera);
		// After both buttons, the latest popup window holds the album choice, and clicking it
		// starts an activity for a result.
		find(shadowOf(AppHost.app()).getLatestPopupWindow().getContentView(), s(R.string.popup_choose_album)).performClick();
		// A real 40×30 PNG is written to the cache, so the returned uri points at a file that
		// decodes.
		File png = new File(editor.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the editor's pending request with RESULT_OK and the file's uri, as an album
		// picker would.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(png)));
		// From here on external storage reads as mounted, for the recordings that speak makes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(R.id.button_keyboard);
	}

	/** Presses the editor's microphone for this long. */
	private void speak(long ms) {
		View mic = view(R.id.chatting_recording_mica_img);
		// Down and up both carry time 0 and land at (1, 1); the recording length comes from the
		// app time that waitFor advances between them. The tests use 1500 ms for a kept recording
		// and 300 ms for one rejected as too short.
		mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		host.waitFor(ms);
		mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Submits the editor's problem and waits for its result; the user's problems in mathematics. */
	private String submitted(String me) throws Exception {
		tap(s(R.string.submit_post));
		// Polls up to 100 times at 100 ms, about 10 s of app time, for the success dialog, then
		// returns the user's problems in course 2 as the server lists them.
		for (int i = 0; i < 100 && !dialogShows("上传成功!"); i++) {
			host.waitFor(100);
		}
		assertTrue("no result dialog", dialogShows("上传成功!"));
		return api("/problem", me, "course_id", "2");
	}

	@Test
	public void aProblemWithAPhotoAndVoiceIsPostedAndItsResultShows() throws Exception {
		String me = classmates()[0];
		editorWithAPhoto();
		type(R.id.input_content, "这道题怎么做");
		speak(1500);
		String posted = submitted(me);
		// The stored problem must carry the typed text, a photo URL and an audio URL that is not
		// empty.
		assertTrue(posted, posted.contains("这道题怎么做") && posted.contains("\"pic\":\"http") && posted.matches(".*\"audio\":\"http[^\"]+\".*"));
		// Fetches the uploaded voice and requires the AMR file header, so an empty or unrelated
		// file fails.
		assertTrue("the voice is not the recording", get(posted.replaceAll(".*\"audio\":\"(http[^\"]+)\".*", "$1")).startsWith("#!AMR\n"));
	}

	@Test
	public void aProblemWithAPhotoAloneIsPostedAfterATooShortRecording() throws Exception {
		String me = classmates()[0];
		editorWithAPhoto();
		speak(300);
		assertToast("录音时间太短");
		String posted = submitted(me);
		// After the rejected recording the post still goes through, with a photo and an empty
		// audio field.
		assertTrue(posted, posted.contains("\"pic\":\"http") && posted.contains("\"audio\":\"\""));
	}

	@Test
	public void aSearchOrASubjectStartsTheProblemListAnew() throws Exception {
		String b = classmates()[1];
		api("/problem/post", b, "title", "二次函数顶点", "course_id", "2", "content", "顶点坐标怎么求", "pic_items", "[]");
		api("/problem/post", b, "title", "现在完成时", "course_id", "3", "content", "完成时怎么用", "pic_items", "[]");
		open("AllProblemActivity");
		shown("完成时怎么用");
		tap(s(R.string.all_problem_title));
		type(R.id.search_input, "顶点");
		tap(R.id.button_search);
		shown("顶点坐标怎么求");
		// The search leaves only the matching problem; the English one must be absent from the
		// front screen.
		assertNull(find(front().getWindow().getDecorView(), "完成时怎么用"));
		tap(s(R.string.mh_clazz_gift_list_all)); // the subject "0": every subject
		tap(s(R.string.follow));
		shown("完成时怎么用");
		shown("顶点坐标怎么求");
	}

	@Test
	public void homeworkIsListedAndOpensWithItsComments() throws Exception {
		String b = classmates()[1];
		// The greedy leading ".*" makes the capture take the last "id" field in the reply.
		String id = api("/seatwork/post", b, "title", "阅读理解", "course_id", "3", "content", "第五题", "pic_items", "[]")
				.replaceAll(".*\"id\":\"(\\w+)\".*", "$1");
		api("/seatwork/postcomm", b, "seatwork_id", id, "content", "选C");
		open("AllWorkActivity");
		shown("第五题");
		tap("第五题");
		waitFor("WorkDetailActivity");
		shown("选C");
		// The adapter is read by reflection before going back, so after the activity closes it can
		// be sought in the AudioPlayer singleton's listener list.
		Object comments = org.robolectric.util.ReflectionHelpers.getField(front(), "commentAdapter");
		host.back();
		waitFor("AllWorkActivity"); // the closed homework's comments no longer hear the shared player
		assertFalse(((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(com.garbenor.player.AudioPlayer.getInstance(), "listeners")).contains(comments));
	}

	@Test
	public void myHomeworkTakesANewCommentOnTopAndIsDeletedFromTheList() throws Exception {
		String[] ids = classmates();
		String id = api("/seatwork/post", ids[0], "title", "阅读理解", "course_id", "3", "content", "第五题", "pic_items", "[]")
				.replaceAll(".*\"id\":\"(\\w+)\".*", "$1");
		api("/seatwork/postcomm", ids[1], "seatwork_id", id, "content", "选C");
		open("AllWorkActivity");
		shown("第五题");
		tap("第五题");
		waitFor("WorkDetailActivity");
		shown("选C");
		type(R.id.inputEditText, "谢谢");
		tap(R.id.sendButton);
		host.waitFor(3000);
		// In the screen description each comment appears as a chat_item_text line, and the text's
		// position in that description gives its order on screen, so 谢谢 must come before 选C.
		String screen = host.describe(), row = "chat_item_text TextView ";
		assertTrue("the new comment is not on top: " + screen, screen.contains(row + "\"谢谢\"")
				&& screen.indexOf(row + "\"谢谢\"") < screen.indexOf(row + "\"选C\""));
		shown(s(R.string.done_work_report));
		tap(R.id.report);
		// Cancel comes first and the server must still list the homework; only then is ok pressed
		// and the row expected to leave the list.
		dialogButton(s(android.R.string.cancel));
		host.waitFor(1000);
		assertTrue("cancelled, yet deleted", api("/seatwork", ids[0], "course_id", "3").contains("第五题"));
		tap(R.id.report);
		dialogButton(s(android.R.string.ok));
		waitFor("AllWorkActivity");
		host.waitFor(1000);
		assertNull(host.describe(), find(front().getWindow().getDecorView(), "第五题"));
	}

	@Test
	public void anExamResultShowsInTheHistoryAndItsDetail() throws Exception {
		classmates();
		open("ScoreHistoryActivty");
		shown(s(R.string.no_score));
		// The score for exam e1 in course 2 is added only after the empty history was seen, so
		// reopening the screen must fetch it again.
		StudyApi.score("13800000031", "e1", "2", 93);
		open("ScoreHistoryActivty");
		shown("期中考试");
		assertFalse(view(R.id.textView1).isShown()); // 暂无成绩 only for an empty history
		tap("期中考试");
		waitFor("ScoreDetailActivty");
		shown("93");
	}

	@Test
	public void aTeacherOpensTheClassRankingOfAnExam() throws Exception {
		account("13800000032", "secret1", "小红");
		// The third account is set to role 3 before it logs in; with that role, tapping the exam
		// opens the class ranking rather than the detail.
		api("/user/editdata", account("13800000033", "secret1", "王老师"), "role", "3");
		StudyApi.score("13800000032", "e1", "2", 93);
		login("13800000033", "secret1");
		open("ScoreHistoryActivty");
		shown("期中考试");
		tap("期中考试");
		waitFor("ScoreRankActivty");
		shown("小红");
		shown("93");
		touch((View) org.robolectric.util.ReflectionHelpers.getField(front(), "mTextViewTitle")); // the course panel: 总分, then 数学
		tap("数学");
		host.waitFor(1000);
		shown(app().getString(R.string.course_text_score_classranking, "数学"));
	}

	@Test
	public void aLessonCodeIsTakenOnTheStudyTab() throws Exception {
		String[] ids = classmates();
		for (String title : new String[] { "阅读理解", "完形填空" }) {
			api("/seatwork/post", ids[1], "title", title, "course_id", "3", "content", "第五题", "pic_items", "[]");
		}
		open("TabStudyActivity");
		host.waitFor(1500);
		TextView badge = (TextView) view(R.id.work_no); // 作业's count of new homework, at its row's end
		View row = view(R.id.study_workguid);
		assertTrue(badge.isShown() && "2".contentEquals(badge.getText()));
		// The badge must show 2 for the two posts, share a parent with the row, lie right of the
		// row's middle and not extend below its bottom.
		assertTrue(badge.getParent() == row.getParent() && badge.getRight() > row.getWidth() / 2 && badge.getBottom() <= row.getBottom());
		touch(row);
		waitFor("AllWorkActivity");
		host.waitFor(1000);
		host.back(); // the homework seen
		host.waitFor(1000);
		// Once the homework list has been opened and left, the badge hides.
		assertFalse(view(R.id.work_no).isShown());
		tap(s(R.string.vkema));
		assertTrue(dialogShows("请输入课程码"));
		((TextView) shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText("KT2024");
		// The course code typed into the dialog's view is sent on yes, and success is reported by
		// a toast.
		dialogButton(s(R.string.yes));
		host.waitFor(1500);
		assertToast(s(R.string.lingqukecheng_success));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aMissingLevelIsDownloadedAndALibraryCourseAdded() throws Exception {
		String me = classmates()[0];
		String levelId = downloadedLevel(me);
		View locked = shown("lv2 介绍"); // locked until the first is done: its row takes no touch
		while (!(locked.getParent() instanceof android.widget.AdapterView)) {
			locked = (View) locked.getParent();
		}
		// Touching the locked row's own download button must not open the download dialog.
		touch(locked.findViewById(R.id.downloadButton));
		assertFalse(dialogShows(s(R.string.download)));
		open("ListenCourseActivity");
		shown("日常问候");
		// The radio file name comes from the server's reply for the level, and AudioPaths gives
		// the place where the downloaded file must lie.
		String radio = api("/listen/downlevel", me, "course_id", "101", "level_id", levelId).replaceAll("^.*?\"radio\":\"([^\"]+)\".*", "$1");
		Object path = Class.forName("com.garbenor.fangli.AudioPaths").getMethod("courseAudioPath", String.class, String.class, String.class)
				.invoke(null, "101", levelId, radio);
		assertTrue("not downloaded: " + radio, new File((String) path).exists());
		tap(s(R.string.listencourse_courselibrary));
		waitFor("CourseLibraryActivity");
		shown("校园生活");
		tap("校园生活");
		TextView title = (TextView) dialogControl(R.id.textViewTitle, "校园生活"); // its words stand out from the dialog
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The dialog is drawn into a bitmap, and the pixel 4 px right of the title, at half its
		// height, stands for the background. Text and background must differ by more than 128 of
		// 255 in brightness.
		Bitmap seen = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
		dialog.draw(new android.graphics.Canvas(seen));
		int[] at = new int[2];
		title.getLocationInWindow(at);
		int back = seen.getPixel(at[0] + title.getWidth() + 4, at[1] + title.getHeight() / 2);
		assertTrue(Math.abs(light(back) - light(title.getCurrentTextColor())) > 128);
		dialogControl(R.id.imgPopupClose, "关闭").performClick(); // the course dialog's close picture
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		tap("校园生活");
		dialogControl(R.id.buttonSelectCourse, s(R.string.listencourse_add)).performClick();
		host.waitFor(1500);
		assertToast(s(R.string.success_selecte_course));
		assertTrue(api("/listen/course", me).contains("校园生活"));
	}

	@Test
	public void practiseReportsTheRefusedEngineAndTheRankingOffersTheRun() throws Exception {
		String[] ids = classmates();
		String levelId = downloadedLevel(ids[0]);
		// The classmate posts a run of 88 on the same level, so the ranking later lists 小红.
		api("/listen/levelpost", ids[1], "level_id", levelId, "score", "88", "radio", "", "audiotime", "6");
		shown(s(R.string.practise));
		view(R.id.practiseButton).performClick();
		waitFor("PractiseActivity");
		host.waitFor(1500);
		assertToast(s(R.string.network_not_good));
		assertTrue(row("Good morning.").findViewById(R.id.ib_play).isShown()); // the current row's controls only
		assertFalse(row("How are you?").findViewById(R.id.ib_play).isShown());
		// Every media source now reports 1000 ms and no preparation delay, so 1500 ms of frames
		// plays a sentence to its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		View second = row("How are you?");
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) second.getParent();
		list.performItemClick(second, list.getPositionForView(second), 0); // a tap on the second sentence
		frames(1500); // the tapped sentence plays to its end
		assertFalse(row("Good morning.").findViewById(R.id.ib_play).isShown());
		View play = row("How are you?").findViewById(R.id.ib_play);
		assertTrue(play.isShown() && play.getWidth() > 0
				&& shadowOf(play.getBackground()).getCreatedFromResId() == R.drawable.btn_play_icon);
		play.performClick(); // plays again
		frames(300);
		// 300 ms into a 1000 ms clip, the button shows pause.
		assertEquals(R.drawable.btn_pause_icon, shadowOf(play.getBackground()).getCreatedFromResId());
		frames(1500);
		host.back();
		tap(R.id.score);
		waitFor("RankListActivity");
		shown("小红");
		shown(s(R.string.rank_click_run));
	}

	@Test
	public void listeningHomeworkOpensAndReportsTheRefusedEngine() throws Exception {
		classmates();
		open("ListenworkActivity");
		shown("朗读：问候");
		tap("朗读：问候");
		waitFor("ListenworkDetailActivity");
		host.waitFor(1500);
		dialogButton(s(R.string.fangli_listenworkdetail_btn_ok)); // the first-use tip
		assertTrue(((TextView) view(R.id.sentence)).getText().toString().startsWith("Good morning."));
		assertFalse(view(R.id.record).isShown()); // the refused engine takes no recording
		View play = view(R.id.original_control); // shown stopped before the first play
		assertTrue(play.isShown() && shadowOf(play.getBackground()).getCreatedFromResId() == R.drawable.stop_blue);
		host.back();
		dialogButton("取消"); // the warning asks, and 取消 stays on the homework
		// Still on the detail screen after 取消; the second back with 确定 leaves it.
		assertTrue(host.describe(), front().getClass().getSimpleName().equals("ListenworkDetailActivity"));
		host.back();
		dialogButton("确定");
		waitFor("ListenworkActivity");
	}

	@Test
	public void aFailedShareKeepsTheEditorOpen() throws Exception {
		classmates();
		open("ShareEditActivity", "text", "我的成绩");
		// The send text opens a ShareDialog, and choosing Weibo there fails authorisation,
		// reported by a toast while the editor stays open and not finishing.
		tap(app().getString(R.string.set_sendmsg));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue("no share dialog", d != null && d.getClass().getSimpleName().equals("ShareDialog") && d.isShowing());
		dialogButton(s(R.string.dialog_share_sina));
		host.waitFor(1500);
		assertToast(s(R.string.share_auth_failed_weibo));
		assertTrue(host.describe(), front().getClass().getSimpleName().equals("ShareEditActivity"));
		assertFalse(front().isFinishing());
	}
}
