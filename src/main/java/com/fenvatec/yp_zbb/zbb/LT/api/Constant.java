/*
 * Holds the constants the app shares: relative endpoint paths that ApiStores passes to its @POST
 * annotations, LB/LS/SP code strings, integer request codes named for scans, two-character status
 * codes for several separate state groups, and menu identifiers. Every field is a compile-time
 * constant, so the compiler copies its value into each class that reads it, and a changed value
 * reaches that class only after it is rebuilt. Paths carry no leading slash, so Retrofit resolves
 * them against the base URL; most of them share the ds/api/ prefix.
 */
package com.fenvatec.yp_zbb.zbb.LT.api;

/**
 * Groups are kept apart only by comments and naming, not by nested types or enums, so nothing
 * stops two groups from sharing a value. Many fields here hold "01", so each check must use the
 * field from the group it means.
 */
public class Constant {
    /**
     * This is the one field without public access. It is package-private, so only classes in the
     * api package can read it, while every other constant is visible app-wide.
     */
    static final int HTTP_TIME = 30000;

    /*接口请求方法名----------------------------------------------------------*/
    //登陆
    public final static String LOGIN = "applogin";
    //修改密码
    public final static String CHANGEPWD = "updateApploginUser";

    //大众扫码
    //查询扫码结果
    public final static String MASS_SELECT_VIN = "api/receive/getReceive";
    //大众扫车架号提交人员信息
    public final static String MASS_COMMIT_VIN = "api/receive/importImages";

    //柳州基地取车
    //取车
    public final static String PICKING = "LB000050";
    //领料
    public final static String PICKING_PRODUCE = "LB000051";
    //叉车/分拨车--->库位
    public final static String PICKING_STOREGE = "LB000053";
    //取货:库区--->喷漆AGV
    public final static String PICKING_HUMEN_AGV = "LB000052";
    //再分配
    public final static String PICKING_DEVISION = "LB000049";
    //发送AGV
    public final static String PICKING_SEND = "LB000048";
    //人工驾驶取货
    public final static String PICJKINGBYHUMEN = "LB000047";
    //呼叫叉车
    public final static String CALLHUMEN = "LB000045";
    //再次呼叫AGV
    public final static String CALLAGV = "LB000044";
    //托压至升降机
    public final static String PUTUOBYBOXING = "LB000043";

    //选择纸箱
    public final static String SELCTBOXINGINFO = "LB000041";
    //选择库区
    public final static String SELECTSTORE = "LB000042";

    //出库计划
    public final static String CMDOUTBOUND = "LB000040";

    //入库计划
    public final static String CMDINBOUND = "LB000039";

    //选择出库位置
    public final static String CMDSELECTBOUND = "LB000038";

    //出库确认
    public final static String CMDFORMETRALCOUNT = "LB000037";

    //出库中零件的信息
    public final static String CMDFORMETRAL = "LB000036";

    //入库确认
    public final static String CMDSTOREMETRAL = "LB000035";

    //盘点、选择的sku的汇总情况
    public final static String CMDINVOTYACOUNT = "LB000034";

    //盘点
    public final static String CMDINVOTYSKU = "LB000033";

    //入库
    public final static String CMDINVORYSTORE = "LB000032";

    //全库盘点
    public final static String CMDSOTRINVORY = "LB000031";

    //盘点清单
    public final static String CMDINVORYSELECT = "LB000030";

    //返回确认
    public final static String CMDCONFRIMBACK = "LB000029";

    //核对
    public final static String CMDCONFIRMCHECK = "LB000028";

    //确认物料
    public final static String CMDSEKELECTMATERIAL = "LB000027";

    //确认是否核对
    public final static String CMDCONFRIMMATERIAL = "LB000026";

    //上架
    public final static String CMDMERGING = "LB000025";

    //汇总
    public final static String CMDSUMMARY = "LB000024";

    //返回
    public final static String CMDBACKPRODUCT = "LB000023";

    //取货
    public final static String CMDGETPRODUCT = "LB000022";

    //新增
    public final static String CMD21 = "LB000021";

    //通知叉车
    public final static String CMD20 = "LB000020";

    //确认用户输入的箱号
    public final static String CMDCHECKTNO = "LB000019";

    //生成箱号
    public final static String CMDCREATENO = "LB000018";

    //取消
    public final static String CMDCANCELCONFIRM = "LB000017";

    //核对零件的数量
    public final static String CMDSKUCANCEL = "LB000016";

    //调整、判断客户选择哪个按钮、和数量
    public final static String CMDADJUSTSELECT = "LB000015";

