package com.garbenor.fangli;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.fangli.httprunner.CheckVersionRunner;
import com.garbenor.fangli.httprunner.AddCourseRunner;
import com.garbenor.fangli.httprunner.AllCourseRunner;
import com.garbenor.fangli.httprunner.CheckLessonRunner;
import com.garbenor.fangli.httprunner.CourseListRunner;
import com.garbenor.fangli.httprunner.DownloadAudioRunner;
import com.garbenor.fangli.httprunner.HttpTaskRunner;
import com.garbenor.fangli.httprunner.LevelListRunner;
import com.garbenor.fangli.httprunner.LevelListRunner2;
import com.garbenor.fangli.httprunner.LevelPostRunner;
import com.garbenor.fangli.httprunner.PraiseLevelRunner;
import com.garbenor.fangli.httprunner.ProblemListRunner;
import com.garbenor.fangli.httprunner.ProblemRunner;
import com.garbenor.fangli.httprunner.RankingListRunner;
import com.garbenor.fangli.httprunner.ScoreListRunner;
import com.garbenor.fangli.httprunner.ScorePostRunner;
import com.garbenor.fangli.httprunner.SeatworkRunner;
import com.garbenor.fangli.httprunner.SeatworkCateRunner;
import com.garbenor.vyanke.httprunner.SeatworkTeacherRunner;
import com.garbenor.fangli.httprunner.SeatworkRunner2;
import com.garbenor.fangli.httprunner.UploadPicRunner;
import com.garbenor.fangli.httprunner.WorkDeleteRunner;
import com.garbenor.fangli.httprunner.WorkListRunner;
import com.garbenor.fangli.database.CourseListQuery;
import com.garbenor.fangli.database.CourseTable;
import com.garbenor.fangli.database.DeleteHelper;
import com.garbenor.fangli.database.LevelQuery;
import com.garbenor.fangli.database.LevelTable;
import com.garbenor.fangli.httprunner.StartupRunner;
import com.garbenor.fangli.httprunner.UserLoginRunner;
import com.garbenor.fangli.modle.User;
import com.garbenor.util.CryptoUtil;
import com.garbenor.util.DensityUtils;
import com.zalsaro.util.AppPrefs;

import java.io.File;

/**
 * The app: registers the runner of each event code, and holds the session (the logged-in user,
 * the chat account) across starts.
 */
public class FLApplication extends CoreApplication {

	private static FLApplication app;

	/** The logged-in user's id, which the HTTP runners sign into each request. */
	public static String userID;

	/** The id to sign requests with before login, while a new account is being set up. */
	public static String httpUser;

	/** The session token the server gave at login; some web pages carry it. */
	public static String sessionTag;

