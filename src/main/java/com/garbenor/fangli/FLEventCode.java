/*
 * Declares the app's event codes as static ints drawn one after another from the counter CODE_INC
 * inherited from EventCode. EventManager events are identified by these numbers and compared
 * against them. The numbers are given out only when this class is first initialized, so they hold
 * for one process run and are not meant to be stored. Gaps between groups are just layout, and
 * codes with related names can sit far apart in value.
 */
package com.garbenor.fangli;

import com.garbenor.core.EventCode;

/**
 * Each field takes CODE_INC's current value, then increments it. Static fields start in textual
 * order, so codes are consecutive in declaration order. Inserting, deleting or moving a field
 * shifts every code after it.
 */
public class FLEventCode extends EventCode{
	/**
	 * The fields up to CheckedIdInGroup_IM are not final, so any assignment elsewhere would change
	 * which number stands for that event.
	 */
	public static int LocateActivityDestoryed = CODE_INC++;
	
	public static int AIEnginNewFaile_HS = CODE_INC++;
	public static int AIEnginNewSuccess_HS = CODE_INC++;
	public static int AIEnginRecordFaile_HS = CODE_INC++;
	
	public static int HandleFriendVerify = CODE_INC++;
	public static int RunSuccess = CODE_INC++;
	
	public static int ClearActivity = CODE_INC++;
	//地理位置选择界面发送地址位置
	public static int SendLocation = CODE_INC++;
	//关闭群组的Activity
	public static int CloseGroupActivity = CODE_INC++;

	/**
	 * The Down_ codes are adjacent in value only because they are declared together here.
	 */
	public static int Down_LevelHasAddToDownList = CODE_INC++;
	public static int Down_DownLevelFail = CODE_INC++;
	public static int Down_DownLevelSuccess = CODE_INC++;
	public static int Down_LevelContentNoexit = CODE_INC++;
	public static int Down_percentChanged = CODE_INC++;
	
	public static int IMPush_CircleAction = CODE_INC++;
	public static int IMPush_CircleNew = CODE_INC++;
	
	public static int IMPush_WorkAnswer = CODE_INC++;
	public static int IMPush_ListenWork = CODE_INC++;
	
	public static int IMPush_NewGrade = CODE_INC++;
	public static int IMPush_Praised = CODE_INC++;
	
	
	/*智能抄写相关eventcode*/
	public static int AIEnginRecordResult_HS = CODE_INC++;
	
	//获取黑名单list
	public static int GetBlackMember_IM = CODE_INC++;
	//判断用户是否在黑名单处
	public static int CheckeIdInBlack_IM = CODE_INC++;
	//添加Pid到黑名单
	public static int AddIdToBlack_IM = CODE_INC++;
	//删除Pid从黑名单
	public static int DeleteIdFromBlack_IM = CODE_INC++;
	//判断用户是否在群组中
	public static int CheckedIdInGroup_IM = CODE_INC++;
	
	
	
	/**
	 * From here on the fields are final, but their initializers are not constant expressions, so
	 * they are not compile-time constants; they cannot be switch case labels and must be compared
	 * with == or if chains.
	 */
	public final static int HTTP_Login			= CODE_INC++;
	public final static int HTTP_GetVerify		= CODE_INC++;
	public final static int HTTP_SetPassWord	= CODE_INC++;
	public final static int HTTP_GetGrade		= CODE_INC++;
	public final static int HTTP_Reg			= CODE_INC++;
	public final static int HTTP_CheckUpdate	= CODE_INC++;
	public final static int HTTP_GetUserInfor 	= CODE_INC++;
	
	public final static int HTTP_GetProblem 	= CODE_INC++;
	public final static int HTTP_ProblemDetail 	= CODE_INC++;
	public final static int HTTP_ProblemKnow 	= CODE_INC++;
	public final static int HTTP_ProblemPost 	= CODE_INC++;
	public final static int HTTP_ProblemDel 	= CODE_INC++;
	
	public final static int HTTP_GetTellBook 	= CODE_INC++;
	public final static int HTTP_GetTNoticeList = CODE_INC++;
	
	public final static int HTTP_WorkList 		= CODE_INC++;
	public final static int HTTP_WorkDetail 	= CODE_INC++;
	public final static int HTTP_WorkMoreCom 	= CODE_INC++;
	public final static int HTTP_WorkCom 		= CODE_INC++;
	public final static int HTTP_WorkDel 		= CODE_INC++;
	public final static int HTTP_WorkSave 		= CODE_INC++;
	public final static int HTTP_WorkTip 		= CODE_INC++;
	public final static int HTTP_WorkKnow 		= CODE_INC++;
	public final static int HTTP_WorkPost 		= CODE_INC++;
	
	public final static int HTTP_GetNoticeData	= CODE_INC++;
	