    //移库
    public final static String CMDSTOREMOVE = "LB000014";

    //通知品质的入库记录
    public final static String CMDSTOREDETAIL = "LB000013";

    //入库
    public final static String CMDINSTORE = "LB000012";

    //入库提交
    public final static String CMDSTORECONFIRM = "LB000011";

    //获取库房名称
    public final static String CMDSTORESELECT = "LB000010";

    //获取品质通知的入库详情
    public final static String CMDPICKUPDETAIL = "LB000008";

    //品质通知的入库
    public final static String CMDPICKUP = "LB000007";

    //确认质损记录
    public final static String CMDPICKUPCONFRIRM = "LB000009";

    //更新紧急入口的SKU
    public final static String CMDSTORESKU = "LB000005";

    //新紧急入库提交
    public final static String CMDUPCONFRIM = "LB000004";

    //紧急入库
    public final static String CMDUPSKU = "LB000003";

    //提交收货
    public final static String CMDRECEIPTCONFRIM = "LB000002";

    //收货
    public final static String CMDRECEIPTSKU = "LB000001";

    //选择仓库
    public final static String CMDCHOOSEWAREHOUSE = "LS000002";

    //登录
    public final static String CMDLOGIN = "LS000001";

    //连接实例
    public final static String CMDINIT = "SP000001";




    /*其他*/
    //物料条码扫码
    public final static int MATERIALS_SCAN_REQUEST_CODE = 0X04;
    /**
     * The scan request codes use 0x01 to 0x07 and 0x0A to 0x0F, each value once, which leaves 0x08
     * and 0x09 free for a new code that stays distinct. Note that 0X0D is 13 and 0X0F is 15, so a
     * new field written in decimal must avoid those values.
     */
    public final static int MATERIALS_NAME_SCAN_REQUEST_CODE = 0X07;
    //对应的扫码的条件
    //零件
    public static final String SKU_CODE = "01";
    //整车
    public static final String METRAL_CODE = "02";
    //零件、整车
    public static final int SKU_SCAN_REQUEST_CODE = 0X01;
    //库位码
    public static final int STORE_SCAN_REQUEST_CODE = 0X02;
    //领料单号
    public static final int PICKNO_SCAN_REQUEST_CODE = 0X03;
    //扫描商品详情
    public static final int SCAN_SKU_DETAIL_REQUEST_CODE = 0X05;
    //扫描目标物料详情
    public static final int TARGET_SKU_SCAN_REQUEST_CODE = 0X06;
    //提交备料取消出来
    public static final String CHECK_MIDDLE_NO = "LB000054";
    //呼叫AGV
    public static final String CALL_AGV = "LB000055";
    //获取批量取车任务
    public static final String PICK_CONFRIM = "LB000056";
    //选择拣货取车列表
    public static final String SELECT_PICK = "LB000058";
    //返回确认
    public static final String BACK_CONFIRM = "LB000057";
    //入库单列表
    public final static int OUTWAREHOUSE_CONFIRM_REQUEST_CODE = 0X0D;
    //扫描出库单
    public final static int OUTWAREHOUSE_REQUEST_CODE = 0X0A;
    //出库详情页面
    public final static int PICK_REQUEST_CODE = 0X0B;
    //扫描商品出库详情
    public final static int PICK_DETAIL_REQUEST_CODE = 0X0C;
    //入库扫码楼号号码
    public final static int REQUEST_CODE_INVORY = 0X0E;
    //对比箱号二维码
    public final static int REQUEST_CODE_BOXING = 0X0F;
    /*其他*/
    //盘点状态
    public static final String INVORY_STATUS01 = "01";//未盘点
    /**
     * The inventory states run "01" to "04" as strings and must be compared with equals. A status
     * parsed to the int 2 would not match "02".
     */
    public static final String INVORY_STATUS02 = "02";//盘点数据未入库
    public static final String INVORY_STATUS03 = "03";//盘点完成
    /**
     * This field is declared final static instead of static final like its neighbours; the
     * modifier order changes nothing in Java.
     */
    public final static String INVORY_STATUS04 = "04";//盘点数据已入库

    //调整类型
    public static final String ADJUSTSTATUS02 = "02";//减少
    /**
     * Increase ("01") is declared after decrease ("02"), so field order does not follow code
     * order. Look adjustment codes up by value, not by position.
     */
    public static final String ADJUSTSTATUS01 = "01";//增加