	private static RequestQueue requestQueue;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		userID = session().getString("user_id", null);
		sessionTag = session().getString("session_tag", null);
		registerRunners(EventManager.getInstance());
		new UserCacheManager();
	}

	private void registerRunners(EventManager em) {
		em.setRunner(EventCodes.HTTP_GetBeginImg, new StartupRunner());
		em.setRunner(EventCodes.CHECK_UPDATE, new CheckVersionRunner());
		em.setRunner(EventCodes.login, new UserLoginRunner());
		em.setRunner(EventCodes.GET_PROBLEM_LIST, new ProblemListRunner());
		em.setRunner(EventCodes.PROBLEM_DETAIL, new ProblemRunner());
		em.setRunner(EventCodes.PROBLEM_KNOW, new ProblemRunner());
		em.setRunner(EventCodes.PROBLEM_POST, new ProblemRunner());
		em.setRunner(EventCodes.PROBLEM_DELETE, new ProblemRunner());
		em.setRunner(EventCodes.SEATWORK_LIST, new SeatworkRunner());
		em.setRunner(EventCodes.GETTEACHER, new SeatworkCateRunner());
		em.setRunner(EventCodes.GETWENDAO, new SeatworkTeacherRunner());
		em.setRunner(EventCodes.SEATWORK_DETAIL, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_MORE_DETAIL, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_POST_COMMENT, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_DELETE, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_COPY_SAVE, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_REPORT, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_KNOW, new SeatworkRunner2());
		em.setRunner(EventCodes.SEATWORK_POST, new SeatworkRunner2());
		em.setRunner(EventCodes.GET_SCORE_HISTORY, new ScoreListRunner());
		em.setRunner(EventCodes.GET_SCORE_DETAIL, new ScoreListRunner());
		em.setRunner(EventCodes.GET_SCORE_RANK, new ScoreListRunner());
		em.setRunner(EventCodes.UPLOAD_FILE, new UploadPicRunner());
		em.setRunner(EventCodes.GET_COURSE_LIST, new CourseListRunner());
		em.setRunner(EventCodes.eventId84, new AllCourseRunner());
		em.setRunner(EventCodes.eventId85, new AddCourseRunner());
		em.setRunner(EventCodes.GET_LEVEL_LIST, new LevelListRunner());
		em.setRunner(EventCodes.GET_LEVEL, new LevelListRunner2());
		em.setRunner(EventCodes.SAVE_COURSE_LIST, new CourseTable());
		em.setRunner(EventCodes.LOAD_SAVED_COURSE_LIST, new CourseListQuery());
		em.setRunner(EventCodes.SAVE_LEVEL_LIST, new LevelTable());
		em.setRunner(EventCodes.GET_DOWNLOADED_LEVELS, new LevelQuery());
		em.setRunner(EventCodes.CHECK_COURSE_ADDED, new DeleteHelper());
		em.setRunner(EventCodes.DOWNLOAD_AUDIO, new HttpTaskRunner());
		em.setRunner(EventCodes.downloadListenAudio, new HttpTaskRunner());
		em.setRunner(EventCodes.eventId70, new HttpTaskRunner());
		em.setRunner(EventCodes.SUBMIT_RUN_RESULT, new LevelPostRunner());
		em.setRunner(EventCodes.UPLOAD_AUDIO, new DownloadAudioRunner());
		em.setRunner(EventCodes.uploadRecordAudio, new DownloadAudioRunner());
		em.setRunner(EventCodes.eventId88, new RankingListRunner());
		em.setRunner(EventCodes.eventId89, new PraiseLevelRunner());
		em.setRunner(EventCodes.SEARCH_LISTENWORK, new WorkListRunner());
		em.setRunner(EventCodes.getListenWork, new WorkDeleteRunner());
		em.setRunner(EventCodes.submitListenWork, new ScorePostRunner());
		em.setRunner(EventCodes.HTTP_Getlesson, new CheckLessonRunner());
	}

	private static SharedPreferences session() {
		return app.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static Context getAppContext() {
		return app;
	}

	public static String getVersionName() {
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void saveUserInfo(String userId, String newUserId) {
		userID = userId;
		session().edit().putString("user_id", userId).putString("new_user_id", newUserId).commit();
	}

	public static void setSessionTag(String tag) {
		sessionTag = tag;
		session().edit().putString("session_tag", tag).commit();
	}

	public static void setHttpUser(String userId) {
		httpUser = userId;
	}

	public static String getNewUserId() {
		return session().getString("new_user_id", null);
	}

	public static boolean isLoggedIn() {
		return !TextUtils.isEmpty(userID);
	}

	/** True when the chat account of the last login is kept, so the app can log in by itself. */
	public static boolean hasImCredentials() {
		return isLoggedIn() && !TextUtils.isEmpty(session().getString("im_password", null));
	}

	public static boolean isCanLogin() {
		return hasImCredentials();
	}

	/** Keeps the chat account of the user who logged in. */
	public static void loginIm(String account, String userId, String password) {
		session().edit().putString("im_account", account).putString("im_user", userId)
				.putString("im_password", password).commit();
	}

	public static User getCurrentUser() {
		return isLoggedIn() ? UserCacheManager.getInstance2().getUser(userID) : null;
	}

	public static String getNickName() {
		return AppPrefs.getString("nick_name");
	}

	public static void saveUserTel(String tel) {
		session().edit().putString("user_tel", tel).commit();
	}

	public static String getUserTel() {
		return session().getString("user_tel", null);
	}

	public static void clearUserInfo() {
		userID = null;
		httpUser = null;
		sessionTag = null;
		session().edit().clear().commit();
	}

	public static void logout() {
		clearUserInfo();
	}

	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(app);
		}
		return requestQueue;
	}

	/** Where a downloaded copy of the file at url is kept. */
	public static String getCachePath(String url) {
		return DensityUtils.getCachePath(app) + File.separator + "Audio" + File.separator + CryptoUtil.sha1(url);
	}

	public static int dipToPx(int dip) {
		return (int) (dip * app.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDip(int px) {
		return (int) (px / app.getResources().getDisplayMetrics().density + 0.5f);
	}
}
