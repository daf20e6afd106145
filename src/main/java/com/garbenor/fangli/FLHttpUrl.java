/*
 * Holds the server request URLs as string constants, each built when the class loads by appending
 * a fixed endpoint path to PREFIX, which joins the http scheme, the IP host and a vyanke path
 * segment. Nothing here sends a request; other code reads these fields and hands them to its HTTP
 * calls, so a change to IP or PREFIX moves every endpoint at once. Several constants resolve to
 * the same path under different names, so changing one path means changing each constant that
 * holds it.
 */
package com.garbenor.fangli;

/**
 * Only static fields, with no instance state and no methods.
 */
public class FLHttpUrl {
	
	/**
	 * IP and PREFIX are constant expressions, so classes that read these fields take the values at
	 * their own build time and must be rebuilt after a change here.
	 */
	public static final String IP = "edu-service.example";
	/**
	 * Private, so callers see only the full URLs; no separator is inserted, so each suffix below
	 * has to start with a slash to form a valid path.
	 */
	private static final String PREFIX = "http://" + IP + "/vyanke";
	/**
	 * Same path as HTTP_GetVerify.
	 */
	public static final String HTTP_GETCODE = PREFIX
			+ "/start/getcode";
	/**
	 * Registration path, also held by HTTP_reg, HTTP_POST_USERMSG and HTTP_Reg; all four strings
	 * are equal.
	 */
	public static final String HTTP_REIGSTER = PREFIX
			+ "/start/reg";
	/**
	 * Same path as HTTP_SetPassWord and HTTP_SETPASS.
	 */
	public static final String HTTP_SET_PWD = PREFIX
			+ "/start/setpass";
	public static final String HTTP_Login = PREFIX
			+ "/start/userlogin";
	public static final String HTTP_GetUserInfor =  PREFIX +
			"/user/data";
	public static final String HTTP_DeleteCollect = PREFIX +
			"/user/deletecollect";
	public static final String HTTP_AddCollect = PREFIX +
			"/user/addcollect";
	public static final String HTTP_CollectionVideoCourse = PREFIX+
			"/courseware/store";
	/**
	 * Same path as GET_CONTACT.
	 */
	public static final String HTTP_GetTellBook = PREFIX +
			"/user/tellbook";
	/**
	 * Same path as GET_MSG_LIST.
	 */
	public static final String HTTP_GetMessages = PREFIX +
			"/moments/msglist";
	/**
	 * Same path as POST_Comment.
	 */
	public static final String HTTP_MoodReview = PREFIX +
			"/moments/addcommon";
	/**
	 * Same path as DELETE_Dynamic.
	 */
	public static final String HTTP_DeleteMood = PREFIX + 
			"/moments/momentdel";
	/**
	 * Same path as GET_Dynamic.
	 */
	public static final String HTTP_GetMoodDetails = PREFIX + 
			"/moments/det";
	public static final String HTTP_GetNoticeData = PREFIX +
			"/notice/det";
	/**
	 * Same path as POST_GOOD.
	 */
	public static final String HTTP_PraiseMoments = PREFIX +
			"/moments/addpraise";
	/**
	 * Same path as Post_Dynamic.
	 */
	public static final String HTTP_PostMoments = PREFIX +
			"/moments/post";
	/**
	 * Base problem path; the problem constants below extend it with one more segment each, such as
	 * /post, /det, /know and /del.
	 */
	public static final String HTTP_Problem = PREFIX +
			"/problem";
	public static final String HTTP_ProblemPost =PREFIX +
			"/problem/post";
	public static final String HTTP_ProblemInfo = PREFIX +
			"/problem/det";
	public static final String HTTP_ProblemKnow = PREFIX +
			"/problem/know";
	public static final String HTTP_ProblemDelete = PREFIX +
			"/problem/del";
	public static final String HTTP_SearchUser = PREFIX +
			"/user/Search";
	public static final String HTTP_WorkPost = PREFIX + 
			"/seatwork/post";
	public static final String HTTP_GetWorkType_v2 = PREFIX +
			"/seatwork/getcate_v2";
	public static final String HTTP_GetTNoticeList = PREFIX + 
			"/notice/list";
	public static final String HTTP_WorkSave = PREFIX +
			"/seatwork/copysave";
	/**
	 * Base seatwork path; the other seatwork constants add one segment to it, for example /det for
	 * details and /postcomm for comments.
	 */
	public static final String HTTP_WorkList = PREFIX +
			"/seatwork";
	public static final String HTTP_WorkDetail = PREFIX +
			"/seatwork/det";
	public static final String HTTP_WorkComment = PREFIX +
			"/seatwork/postcomm";
	public static final String HTTP_WorkTip = PREFIX +
			"/seatwork/report";
	public static final String HTTP_WorkDel = PREFIX +
			"/seatwork/del";
	public static final String HTTP_WorkMoreComment = PREFIX + 
			"/seatwork/moredet";
	/*
	 * 绑定手机
	 */
	public final static String HTTP_BindPhone = PREFIX + "/user/bindphone";
	/**
	 * 是否依赖到合作组织中
	 */
	public final static String HTTP_GetOrganizeinfo = PREFIX + "/user/organizeinfolist";
	/**
	 * 用户协议
	 */
	public final static String HTTP_UserAgreement = PREFIX + "/start/agreement";
	/*
	 * 录音评分
	 */
	public final static String HTTP_PostListenScore = PREFIX + "/listen/scorepost";
	/**
	 * 获取可以做托管获派送的组织列表
	 */
	public final static String HTTP_Organizelist = PREFIX + "/user/organizelist";
	/*
	 * 获取主题列表（英语录音跟读）
	 */
	public final static String HTTP_GetListenCourse = PREFIX + "/listen/course";

