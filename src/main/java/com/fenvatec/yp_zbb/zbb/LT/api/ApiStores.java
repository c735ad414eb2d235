/*
 * Declares the Retrofit service the app uses to reach its backend. Each method maps one HTTP POST
 * to a relative path held in Constant, and Retrofit resolves that path against the base URL of
 * whichever Retrofit instance builds this interface. Every call returns an RxJava Observable of
 * the raw ResponseBody, so the subscriber does all parsing. With the usual RxJava 2 call adapter,
 * nothing is sent until subscription, each subscription sends a fresh request, and a non-2xx
 * status arrives as an error instead of a body. Bodies are a ready RequestBody, a Map or bean that
 * the instance's converter must serialize, a GPS point list, or multipart parts.
 */
package com.fenvatec.yp_zbb.zbb.LT.api;

import com.fenvatec.yp_zbb.zbb.LT.mode.GPSPointBean;
import com.fenvatec.yp_zbb.zbb.LT.mode.MassInfoCommitBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Headers differ by method. Login, changePwd, massSelectVin and the two non-multipart
 * commitMassInfo overloads send none. The multipart commitMassInfo sends its token in a header
 * named token, and every other method sends it in Authorization exactly as given, so any scheme
 * prefix must already be in the string. Method names do not always match paths: acceptBackBarge
 * posts to relocationRepairBargeOrderTaking and bargeCancel to cancelGroundRunLook. ShipBarge,
 * bargeSplit, receiveBargeStart and moveAllocationBarge take Map<String, Integer>, so only integer
 * values compile there. LiuZhouCountBargeType has no body, so Retrofit posts an empty one.
 */
public interface ApiStores {
    //登陆
    @POST(Constant.LOGIN)
    Observable<ResponseBody> login(@Body RequestBody body);

    //修改密码
    @POST(Constant.CHANGEPWD)
    Observable<ResponseBody> changePwd(@Body RequestBody body);

    //大众扫码
    @POST(Constant.MASS_SELECT_VIN)
    Observable<ResponseBody> massSelectVin(@Body Map body);

    //大众扫码数据提交
    @POST(Constant.MASS_COMMIT_VIN)
    Observable<ResponseBody> commitMassInfo(@Body Map<String, String> desc);

    //大众扫码图片提交
    @POST(Constant.MASS_COMMIT_VIN)
    Observable<ResponseBody> commitMassInfo(@Body MassInfoCommitBean bean);

    //大众扫码图片提交
    @Multipart
    @POST(Constant.MASS_COMMIT_VIN)
    Observable<ResponseBody> commitMassInfo(@Part List<MultipartBody.Part> file, @PartMap Map<String,RequestBody> maps, @Header("token") String token);

    //大批车牌查询
    @POST(Constant.FINDBARGERPLAN)
    Observable<ResponseBody> findBargePlan(@Body Map body, @Header("Authorization") String token);

    //大批车装车
    @POST(Constant.SHIPBARGE)
    Observable<ResponseBody> shipBarge(@Body Map<String, Integer> desc, @Header("Authorization") String token);

    //大批车拆车
    @POST(Constant.BARGESPLIT)
    Observable<ResponseBody> bargeSplit(@Body Map<String, Integer> desc, @Header("Authorization") String token);

    //整车装车
    @POST(Constant.BARGESTART)
    Observable<ResponseBody> bargeStart(@Body Map desc, @Header("Authorization") String token);

    //整车拆车
    @POST(Constant.BARGEEND)
    Observable<ResponseBody> bargeEnd(@Body Map desc, @Header("Authorization") String token);

    //拆车记录查询
    @POST(Constant.BARGERECORDQUERY)
    Observable<ResponseBody> bargeRecordQuery(@Body Map desc, @Header("Authorization") String token);

    //车位卸车创建
    @POST(Constant.SAVABARGERPLAN)
    Observable<ResponseBody> saveBargePlan(@Body Map desc, @Header("Authorization") String token);

    //取消装车
    @POST(Constant.CANCEL)
    Observable<ResponseBody> cancelShipBarge(@Body Map desc, @Header("Authorization") String token);

    //根据托盘码获取库存数据
    @POST(Constant.CHECKWORK)
    Observable<ResponseBody> checkWork(@Body Map desc, @Header("Authorization") String token);

    //保存盘点结果
    @POST(Constant.CHECKWORKQUERY)
    Observable<ResponseBody> checkWorkQuery(@Body Map desc, @Header("Authorization") String token);

    //根据盘点单号查询绑定
    @POST(Constant.BINQUERY)
    Observable<ResponseBody> binQuery(@Body Map desc, @Header("Authorization") String token);

    //提交GPS点位
    @POST(Constant.TASKNODE)
    Observable<ResponseBody> taskNode(@Body List<GPSPointBean> list, @Header("Authorization") String token);

    //查询计划
    @POST(Constant.COUNTPLANQUERY)
    Observable<ResponseBody> countPlanQuery(@Body Map desc, @Header("Authorization") String token);

    //创建计划
    @POST(Constant.COUNTPLAN)
    Observable<ResponseBody> countPlan(@Body Map desc, @Header("Authorization") String token);