	public final static int HTTP_GetUserList 	= CODE_INC++;
	public final static int HTTP_GetOrganizelist = CODE_INC++;
	public final static int HTTP_SearchUser = CODE_INC++;
	public final static int HTTP_ChangeUserInfo= CODE_INC++;
	
	public final static int HTTP_GetCircle 		= CODE_INC++;
	public final static int HTTP_GetHomePage 	= CODE_INC++;
	public final static int HTTP_PostMoments 	= CODE_INC++;
	public final static int HTTP_PraiseMoments	= CODE_INC++;
	public final static int HTTP_GetMessages	= CODE_INC++;
	public final static int HTTP_GetMoodDetails	= CODE_INC++;
	public final static int HTTP_DeleteMood	= CODE_INC++;
	public final static int HTTP_MoodReview	= CODE_INC++;
	
	public final static int HTTP_GetVideoCourseware	= CODE_INC++;
	public final static int HTTP_GetVideoCoursewareMore = CODE_INC++;
	public final static int HTTP_GetVideoCoursewareFavorites = CODE_INC++;
	public final static int HTTP_GetVideoCourseDetail = CODE_INC++;
	public final static int HTTP_CollectionVideoCourse = CODE_INC++;
	
	public final static int HTTP_GetListenWork = CODE_INC++;
	public final static int HTTP_GetListenWorkDetail = CODE_INC++;
	public final static int HTTP_DownAudio = CODE_INC++;
	
	public final static int HTTP_GetBlackList = CODE_INC++;
	public final static int HTTP_BindPhone = CODE_INC++;
	public final static int HTTP_ChangePwd = CODE_INC++;
	public final static int HTTP_GetCollections = CODE_INC++;
	
	public final static int HTTP_ScoreHistory = CODE_INC++;
	public final static int HTTP_ScoreDetail = CODE_INC++;
	public final static int HTTP_ScoreRank = CODE_INC++;
	
	public final static int HTTP_UploadListenWorkWav = CODE_INC++;
	public final static int HTTP_PostListenScore = CODE_INC++;
	public final static int HTTP_GetListenCourse = CODE_INC++;
	
	public final static int HTTP_AddCollect = CODE_INC++;
	public final static int HTTP_DeleteCollect = CODE_INC++;
	
	public final static int HTTP_FeedBack = CODE_INC++;
	
	//单词大全
	public final static int HTTP_GetAllCourse = CODE_INC++;
	public final static int HTTP_AddCourse = CODE_INC++;
	public final static int HTTP_GetLevelList = CODE_INC++;
	public final static int HTTP_DownLevel = CODE_INC++;
	public final static int HTTP_GetRanking = CODE_INC++;
	public final static int HTTP_PraiseLevel = CODE_INC++;
	
	/**
	 * The DB_ codes follow the HTTP_ codes in order; their values depend on every field above
	 * them.
	 */
	public final static int DB_SaveCourse = CODE_INC++;   //保存课程到数据库
	public final static int DB_ReadCourse = CODE_INC++;   //从数据库读取课程
	public final static int DB_SaveLevel = CODE_INC++;    //保存单元
	public final static int DB_ReadLevel = CODE_INC++;   //读取单元
	public final static int DB_JudgeLevelDown = CODE_INC++;
	public final static int DB_DeleteLevel = CODE_INC++;
	
	//我的发布
	public final static int PostComplete = CODE_INC++;
	public final static int HTTP_GetOrganizeinfo = CODE_INC++;
	public final static int HTTP_LevelPost = CODE_INC++;
	public final static int HTTP_HelpInfo = CODE_INC++;
	public final static int HTTP_GETNEW = CODE_INC++;
	//听音频
	public final static int VoicePlay = CODE_INC++;
	
	//发布进度
	public final static int PostPerChange = CODE_INC++;

	public final static int HTTP_GetChildSet = CODE_INC++;
	
	public final static int HTTP_SearchVideoCourseWareMore = CODE_INC++;
	
	public final static int HTTP_GetProvincelist = CODE_INC++;
	public final static int HTTP_GetCitylist = CODE_INC++;
	public final static int HTTP_GetArealist = CODE_INC++;
	public final static int HTTP_GetClass = CODE_INC++;
	public final static int HTTP_GetGreement = CODE_INC++;
	
	public final static int HTTP_GetWorkType_v2 = CODE_INC++;
	public final static int HTTP_ChackRFillInfor = CODE_INC++;
	
	public final static int HTTP_GetSchool = CODE_INC++;
	public final static int HTTP_SetRetPass = CODE_INC++;
	public final static int HTTP_Getlesson = CODE_INC++;
	
	/**
	 * After this field CODE_INC is one past the last code given out, so if any class increments
	 * CODE_INC later, its codes continue from there.
	 */
	public final static int HTTP_GetBeginImg = CODE_INC++;
}