	/*
	 * 添加主题
	 */
	public final static String HTTP_AddCourse = PREFIX + "/listen/addcourse";

	/*
	 * 获取主题信息（英语录音跟读）
	 */
	public final static String HTTP_GetAllCourse = PREFIX + "/listen/allcourse";

	/*
	 * 获取作业列表（英语录音跟读）
	 */
	public final static String HTTP_GetListenWork = PREFIX + "/listen/work";
	/*
	 * 点赞作业
	 */
	public final static String HTTP_WorKnow = PREFIX + "/seatwork/know";

	/*
	 * 获取作业详情（英语录音跟读）
	 */
	public final static String HTTP_GetListenWorkDetail = PREFIX + "//listen/workdel";
	/*
	 * 点赞录音
	 */
	public final static String HTTP_PraiseLevel = PREFIX + "/listen/praiselevel";
	/*
	 * 祝你好运，超越大神
	 */
	public final static String HTTP_DownLevel = PREFIX + "/listen/downlevel";

	/*
	 * 提交录音跟读作业
	 */
	public final static String HTTP_LevelPost = PREFIX + "/listen/levelpost";
	/**
	 * Part of the listening group with levelpost, praiselevel, downlevel and ranking, all under
	 * the /listen segment.
	 */
	public final static String HTTP_GetLevelList = PREFIX + "/listen/levellist";
	/*
	 * 获取排名情况
	 */
	public final static String HTTP_GetRanking = PREFIX + "/listen/ranking";

	/**
	 * 修改孩子信息
	 */
	public final static String HTTP_ChangeUserInfo = PREFIX + "/user/editdata";
	/**
	 * 获取孩子信息
	 */
	public final static String HTTP_GetChildSet = PREFIX + "/user/getchild";
	public final static String HTTP_ChackRFillInfor = PREFIX + "/user/checkprofile";

	/**
	 * Courseware root; the store, search, storelist, det, getlesson and coursemore constants each
	 * add one segment to it.
	 */
	public final static String HTTP_GetVideoCourseware = PREFIX + "/courseware";
	public final static String HTTP_GetVideoCoursewareMore = PREFIX + "/courseware/coursemore";
	public final static String HTTP_GetArealist = PREFIX + "/public/arealist";
	/**
	 * Duplicate name for the getcode path in HTTP_GETCODE.
	 */
	public final static String HTTP_GetVerify = PREFIX + "/start/getcode";
	/**
	 * Duplicate name for the setpass path.
	 */
	public final static String HTTP_SetPassWord = PREFIX + "/start/setpass";

