/*
 * Wires the app together when the process starts. onCreate restores the saved user id and session
 * token from the private "session" preferences, maps each event code to a runner on the
 * EventManager bus, and builds two chat contexts: one active at once, one that follows the chat
 * login. The static helpers read and write that same preferences file, so login, password change
 * and logout keep the static fields and the disk in step. Most helpers reach the app through the
 * field set in onCreate. Starting chat depends on createChat having built chatContext and imSystem
 * first.
 */
package com.garbenor.fangli;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.IMConfigManager;
import com.garbenor.chat.IMLoginInfo;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunListener;
import com.garbenor.fangli.httprunner.UpLoadFile;
import com.garbenor.fangli.im.AltMessageTypeBuilder;
import com.garbenor.fangli.im.ChatMessageAdapter;
import com.garbenor.fangli.im.FLIMSystem;
import com.garbenor.fangli.im.FlagMessage;
import com.garbenor.fangli.im.FlagMessageFactory;
import com.garbenor.fangli.im.MessageTypeBuilder;
import com.garbenor.fangli.im.MessageUploadHandler;
import com.garbenor.im.database.CacheDatabaseHolder;
import com.garbenor.im.database.MainDatabaseHolder;
import com.garbenor.im.database.SaveMessage;
import com.garbenor.im.message.AudioTaskManager;
import com.garbenor.im.message.ImageTaskManager;
import com.garbenor.im.message.LinkTaskManager;
import com.garbenor.im.message.LocationTaskManager;
import com.garbenor.im.message.MessageTaskManager;
import com.garbenor.im.message.SendQueueManager;
import com.garbenor.im.ui.IMGlobalSetting;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.CoreActions;
import com.garbenor.fangli.activity.MainActivity;
import com.garbenor.fangli.httprunner.AgreementRunner;
import com.garbenor.fangli.httprunner.AreaListRunner;
import com.garbenor.fangli.httprunner.BindPhoneRunner;
import com.garbenor.fangli.httprunner.CheckProfileRunner;
import com.garbenor.fangli.httprunner.CheckVersionRunner;
import com.garbenor.fangli.httprunner.CityListRunner;
import com.garbenor.fangli.httprunner.EditAvatarRunner;
import com.garbenor.fangli.httprunner.EditPassRunner;
import com.garbenor.fangli.httprunner.FeedbackRunner;
import com.garbenor.fangli.httprunner.GradeListRunner;
import com.garbenor.fangli.httprunner.HelpInfoRunner;
import com.garbenor.fangli.httprunner.NewCodeRunner;
import com.garbenor.fangli.httprunner.NewNumRunner;
import com.garbenor.fangli.httprunner.ProvinceListRunner;
import com.garbenor.fangli.httprunner.RegisterRunner;
import com.garbenor.fangli.httprunner.ResetPasswordRunner;
import com.garbenor.fangli.httprunner.SchoolListRunner;
import com.garbenor.fangli.httprunner.SetPasswordRunner;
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
import com.garbenor.fangli.database.LevelStatusQuery;
import com.garbenor.fangli.database.LevelTable;
import com.garbenor.fangli.httprunner.StartupRunner;
import com.garbenor.fangli.httprunner.UserDataRunner;
import com.garbenor.fangli.httprunner.UserLoginRunner;
import com.garbenor.vyanke.httprunner.CheckEmailRunnerInfo;
import com.garbenor.fangli.httprunner.CourseVideoRunner;
import com.garbenor.fangli.httprunner.ClassVideoMoreRunner;
import com.garbenor.fangli.httprunner.CourseFavoritesRunner;
import com.garbenor.fangli.httprunner.CoursewareDetailRunner;
import com.garbenor.fangli.httprunner.CoursewareStoreRunner;
import com.garbenor.fangli.httprunner.CoursewareSearchRunner;
import com.garbenor.vyanke.httprunner.*;
import com.garbenor.fangli.modle.User;
import com.garbenor.util.CryptoUtil;
import com.garbenor.util.DensityUtils;
import com.zalsaro.util.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app: registers the runner of each event code, and holds the session (the logged-in user,
 * the chat account) across starts.
 */