    //调度计划的状态
    public static final String AGV_TYPE01 = "01";//待命
    /**
     * The AGV states "01" to "06" reuse the same strings as the inventory, bound and plan groups,
     * so a "01" taken from any of those groups also equals AGV_TYPE01. Compare each status only
     * against constants of its own group.
     */
    public static final String AGV_TYPE02 = "02";//取货中
    public static final String AGV_TYPE03 = "03";//配送中
    public static final String AGV_TYPE04 = "04";//急停
    public static final String AGV_TYPE05 = "05";//充电
    public static final String AGV_TYPE06 = "06";//故障

    //接口状态   小车状态
    public final static String BOUND_TYPE01 = "01"; //出厂,
    /**
     * The bound types "01" to "04" have exactly the values of INVORY_STATUS01 to 04. A string
     * switch using case labels from both groups would not compile, because the labels would
     * duplicate.
     */
    public final static String BOUND_TYPE02 = "02"; //入库,
    public final static String BOUND_TYPE03 = "03"; //在库,
    public final static String BOUND_TYPE04 = "04"; //其他,

    //任务类型 柳州
    // 10:入厂，11:下线，12:取车备料，13:上料
    public final static String PLAN_TYPE01 = "01";//大厅准备
    /**
     * Plan types 01 to 06 have the descriptions shown beside them. The remaining four, 10 to 13,
     * are the task types listed in the comment above this group.
     */
    public final static String PLAN_TYPE02 = "02";//电子到、电子拿
    public final static String PLAN_TYPE03 = "03";//回流备料
    public final static String PLAN_TYPE04 = "04";//等待取车
    public final static String PLAN_TYPE05 = "05";//装车完验
    /**
     * No plan codes are defined between "06" and "10", so a received "07", "08" or "09" equals
     * none of these fields.
     */
    public final static String PLAN_TYPE06 = "06";//出厂
    public final static String PLAN_TYPE10 = "10";
    public final static String PLAN_TYPE11 = "11";
    public final static String PLAN_TYPE12 = "12";
    /**
     * PLAN_TYPE13 closes the group. Like 10 to 12, it is a two-digit string, so "13" and the int
     * 13 are different values to equals.
     */
    public final static String PLAN_TYPE13 = "13";

    //菜单
    public static final String MENU1 = "M001";
    /**
     * Each item code is its group code followed by a three-digit item number, so MENU11 =
     * "M001001" is item 1 of M001, and "M001001".startsWith(MENU1) is true for every item of that
     * group.
     */
    public static final String MENU11 = "M001001";
    public static final String MENU12 = "M001002";
    public static final String MENU13 = "M001003";
    public static final String MENU14 = "M001004";
    /**
     * Group M002 has four items, 001 to 004, like M001.
     */
    public static final String MENU2 = "M002";
    public static final String MENU21 = "M002001";
    public static final String MENU22 = "M002002";
    public static final String MENU23 = "M002003";
    public static final String MENU24 = "M002004";
    /**
     * Group M003 has eight items, 001 to 008.
     */
    public static final String MENU3 = "M003";
    public static final String MENU31 = "M003001";
    public static final String MENU32 = "M003002";
    public static final String MENU33 = "M003003";
    public static final String MENU34 = "M003004";
    public static final String MENU35 = "M003005";
    public static final String MENU36 = "M003006";
    public static final String MENU37 = "M003007";
    public static final String MENU38 = "M003008";
    /**
     * Group M004 has eleven items, 001 to 011, the most of any menu group.
     */
    public static final String MENU4 = "M004";
    public static final String MENU41 = "M004001";
    /**
     * MENU410 is item 10 of M004, not a child of MENU41. Its value "M004010" has the same length
     * as "M004001"; only the field name runs the digits together.
     */
    public static final String MENU410 = "M004010";
    public static final String MENU411 = "M004011";
    /**
     * After MENU411 the fields go back to item 002, so source order is not item order within M004.
     */
    public static final String MENU42 = "M004002";
    public static final String MENU43 = "M004003";
    public static final String MENU44 = "M004004";
    public static final String MENU45 = "M004005";
    public static final String MENU46 = "M004006";
    public static final String MENU47 = "M004007";
    public static final String MENU48 = "M004008";
    /**
     * MENU49 is item 009. Items 010 and 011 are the MENU410 and MENU411 fields declared above.
     */
    public static final String MENU49 = "M004009";