	public final static String HTTP_GetProvincelist = PREFIX + "/public/provincelist";
	public final static String HTTP_GetCitylist = PREFIX + "/public/citylist";
	/*
	 * 注册
	 */
	public final static String HTTP_reg = PREFIX + "/start/reg";
	/**
	 * HTTP_UpFile and UPLOAD hold the same upload path under two names.
	 */
	public static final String HTTP_UpFile = PREFIX
			+ "/upfile";
	public static final String UPLOAD = PREFIX + "/upfile";
	public final static String HTTP_ChangePwd = PREFIX + "/start/editpass";

	/**
	 * HTTP_Getlesson and HTTP_GetListencourseware both point to getlesson.
	 */
	public final static String HTTP_Getlesson = PREFIX + "/courseware/getlesson";
	public final static String HTTP_GetListencourseware = PREFIX + "/courseware/getlesson";
	/*
	 * 获取信息
	 */
	public final static String GET_CONTACT = PREFIX + "/user/tellbook";
	// Start
	public final static String HTTP_CheckUpdate = PREFIX + "/Start/checkversion";
	public final static String HTTP_GetSchool = PREFIX + "/start/getschool";

	public final static String HTTP_getBeginImg = PREFIX + "/startup";
	/**
	 * Another name for the registration path.
	 */
	public final static String HTTP_POST_USERMSG = PREFIX + "/start/reg";

	public final static String HTTP_getClass = PREFIX + "/start/getclass";

	/*
	 * 作业辅导部分
	 */
	public final static String HTTP_GetGrade = PREFIX + "/start/getgrade";

	/*
	 * 作业
	 */
	public final static String GET_Group = PREFIX + "/moments/list";
	/**
	 * Same path as HTTP_GetCircleHomePage, just as GET_Group above equals HTTP_GetCircle.
	 */
	public final static String GET_Person_Group = PREFIX + "/moments/home";
	public final static String GET_MSG_LIST = PREFIX + "/moments/msglist";
	public final static String GET_Dynamic = PREFIX + "/moments/det";
	public final static String DELETE_Dynamic = PREFIX + "/moments/momentdel";
	public final static String Post_Dynamic = PREFIX + "/moments/post";// 发送一条新动态
	public final static String POST_Comment = PREFIX + "/moments/addcommon";// 评论一条动态
	public final static String POST_GOOD = PREFIX + "/moments/addpraise";// 点赞

	/**
	 * 获取信息(我的收藏、发布)消息总数
	 */
	public final static String HTTP_GETNEW = PREFIX + "/user/getnewnum";
	/**
	 * Fourth name for the registration path.
	 */
	public final static String HTTP_Reg = PREFIX + "/start/reg";
	/*
	 * 获取首页信息
	 */
	public final static String HTTP_GetCircleHomePage = PREFIX + "/moments/home";
	/*
	 * 获取我的收藏
	 */
	public final static String HTTP_GetCollections = PREFIX + "/user/collect";
	/*
	 * 获取班级列表
	 */
	public final static String HTTP_GetUserList = PREFIX + "/user/getuserinfolist";
	/*
	 * 获取圈子列表
	 */
	public final static String HTTP_GetCircle = PREFIX + "/moments/list";
	/*
	 * 课程列表搜索
	 */
	public final static String HTTP_SearchVideoCourse = PREFIX + "/courseware/search";
	/*
	 * 视频列表收藏列表
	 */
	public final static String HTTP_GetVideoCourseFavorites = PREFIX + "/courseware/storelist";
	/*
	 * 课程详细内容
	 */
	public final static String HTTP_GetVideoCourseDetail = PREFIX + "/courseware/det";
	/*
	 * 反馈
	 */
	public final static String HTTP_FeedBack = PREFIX + "/user/feedback";
	/*
	 * 帮助信息
	 */
	public final static String HTTP_HelpInfo = PREFIX + "/user/helpinfo";

	/*
	 * 设置密码
	 */
	public final static String HTTP_SETPASS = PREFIX + "/start/setpass";
	/*
	 * 获取成绩详情
	 */
	public final static String HTTP_ScoreDetail = PREFIX + "/score/det";

	/*
	 * 排名
	 */
	public final static String HTTP_ScoreRank = PREFIX + "/score/sort";
	/*
	 * 历史详情
	 */
	public final static String HTTP_ScoreHistory = PREFIX + "/score/list";

}