public class FLApplication extends CoreApplication {

	/**
	 * Set in onCreate. session(), the unit converters, the request queue and the download helpers
	 * all dereference it, so they may only run after the application has been created.
	 */
	private static FLApplication app;

	/** The logged-in user's id, which the HTTP runners sign into each request. */
	public static String userID;

	/** The id to sign requests with before login, while a new account is being set up. */
	public static String httpUser;

	/** The session token the server gave at login; some web pages carry it. */
	public static String sessionTag;

	/** The question bank VTikuActivity's page shows. */
	public static String vTikuId;

	/**
	 * Built on the first call to getRequestQueue, then reused for every request and by
	 * cancelRequests.
	 */
	private static RequestQueue requestQueue;

	/** The running sound downloads (file name to DownloadFile). */
	private final Map requestMap = new HashMap();

	/** The adverts of the sound rooms' carousel. */
	private final List itemList = new ArrayList();

	/**
	 * The order matters here. The saved user id and token are restored before any runner is
	 * registered, and registerRunners runs before createChat, which adds the chat runners and may
	 * log in to chat at once. httpUser is not restored, because nothing writes it to the
	 * preferences.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the session() reads just below, which go through it.
		app = this;
		// Null when nothing was saved, which isLoggedIn treats as logged out.
		userID = session().getString("user_id", null);
		sessionTag = session().getString("session_tag", null);
		registerRunners(EventManager.getInstance());
		// Built before createChat, which hands UserCacheManager.getInstance2() to the app-wide
		// context.
		new UserCacheManager();
		createChat();
	}

	/**
	 * Gives each code a runner. A runner class used for several codes gets a fresh instance per
	 * code, so no instance fields are shared across codes; SeatworkRunner2, for example, is
	 * created eight times. BlackListRunner, for one, picks its action from event.getCode().
	 */
	private void registerRunners(EventManager em) {
		em.setRunner(EventCodes.HTTP_GetBeginImg, new StartupRunner());
		em.setRunner(EventCodes.CHECK_UPDATE, new CheckVersionRunner());
		em.setRunner(EventCodes.login, new UserLoginRunner());
		em.setRunner(EventCodes.eventId28, new NewCodeRunner());
		em.setRunner(EventCodes.eventId29, new ResetPasswordRunner());
		em.setRunner(EventCodes.eventId113, new SetPasswordRunner());
		em.setRunner(EventCodes.eventId31, new RegisterRunner());
		em.setRunner(EventCodes.eventId73, new EditPassRunner());
		em.setRunner(EventCodes.eventId83, new FeedbackRunner());
		em.setRunner(EventCodes.eventId100, new NewNumRunner());
		em.setRunner(EventCodes.checkUserExists, new CheckProfileRunner());
		em.setRunner(EventCodes.GET_USER_AGREEMENT, new AgreementRunner());
		em.setRunner(EventCodes.GET_PROVINCES, new ProvinceListRunner());
		em.setRunner(EventCodes.GET_CITIES, new CityListRunner());
		em.setRunner(EventCodes.GET_DISTRICTS, new AreaListRunner());
		em.setRunner(EventCodes.GET_SCHOOL_LIST, new SchoolListRunner());
		em.setRunner(EventCodes.getGradeList, new GradeListRunner());
		em.setRunner(EventCodes.GET_USER_INFO, new UserDataRunner());
		// GET_USER_INFO and GET_USER_DETAIL, and eventId33 further down, each get their own
		// UserDataRunner.
		em.setRunner(EventCodes.GET_USER_DETAIL, new UserDataRunner());
		em.setRunner(EventCodes.UPDATE_USER_INFO, new EditAvatarRunner());
		em.setRunner(EventCodes.updateUserInfo, new EditAvatarRunner());
		em.setRunner(EventCodes.BIND_PHONE, new BindPhoneRunner());
		em.setRunner(EventCodes.BIND_EMAIL, new CheckEmailRunnerInfo());
		em.setRunner(EventCodes.getHelpContent, new HelpInfoRunner());
		// CoreActions.uploadFile has UPLOAD_FILE's value, which uploadPicture and RECORDING_ACTION
		// share, so all those names reach UploadPicRunner.
		em.setRunner(CoreActions.uploadFile, new UploadPicRunner());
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
		em.setRunner(EventCodes.eventId94, new LevelStatusQuery());
		em.setRunner(EventCodes.CHECK_COURSE_ADDED, new DeleteHelper());
		// HttpTaskRunner serves three codes, each with its own instance.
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
		em.setRunner(EventCodes.GET_CONTACTS, new com.garbenor.fangli.httprunner.TellbookRunner());
		em.setRunner(EventCodes.GET_FRIENDS, new com.garbenor.fangli.httprunner.TellbookRunner());
		em.setRunner(EventCodes.searchUser, new com.garbenor.fangli.httprunner.UserSearchRunner());
		em.setRunner(EventCodes.eventId51, new com.garbenor.fangli.httprunner.UserInfoListRunner());
		em.setRunner(EventCodes.eventId52, new com.garbenor.fangli.httprunner.OrganizeListRunner());
		em.setRunner(EventCodes.eventId97, new com.garbenor.fangli.httprunner.OrganizeInfoRunner());
		em.setRunner(EventCodes.loadBlackList, new com.garbenor.fangli.httprunner.UserInfoListRunner2());
		em.setRunner(EventCodes.eventId33, new com.garbenor.fangli.httprunner.UserDataRunner());
		em.setRunner(EventCodes.eventId40, new com.garbenor.fangli.httprunner.NoticeListRunner());
		em.setRunner(EventCodes.eventId50, new com.garbenor.fangli.httprunner.NoticeDetailRunner());
		em.setRunner(EventCodes.eventId81, new com.garbenor.fangli.httprunner.AddCollectRunner());
		em.setRunner(EventCodes.eventId82, new com.garbenor.fangli.httprunner.DeleteCollectRunner());
		em.setRunner(EventCodes.eventId55, new com.garbenor.fangli.httprunner.MomentListRunner());
		em.setRunner(EventCodes.eventId56, new com.garbenor.fangli.httprunner.MomentsHomeRunner());
		em.setRunner(EventCodes.eventId57, new com.garbenor.fangli.httprunner.PostMomentRunner());
		em.setRunner(EventCodes.eventId58, new com.garbenor.fangli.httprunner.AddPraiseRunner());
		em.setRunner(EventCodes.eventId59, new com.garbenor.fangli.httprunner.MomentsMsgListRunner());
		em.setRunner(EventCodes.eventId60, new com.garbenor.fangli.httprunner.MoodDetailRunner());
		em.setRunner(EventCodes.eventId61, new com.garbenor.fangli.httprunner.DeleteMomentRunner());
		em.setRunner(EventCodes.eventId62, new com.garbenor.fangli.httprunner.AddMomentCommentRunner());
		// These four codes get four BlackListRunner instances. Each event re-reads the "blacklist"
		// preferences, so every instance sees the others' commits. A code other than
		// queryBlackListIds, eventId23 or eventId24 takes the remove branch, and as registered
		// only eventId25 reaches it.
		em.setRunner(EventCodes.queryBlackListIds, new BlackListRunner());
		em.setRunner(EventCodes.eventId23, new BlackListRunner());
		em.setRunner(EventCodes.eventId24, new BlackListRunner());
		em.setRunner(EventCodes.eventId25, new BlackListRunner());
		em.setRunner(EventCodes.HTTP_GetCollections, new com.garbenor.fangli.httprunner.GetCollectionsRunner());
		// Video courseware, course shop, cache, QR lessons, textbook Q&A and sound rooms.
		em.setRunner(EventCodes.eventId63, new CourseVideoRunner());
		em.setRunner(EventCodes.eventId64, new ClassVideoMoreRunner());
		em.setRunner(EventCodes.eventId65, new CourseFavoritesRunner());
		em.setRunner(EventCodes.eventId66, new CoursewareDetailRunner());
		em.setRunner(EventCodes.eventId67, new CoursewareStoreRunner());
		em.setRunner(EventCodes.eventId104, new CoursewareSearchRunner());
		em.setRunner(EventCodes.eventId135, new MyCourseFilterRunner());
		em.setRunner(EventCodes.GET_VIDEO_LIST, new CourseCourseListenPackageRunner());
		em.setRunner(EventCodes.eventId123, new BuyCourseClassificationRunner());
		em.setRunner(EventCodes.eventId124, new BuyCourse2GetCourseRunner());
		em.setRunner(EventCodes.eventId125, new BuyCourseListenRunner());
		em.setRunner(EventCodes.eventId126, new BuyCourseSearchRunner());
		em.setRunner(EventCodes.eventId127, new BuyCoursePrivateKeyRunner());
		em.setRunner(EventCodes.eventId128, new BuyCourseCreateOrderRunner());
		em.setRunner(EventCodes.eventId129, new BuyCourseCreateOrderLingRunner());
		em.setRunner(EventCodes.eventId130, new BuySecretWxandroidKeyRunner());
		em.setRunner(EventCodes.eventId149, new PribetraRunner());
		em.setRunner(EventCodes.eventId131, new UserIsCacheRunner());
		em.setRunner(EventCodes.START_ADVERT, new StartAdvertRunner());
		em.setRunner(EventCodes.ADVERT_LIST, new AdvertManagerRunner());
		em.setRunner(EventCodes.eventId132, new UserUpdateSettingCacheRunner());
		em.setRunner(EventCodes.eventId142, new CourseGetCourseOverDueRunner());
		em.setRunner(EventCodes.eventId143, new VoiceGetVoiceOverDueRunner());
		em.setRunner(EventCodes.eventId136, new QRDecodeInfoRunner());
		em.setRunner(EventCodes.eventId137, new QRCodeQuestionVideoRunner());
		em.setRunner(EventCodes.eventId138, new QRCodeRelatedCourseRunner());
		em.setRunner(EventCodes.eventId139, new QRCodeQuestionRunner());
		em.setRunner(EventCodes.eventId140, new QRcodeQuestionAnswerRunner());
		em.setRunner(EventCodes.eventId155, new QuestionListRunner());
		em.setRunner(EventCodes.QUESTION_DETAIL, new AskquestionsRunner());
		em.setRunner(EventCodes.MARK_NOT_UNDERSTAND, new WhetherunderstandRunner());
		em.setRunner(EventCodes.GET_BOOK_QUESTION, new TitleConfirmationRunner());
		em.setRunner(EventCodes.GETQUESTION, new TitleConfirmationRunner());
		em.setRunner(EventCodes.GETQUESTIONPROJECT, new BookQuestionRunner());
		em.setRunner(EventCodes.SUBMITWENDAO, new PutquestionsRunner());
		em.setRunner(EventCodes.SUBMIT_FOLLOW_UP_QUESTION, new XunshiwendaoQuestionagainRunner());
		em.setRunner(EventCodes.GET_SOUND_LIST, new SoundRecoderRunner());
		em.setRunner(EventCodes.eventId117, new SoundVideoRunner());
		em.setRunner(EventCodes.eventId118, new SoundVideoListRunner());
		em.setRunner(EventCodes.eventId119, new SoundVideoDeleteRunner());
		em.setRunner(EventCodes.eventId120, new SoundVideo2WebViewRunner());
		em.setRunner(EventCodes.eventId121, new SoundUpdateVideoRunner());
		em.setRunner(EventCodes.eventId122, new SoundGetnextVideoRunner());
	}