    /*大批*/
    //栏位分配
    public static final String FINDBARGERPLAN = "ds/api/findBargePlan";
    //装车
    public static final String SHIPBARGE = "ds/api/shipBarge";
    //拆车
    public static final String BARGESPLIT = "ds/api/bargeSplit";
    //装车
    public static final String BARGESTART = "ds/api/bargeStart";
    //拆车
    public static final String BARGEEND = "ds/api/bargeEnd";
    //记录
    public static final String BARGERECORDQUERY = "ds/api/bargeRecordQuery";
    //车位创建
    public static final String SAVABARGERPLAN = "ds/api/saveBargePlan";
    //取消
    public static final String CANCEL = "ds/api/cancelShipBarge";
    //根据托盘码获取库存数据
    public static final String CHECKWORK = "ds/api/checkWork";
    //结果提交
    public static final String CHECKWORKQUERY = "ds/api/checkWorkQuery";
    //盘点结果查询
    public static final String BINQUERY = "ds/api/binQuery";
    //点位
    public static final String TASKNODE = "ds/api/taskNode";
    //计划表
    public static final String COUNTPLANQUERY = "ds/api/countPlanQuery";
    //计划表
    public static final String COUNTPLAN = "ds/api/countPlan";
    //调车并炸车
    public static final String MOVEBARGE = "ds/api/moveBarge";
    //标记为问题件
    public static final String CHECKQUELITYRECORD = "ds/api/checkQualityRecord";
    //质损记录查询
    public static final String QUALITYRECORDQUERY = "ds/api/qualityRecordQuery";
    //质损记录提交标记为问题件
    public static final String QUALITYRECORDFLAG = "ds/api/qualityRecordFlag";
    //质损记录
    public static final String QUALITYRECORD = "ds/api/qualityRecord";
    //装车
    public static final String RECEIVEBARGE = "ds/api/receiveBarge";
    //缺件
    public static final String SHORTBARGEEXCEPTIONDATA = "ds/api/shortBargeExceptionData";
    //备料
    public static final String RECEIVERBARGESTART = "ds/api/receiveBargeStart";
    //GPS移动 将不可用的车位需要移动到右边
    public static final String MOVEALLLOCATIONBAEGE = "ds/api/moveAllocationBarge";
    //拆车单的根据IDnumber获得该UID的所有任务和剩余车次
    public static final String EXECUTINGBARGE = "ds/api/executingBarge";
    //数据角标
    public static final String DATA_CORNER_MARKER = "ds/api/dataCornerMarker";
    //异常提醒
    public static final String EXCEPTIONREMINDER = "ds/api/exceptionReminder";


    //柳州统计各车型辆数统计
    public static final String LIUZHOUCOUNTBARGETYPE = "ds/api/liuZhouCountBargeType";

    //DVP入库
    public static final String PDI = "ds/api/pdi";
    /**
     * PDIBARGE shares the ds/api/ prefix with PDI and PDIQUERY. ApiStores posts a Map body and an
     * Authorization header to each of them.
     */
    public static final String PDIBARGE = "ds/api/pdiBarge";
    public static final String PDIQUERY = "ds/api/pdiQuery";
    /**
     * QUERYNOTREADYCARDETAIL is the path for queryNotReadyCarDetail in ApiStores, which sends a
     * Map body and the Authorization header.
     */
    public static final String QUERYNOTREADYCARDETAIL = "ds/api/queryNotReadyCarDetail";

    //货物大厅状况
    public static final String PERHOURREADYCARSITUATION = "ds/api/perHoursReadyCarSituation";
    //查询大厅计划列表
    public static final String GET_WAREHOUSE_PLAN_INFO = "ds/api/getWarehousePlanInfo";
    //创建返修pdi
    public static final String createRelocationRepairPdi = "ds/api/createRelocationRepairPdi";
    /**
     * This holds the bare name with no ds/api/ prefix, so it would resolve directly under the base
     * URL. ApiStores's saveBusVinCollection posts to SAVABUSVINCOLLECTION below, which does carry
     * the prefix.
     */
    public static final String saveBusVinCollection = "saveBusVinCollection";
    //保存车架号采集
    public static final String SAVABUSVINCOLLECTION = "ds/api/saveBusVinCollection";
    /**
     * The second variant has its own path. ApiStores's saveBusVinCollection2 sends it the same Map
     * body and Authorization header as the first.
     */
    public static final String SAVABUSVINCOLLECTION2 = "ds/api/saveBusVinCollection2";

    //无来车接驾
    public static final String nonReceivingReceiveBarge = "ds/api/nonReceivingReceiveBarge";

    //地面跑车接收
    public static final String groundRunningReceiveBarge = "ds/api/groundRunningReceiveBarge";
    //接受重定位返修进厂请求
    public static final String acceptBackBarge = "ds/api/relocationRepairBargeOrderTaking";
    //取消进厂
    public static final String BARGECANCEL = "ds/api/cancelGroundRunLook";

}
