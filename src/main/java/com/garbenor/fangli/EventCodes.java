/*
 * Declares the int request and notification codes for this app on top of CoreActions, drawing each
 * fresh code from the inherited nextEventCode counter as the class initializes. The numbered
 * eventIdNN fields take codes first, in declaration order. The named fields below either draw
 * further codes or copy an existing one, so several names can share one code. Because the values
 * are computed at load time, none of them is a compile-time constant: they cannot serve as switch
 * case labels and should be compared by field, since each number depends on the counter's starting
 * value.
 */
package com.garbenor.fangli;

import com.garbenor.core.CoreActions;

public class EventCodes extends CoreActions{
			/**
			 * If the counter holds N when this class initializes, eventId1 gets N and each
			 * following draw gets one more, so eventId6 is N+5. The first twenty-six fields are
			 * not final, so they can be reassigned at runtime. Any alias copied from them keeps
			 * the value it had at initialization.
			 */
			public static int eventId1 = nextEventCode++;
			public static int eventId2 = nextEventCode++;
			public static int eventId3 = nextEventCode++;
			public static int eventId4 = nextEventCode++;
			public static int eventId5 = nextEventCode++;
			public static int eventId6 = nextEventCode++;
			/**
			 * Copies the CLEAR_CHAT_RECORD code from CoreActions instead of drawing, so the
			 * counter does not move. As a result eventId8 gets N+6, and from here on eventIdK is
			 * N+K-2.
			 */
			public static int eventId7 = CLEAR_CHAT_RECORD;
			public static int eventId8 = nextEventCode++;
			public static int eventId9 = nextEventCode++;
			public static int eventId10 = nextEventCode++;
			public static int eventId11 = nextEventCode++;
			public static int eventId12 = nextEventCode++;
			public static int eventId13 = nextEventCode++;
			public static int eventId14 = nextEventCode++;
			public static int eventId15 = nextEventCode++;
			public static int eventId16 = nextEventCode++;
			public static int eventId17 = nextEventCode++;
			public static int eventId18 = nextEventCode++;
			public static int eventId19 = nextEventCode++;
			public static int eventId20 = nextEventCode++;
			public static int eventId21 = nextEventCode++;
			public static int eventId22 = nextEventCode++;
			public static int eventId23 = nextEventCode++;
			public static int eventId24 = nextEventCode++;
			public static int eventId25 = nextEventCode++;
			public static int eventId26 = nextEventCode++;
			
			/**
			 * Every field from here on is final, but still computed at load time, so final does
			 * not make them usable as case labels. Inserting or removing any draw above shifts
			 * every later code by one.
			 */
			public static final int eventId27 = nextEventCode++;
			public static final int eventId28 = nextEventCode++;
			
			public static final int eventId29 = nextEventCode++;
			public static final int eventId30 = nextEventCode++;
			public static final int eventId31 = nextEventCode++;
			public static final int eventId32 = nextEventCode++;
			public static final int eventId33 = nextEventCode++;
			public static final int eventId34 = nextEventCode++;
			public static final int eventId35 = nextEventCode++;
			/**
			 * Holds N+30, which CHECK_UPDATE and checkUpdate both copy.
			 */
			public static final int eventId36 = nextEventCode++;
			public static final int eventId37 = nextEventCode++;
			
			public static final int eventId38 = nextEventCode++;
			public static final int eventId39 = nextEventCode++;
			public static final int eventId40 = nextEventCode++;
			public static final int eventId41 = nextEventCode++;
			public static final int eventId42 = nextEventCode++;
			
			public static final int eventId43 = nextEventCode++;
			public static final int eventId44 = nextEventCode++;
			public static final int eventId45 = nextEventCode++;
			public static final int eventId46 = nextEventCode++;	//为了收到推送
			public static final int eventId47 = nextEventCode++;	//上传版本信息
			public static final int eventId48 = nextEventCode++;
			public static final int eventId49 = nextEventCode++;
			public static final int eventId50 = nextEventCode++;
			public static final int eventId51 = nextEventCode++;
			public static final int eventId52 = nextEventCode++;
			public static final int eventId53 = nextEventCode++;
			public static final int eventId54 = nextEventCode++;	//添加注册信息
			public static final int eventId55 = nextEventCode++;
			public static final int eventId56 = nextEventCode++;
			public static final int eventId57 = nextEventCode++;
			public static final int eventId58 = nextEventCode++;
			public static final int eventId59 = nextEventCode++;
			public static final int eventId60 = nextEventCode++;
			public static final int eventId61 = nextEventCode++;
			public static final int eventId62 = nextEventCode++;
			public static final int eventId63 = nextEventCode++;
			public static final int eventId64 = nextEventCode++;
			public static final int eventId65 = nextEventCode++;
			public static final int eventId66 = nextEventCode++;
			public static final int eventId67 = nextEventCode++;
			public static final int eventId68 = nextEventCode++;	//问答题（用于跳转到做题页面）
			
