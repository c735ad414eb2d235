/*
 * Screen for entering a new inspection record, made of header fields, a variable number of detail
 * rows, attached photos and signatures, and a button that sends it all to the server. Header
 * values come from server lookups shown in a single-choice picker, and detail rows are inflated on
 * demand. Each row's views are kept in parallel lists that share one index. Photo and signature
 * screens are started for a result, and their answers are written back into the row views or the
 * sign lists. Saving reads everything back out of the views and builds attribute strings for one
 * request.
 */
package com.fenvatec.yp_zbb.zbb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatec.yp_zbb.zbb.R;
import com.fenvatec.yp_zbb.zbb.entity.BaoCun;
import com.fenvatec.yp_zbb.zbb.entity.FangDaJingss;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.AnQuanXunJianBaoCun1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing3;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the fixed header buttons; detail-row buttons get anonymous
 * listeners in ZiBiao.
 */
public class AnQuanXunJian_XinZeng_Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout fanhui_anniu,zibiao_xskuang,zb_xuanze_kuang1,zb_xuanze_kuang2,sign_check_line1,sign_check_line2;
    private TextView zb_xuanze_zi1,zb_xuanze_zi2,  sign_tv1,sign_tv2,baocunfanhui_anniu1,queren_anniu;
    private ImageView zengjia_zb_anniu,zb_jiantou1,zb_jiantou2;
    /**
     * TEXT1 to TEXT5 hold one column of detail-row views each, in screen order: category, result,
     * free-text note, rectification type and photo summary. Index i in every list must refer to
     * the same row, so rows are always appended to and removed from all lists together.
     */
    private ArrayList<TextView> TEXT1 = new ArrayList<>();
    private ArrayList<TextView> TEXT2 = new ArrayList<>();
    private ArrayList<EditText> TEXT3 = new ArrayList<>();
    private ArrayList<TextView> TEXT4 = new ArrayList<>();
    private ArrayList<TextView> TEXT5 = new ArrayList<>();
    /**
     * Clickable containers for the five columns of each row; index i matches index i of the TEXT
     * lists and is found back with indexOf when a container is tapped.
     */
    private ArrayList<LinearLayout> LAYOUT1 = new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT2 = new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT3 = new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT4 = new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT5 = new ArrayList<>();
    /**
     * Per-row labels for up to six photos; each is shown with the photo name when its slot is
     * filled and hidden when it is empty.
     */
    private ArrayList<TextView> TU1 = new ArrayList<>();
    private ArrayList<TextView> TU2 = new ArrayList<>();
    private ArrayList<TextView> TU3 = new ArrayList<>();
    private ArrayList<TextView> TU4 = new ArrayList<>();
    private ArrayList<TextView> TU5 = new ArrayList<>();
    private ArrayList<TextView> TU6 = new ArrayList<>();
    /**
     * Per-row views that hold, as text, the photo data returned by ZiBiaoPaiZhao for slots 1 to 6;
     * at save time this text is passed to encodeBase64File.
     */
    private ArrayList<TextView> ZFL_T1 = new ArrayList<>();
    private ArrayList<TextView> ZFL_T2 = new ArrayList<>();
    private ArrayList<TextView> ZFL_T3 = new ArrayList<>();
    private ArrayList<TextView> ZFL_T4 = new ArrayList<>();
    private ArrayList<TextView> ZFL_T5 = new ArrayList<>();
    private ArrayList<TextView> ZFL_T6 = new ArrayList<>();
    private int SSLL = 0;//最后一条字表的下标
    private ProgressDialog dialog;
    /**
     * Scratch values for one row's six photo slots, filled when the photo screen is opened and
     * again from its result; they are not kept per row.
     */
    private String TU_ZFL1 = "", TU_mingzi1 = "", TU_ZFL2 = "", TU_mingzi2 = "", TU_ZFL3 = "", TU_mingzi3 = "", TU_ZFL4 = "", TU_mingzi4 = "", TU_ZFL5 = "", TU_mingzi5 = "", TU_ZFL6 = "", TU_mingzi6 = "";
    /**
     * Last lookup result; each of the three lookups overwrites it before filling its picker.
     */
    private ArrayList<FangDaJingss> fangdajing = new ArrayList<>();
    /**
     * Scratch values for the encoded photo of slots 1 to 6 while one row is being packed in
     * RiChangWeiHuBaoCun.
     */
    private String ZIFULIU_M1 = "",ZIFULIU_M2 = "",ZIFULIU_M3 = "",ZIFULIU_M4 = "",ZIFULIU_M5 = "",ZIFULIU_M6 = "";
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    /**
     * ZhuangTai is written to CusFld_4 on save: "1" from the save button, "2" from the confirm
     * button. LeiXing_XD is the header type passed in by the starting screen.
     */
    private String ZhuangTai  = "",LeiXing_XD = "";

    /**
     * Signature names from the two signing screens; null means no signature, and the confirm
     * button needs at least one of them to be non-null.
     */
    ArrayList<String> signList1 = null;
    ArrayList<String> signList2 = null;
    /**
     * Reads the header type from the intent before initview, because initview writes it into the
     * first header field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anquanxunjian_xinzeng);
        LeiXing_XD = getIntent().getStringExtra("LeiXing_XD");
        initview();
    }

    /**
     * Looks up the fixed header views and wires their click handlers; no detail row exists until
     * the add button is pressed.
     */
    private void initview(){
        // One progress dialog is shared by all requests and by onActivityResult, which dismisses
        // it.
        dialog = ProgressDialog.showDialog(AnQuanXunJian_XinZeng_Activity.this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        zengjia_zb_anniu = (ImageView) findViewById(R.id.zengjia_zb_anniu);
        zengjia_zb_anniu.setOnClickListener(this);
        zibiao_xskuang = (LinearLayout) findViewById(R.id.zibiao_xskuang);
        zb_xuanze_kuang1 = (LinearLayout) findViewById(R.id.zb_xuanze_kuang1);
        zb_xuanze_kuang1.setOnClickListener(this);
        zb_xuanze_kuang2 = (LinearLayout) findViewById(R.id.zb_xuanze_kuang2);
        zb_xuanze_kuang2.setOnClickListener(this);

        sign_check_line1 = (LinearLayout) findViewById(R.id.sign_check_line1);
        sign_tv1 = (TextView) findViewById(R.id.sign_tv_line1);
        sign_check_line1.setOnClickListener(this);

        sign_check_line2 = (LinearLayout) findViewById(R.id.sign_check_line2);
        sign_tv2 = (TextView) findViewById(R.id.sign_tv_line2);
        sign_check_line2.setOnClickListener(this);


        zb_xuanze_zi1 = (TextView) findViewById(R.id.zb_xuanze_zi1);
        // The type given by the caller is shown at once, so the first header field has a value
        // even if its picker is never opened.
        zb_xuanze_zi1.setText(LeiXing_XD);
        zb_xuanze_zi2 = (TextView) findViewById(R.id.zb_xuanze_zi2);
        zb_jiantou1 = (ImageView) findViewById(R.id.zb_jiantou1);
        zb_jiantou2 = (ImageView) findViewById(R.id.zb_jiantou2);
        //保存按钮
        baocunfanhui_anniu1 = (TextView) findViewById(R.id.baocunfanhui_anniu1);
        baocunfanhui_anniu1.setOnClickListener(this);
        //确认按钮
        queren_anniu = (TextView) findViewById(R.id.queren_anniu);
        queren_anniu.setOnClickListener(this);
    }

    /**
     * Dispatches taps on the header controls: save, confirm, back, the two signature rows, add row
     * and the two header pickers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.baocunfanhui_anniu1:
                // Saving as status "1" skips every check, so an empty record can be sent.
                ZhuangTai = "1";
                RiChangWeiHuBaoCun();
                break;
            case R.id.queren_anniu:
                // Confirming needs a chosen inspection item (the second header field).
                if(ValidateUtil.isNull(zb_xuanze_zi2.getText().toString())){
                    showToast("检查项目不能为空！");
                    return;
                }

                // Passing needs only one signature list to be non-null; either list is enough.
                if (signList1==null&&signList2==null){
                    showToast("请签字");
                    return;
                }

                // Status "2" marks the record as confirmed; the same save path is used as for
                // status "1".
                ZhuangTai = "2";
                RiChangWeiHuBaoCun();
                break;
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.sign_check_line1:
                // Opens the signature list with type 1 and, when names already exist, passes them
                // so they can be edited; the answer arrives under request code 296.
                Intent intent=new Intent();
                intent.setClass(AnQuanXunJian_XinZeng_Activity.this, SignNameListActivity.class);
                intent.putExtra("type",1);
                if(signList1!=null){
                    intent.putStringArrayListExtra("pushSignList",signList1);
                }
                startActivityForResult(intent,296);
                break;

            case R.id.sign_check_line2:
                // Same as the first signature row but with type 2 and request code 297.
                Intent intent2=new Intent();
                intent2.setClass(AnQuanXunJian_XinZeng_Activity.this, SignNameListActivity.class);
                intent2.putExtra("type",2);
                if(signList2!=null){
                    intent2.putStringArrayListExtra("pushSignList",signList2);
                }
                startActivityForResult(intent2,297);
                break;

            case R.id.zengjia_zb_anniu:
                ZiBiao();
                break;

            case R.id.zb_xuanze_kuang1:
                FangDaJing_List();
                break;
            case R.id.zb_xuanze_kuang2:
                FangDaJing_List2();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the choices for the first header field and opens a picker that writes the chosen group
     * name into zb_xuanze_zi1.
     */
    private void FangDaJing_List(){
        dialog.show();
        // getDeptNo() must return at least four characters, or substring throws before any request
        // is sent.
        String buMenQianZhui = getDeptNo().substring(0,4);
        // The filter limits groups to those whose number starts with the same four characters as
        // the department; quoteSqlText doubles any single quote so the prefix stays inside the
        // quoted literal.
        FangDaJing3 kw = new FangDaJing3(getAccessToken(),"951","1","999","left(groupno,4)='"+quoteSqlText(buMenQianZhui)+"'");
        NewSender sender = new NewSender();
        sender.send(kw, new RequestListener<FangDaJingss>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                // result 为接口响应的内容
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The cast assumes getRespResult returns an ArrayList; the result replaces
                        // the shared fangdajing list.
                        fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<>();
                        for(int i = 0;i<fangdajing.size();i++){
                            FangDaJingss entity = fangdajing.get(i);
                            list1.add(entity.getGroupname());
                        }
                        // The picker receives the names in lookup order, so position k in the
                        // picker matches fangdajing index k.
                        SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XinZeng_Activity.this,list1,1,zb_xuanze_zi1);
                    }
                });
            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                // 指定任务在UI线程中执行
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // 更新错误界面
                        dialog.dismiss();
                        // Only the server message "token失效" gets special handling: the saved
                        // password is removed, the login screen is opened and this screen is
                        // closed. Any other error only dismisses the dialog.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(AnQuanXunJian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the inspection items for the second header field with no filter and opens a picker
     * that writes into zb_xuanze_zi2.
     */
    private void FangDaJing_List2(){
        dialog.show();
        getDeptNo().substring(0,4);
        FangDaJing3 kw = new FangDaJing3(getAccessToken(),"946","1","999","");
        NewSender sender = new NewSender();
        sender.send(kw, new RequestListener<FangDaJingss>() {
            @Override
            public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                // result 为接口响应的内容
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                        ArrayList<String> list1 = new ArrayList<>();
                        for(int i = 0;i<fangdajing.size();i++){
                            FangDaJingss entity = fangdajing.get(i);
                            // The item shown comes from CusFld_1 of each entry, and it is this
                            // text that later filters the row categories.
                            list1.add(entity.getCusfld_1());
                        }
                        SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XinZeng_Activity.this,list1,1,zb_xuanze_zi2);
                    }
                });
            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                // 指定任务在UI线程中执行
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // 更新错误界面
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(AnQuanXunJian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }






    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal, and turns null into an
     * empty string; for example a'b becomes a''b.
     */
    private static String quoteSqlText(String value) {
        return value == null ? "" : value.replace("'", "''");
    }

    /**
     * Escapes a value for an XML attribute, returning empty for null. The ampersand is replaced
     * first so the entities added by the later replaces are not escaped twice; for example a<b &
     * 'c' becomes a&lt;b &amp; &apos;c&apos;.
     */
    private static String escapeXmlAttr(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("'", "&apos;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    //增加子表
    private void ZiBiao(){
        // Inflates one detail row, appends its views to all the parallel lists and adds it to the
        // row container; the row is not attached to a parent at inflate time because addView
        // attaches it below.
        View convertView = LayoutInflater.from(this).inflate(
                R.layout.anquanxunjian_zibao, null);
        Button shanchu = (Button) convertView.findViewById(R.id.shanchu);
        TextView sl = (TextView) convertView.findViewById(R.id.sl);
        LinearLayout xuanze_kuang1 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang1);
        TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
        LinearLayout xuanze_kuang2 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang2);
        TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
        LinearLayout xuanze_kuang3 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang3);
        // The note view is an EditText in the layout; it is kept as a TextView here and cast back
        // when stored in TEXT3.
        TextView zb_text3 = (EditText) convertView.findViewById(R.id.zb_text3);
        LinearLayout xuanze_kuang4 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang4);
        TextView zb_text4 = (TextView) convertView.findViewById(R.id.zb_text4);
        LinearLayout xuanze_kuang5 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang5);
        TextView zb_text5 = (TextView) convertView.findViewById(R.id.zb_text5);
        TextView tu1 = (TextView) convertView.findViewById(R.id.tu1);
        TextView tu2 = (TextView) convertView.findViewById(R.id.tu2);
        TextView tu3 = (TextView) convertView.findViewById(R.id.tu3);
        TextView tu4 = (TextView) convertView.findViewById(R.id.tu4);
        TextView tu5 = (TextView) convertView.findViewById(R.id.tu5);
        TextView tu6 = (TextView) convertView.findViewById(R.id.tu6);
        TextView zfl_t1 = (TextView) convertView.findViewById(R.id.zfl_t1);
        TextView zfl_t2 = (TextView) convertView.findViewById(R.id.zfl_t2);
        TextView zfl_t3 = (TextView) convertView.findViewById(R.id.zfl_t3);
        TextView zfl_t4 = (TextView) convertView.findViewById(R.id.zfl_t4);
        TextView zfl_t5 = (TextView) convertView.findViewById(R.id.zfl_t5);
        TextView zfl_t6 = (TextView) convertView.findViewById(R.id.zfl_t6);
        // Every list gets exactly one entry per row, in the same order, which keeps the shared
        // index valid.
        TEXT1.add(zb_text1);
        TEXT2.add(zb_text2);
        TEXT3.add((EditText) zb_text3);
        TEXT4.add(zb_text4);
        TEXT5.add(zb_text5);
        LAYOUT1.add(xuanze_kuang1);
        LAYOUT2.add(xuanze_kuang2);
        LAYOUT3.add(xuanze_kuang3);
        LAYOUT4.add(xuanze_kuang4);
        LAYOUT5.add(xuanze_kuang5);
        TU1.add(tu1);
        TU2.add(tu2);
        TU3.add(tu3);
        TU4.add(tu4);
        TU5.add(tu5);
        TU6.add(tu6);
        ZFL_T1.add(zfl_t1);
        ZFL_T2.add(zfl_t2);
        ZFL_T3.add(zfl_t3);
        ZFL_T4.add(zfl_t4);
        ZFL_T5.add(zfl_t5);
        ZFL_T6.add(zfl_t6);
        zibiao_xskuang.addView(convertView);
        // The loop leaves SSLL at size minus one; for example with three rows it ends at 2, so the
        // new row is labelled 3.
        for (int p = 0; p < TEXT1.size(); p++) {
            SSLL = p;
        }
        // The number is set once when the row is created; rows already on screen keep the number
        // they were given.
        sl.setText(""+(SSLL+1));
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows are removed by object rather than by index, so the right entries go even
                // after earlier rows were deleted and later indices shifted down.
                TEXT1.remove(zb_text1);
                TEXT2.remove(zb_text2);
                TEXT3.remove(zb_text3);
                TEXT4.remove(zb_text4);
                TEXT5.remove(zb_text5);
                LAYOUT1.remove(xuanze_kuang1);
                LAYOUT2.remove(xuanze_kuang2);
                LAYOUT3.remove(xuanze_kuang3);
                LAYOUT4.remove(xuanze_kuang4);
                LAYOUT5.remove(xuanze_kuang5);
                TU1.remove(tu1);
                TU2.remove(tu2);
                TU3.remove(tu3);
                TU4.remove(tu4);
                TU5.remove(tu5);
                TU6.remove(tu6);
                ZFL_T1.remove(zfl_t1);
                ZFL_T2.remove(zfl_t2);
                ZFL_T3.remove(zfl_t3);
                ZFL_T4.remove(zfl_t4);
                ZFL_T5.remove(zfl_t5);
                ZFL_T6.remove(zfl_t6);
                zibiao_xskuang.removeView(convertView);
            }
        });
        // Every row's listeners are set again each time a row is added; setOnClickListener
        // replaces the previous listener, so each container still holds one.
        for (int x = 0; x < TEXT1.size(); x++) {//照片的调用
            LAYOUT5.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row index is found when the tap happens, not when the listener is made,
                    // so it stays correct after other rows are deleted.
                    int row = LAYOUT5.indexOf(view);
                    TU_ZFL1 = ZFL_T1.get(row).getText().toString();
                    TU_mingzi1 = TU1.get(row).getText().toString();//照片名字
                    TU_ZFL2 = ZFL_T2.get(row).getText().toString();
                    TU_mingzi2 = TU2.get(row).getText().toString();//照片名字
                    TU_ZFL3 = ZFL_T3.get(row).getText().toString();
                    TU_mingzi3 = TU3.get(row).getText().toString();//照片名字
                    TU_ZFL4 = ZFL_T4.get(row).getText().toString();
                    TU_mingzi4 = TU4.get(row).getText().toString();//照片名字
                    TU_ZFL5 = ZFL_T5.get(row).getText().toString();
                    TU_mingzi5 = TU5.get(row).getText().toString();//照片名字
                    TU_ZFL6 = ZFL_T6.get(row).getText().toString();
                    TU_mingzi6 = TU6.get(row).getText().toString();//照片名字
                    Intent intent = new Intent();
                    // WeiZhi carries the row index to the photo screen and comes back in its
                    // result, so the photos are written to the row that opened it.
                    intent.putExtra("WeiZhi", row);
                    intent.putExtra("TU_ZFL1",TU_ZFL1);//照片六张字符流
                    intent.putExtra("TU_mingzi1",TU_mingzi1);//照片六张名字
                    intent.putExtra("TU_ZFL2",TU_ZFL2);//照片六张字符流
                    intent.putExtra("TU_mingzi2",TU_mingzi2);//照片六张名字
                    intent.putExtra("TU_ZFL3",TU_ZFL3);//照片六张字符流
                    intent.putExtra("TU_mingzi3",TU_mingzi3);//照片六张名字
                    intent.putExtra("TU_ZFL4",TU_ZFL4);//照片六张字符流
                    intent.putExtra("TU_mingzi4",TU_mingzi4);//照片六张名字
                    intent.putExtra("TU_ZFL5",TU_ZFL5);//照片六张字符流
                    intent.putExtra("TU_mingzi5",TU_mingzi5);//照片六张名字
                    intent.putExtra("TU_ZFL6",TU_ZFL6);//照片六张字符流
                    intent.putExtra("TU_mingzi6",TU_mingzi6);//照片六张名字
                    intent.setClass(AnQuanXunJian_XinZeng_Activity.this, ZiBiaoPaiZhao.class);
                    // Request code 888 is handled in onActivityResult, which only accepts result
                    // code 999.
                    startActivityForResult(intent, 888);
                }
            });
            LAYOUT1.get(x).setOnClickListener(new View.OnClickListener() {//弹出检查大类选择框
                @Override
                public void onClick(View view) {
                    // The index is final because the network callback that fills the picker runs
                    // later and must still target this row.
                    final int row = LAYOUT1.indexOf(view);
                    // The categories depend on the chosen inspection item, so that item must be
                    // picked first.
                    if(ValidateUtil.isNull(zb_xuanze_zi2.getText().toString())){
                        showToast("请选择检查项目！");
                        return;
                    }
                    dialog.show();
                    getDeptNo().substring(0,4);
                    // Filters categories by the item text, with single quotes doubled by
                    // quoteSqlText.
                    FangDaJing3 kw = new FangDaJing3(getAccessToken(),"945","1","999"," b.CusFld_1='"+quoteSqlText(zb_xuanze_zi2.getText().toString())+"'");
                    NewSender sender = new NewSender();
                    sender.send(kw, new RequestListener<FangDaJingss>() {
                        @Override
                        public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                            // result 为接口响应的内容
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                                    ArrayList<String> list1 = new ArrayList<>();
                                    for(int i = 0;i<fangdajing.size();i++){
                                        FangDaJingss entity = fangdajing.get(i);
                                        list1.add(entity.getCusfld_D_1());
                                    }
                                    // The picker writes the chosen CusFld_D_1 value straight into
                                    // the category view of the row found above.
                                    SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XinZeng_Activity.this,list1,1,TEXT1.get(row));
                                }
                            });
                        }
                        @Override
                        public void onError(final Exception e, IRequest<?> message) {
                            // 指定任务在UI线程中执行
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 更新错误界面
                                    dialog.dismiss();
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(AnQuanXunJian_XinZeng_Activity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });//弹出检查大类选择框OK
            LAYOUT2.get(x).setOnClickListener(new View.OnClickListener() {//弹出检查结果选择框
                @Override
                public void onClick(View view) {
                    // The three result choices are fixed in code and need no request.
                    int row = LAYOUT2.indexOf(view);
                    ArrayList<String> list1 = new ArrayList<>();
                    list1.add("正常");
                    list1.add("异常");
                    list1.add("不涉及");
                    SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XinZeng_Activity.this,list1,1,TEXT2.get(row));
                }
            });//弹出检查结果选择框OK
            LAYOUT4.get(x).setOnClickListener(new View.OnClickListener() {//弹出整改类型选择框
                @Override
                public void onClick(View view) {
                    // The two rectification types are also fixed in code.
                    int row = LAYOUT4.indexOf(view);
                    ArrayList<String> list1 = new ArrayList<>();
                    list1.add("立即整改");
                    list1.add("逾期整改");
                    SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XinZeng_Activity.this,list1,1,TEXT4.get(row));
                }
            });//弹出整改类型选择框OK
        }
    }

    /**
     * Handles answers from the photo screen (888) and the two signature screens (296, 297); the
     * shared dialog is dismissed for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 888: {
                // Only result code 999 updates the row; any other code leaves the row's photos
                // unchanged.
                if (resultCode == 999) {
                    TU_ZFL1 = data.getStringExtra("TU_ZFL1");
                    TU_mingzi1 = data.getStringExtra("TU_mingzi1");
                    TU_ZFL2 = data.getStringExtra("TU_ZFL2");
                    TU_mingzi2 = data.getStringExtra("TU_mingzi2");
                    TU_ZFL3 = data.getStringExtra("TU_ZFL3");
                    TU_mingzi3 = data.getStringExtra("TU_mingzi3");
                    TU_ZFL4 = data.getStringExtra("TU_ZFL4");
                    TU_mingzi4 = data.getStringExtra("TU_mingzi4");
                    TU_ZFL5 = data.getStringExtra("TU_ZFL5");
                    TU_mingzi5 = data.getStringExtra("TU_mingzi5");
                    TU_ZFL6 = data.getStringExtra("TU_ZFL6");
                    TU_mingzi6 = data.getStringExtra("TU_mingzi6");
                    // When the extra is missing the index falls back to 0, the first row.
                    int WeiZhi = data.getIntExtra("WeiZhi",0);//当前那条字表
                    // Slots are checked in order 1 to 6. An empty slot 1 clears the summary, and
                    // each filled slot overwrites it with its own number, so the summary shows the
                    // highest filled slot; with slots 1 and 3 filled it reads "3张照片".
                    if (ValidateUtil.isNull(TU_ZFL1)) {
                        TU1.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T1.get(WeiZhi).setText("");
                        TEXT5.get(WeiZhi).setText("");
                    } else {
                        TU1.get(WeiZhi).setVisibility(View.VISIBLE);
                        TU1.get(WeiZhi).setText(TU_mingzi1);
                        ZFL_T1.get(WeiZhi).setText(TU_ZFL1);
                        TEXT5.get(WeiZhi).setText("1张照片");
                    }
                    // Slots 2 to 6 never clear the summary; only a filled slot changes it.
                    if (ValidateUtil.isNull(TU_ZFL2)) {
                        TU2.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T2.get(WeiZhi).setText("");
                    } else {
                        TU2.get(WeiZhi).setVisibility(View.VISIBLE);
                        TU2.get(WeiZhi).setText(TU_mingzi2);
                        ZFL_T2.get(WeiZhi).setText(TU_ZFL2);
                        TEXT5.get(WeiZhi).setText("2张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL3)) {
                        TU3.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T3.get(WeiZhi).setText("");
                    } else {
                        TU3.get(WeiZhi).setVisibility(View.VISIBLE);
                        TU3.get(WeiZhi).setText(TU_mingzi3);
                        ZFL_T3.get(WeiZhi).setText(TU_ZFL3);
                        TEXT5.get(WeiZhi).setText("3张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL4)) {
                        TU4.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T4.get(WeiZhi).setText("");
                    } else {
                        TU4.get(WeiZhi).setVisibility(View.VISIBLE);
                        TU4.get(WeiZhi).setText(TU_mingzi4);
                        ZFL_T4.get(WeiZhi).setText(TU_ZFL4);
                        TEXT5.get(WeiZhi).setText("4张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL5)) {
                        TU5.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T5.get(WeiZhi).setText("");
                    } else {
                        TU5.get(WeiZhi).setVisibility(View.VISIBLE);
                        TU5.get(WeiZhi).setText(TU_mingzi5);
                        ZFL_T5.get(WeiZhi).setText(TU_ZFL5);
                        TEXT5.get(WeiZhi).setText("5张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL6)) {
                        TU6.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T6.get(WeiZhi).setText("");
                    } else {
                        TU6.get(WeiZhi).setVisibility(View.VISIBLE);
                        TU6.get(WeiZhi).setText(TU_mingzi6);
                        ZFL_T6.get(WeiZhi).setText(TU_ZFL6);
                        TEXT5.get(WeiZhi).setText("6张照片");
                    }
                }
                break;
            }

            // Any result other than RESULT_OK clears the stored names and the label, so cancelling
            // removes an earlier signature.
            case 297://签字
                if (resultCode == Activity.RESULT_OK) {
                    // Only the name list is stored; the label shows a fixed text instead of a
                    // count.
                    signList2 = data.getStringArrayListExtra("signNameList");
                    sign_tv2.setText("已签字");

                } else {
                    signList2 = null;
                    sign_tv2.setText("");
                }
                break;
            case 296://签字
                if (resultCode == Activity.RESULT_OK) {
                    signList1 = data.getStringArrayListExtra("signNameList");
                    // The label shows how many names came back, followed by "个签字".
                    sign_tv1.setText(signList1.size()+"个签字");

                } else {
                    signList1 = null;
                    sign_tv1.setText("");
                }
                break;

        }
        dialog.dismiss();
    }







    /**
     * Reads every row and the header back out of the views, packs them into four strings and sends
     * one save request; on success the screen closes.
     */
    private void RiChangWeiHuBaoCun() {
        String A1 = "";
        for(int i = 0;i<TEXT1.size();i++){
            // One DataD element per row with a 1-based SeqNo; only the note from TEXT3 goes
            // through escapeXmlAttr. For two rows this yields SeqNo='1' and SeqNo='2'.
            A1 += "<DataD SeqNo='"+(i+1)+"' CusFld_D_1='"+TEXT1.get(i).getText().toString()+"' CusFld_D_2='"+TEXT2.get(i).getText().toString()+"' CusFld_D_3='"+escapeXmlAttr(TEXT3.get(i).getText().toString())+"' CusFld_D_4='"+TEXT4.get(i).getText().toString()+"'></DataD>";
        }
        // The dialog is shown before photo encoding, which runs on this thread and can take a
        // while for many photos.
        dialog.show();
        String ZDDD = "";
        // Packs photos as "row,data" entries: slot 1 starts a row's part, prefixed with "~" after
        // the first row, and slots 2 to 6 are each added as "|row,data". Row parts are joined with
        // no separator. With row 1 having slots 1 and 2 and row 2 only slot 1, the result is
        // "1,A|1,B~2,C".
        for(int i = 0;i<ZFL_T1.size();i++) {
            String TUZFL = "";
            if (i == 0) {
                try{
                    // If encoding fails the slot is treated as empty and skipped.
                    ZIFULIU_M1 = encodeBase64File(ZFL_T1.get(i).getText().toString());
                }catch (Exception e){
                    ZIFULIU_M1 = "";
                    e.printStackTrace();
                }
                if (ValidateUtil.isNull(ZIFULIU_M1)) {
                } else {
                    TUZFL = i+1 + "," + ZIFULIU_M1;
                }
            } else {
                try {
                    ZIFULIU_M1 = encodeBase64File(ZFL_T1.get(i).getText().toString());
                }catch (Exception e){
                    ZIFULIU_M1 = "";
                    e.printStackTrace();
                }
                if (ValidateUtil.isNull(ZIFULIU_M1)) {
                } else {
                    // The "~" is added only when slot 1 of this row is filled; if it is empty, the
                    // row's part starts with "|" from the next filled slot.
                    TUZFL = "~" + (i+1) + "," + ZIFULIU_M1;
                }
            }

            try{
                ZIFULIU_M2 = encodeBase64File(ZFL_T2.get(i).getText().toString());
            }catch (Exception e){
                ZIFULIU_M2 = "";
                e.printStackTrace();
            }
            if(ValidateUtil.isNull(ZIFULIU_M2)){
            }else {
                TUZFL = TUZFL +"|"+ (i+1) +","+ZIFULIU_M2;
            }

            try{
                ZIFULIU_M3 = encodeBase64File(ZFL_T3.get(i).getText().toString());
            }catch (Exception e){
                ZIFULIU_M3 = "";
                e.printStackTrace();
            }
            if(ValidateUtil.isNull(ZIFULIU_M3)){
            }else {
                TUZFL = TUZFL +"|"+ (i+1) +","+ZIFULIU_M3;
            }

            try{
                ZIFULIU_M4 = encodeBase64File(ZFL_T4.get(i).getText().toString());
            }catch (Exception e){
                ZIFULIU_M4 = "";
                e.printStackTrace();
            }
            if(ValidateUtil.isNull(ZIFULIU_M4)){
            }else {
                TUZFL = TUZFL +"|"+ (i+1) +","+ZIFULIU_M4;
            }

            try{
                ZIFULIU_M5 = encodeBase64File(ZFL_T5.get(i).getText().toString());
            }catch (Exception e){
                ZIFULIU_M5 = "";
                e.printStackTrace();
            }
            if(ValidateUtil.isNull(ZIFULIU_M5)){
            }else {
                TUZFL = TUZFL +"|"+ (i+1) +","+ZIFULIU_M5;
            }

            try{
                ZIFULIU_M6 = encodeBase64File(ZFL_T6.get(i).getText().toString());
            }catch (Exception e){
                ZIFULIU_M6 = "";
                e.printStackTrace();
            }
            if(ValidateUtil.isNull(ZIFULIU_M6)){
            }else {
                TUZFL = TUZFL +"|"+ (i+1) +","+ZIFULIU_M6;
            }


            // Rows with no photos add nothing, so a record without photos sends an empty string.
            ZDDD += TUZFL;
        }
        // Header attributes: the type, a fixed Flag of '1', the staff number in both AuStaff and
        // StaffNo, the inspection item, an empty CusFld_3 and the status from ZhuangTai.
        String PJ1 = "CusFld_1='"+zb_xuanze_zi1.getText().toString()+"' Flag='1' AuStaff='"+getStaffno()+"' StaffNo='"+getStaffno()+"' CusFld_2='"+zb_xuanze_zi2.getText().toString()+"' CusFld_3='' CusFld_4='"+ZhuangTai+"'" ;

        String SignStr = "";

        if (signList1!=null&&!signList1.isEmpty()){
            for (int i = 0; i<signList1.size();i++){
                // The i-th name from the first signing screen goes to CusFld_(i+5); two names give
                // CusFld_5 and CusFld_6, separated by a space.
                SignStr += (SignStr.isEmpty() ? "" : " ")+"CusFld_"+String.valueOf(i+5)+"='"+signList1.get(i)+"'";
            }
        }

        if (signList2!=null&&!signList2.isEmpty()){
            // Only the first name from the second signing screen is sent, always as CusFld_8.
            SignStr += (SignStr.isEmpty() ? "" : " ")+"CusFld_8='"+signList2.get(0)+"'";
        }


        // Header, rows, photos and signatures go out in one request through the access token.
        AnQuanXunJianBaoCun1 bc = new AnQuanXunJianBaoCun1(getAccessToken(),PJ1,A1,ZDDD,SignStr);
        NewSender sender = new NewSender();
        sender.send(bc, new RequestListener<BaoCun>() {
            @Override
            public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                // result 为接口响应的内容
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The response list is kept in baocun_list; the screen then reports
                        // success and closes.
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();
                        showToast("保存成功");
                        finish();
                    }
                });
            }
            @Override
            public void onError(final Exception e, IRequest<?> message) {
                // 指定任务在UI线程中执行
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // 更新错误界面
                        dialog.dismiss();
                        // A failed save shows a plain failure toast unless the server says the
                        // token expired, which sends the user back to the login screen.
                        if (!"token失效".equals(e.getMessage())) {
                            showToast("保存失败");
                        } else {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(AnQuanXunJian_XinZeng_Activity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }


}