	/**
	 * Empties the map that getStateMap hands out. Callers holding that map see it empty, since the
	 * same object is kept.
	 */
	public void initStateMap() {
		stateMap.clear();
	}

	/**
	 * Returns the field itself, so every caller shares and changes one map that lives as long as
	 * the application object.
	 */
	public Map getRequestMap() {
		return requestMap;
	}

	public List getItemList() {
		return itemList;
	}

	/**
	 * Looks the "session" file up on each call rather than caching it. MODE_PRIVATE limits the
	 * file to this app.
	 */
	private static SharedPreferences session() {
		return app.getSharedPreferences("session", Context.MODE_PRIVATE);
	}

	public static Context getAppContext() {
		return app;
	}

	/**
	 * Falls back to an empty string if the package manager cannot find this package.
	 */
	public static String getVersionName() {
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Updates the in-memory id first, then writes both ids with commit(), which saves
	 * synchronously. newUserId lives only on disk and is read back by getNewUserId.
	 */
	public static void saveUserInfo(String userId, String newUserId) {
		userID = userId;
		session().edit().putString("user_id", userId).putString("new_user_id", newUserId).commit();
	}

	/**
	 * Memory and disk change together, so onCreate restores the same tag after a restart.
	 */
	public static void setSessionTag(String tag) {
		sessionTag = tag;
		session().edit().putString("session_tag", tag).commit();
	}

	/**
	 * Memory only. Unlike userID and sessionTag it is not saved, so it is gone after a process
	 * restart, and clearUserInfo resets it.
	 */
	public static void setHttpUser(String userId) {
		httpUser = userId;
	}

	public static String getNewUserId() {
		return session().getString("new_user_id", null);
	}

	/**
	 * TextUtils.isEmpty counts both null and "" as empty, so either value means logged out.
	 */
	public static boolean isLoggedIn() {
		return !TextUtils.isEmpty(userID);
	}

	/** True when the chat account of the last login is kept, so the app can log in by itself. */
	public static boolean hasImCredentials() {
		// Needs both a user id and a non-empty kept chat password. createChat uses this to decide
		// whether to log in to chat at start.
		return isLoggedIn() && !TextUtils.isEmpty(session().getString("im_password", null));
	}

	/**
	 * Gives the same answer as hasImCredentials.
	 */
	public static boolean isCanLogin() {
		return hasImCredentials();
	}

	/** Keeps the chat account of the user who logged in, and opens the main screen. */
	public static void loginIm(String account, String userId, String password) {
		// The commit must come before startChat, because startChat reads im_user and im_password
		// back from these preferences. FLAG_ACTIVITY_NEW_TASK is required because the activity is
		// started from the application context, not from an activity.
		session().edit().putString("im_account", account).putString("im_user", userId)
				.putString("im_password", password).commit();
		startChat();
		app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** A changed password of the user: chat signs in with it now, at the next start and at each reconnect. */
	public static void changeImPassword(String password) {
		session().edit().putString("im_password", password).commit();
		// Logs in again with the kept im_user. imSystem exists only after createChat, so this must
		// not run before onCreate has finished.
		imSystem.login(new IMLoginInfo(session().getString("im_user", null), password));
	}

	public static User getCurrentUser() {
		// Null when no user id is set; otherwise the user cache's entry for userID.
		return isLoggedIn() ? UserCacheManager.getInstance2().getUser(userID) : null;
	}

	public static String getNickName() {
		// Read through AppPrefs rather than session().
		return AppPrefs.getString("nick_name");
	}

	public static void saveUserTel(String tel) {
		// Kept in the session preferences, so clearUserInfo removes it with the rest.
		session().edit().putString("user_tel", tel).commit();
	}

	public static String getUserTel() {
		return session().getString("user_tel", null);
	}

	/**
	 * clear() drops every key of the session file, including the chat account and password.
	 * hasImCredentials then turns false, and the next start does not log in to chat.
	 */
	public static void clearUserInfo() {
		userID = null;
		httpUser = null;
		sessionTag = null;
		session().edit().clear().commit();
	}

	/**
	 * The chat context is deactivated before the credentials are cleared. Then EXIT is posted on
	 * the bus.
	 */
	public static void logout() {
		stopChat();
		clearUserInfo();
		EventManager.getInstance().postEvent(CoreActions.EXIT);
	}

	/**
	 * Volley.newRequestQueue creates and starts a queue. Building it once lets every request share
	 * its threads and cache.
	 */
	public static RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(app);
		}
		return requestQueue;
	}