    //调车并炸车
    @POST(Constant.MOVEBARGE)
    Observable<ResponseBody> moveBarge(@Body Map desc, @Header("Authorization") String token);

    //查询质损记录
    @POST(Constant.QUALITYRECORDQUERY)
    Observable<ResponseBody> qualityRecordQuery(@Body Map desc, @Header("Authorization") String token);

    //质损记录标记为问题件
    @POST(Constant.QUALITYRECORDFLAG)
    Observable<ResponseBody> qualityRecordFlag(@Body Map desc, @Header("Authorization") String token);

    //提交质损记录
    //提交质损记录-->加入图片
    @Multipart
    @POST(Constant.QUALITYRECORD)
    Observable<ResponseBody> qualityRecord(@Part List<MultipartBody.Part> file, @PartMap Map<String,RequestBody> maps, @Header("Authorization") String token);

    //标记为问题件
    @POST(Constant.CHECKQUELITYRECORD)
    Observable<ResponseBody> checkQualityRecord(@Body Map desc, @Header("Authorization") String token);

    //装车
    @POST(Constant.RECEIVEBARGE)
    Observable<ResponseBody> receiveBarge(@Body Map desc, @Header("Authorization") String token);

    //备料
    @POST(Constant.RECEIVERBARGESTART)
    Observable<ResponseBody> receiveBargeStart(@Body Map<String, Integer> desc, @Header("Authorization") String token);

    //缺件
    @POST(Constant.SHORTBARGEEXCEPTIONDATA)
    Observable<ResponseBody> shortBargeExceptionData(@Body Map desc, @Header("Authorization") String token);

    //根据uuid 返回剩余车次和进行中的车次
    @POST(Constant.EXECUTINGBARGE)
    Observable<ResponseBody> executingBarge(@Body Map desc, @Header("Authorization") String token);

    //调度将车牌移到oldIdNum的车位
    @POST(Constant.MOVEALLLOCATIONBAEGE)
    Observable<ResponseBody> moveAllocationBarge(@Body Map<String, Integer> desc, @Header("Authorization") String token);

    //数据角标
    @POST(Constant.DATA_CORNER_MARKER)
    Observable<ResponseBody> dataCornerMarker(@Body Map desc, @Header("Authorization") String token);

    //异常提醒
    @POST(Constant.EXCEPTIONREMINDER)
    Observable<ResponseBody> exceptionReminder(@Body Map desc, @Header("Authorization") String token);

    //DVP入库扫码
    @POST(Constant.PDI)
    Observable<ResponseBody> pdi(@Body Map desc, @Header("Authorization") String token);

    //DVP入库
    @POST(Constant.PDIBARGE)
    Observable<ResponseBody> pdiBarge(@Body Map desc, @Header("Authorization") String token);

    //查询DVP入库
    @POST(Constant.PDIQUERY)
    Observable<ResponseBody> pdiQuery(@Body Map desc, @Header("Authorization") String token);

    //查询大厅内的车
    @POST(Constant.QUERYNOTREADYCARDETAIL)
    Observable<ResponseBody> queryNotReadyCarDetail(@Body Map desc, @Header("Authorization") String token);

    //查询货物大厅状况数据
    @POST(Constant.PERHOURREADYCARSITUATION)
    Observable<ResponseBody> perHoursReadyCarSituation(@Body Map desc, @Header("Authorization") String token);

    //查询大厅计划列表
    @POST(Constant.GET_WAREHOUSE_PLAN_INFO)
    Observable<ResponseBody> getWarehousePlanInfo(@Body Map desc, @Header("Authorization") String token);

    //创建-重定位返修pdi
    @POST(Constant.createRelocationRepairPdi)
    Observable<ResponseBody> createRelocationRepairPdi(@Body Map desc, @Header("Authorization") String token);

    //接受 返修重定位进场请求
    @POST(Constant.acceptBackBarge)
    Observable<ResponseBody> acceptBackBarge(@Body Map desc, @Header("Authorization") String token);

    //地面跑车接收
    @POST(Constant.groundRunningReceiveBarge)
    Observable<ResponseBody> groundRunningReceiveBarge(@Body Map desc, @Header("Authorization") String token);

    //取消进厂
    @POST(Constant.BARGECANCEL)
    Observable<ResponseBody> bargeCancel(@Body Map desc, @Header("Authorization") String token);

    //无来车接驾
    @POST(Constant.nonReceivingReceiveBarge)
    Observable<ResponseBody> nonReceivingReceiveBarge(@Body Map desc, @Header("Authorization") String token);

    //柳州统计各车型辆数
    @POST(Constant.LIUZHOUCOUNTBARGETYPE)
    Observable<ResponseBody> liuZhouCountBargeType(@Header("Authorization") String token);

    //保存车架号采集
    @POST(Constant.SAVABUSVINCOLLECTION)
    Observable<ResponseBody> saveBusVinCollection(@Body Map desc, @Header("Authorization") String token);

    //保存车架号采集2
    @POST(Constant.SAVABUSVINCOLLECTION2)
    Observable<ResponseBody> saveBusVinCollection2(@Body Map desc, @Header("Authorization") String token);
}
