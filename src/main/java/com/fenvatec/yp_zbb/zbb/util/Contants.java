/*
 * Shared strings: three public static fields that are not final and so can be reassigned at
 * runtime, and many final constants that hold identifiers, grouped by the separator comments. The
 * final ones are compile-time constants, so the compiler copies their values into every class that
 * uses them, and changing one means recompiling those classes. The three non-final address fields
 * are read from this class each time they are used.
 */
package com.fenvatec.yp_zbb.zbb.util;

/**
 * 公共常量类
 *
 */
public class Contants {

    /**
     * Not final, so any code can overwrite it, and readers get whatever value was assigned last.
     */
    public static String PinTu = "http://www.server.example:66";//服务器拼图地址
    /**
     * Not a compile-time constant, so it is never inlined into callers; every use reads its
     * current runtime value.
     */
    public static String JCZX_URL = "";  //保存用户基础地址
    /**
     * Separate from the address above, so each of the three address fields can be changed on its
     * own.
     */
    public static String Tu_DiZhi = "http://203.0.113.10:65";//服务器图片加载地址

    /**
     * 登录接口
     */
    public final static String APPLOGIN = "appLogin";
    /**
     * 获取待办类型接口
     */
    public final static String APPMYPENDTYPEGET = "appMyPendTypeGet";
    /**
     * 获取待办列表接口
     */
    public final static String APPMYPENDINGLIST = "appMyPendingList";
    /**
     * 获取自定义表单字段信息
     */
    public final static String APPCUSTOMFORMCANBEMODIFFIELD = "appCustomFormCanBeModifField";
    /**
     * 保存用户所填写的自定义表单数据
     */
    public final static String APPCUSTOMDATAFILE = "appCustomDataFile";
    /**
     * 获取流程步骤信息
     */
    public final static String APPFLOWGET = "appFlowGet";

    /**
     * The value differs from APPFLOWDOCDGET only in the letter before Get (M against D), so mixing
     * up the two still compiles.
     */
    public final static String APPFLOWDOCMGET = "appFlowDocMGet";

    /**
     * The D member of the pair above, with the same appFlowDoc prefix.
     */
    public final static String APPFLOWDOCDGET = "appFlowDocDGet";
    /**
     * 获取拒绝信息
     */
    public final static String APPREFUSEGET = "appRefuseGet";

    /**
     * 新建计划获取汇报类型信息
     */
    public final static String APPDSGET = "AppDSGet";
    /**
     * 新建计划获取考勤表和实施科目
     */
    public final static String APPDSKWGET = "AppDSKWGet";
    /**
     * 新建计划获取总部门
     */
    public final static String APPJWGET = "AppJWGet";
    /**
     * 新建计划最后一步保存数据
     */
    public final static String APPDS_JWDSAVE = "AppDS_JWDSave";
//====================================================================
    /**
     * 计划审核二维码获取二维码
     */
    public final static String APPBCGET = "AppBCGet";
    /**
     * 计划审核二维码获取个数
     */
    public final static String APPCOUNTGET = "AppCountGet";
    /**
     * 计划审核二维码获取小组
     */
    public final static String APPPDIPDGET = "AppPDIPDGet";
    /**
     * 计划审核二维码获取最新小组
     */
    public final static String APPPDIPDGETNEW = "AppPDIPDGetNew";
    /**
     * 计划审核二维码获取计划信息
     */
    public final static String APPCUSTBLALLD_GET = "AppCusTblAllD_Get";
    /**
     * 计划审核二维码获取分组与周历表
     */
    public final static String APPCUSTBL21_DGET = "AppCusTbl21_DGet";
    /**
     * 计划审核二维码获取分组与周历表
     */
    public final static String APPCUSTBLALLGET = "AppCusTblAllGet";
    /**
     * 计划审核二维码获取用户信息
     */
    public final static String APPCUSTBL108GET = "AppCusTbl108Get";
    /**
     * 计划展示
     * 计划草稿箱，新建传递AppCusTbl76保存数据
     */
    public final static String APPCUSTBL76 = "AppCusTbl76";
    /**
     * 计划审核二维码获取城市
     */
    public final static String APPCITY_ALARMGET = "AppCity_alarmGet";
    /**
     * 计划展示
     * 计划审核二维码添加城市
     * */
    public final static String APPCUSTBLALLADD = "AppCusTblAllAdd";
    /**
     * 计划展示
     * 计划内容
     * */
    public final static String APPCUSTBL86 = "AppCusTbl86";
    /**
     * 计划展示
     * 计划内容
     * */
    public final static String APPCUSTBL96 = "AppCusTbl96";
    /**
     * 计划展示
     * 计划内容
     * */
    public final static String APPCUSTBL97 = "AppCusTbl97";

//=============================================================================================
    /**
     * 查询记录数
     */
    public final static String NEW_SEARCHQUERYNOGET_APP = "new_SearchQueryNoGet_APP";

    /**
     * The value starts with lowercase app, unlike the AppXxx group above; Java string equality is
     * case-sensitive, so the value has to be used exactly as written.
     */
    public final static String APPPREGET = "appPreGet";
    /**
     * 审批
     */
    public final static String APPVERIFYGET = "appVerifyGet";