	/** Where a downloaded copy of the file at url is kept. */
	public static String getCachePath(String url) {
		// The file is named by CryptoUtil.sha1 of the url, inside an "Audio" folder under
		// DensityUtils.getCachePath. Nothing here creates that folder.
		return DensityUtils.getCachePath(app) + File.separator + "Audio" + File.separator + CryptoUtil.sha1(url);
	}

	public static int dipToPx(int dip) {
		// Rounds half up by adding 0.5 before the cast truncates. At density 1.5, 3dip gives 4.5 +
		// 0.5 = 5px, and 5dip gives 7.5 + 0.5 = 8px. For negative input the truncation goes toward
		// zero, so -3dip gives -4.
		return (int) (dip * app.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxToDip(int px) {
		// density is a float, so this is not integer division. For example, 10px at density 3.0
		// gives 3.33 + 0.5 = 3.83, which the cast makes 3dip.
		return (int) (px / app.getResources().getDisplayMetrics().density + 0.5f);
	}

	// Members the com.zalsaro screens call.
	private final java.util.Map stateMap = new java.util.HashMap();

	/** The downloads running now, by key; shared by the video screens. */
	public java.util.Map getStateMap() {
		// The same map that initStateMap empties. It is a field initializer, so it exists before
		// onCreate runs.
		return stateMap;
	}

	/**
	 * Creates the queue if needed. Volley cancels every queued or running request whose tag is the
	 * same object as tag, and throws IllegalArgumentException for a null tag.
	 */
	public static void cancelRequests(String tag) {
		getRequestQueue().cancelAll(tag);
	}

	/** Downloads url into dir/name through the system download manager. */
	public static long enqueueDownload(String url, String dir, String title, String name, boolean visible) {
		// Creates dir and any missing parents first, so the download manager has a folder to write
		// into.
		new File(dir).mkdirs();
		android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(android.net.Uri.parse(url));
		request.setDestinationUri(android.net.Uri.fromFile(new File(dir, name)));
		// Falls back to the file name when title is null or empty.
		request.setTitle(TextUtils.isEmpty(title) ? name : title);
		// A visible download keeps its notification after it completes. VISIBILITY_HIDDEN needs
		// the DOWNLOAD_WITHOUT_NOTIFICATION permission.
		request.setNotificationVisibility(visible ? android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
				: android.app.DownloadManager.Request.VISIBILITY_HIDDEN);
		// Returns the id the DownloadManager assigns to this download, which callers use to query
		// or remove it.
		return ((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
	}

	/** Push registration: the XG stand-in has no service; its receiver is declared in the manifest. */
	public static void registerXgPush() {
	}

	/** Leaving the forum module by Back: the host shows no floating window. */
	public static void addFloatingView() {
	}

	// ---- Chat session: the managers that run while a user is logged in to chat ----

	private static AppContext chatContext;

	/**
	 * Built in createChat and used by startChat and changeImPassword; it stays null until then.
	 */
	private static FLIMSystem imSystem;

	/** Creates the chat managers, and logs in to chat when the last login's account is kept. */
	private void createChat() {
		IMGlobalSetting.chatMessageCreator = new FlagMessageFactory();
		// The cache database and the user cache serve from the start: the login screen caches the
		// user it logs in before the chat session begins.
		AppContext appWide = new AppContext(this);
		appWide.addHandler(new CacheDatabaseHolder() {
		});
		appWide.addHandler(UserCacheManager.getInstance2());
		// Activated at once with no user. chatContext below is only activated by startChat, with
		// the kept im_user, and logout deactivates only chatContext.
		appWide.activate(null);
		// Not activated here: startChat activates it and stopChat deactivates it.
		chatContext = new AppContext(this);
		chatContext.addHandler(new MainDatabaseHolder() {
		});
		chatContext.addHandler(new IMConfigManager() {
		});
		RecentChatManager recentChats = new RecentChatManager() {
		};
		recentChats.registerHandler(FlagMessage.class.getName(), new ChatMessageAdapter());
		chatContext.addHandler(recentChats);
		chatContext.addHandler(new MessageTaskManager() {
		});
		chatContext.addHandler(new MessageTypeBuilder());
		chatContext.addHandler(new AltMessageTypeBuilder());
		chatContext.addHandler(new AudioTaskManager() {
		});
		chatContext.addHandler(new LinkTaskManager() {
		});
		chatContext.addHandler(new ImageTaskManager() {
		});
		chatContext.addHandler(new LocationTaskManager() {
		});
		chatContext.addHandler(new MessageUploadHandler());
		chatContext.addHandler(new SendQueueManager() {
		});
		// Kept in a static field as well as added to chatContext, so startChat and
		// changeImPassword can call login on it directly.
		imSystem = new FLIMSystem();
		chatContext.addHandler(imSystem);
		EventManager em = EventManager.getInstance();
		em.setRunner(CoreActions.MESSAGE_CHANGED, new SaveMessage());
		em.setRunner(CoreActions.PostFile, new UpLoadFile());
		// RECENT_CHAT_CHANGED and RECENT_CHAT_DELETED each get their own ChatStoreListener, which
		// forwards each one to its database code.
		em.setRunner(CoreActions.RECENT_CHAT_CHANGED, new ChatStoreListener());
		em.setRunner(CoreActions.RECENT_CHAT_DELETED, new ChatStoreListener());
		em.addListener(CoreActions.RECENT_CHAT_NOTIFY, new MessageEventFilter(), false);
		// Logs in to chat at start only when the last login's user id and chat password are both
		// kept.
		if (hasImCredentials()) {
			startChat();
		}
	}

	/** Starts the chat session of the kept account. */
	private static void startChat() {
		// Both callers reach here only with kept credentials: createChat checks hasImCredentials,
		// and loginIm commits them just before calling. The context is activated with the user
		// before login is called.
		String user = session().getString("im_user", null);
		chatContext.activate(user);
		imSystem.login(new IMLoginInfo(user, session().getString("im_password", null)));
	}

	private static void stopChat() {
		// Only the per-login context is deactivated. The app-wide context built in createChat
		// stays active.
		chatContext.deactivate();
	}

	/** Keeps the recent chats in the user's database as they change, before the list reloads from it. */
	static class ChatStoreListener implements EventRunListener {
		@Override
		public void onEventRun(EventMessage event) {
			// RECENT_CHAT_CHANGED goes to DB_RECENT_CHAT (68). Any other code goes to
			// DB_DELETE_RECENT_CHAT (69), and as registered that can only be RECENT_CHAT_DELETED.
			// The chat is passed on unchanged as the first argument.
			if (event.getCode() == CoreActions.RECENT_CHAT_CHANGED) {
				EventManager.getInstance().sendEventSync(CoreActions.DB_RECENT_CHAT, event.getArg(0));
			} else {
				EventManager.getInstance().sendEventSync(CoreActions.DB_DELETE_RECENT_CHAT, event.getArg(0));
			}
		}
	}
}