			public static final int eventId69 = nextEventCode++;
			public static final int eventId70 = nextEventCode++;
			public static final int eventId71 = nextEventCode++;
			public static final int eventId72 = nextEventCode++;	//跳过问答题
			
			public static final int eventId73 = nextEventCode++;
			public static final int eventId74 = nextEventCode++;
			public static final int eventId75 = nextEventCode++;
			public static final int eventId76 = nextEventCode++;
			
			public static final int eventId77 = nextEventCode++;
			public static final int eventId78 = nextEventCode++;
			public static final int eventId79 = nextEventCode++;
			public static final int eventId80 = nextEventCode++;
			
			public static final int eventId81 = nextEventCode++;
			public static final int eventId82 = nextEventCode++;	//编辑包夹
			public static final int eventId83 = nextEventCode++;	//编辑包夹
			
			public static final int eventId84 = nextEventCode++;	//编辑扣分
			public static final int eventId85 = nextEventCode++;
			public static final int eventId86 = nextEventCode++;
			
			public static final int eventId87 = nextEventCode++;
			public static final int eventId88 = nextEventCode++;
			public static final int eventId89 = nextEventCode++;
			
			public static final int eventId90 = nextEventCode++;
			public static final int eventId91 = nextEventCode++;
			public static final int eventId92 = nextEventCode++;
			
			public static final int eventId93 = nextEventCode++;
			public static final int eventId94 = nextEventCode++;
			
			public static final int eventId95 = nextEventCode++;
			public static final int eventId96 = nextEventCode++;
			
			public static final int eventId97 = nextEventCode++;
			public static final int eventId98 = nextEventCode++;
			
			public static final int eventId99 = nextEventCode++;
			/**
			 * Holds N+98, which updateTabUnread and HTTP_GETNEW both copy.
			 */
			public static final int eventId100 = nextEventCode++;
			public static final int eventId101 = nextEventCode++;
			public static final int eventId102 = nextEventCode++;
			public static final int eventId103 = nextEventCode++;
			public static final int eventId104 = nextEventCode++;
			
			public static final int eventId105 = nextEventCode++;
			public static final int eventId106 = nextEventCode++;
			public static final int eventId107 = nextEventCode++;
			public static final int eventId108 = nextEventCode++;
			
			public static final int eventId109 = nextEventCode++;
			public static final int eventId110 = nextEventCode++;
			public static final int eventId111 = nextEventCode++;
			public static final int eventId112 = nextEventCode++;
			public static final int eventId113 = nextEventCode++;	//与老师语音聊天（增加语音类型的消息回复）
			
			public static final int eventId114 = nextEventCode++;
			public static final int eventId115 = nextEventCode++;
			
			public static final int eventId116 = nextEventCode++;
			public static final int eventId117 = nextEventCode++;	//我的课程（课程表）
			public static final int eventId118 = nextEventCode++;
			public static final int eventId119 = nextEventCode++;
			public static final int eventId120 = nextEventCode++;
			public static final int eventId121 = nextEventCode++;
			public static final int eventId122 = nextEventCode++;
			
			public static final int eventId123 = nextEventCode++;
			public static final int eventId124 = nextEventCode++;
			public static final int eventId125 = nextEventCode++;
			public static final int eventId126 = nextEventCode++;
			
			public static final int eventId127 = nextEventCode++;
			public static final int eventId128 = nextEventCode++;	//上课模式选择 点击取消
			public static final int eventId129 = nextEventCode++;
			public static final int eventId130 = nextEventCode++;
			
			public static final int eventId131 = nextEventCode++;
			public static final int eventId132 = nextEventCode++;
			public static final int eventId133 = nextEventCode++;
			
			public static final int eventId134 = nextEventCode++;
			public static final int eventId135 = nextEventCode++;
			public static final int eventId136 = nextEventCode++;
			public static final int eventId137 = nextEventCode++;
			public static final int eventId138 = nextEventCode++;
			public static final int eventId139 = nextEventCode++;
			public static final int eventId140 = nextEventCode++;
			