    /**
     * Only the value matters to code that reads this field; the constant's upper-case name is
     * never seen at runtime.
     */
    public final static String APPCOMMENTSUBMIT = "appCommentSubmit";
    /**
     * 信息删除
     */
    public final static String APPCOMMENTDEL = "appCommentDel";

    /**
     * 通用汇报查看类型
     */
    public final static String APPCURRENCYREADBYDEPTGET = "appCurrencyReadByDeptGet";
    /**
     * 获取审核评论
     */
    public final static String APPAUDITCOMMENTGET = "appAuditCommentGet";
    /**
     * 通报审核待办
     */
    public final static String APPMYSUMMARYPLANAUDIT = "appMySummaryPlanAudit";
    /**
     * 通报审核退回
     */
    public final static String APPMYSUMMARYPLANAUDITBYREJECT = "appMySummaryPlanAuditByReject";
    /**
     * 通报审核达标
     */
    public final static String APPMYSUMMARYREPORTAUDITBYSUBMITAUDIT = "appMySummaryReportAuditBySubmitAudit";

    /**
     * Shares the appMySummaryReadByStaff prefix with the next constant, so the two values differ
     * only at the end.
     */
    public final static String APPMYSUMMARYREADBYSTAFFDEL = "appMySummaryReadByStaffDel";

    /**
     * 已阅查看
     */
    public final static String APPMYSUMMARYREADBYSTAFFADDRIGHTLIST = "appMySummaryReadByStaffAddRightList";

    /**
     * 审核
     */
    public final static String APPMYSUMMARYAUDITBYBTNAUDITM = "appMySummaryAuditByBtnAuditM";
    /**
     * 审批
     */
    public final static String APPMYSUMMARYAUDITBYBTNAUDITJOBDUTY = "appMySummaryAuditByBtnAuditJobDuty";
    /**
     * 待审核列表品种
     */
    public final static String APPMYSUMMARYSUBDIRECTORY = "appMySummarySubDirectory";
    /**
     * 待审核列表
     */
    public final static String APPMYSUMMARYAUDITLIST = "appMySummaryAuditList";
    /**
     * 已处理查询
     */
    public final static String APPMYSUMMARYAUDITLISTBYSUMBITSTAFF = "appMySummaryAuditListBySumbitStaff";
    /**
     * 审核
     */
    public final static String APPMYSUMMARYBYREADM = "appMySummaryByReadM";
    /**
     * 审核品种汇报
     */
    public final static String APPMYSUMMARYBYREADJOBDUTY = "appMySummaryByReadJobDuty";

    /**
     * 责任审核品类汇报
     */
    public final static String APPMYSUMMARYREADSTAFF = "appMySummaryReadStaff";

    /**
     * 新增审核品类
     */
    public final static String APPMYSUMMARYREADBYADDSTAFF = "appMySummaryReadByAddStaff";
    /**
     * 注意点审核点
     */
    public final static String APPMYSUMMARYREADBYNOTESTAFF = "appMySummaryReadByNoteStaff";

    /**
     * Both this value and the next start with appAudit, the same prefix as APPAUDITCOMMENTGET
     * above.
     */
    public final static String APPAUDITUPFILE = "appAuditUpfile";

    /**
     * A final compile-time constant like its neighbours, so a change here takes effect only after
     * the classes that use it are recompiled.
     */
    public final static String APPAUDITFILEDEL = "appAuditFileDel";
    /**
     * 简报添加
     */
    public final static String APPPENDSAVE = "appPendSave";
    /**
     * 品种
     */
    public final static String APPBASGROUPSGET = "appbasGroupsGet";
    /**
     * 获取人员树
     */
    public final static String APPPENDINGBILLFORWARDSTAFFGET = "appPendingBillForwardStaffGet";
    /**
     * 转送
     */
    public final static String APPPENDINGBILLSUREBUTTOM = "appPendingBillSureButtom";

    /**
     * 附件获取
     */
    public final static String APPHRFILEGET = "appHRFileGet";
    /**
     * 下拉列表
     */
    public final static String APPGETPULLDOWNDATA = "appGetPullDownData";
//============================================================================================

    /**
     * 注意点
     */
    public final static String FRMGETUSERFORMCLIPDATE= "frmGetUserFormClipDate";

    /**
     * 计划移除广播接收者名字
     */
    public final static String JI_SC_GUANGBO = "jihuashanchuguangbo";
    /**
     * 计划提交广播接收者名字
     */
    public final static String JI_TJ_GUANGBO = "jihuatijiaoguangbo";
    /**
     * 计划编辑广播接收者名字
     */
    public final static String JI_BJ_GUANGBO = "jihuabianjiguangbo";
   //===============================================================================================
    //===============================================================================================
    /**
     * 小结汇报审核
     */
    public final static String XJSH_XJ_HBSH = "xiaojieshenhe_xiaojiehuibaoshenhe";
    /**
     * 小结计划审核
     */
    public final static String XJSH_XJ_JHSH = "xiaojieshenhe_xiaojiejihuashenhe";


}