			public static final int eventId141 = nextEventCode++;
			public static final int eventId142 = nextEventCode++;
			public static final int eventId143 = nextEventCode++;
			
			public static final int eventId144 = nextEventCode++;
			
			public static final int eventId145 = nextEventCode++;
			public static final int eventId146 = nextEventCode++;
			public static final int eventId147 = nextEventCode++;
			
			public static final int eventId148 = nextEventCode++;
			
			public static final int eventId149 = nextEventCode++;
			
			
			
			public static final int eventId150 = nextEventCode++;	//周任务
			public static final int eventId151 = nextEventCode++;	//查询
			public static final int eventId152 = nextEventCode++;	//添加听力报告
			public static final int eventId153 = nextEventCode++;
			public static final int eventId154 = nextEventCode++;	//刷新用户信息
			
			public static final int eventId155 = nextEventCode++;	//切换圈子重新加载圈子模块信息
			
			public static final int eventId156 = nextEventCode++;	//v2注册之后的登录操作

			public static final int eventId157 = nextEventCode++;	//请求所有规则


			/**
			 * The last numbered code, N+156; the named codes below continue the same counter from
			 * N+157, which acceptFriendVerify takes.
			 */
			public static final int eventId158 = nextEventCode++;	//从发现页切换到首页，底部tab点击框状态变换

			/**
			 * The codes that screens and runners name. A name whose callers mean the same request as
			 * an eventIdNN above takes that code, so the screen and the runner registered for it meet.
			 */
			public static final int acceptFriendVerify = nextEventCode++;
			/**
			 * Draws N+158. It is a separate code from UPDATE_USER_INFO and updateUserInfo, which
			 * both copy eventId54, so a runner registered for one of those does not receive this
			 * one.
			 */
			public static final int ACTION_UPDATE_USER = nextEventCode++;
			/**
			 * addComment, COMMENT_MOOD and commentCircleMood all equal eventId62, so a runner
			 * registered under any of these names receives requests sent under the others.
			 */
			public static final int addComment = eventId62;
			/**
			 * Copies do not advance the counter, so BACK takes N+159 directly after
			 * ACTION_UPDATE_USER; BIND_EMAIL and BIND_PHONE follow with N+160 and N+161.
			 */
			public static final int BACK = nextEventCode++;
			public static final int BIND_EMAIL = nextEventCode++;
			public static final int BIND_PHONE = nextEventCode++;
			public static final int BUY_FREE_COURSE = eventId129;
			public static final int CHECK_COURSE_ADDED = nextEventCode++;
			public static final int CHECK_LOGIN = eventId131;
			public static final int CHECK_UPDATE = eventId32;
			public static final int checkUpdate = eventId32;
			public static final int checkUserExists = nextEventCode++;
			/**
			 * CIRCLE_DELETE_MOOD, DELETE_MOOD, deleteCircleMood and deleteMood are four names for
			 * eventId61, while CIRCLE_DELETE_REVIEW draws a new code of its own, N+164.
			 */
			public static final int CIRCLE_DELETE_MOOD = eventId61;
			public static final int CIRCLE_DELETE_REVIEW = nextEventCode++;
			public static final int COMMENT_MOOD = eventId62;
			public static final int commentCircleMood = eventId62;
			public static final int DELETE_MOOD = eventId61;
			public static final int deleteCircleMood = eventId61;
			public static final int deleteMood = eventId61;
			public static final int COURSE_ACTION = eventId85;
			/**
			 * DOWNLOAD_AUDIO (N+165) and downloadListenAudio (N+166) are distinct codes.
			 * HTTP_DownAudio later copies DOWNLOAD_AUDIO, not downloadListenAudio.
			 */
			public static final int DOWNLOAD_AUDIO = nextEventCode++;
			public static final int downloadListenAudio = nextEventCode++;
			/**
			 * Copies the non-final eventId23 at load time. GET_FRIENDS below draws a separate
			 * code, so requests under the two names do not meet.
			 */
			public static final int FriendListRequestEventId = eventId23;
			public static final int GET_BOOK_QUESTION = nextEventCode++;
			/**
			 * GET_CIRCLE_MOODS and getCircleMoods both copy eventId55.
			 */
			public static final int GET_CIRCLE_MOODS = eventId55;
			public static final int GET_CITIES = nextEventCode++;
			public static final int GET_CONTACTS = nextEventCode++;
			public static final int GET_COURSE_LIST = nextEventCode++;
			/**
			 * GET_COURSE_RECOMMEND and SEARCH_COURSE both copy eventId126, so one registration
			 * serves both names.
			 */
			public static final int GET_COURSE_RECOMMEND = eventId126;
			public static final int GET_COURSEWARE_DETAIL = eventId66;
			public static final int GET_DISTRICTS = nextEventCode++;
			public static final int GET_DOWNLOADED_LEVELS = nextEventCode++;
			public static final int GET_FRIENDS = nextEventCode++;
			public static final int GET_LEVEL = eventId93;
			public static final int GET_LEVEL_LIST = nextEventCode++;
			public static final int GET_PROBLEM_LIST = eventId34;
			public static final int GET_PROJECT_FILTER = eventId123;
			public static final int GET_PROVINCES = nextEventCode++;
			public static final int GET_SCHOOL_LIST = nextEventCode++;
			public static final int GET_SCORE_DETAIL = nextEventCode++;
			public static final int GET_SCORE_HISTORY = nextEventCode++;
			public static final int GET_SCORE_RANK = nextEventCode++;
			public static final int GET_SOUND_LIST = nextEventCode++;
			public static final int GET_USER_AGREEMENT = nextEventCode++;
			public static final int GET_USER_DETAIL = nextEventCode++;
			public static final int GET_USER_INFO = nextEventCode++;
			public static final int GET_VIDEO_LIST = nextEventCode++;
			public static final int getCircleMoods = eventId55;
			public static final int getGradeList = nextEventCode++;
			public static final int getHelpContent = nextEventCode++;
			public static final int getListenWork = nextEventCode++;
			public static final int GETQUESTION = nextEventCode++;
			public static final int GETQUESTIONPROJECT = nextEventCode++;
			public static final int GETTEACHER = nextEventCode++;
			public static final int GETWENDAO = nextEventCode++;
			public static final int GROUP_CHANGED = nextEventCode++;
			/**
			 * The five LEVEL_DOWNLOAD_ codes are consecutive draws, each distinct from the others.
			 */
			public static final int LEVEL_DOWNLOAD_FAILED = nextEventCode++;
			public static final int LEVEL_DOWNLOAD_FINISHED = nextEventCode++;
			public static final int LEVEL_DOWNLOAD_PROGRESS = nextEventCode++;
			public static final int LEVEL_DOWNLOAD_RESULT = nextEventCode++;
			public static final int LEVEL_DOWNLOAD_STOPPED = nextEventCode++;
			public static final int LEVEL_LIST_CHANGED = nextEventCode++;
			public static final int LOAD_SAVED_COURSE_LIST = nextEventCode++;
			public static final int loadBlackList = nextEventCode++;
			public static final int login = nextEventCode++;
			public static final int MARK_NOT_UNDERSTAND = nextEventCode++;
			public static final int MEDIA_STATE = nextEventCode++;
			public static final int POST_SUBMIT = eventId96;
			public static final int POST_UPLOAD_PROGRESS = eventId102;
			/**
			 * PRAISE_MOOD, praiseCircleMood and praiseMood share eventId58.
			 */
			public static final int PRAISE_MOOD = eventId58;
			public static final int praiseCircleMood = eventId58;
			public static final int praiseMood = eventId58;
			public static final int PRIBETRA_ORDER = eventId149;
			public static final int PROBLEM_DELETE = eventId38;
			public static final int PROBLEM_DETAIL = eventId35;
			public static final int PROBLEM_KNOW = eventId36;
			public static final int PROBLEM_POST = eventId37;
			/**
			 * PUBLISH_MOOD, publishCircleMood and shareMood further down all share eventId57.
			 */
			public static final int PUBLISH_MOOD = eventId57;
			public static final int publishCircleMood = eventId57;
			public static final int queryBlackListIds = nextEventCode++;
			public static final int QUESTION_DETAIL = nextEventCode++;
			public static final int REMOVE_GROUP_CHAT = nextEventCode++;
			public static final int RemoveFriendEventId = eventId25;
			public static final int RemoveRedDot = nextEventCode++;
			public static final int RoomKickOutEventId = nextEventCode++;
			public static final int RUN_RESULT_SUBMITTED = nextEventCode++;
			public static final int SAVE_COURSE_LIST = nextEventCode++;
			public static final int SAVE_LEVEL_LIST = nextEventCode++;
			/**
			 * SCORE_DETAIL, SCORE_LIST and SCORE_SORT copy codes drawn earlier in this block. They
			 * must stay below GET_SCORE_DETAIL, GET_SCORE_HISTORY and GET_SCORE_RANK, because a
			 * static initializer may not read a later field by its simple name.
			 */
			public static final int SCORE_DETAIL = GET_SCORE_DETAIL;
			public static final int SCORE_HISTORY_REFRESHED = nextEventCode++;
			public static final int SCORE_LIST = GET_SCORE_HISTORY;
			public static final int SCORE_SORT = GET_SCORE_RANK;
			public static final int SEARCH_COURSE = eventId126;
			public static final int SEARCH_LISTENWORK = nextEventCode++;
			public static final int searchUser = nextEventCode++;
			/**
			 * The nine SEATWORK_ names cover eventId41 through eventId49 once each, but not in
			 * declaration order: SEATWORK_LIST is eventId41 and SEATWORK_POST is eventId49.
			 */
			public static final int SEATWORK_COPY_SAVE = eventId46;
			public static final int SEATWORK_DELETE = eventId45;
			public static final int SEATWORK_DETAIL = eventId42;
			public static final int SEATWORK_KNOW = eventId48;
			public static final int SEATWORK_LIST = eventId41;
			public static final int SEATWORK_MORE_DETAIL = eventId43;
			public static final int SEATWORK_POST = eventId49;
			public static final int SEATWORK_POST_COMMENT = eventId44;
			public static final int SEATWORK_REPORT = eventId47;
			public static final int SEND_SMS_CODE = eventId28;
			public static final int shareMood = eventId57;
			/**
			 * SPEECH_ENGINE_FAILED, SPEECH_ENGINE_READY and SPEECH_EVALUATE_RESULT copy the
			 * non-final eventId2, eventId3 and eventId21. speechEngineReady and speechResult share
			 * the latter two.
			 */
			public static final int SPEECH_ENGINE_FAILED = eventId2;
			public static final int SPEECH_ENGINE_READY = eventId3;
			public static final int SPEECH_EVALUATE_RESULT = eventId21;
			/**
			 * Draws a fresh code that speechError copies. speechPermissionDenied draws another, so
			 * the two speech failures stay distinct.
			 */
			public static final int SPEECH_RECORD_ERROR = nextEventCode++;
			public static final int speechEngineReady = eventId3;
			public static final int speechError = SPEECH_RECORD_ERROR;
			public static final int speechPermissionDenied = nextEventCode++;
			public static final int speechResult = eventId21;
			public static final int STORE_COURSEWARE = eventId67;
			public static final int SUBMIT_FOLLOW_UP_QUESTION = nextEventCode++;
			public static final int SUBMIT_RUN_RESULT = nextEventCode++;
			/**
			 * submitCircleImage, UPDATE_USER_INFO and updateUserInfo are all eventId54.
			 */
			public static final int submitCircleImage = eventId54;
			public static final int submitListenWork = nextEventCode++;
			public static final int SUBMITWENDAO = nextEventCode++;
			public static final int UPDATE_LISTENWORK_COUNT = nextEventCode++;
			public static final int UPDATE_USER_INFO = eventId54;
			public static final int updateTabUnread = eventId100;
			public static final int updateUserInfo = eventId54;
			public static final int UPLOAD_AUDIO = nextEventCode++;
			/**
			 * Takes UPLOAD_FILE from CoreActions, so it shares that inherited code and draws
			 * nothing here.
			 */
			public static final int UPLOAD_CHAT_PICTURE = UPLOAD_FILE;
			public static final int uploadRecordAudio = nextEventCode++;
			public static final int VOICEUPLOAD = nextEventCode++;
			public static final int WECHAT_PAY_ORDER = eventId128;
			public static final int HTTP_GetBeginImg = nextEventCode++;
			public static final int HTTP_GETNEW = eventId100;
			public static final int HTTP_Getlesson = nextEventCode++;
			public static final int HTTP_GetCollections = nextEventCode++;
			/**
			 * Copies eventId82, so HTTP_DeleteCollect and eventId82 are one request.
			 */
			public static final int HTTP_DeleteCollect = eventId82;
			public static final int HTTP_DownAudio = DOWNLOAD_AUDIO;
			public static final int LocateActivityDestoryed = nextEventCode++;
			public static final int START_ADVERT = nextEventCode++;
			/**
			 * The last draw; once initialization finishes, nextEventCode sits one past
			 * ADVERT_LIST's value.
			 */
			public static final int ADVERT_LIST = nextEventCode++;
}
