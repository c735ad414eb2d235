/*
 * Shows one record for viewing or editing: two header fields, a list of detail rows loaded from
 * the server and two signature groups, then saves the whole record back in one request. Each
 * detail row is an inflated view whose child views are appended to about twenty parallel lists, so
 * index i in TEXT1, LAYOUT5, ZFL_T1 and the rest all refer to the same row. Click handlers find
 * their row with indexOf at click time, and deleting a row removes its views from every list.
 * Photos and signatures are edited in other screens started for a result, and onActivityResult
 * writes their answers back into the row views or the signature lists. Saving reads everything
 * back from the views and builds an element string for the rows, a delimited photo string and
 * attribute strings for the header and signatures, while a CusFld4 extra of "2" hides the editing
 * controls.
 */
package com.fenvatec.yp_zbb.zbb.activity;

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
import com.fenvatec.yp_zbb.zbb.entity.ZLGL_GetZiBiao;
import com.fenvatec.yp_zbb.zbb.gundong.SingleOptionsPicker;
import com.fenvatec.yp_zbb.zbb.network.AnQuanXunJianBaoCun1;
import com.fenvatec.yp_zbb.zbb.network.FangDaJing3;
import com.fenvatec.yp_zbb.zbb.network.ZLGL_GetZiBiao1;
import com.fenvatec.yp_zbb.zbb.request.BaseResultEntity;
import com.fenvatec.yp_zbb.zbb.request.IRequest;
import com.fenvatec.yp_zbb.zbb.request.MyPost;
import com.fenvatec.yp_zbb.zbb.request.NewSender;
import com.fenvatec.yp_zbb.zbb.request.RequestListener;
import com.fenvatec.yp_zbb.zbb.ui.ProgressDialog;
import com.fenvatec.yp_zbb.zbb.util.Contants;
import com.fenvatec.yp_zbb.zbb.util.ValidateUtil;

import java.util.ArrayList;

/**
 * Row state lives in the parallel lists below and is tied to view identity: a row's position is
 * whatever index its views have at that moment, so adding, deleting and lookups must change every
 * list together to keep the indexes aligned.
 */
public class AnQuanXunJian_XiangQing extends BaseActivity implements View.OnClickListener {
    private TextView baocunfanhui_anniu1;
    private ImageView zengjia_zb_anniu, zb_jiantou1, zb_jiantou2;
    /**
     * zibiao_xskuang is the container that receives one inflated view per detail row;
     * zb_xuanze_kuang1 and zb_xuanze_kuang2 are the tappable header boxes whose chosen text lands
     * in zb_xuanze_zi1 and zb_xuanze_zi2.
     */
    private LinearLayout zibiao_xskuang, zb_xuanze_kuang1, zb_xuanze_kuang2;
    private LinearLayout fanhui_anniu;
    private TextView zb_xuanze_zi1, zb_xuanze_zi2;
    private TextView queren_anniu;
    /**
     * The two signature boxes open the signing screen with type 1 or 2; sign_tv1 shows how many
     * entries signList1 has, and sign_tv2 shows a fixed text once signList2 is set.
     */
    private LinearLayout sign_check_line1;
    private TextView sign_tv1;
    private LinearLayout sign_check_line2;
    private TextView sign_tv2;
    //弹出框
    private ProgressDialog dialog;
    //子表
    private ArrayList<TextView> TEXT1=new ArrayList<>();
    /**
     * Together with TEXT1 these lists are parallel: entry i of each holds the same child view of
     * the i-th row, in the order rows were added. TEXT1, TEXT2 and TEXT4 receive picker choices,
     * TEXT3 is the free-text field and TEXT5 shows the photo count label.
     */
    private ArrayList<TextView> TEXT2=new ArrayList<>();
    private ArrayList<EditText> TEXT3=new ArrayList<>();
    private ArrayList<TextView> TEXT4=new ArrayList<>();
    private ArrayList<TextView> TEXT5=new ArrayList<>();
    /**
     * LAYOUT1, LAYOUT2, LAYOUT4 and LAYOUT5 are the tappable boxes of each row; their handlers
     * find the row by looking the tapped view up in these lists.
     */
    private ArrayList<LinearLayout> LAYOUT1=new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT2=new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT3=new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT4=new ArrayList<>();
    private ArrayList<LinearLayout> LAYOUT5=new ArrayList<>();
    /**
     * TU1 to TU6 hold the display name of each of a row's six photo slots, as returned by the
     * photo screen.
     */
    private ArrayList<TextView> TU1=new ArrayList<>();
    private ArrayList<TextView> TU2=new ArrayList<>();
    private ArrayList<TextView> TU3=new ArrayList<>();
    private ArrayList<TextView> TU4=new ArrayList<>();
    private ArrayList<TextView> TU5=new ArrayList<>();
    private ArrayList<TextView> TU6=new ArrayList<>();
    /**
     * ZFL_T1 to ZFL_T6 hold each slot's photo reference as text. On save, a value containing "../"
     * is treated as a server path and sent unchanged, and any other non-empty value is treated as
     * a local file to encode.
     */
    private ArrayList<TextView> ZFL_T1=new ArrayList<>();
    private ArrayList<TextView> ZFL_T2=new ArrayList<>();
    private ArrayList<TextView> ZFL_T3=new ArrayList<>();
    private ArrayList<TextView> ZFL_T4=new ArrayList<>();
    private ArrayList<TextView> ZFL_T5=new ArrayList<>();
    private ArrayList<TextView> ZFL_T6=new ArrayList<>();
    //记录当前操作子表是第几个
    private int SSLL=0;
    //照片
    private String TU_ZFL1="";
    /**
     * The TU_ZFL and TU_mingzi pairs are scratch copies of one row's six slots. They are filled
     * just before the photo screen starts and again from its result, and between those two moments
     * they are not tied to any particular row.
     */
    private String TU_mingzi1="";
    private String TU_ZFL2="";
    private String TU_mingzi2="";
    private String TU_ZFL3="";
    private String TU_mingzi3="";
    private String TU_ZFL4="";
    private String TU_mingzi4="";
    private String TU_ZFL5="";
    private String TU_mingzi5="";
    private String TU_ZFL6="";
    private String TU_mingzi6="";
    //仓库数据
    private ArrayList<FangDaJingss>fangdajing=new ArrayList<>();
    /**
     * ZIFULIU_M1 to ZIFULIU_M6 carry the per-slot value being written into the photo string during
     * save; they are overwritten for each row, so afterwards they hold only the last row's values.
     */
    private String ZIFULIU_M1="";
    private String ZIFULIU_M2="";
    private String ZIFULIU_M3="";
    private String ZIFULIU_M4="";
    private String ZIFULIU_M5="";
    private String ZIFULIU_M6="";
    //保存数据
    private ArrayList<BaoCun> baocun_list = new ArrayList<>();
    /**
     * Status written as CusFld_4 in the header: the save button sets it to "1" and the confirm
     * button to "2", immediately before RiChangWeiHuBaoCun reads it.
     */
    private String ZhuangTai="";
    //子表数据
    private ArrayList<ZLGL_GetZiBiao> getzibiao=new ArrayList<>();
    /**
     * Header values passed in by the caller: CusFld1 and CusFld2 fill the two header fields,
     * CusFld4 selects the mode, CusFld5 to CusFld7 seed the first signature group and CusFld8
     * seeds the second.
     */
    private String CusFld1="";
    private String CusFld2="";
    private String CusFld3="";
    private String CusFld4="";
    private String CusFld5="";
    private String CusFld6="";
    private String CusFld7="";
    private String CusFld8="";
    /**
     * DocNo and DocCode identify the record when its rows are loaded; DocNo is also echoed in the
     * header attributes on save.
     */
    private String DocNo="";
    private String DocCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anquanxunjian_xinzeng);
        // initview calls equals and length on CusFld4 to CusFld8 without null checks, so the
        // starting intent must supply those extras; a missing one arrives as null and throws.
        CusFld1=getIntent().getStringExtra("CusFld1");
        CusFld2=getIntent().getStringExtra("CusFld2");
        CusFld3=getIntent().getStringExtra("CusFld3");
        CusFld4=getIntent().getStringExtra("CusFld4");
        CusFld5=getIntent().getStringExtra("CusFld5");
        CusFld6=getIntent().getStringExtra("CusFld6");
        CusFld7=getIntent().getStringExtra("CusFld7");
        CusFld8=getIntent().getStringExtra("CusFld8");
        DocNo=getIntent().getStringExtra("DocNo");
        DocCode=getIntent().getStringExtra("DocCode");
        // Runs after the extras are read because the view setup depends on them.
        initview();
    }

    /*
     * 加载控件
     * */
    private void initview() {
        // One dialog instance is shared by the picker loads and the save, which show it and
        // dismiss it in their callbacks; onActivityResult dismisses it as well.
        dialog = ProgressDialog.showDialog(AnQuanXunJian_XiangQing.this);
        fanhui_anniu = (LinearLayout) findViewById(R.id.fanhui_anniu);
        fanhui_anniu.setOnClickListener(this);
        zengjia_zb_anniu = (ImageView) findViewById(R.id.zengjia_zb_anniu);
        zengjia_zb_anniu.setOnClickListener(this);
        zibiao_xskuang = (LinearLayout) findViewById(R.id.zibiao_xskuang);
        zb_xuanze_kuang1 = (LinearLayout) findViewById(R.id.zb_xuanze_kuang1);
        zb_xuanze_kuang1.setOnClickListener(this);
        zb_xuanze_kuang2 = (LinearLayout) findViewById(R.id.zb_xuanze_kuang2);
        zb_xuanze_kuang2.setOnClickListener(this);
        zb_xuanze_zi1 = (TextView) findViewById(R.id.zb_xuanze_zi1);
        zb_xuanze_zi2 = (TextView) findViewById(R.id.zb_xuanze_zi2);
        zb_jiantou1 = (ImageView) findViewById(R.id.zb_jiantou1);
        zb_jiantou2 = (ImageView) findViewById(R.id.zb_jiantou2);
        baocunfanhui_anniu1 = (TextView) findViewById(R.id.baocunfanhui_anniu1);
        baocunfanhui_anniu1.setOnClickListener(this);
        queren_anniu = (TextView) findViewById(R.id.queren_anniu);
        queren_anniu.setOnClickListener(this);

        sign_check_line1=(LinearLayout)findViewById(R.id.sign_check_line1);
        sign_tv1=(TextView)findViewById(R.id.sign_tv_line1);
        sign_check_line1.setOnClickListener(this);
        sign_check_line2=(LinearLayout)findViewById(R.id.sign_check_line2);
        sign_tv2=(TextView)findViewById(R.id.sign_tv_line2);
        sign_check_line2.setOnClickListener(this);

        // The header fields start with the caller's values, so a record saved without changes
        // keeps the same header text.
        zb_xuanze_zi1.setText(CusFld1);
        zb_xuanze_zi2.setText(CusFld2);

        // Mode "2" makes the header read-only: adding rows, saving and confirming disappear and
        // the header boxes stop responding. The row views apply the same check when they are
        // built.
        if (CusFld4.equals("2")){
            zengjia_zb_anniu.setVisibility(View.GONE);
            baocunfanhui_anniu1.setVisibility(View.GONE);
            queren_anniu.setVisibility(View.GONE);
            zb_xuanze_kuang1.setClickable(false);
            zb_xuanze_kuang2.setClickable(false);
        }


        // The signature lists are rebuilt from the extras. CusFld8 alone fills signList2, and each
        // non-empty value among CusFld5, CusFld6 and CusFld7 is appended to signList1 in that
        // order, creating the list on first use. Example: CusFld5="a", CusFld6="", CusFld7="c"
        // gives signList1 = [a, c] and the label "2个签字"; on save these go out as CusFld_5 and
        // CusFld_6.
        if(CusFld8.length()>0){
            signList2=new ArrayList<>();
            signList2.add(CusFld8);
        }
        if(CusFld5.length()>0) {
            if(signList1==null){
                signList1=new ArrayList<>();
            }
            signList1.add(CusFld5);
        }
        if(CusFld6.length()>0) {
            if(signList1==null){
                signList1=new ArrayList<>();
            }
            signList1.add(CusFld6);
        }
        if(CusFld7.length()>0) {
            if(signList1==null){
                signList1=new ArrayList<>();
            }
            signList1.add(CusFld7);
        }
        // A list stays null when none of its extras was non-empty, and its label is then left as
        // laid out.
        if(signList1!=null){
            sign_tv1.setText(signList1.size()+"个签字");
        }
        if(signList2!=null) {
            sign_tv2.setText("已签字");
        }
        //展示子表
        XianShiZiBiao();

    }

    /*
     * 加载子表
     * */
    private void XianShiZiBiao() {
        // Requests the detail rows for DocNo and DocCode with an empty third argument;
        // XianShi_ZiBiao renders the reply.
        ZLGL_GetZiBiao1 kw = new ZLGL_GetZiBiao1(getAccessToken(), DocNo,DocCode,"");
        new NewSender().send(kw, new RequestListener<ZLGL_GetZiBiao>() {
            @Override
            public void onReceived(BaseResultEntity<ZLGL_GetZiBiao> result, IRequest<?> message) {
                // View work is handed to MyPost.post rather than done inside the listener
                // callback.
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // The response list replaces getzibiao outright before rendering, so the
                        // rows shown are exactly those the server returned.
                        getzibiao = (ArrayList<ZLGL_GetZiBiao>) result.getRespResult();
                        XianShi_ZiBiao();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // Errors here only show the exception message; nothing is retried and the
                        // row container keeps whatever it had.
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    /*
     * 展示子表
     * */
    private void XianShi_ZiBiao() {
        // Builds one row view per entry in getzibiao, in list order. Each row is filled from its
        // entry and its child views are appended to every parallel list, so row i on screen is
        // index i in the lists.
        View convertView;
        // Clears only the visible container before the rows are inflated.
        zibiao_xskuang.removeAllViews();
        for (int i = 0; i < getzibiao.size(); i++) {
            final ZLGL_GetZiBiao entity = getzibiao.get(i);
            // Inflated without a parent; addView below attaches it to the container, which
            // supplies the layout parameters.
            convertView = LayoutInflater.from(this).inflate(R.layout.anquanxunjian_zibao, null);
            final Button shanchu = (Button) convertView.findViewById(R.id.shanchu);
            final TextView sl = (TextView) convertView.findViewById(R.id.sl);
            final LinearLayout xuanze_kuang1 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang1);
            final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
            final LinearLayout xuanze_kuang2 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang2);
            final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
            final LinearLayout xuanze_kuang3 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang3);
            // zb_text3 is an EditText in the layout; it is held as a TextView here and cast back
            // when it is added to TEXT3.
            final TextView zb_text3 = (EditText) convertView.findViewById(R.id.zb_text3);
            final LinearLayout xuanze_kuang4 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang4);
            final TextView zb_text4 = (TextView) convertView.findViewById(R.id.zb_text4);
            final LinearLayout xuanze_kuang5 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang5);
            final TextView zb_text5 = (TextView) convertView.findViewById(R.id.zb_text5);

            final TextView tu1=(TextView)convertView.findViewById(R.id.tu1);
            final TextView tu2=(TextView)convertView.findViewById(R.id.tu2);
            final TextView tu3=(TextView)convertView.findViewById(R.id.tu3);
            final TextView tu4=(TextView)convertView.findViewById(R.id.tu4);
            final TextView tu5=(TextView)convertView.findViewById(R.id.tu5);
            final TextView tu6=(TextView)convertView.findViewById(R.id.tu6);

            final TextView zfl_t1=(TextView)convertView.findViewById(R.id.zfl_t1);
            final TextView zfl_t2=(TextView)convertView.findViewById(R.id.zfl_t2);
            final TextView zfl_t3=(TextView)convertView.findViewById(R.id.zfl_t3);
            final TextView zfl_t4=(TextView)convertView.findViewById(R.id.zfl_t4);
            final TextView zfl_t5=(TextView)convertView.findViewById(R.id.zfl_t5);
            final TextView zfl_t6=(TextView)convertView.findViewById(R.id.zfl_t6);

            final ImageView jiantou_zb1=(ImageView)convertView.findViewById(R.id.jiantou_zb1);
            final ImageView jiantou_zb2=(ImageView)convertView.findViewById(R.id.jiantou_zb2);
            final ImageView jiantou_zb5=(ImageView)convertView.findViewById(R.id.jiantou_zb5);
            final ImageView jiantou_zb4=(ImageView)convertView.findViewById(R.id.jiantou_zb4);

            // Read-only mode hides the delete button and the arrows of the picker boxes, and makes
            // the free-text field unfocusable so it cannot be edited.
            if (CusFld4.equals("2")){
                shanchu.setVisibility(View.GONE);
                jiantou_zb1.setVisibility(View.GONE);
                jiantou_zb2.setVisibility(View.GONE);
                jiantou_zb5.setVisibility(View.GONE);
                jiantou_zb4.setVisibility(View.GONE);
                shanchu.setVisibility(View.GONE);
                zb_text3.setFocusable(false);
                zb_text3.setFocusableInTouchMode(false);
            }
            // Columns D_1 to D_4 map to the four row fields in order.
            zb_text1.setText(entity.getCusFld_D_1());
            zb_text2.setText(entity.getCusFld_D_2());
            zb_text3.setText(entity.getCusFld_D_3());
            zb_text4.setText(entity.getCusFld_D_4());

            // Columns D_5 to D_10 fill photo slots 1 to 6. Each non-empty slot overwrites the
            // count label with its own number, so the label shows the highest filled slot rather
            // than a count: D_5 and D_7 set with D_6 empty gives "3张照片". With all six empty, the
            // label keeps its layout text.
            if (!ValidateUtil.isNull(entity.getCusFld_D_5())) {
                String s= Contants.PinTu+entity.getCusFld_D_5().replace("../", "");
                zfl_t1.setText(entity.getCusFld_D_5());
                zb_text5.setText("1张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_6())) {
                zfl_t2.setText(entity.getCusFld_D_6());
                zb_text5.setText("2张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_7())) {
                zfl_t3.setText(entity.getCusFld_D_7());
                zb_text5.setText("3张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_8())) {
                zfl_t4.setText(entity.getCusFld_D_8());
                zb_text5.setText("4张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_9())) {
                zfl_t5.setText(entity.getCusFld_D_9());
                zb_text5.setText("5张照片");
            }
            if (!ValidateUtil.isNull(entity.getCusFld_D_10())) {
                zfl_t6.setText(entity.getCusFld_D_10());
                zb_text5.setText("6张照片");
            }




            // These appends must happen in the same order for every list, so that each list's last
            // entry belongs to this row.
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

            //在每次展示子表的最后记录一下当前是第几个子表
            final View finalConvertView = convertView;
            // After this loop SSLL equals TEXT1.size() - 1, so the number label shows the list
            // size at this moment; once three rows have been added, the third row shows 3.
            for (int p = 0; p < TEXT1.size(); p++) {
                SSLL = p;
            }
            sl.setText(SSLL + 1 + "");

            //子表删除
            shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    zibiao_xskuang.removeView(finalConvertView);
                }
            });

            //拍照按钮
            for (int x = 0; x < TEXT1.size(); x++) {
                LAYOUT5.get(x).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position of the tapped box at this moment; this row's slots are copied
                        // out, and the same value comes back as WeiZhi with the result.
                        final int row = LAYOUT5.indexOf(v);
                        // Copies the row's six photo references and names into the scratch fields
                        // and then into extras, so the photo screen starts from the row's current
                        // slots.
                        TU_ZFL1=ZFL_T1.get(row).getText().toString();
                        TU_mingzi1=TU1.get(row).getText().toString();
                        TU_ZFL2=ZFL_T2.get(row).getText().toString();
                        TU_mingzi2=TU2.get(row).getText().toString();
                        TU_ZFL3=ZFL_T3.get(row).getText().toString();
                        TU_mingzi3=TU3.get(row).getText().toString();
                        TU_ZFL4=ZFL_T4.get(row).getText().toString();
                        TU_mingzi4=TU4.get(row).getText().toString();
                        TU_ZFL5=ZFL_T5.get(row).getText().toString();
                        TU_mingzi5=TU5.get(row).getText().toString();
                        TU_ZFL6=ZFL_T6.get(row).getText().toString();
                        TU_mingzi6=TU6.get(row).getText().toString();
                        // WeiZhi carries the row index through the photo screen and back;
                        // onActivityResult uses it to choose the row to update.
                        Intent intent = new Intent();
                        //关键
                        intent.putExtra("WeiZhi",row);
                        intent.putExtra("TU_ZFL1",TU_ZFL1);
                        intent.putExtra("TU_mingzi1",TU_mingzi1);
                        intent.putExtra("TU_ZFL2",TU_ZFL2);
                        intent.putExtra("TU_mingzi2",TU_mingzi2);
                        intent.putExtra("TU_ZFL3",TU_ZFL3);
                        intent.putExtra("TU_mingzi3",TU_mingzi3);
                        intent.putExtra("TU_ZFL4",TU_ZFL4);
                        intent.putExtra("TU_mingzi4",TU_mingzi4);
                        intent.putExtra("TU_ZFL5",TU_ZFL5);
                        intent.putExtra("TU_mingzi5",TU_mingzi5);
                        intent.putExtra("TU_ZFL6",TU_ZFL6);
                        intent.putExtra("TU_mingzi6",TU_mingzi6);
                        // This path also forwards the mode value and opens AQXJ_ZiBiaoPaiZhao;
                        // rows created by ZiBiao open ZiBiaoPaiZhao without it.
                        intent.putExtra("CusFld4", CusFld4);

                        intent.setClass(AnQuanXunJian_XiangQing.this, AQXJ_ZiBiaoPaiZhao.class);
                        // onActivityResult matches request code 888 and accepts the reply only
                        // with result code 999.
                        startActivityForResult(intent, 888);
                    }
                });


                // Picker handlers for loaded rows are attached only in mode "1". In any other mode
                // the row boxes get no click handler here, while the photo box above is bound in
                // every mode.
                if (CusFld4.equals("1")) {
                    LAYOUT1.get(x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row index is fixed when the box is tapped and used later, when
                            // the reply opens the picker.
                            final int row = LAYOUT1.indexOf(view);
                            dialog.show();
                            getDeptNo().substring(0, 4);
                            // Loads the item list filtered on b.CusFld_1 equal to the second
                            // header value, with quotes doubled by sqlLiteral; a header value it's
                            // ends the clause with CusFld_1='it''s'.
                            FangDaJing3 kw = new FangDaJing3(getAccessToken(), "945", "1", "999", " b.CusFld_1='"+sqlLiteral(zb_xuanze_zi2.getText().toString())+"'");
                            new NewSender().send(kw, new RequestListener<FangDaJingss>() {
                                @Override
                                public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            // The picker options are the Cusfld_D_1 values in
                                            // server order, and the chosen one is written into
                                            // this row's TEXT1 view.
                                            fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                                            ArrayList<String> list = new ArrayList<String>();
                                            for (int i = 0; i < fangdajing.size(); i++) {
                                                FangDaJingss entity = fangdajing.get(i);
                                                list.add(entity.getCusfld_D_1());
                                            }
                                            SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this, list, 1, TEXT1.get(row));
                                        }
                                    });
                                }

                                @Override
                                public void onError(final Exception e, IRequest<?> message) {
                                    MyPost.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            // Only an error whose message equals the fixed
                                            // expired-token text leads anywhere: the stored
                                            // password is removed from userInfo, MainActivity is
                                            // started and this screen finishes. Any other error
                                            // only closes the dialog.
                                            if ("token失效".equals(e.getMessage())) {
                                                showToast("你的账号已经在别的设备登陆,请检查！");
                                                userInfo.remove("userPass");
                                                Intent intent = new Intent(AnQuanXunJian_XiangQing.this, MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                                System.gc();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    });
                    // The status picker offers three fixed options and writes the choice into this
                    // row's TEXT2 view, found from the tapped box at click time.
                    LAYOUT2.get(x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> list1=new ArrayList<>();
                            list1.add("正常");
                            list1.add("异常");
                            list1.add("不涉及");
                            SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this,list1,1, TEXT2.get(LAYOUT2.indexOf(view)));
                        }
                    });
                    // The follow-up picker offers two fixed options and writes the choice into
                    // this row's TEXT4 view.
                    LAYOUT4.get(x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ArrayList<String> list3=new ArrayList<>();
                            list3.add("立即整改");
                            list3.add("逾期整改");
                            SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this,list3,1, TEXT4.get(LAYOUT4.indexOf(view)));
                        }
                    });
                }

            }
        }
    }

    /*
     * 控件点击事件
     * */
    @Override
    public void onClick(View view) {
        // Dispatches by view id; the two header boxes, the two signature boxes and the three
        // buttons all route here.
        switch (view.getId()) {
            case R.id.fanhui_anniu:
                finish();
                break;
            case R.id.zengjia_zb_anniu:
                //方法：新增子表控件
                ZiBiao();
                break;
            case R.id.zb_xuanze_kuang1:
                //方法：仓库的数据加载
                FangDaJing_List();
                break;
            case R.id.zb_xuanze_kuang2:
                //方法：检查项目的数据加载
                FangDaJing_List2();
                break;
            case R.id.baocunfanhui_anniu1:
                // Save requires only the first header field. The status is set before the call
                // because the save method reads it.
                if (ValidateUtil.isNull(zb_xuanze_zi1.getText().toString())) {
                    showToast("仓库不能为空！");
                    return;
                }
                ZhuangTai="1";
                RiChangWeiHuBaoCun();

                break;
            case R.id.queren_anniu:
                // Confirm requires the second header field and at least one signature list. A list
                // is null only when nothing was seeded and no signing result was accepted, so a
                // list returned empty with RESULT_OK still passes.
                if (ValidateUtil.isNull(zb_xuanze_zi2.getText().toString())) {
                    showToast("检查项目不能为空！");
                    return;
                }
                if(signList1==null && signList2==null){
                    showToast("请签字");
                    return;
                }
                ZhuangTai="2";
                RiChangWeiHuBaoCun();
                break;

            case R.id.sign_check_line1:
                //签字
                Intent intent = new Intent();
                intent.setClass(AnQuanXunJian_XiangQing.this, SignNameListActivity.class);
                intent.putExtra("type", 1);
                if (signList1 != null) {
                    intent.putStringArrayListExtra("pushSignList", signList1);
                }
                startActivityForResult(intent, 296);
                break;
            case R.id.sign_check_line2:

                //签字
                Intent intent2 = new Intent();
                intent2.setClass(AnQuanXunJian_XiangQing.this, SignNameListActivity.class);
                intent2.putExtra("type", 2);
                if (signList2 != null) {
                    intent2.putStringArrayListExtra("pushSignList", signList2);
                }
                startActivityForResult(intent2, 297);
                break;
        }
    }

    /*
     * 仓库数据
     * */
    private void FangDaJing_List() {
        // The department number must have at least four characters, or substring throws before the
        // request goes out.
        dialog.show();
        String buMenQianZhui = getDeptNo().substring(0, 4);
        // Filters on the first four characters of groupno; a department number 12345678 gives
        // left(groupno,4)='1234'.
        FangDaJing3 kw = new FangDaJing3(getAccessToken(), "951", "1", "999", "left(groupno,4)='" + sqlLiteral(buMenQianZhui) + "'");
        new NewSender().send(kw, new RequestListener<FangDaJingss>() {

            @Override
            public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                        final ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJingss entity = fangdajing.get(i);
                            // The options are the group names in server order; the picker writes
                            // the choice into the first header field.
                            list.add(entity.getGroupname());
                        }
                        SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this, list, 1, zb_xuanze_zi1);
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Same expired-token handling as the row item picker.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(AnQuanXunJian_XiangQing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /*
     * SQL 字符串字面量中的单引号转义
     * */
    private static String sqlLiteral(String value) {
        // Doubles each single quote so a value can sit inside a quoted SQL string: a'b becomes
        // a''b. Null gives an empty string.
        return value == null ? "" : value.replace("'", "''");
    }

    /*
     * XML 属性值中的特殊字符转义
     * */
    private static String xmlAttr(String value) {
        // Replaces & first, so the entities made by the later replacements are not escaped again.
        // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null gives an empty string.
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    /*
     * 检查项目数据
     * */
    private void FangDaJing_List2() {
        // Loads every entry with an empty filter and offers their Cusfld_1 values. The choice goes
        // into the second header field, which then filters the row item picker.
        dialog.show();
        getDeptNo().substring(0, 4);
        FangDaJing3 kw = new FangDaJing3(getAccessToken(), "946", "1", "999", "");
        new NewSender().send(kw, new RequestListener<FangDaJingss>() {

            @Override
            public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                        final ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < fangdajing.size(); i++) {
                            FangDaJingss entity = fangdajing.get(i);
                            list.add(entity.getCusfld_1());
                        }
                        SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this, list, 1, zb_xuanze_zi2);
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(AnQuanXunJian_XiangQing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        }
                    }
                });
            }
        });
    }

    /*
     * 新增子表
     * */
    private void ZiBiao() {
        // Adds one blank row. It takes the same steps as XianShi_ZiBiao for a single row, but
        // nothing is prefilled and the pickers are bound without checking the mode; the add button
        // that calls this is hidden in mode "2".
        final View convertView = LayoutInflater.from(this).inflate(R.layout.anquanxunjian_zibao, null);
        final Button shanchu = (Button) convertView.findViewById(R.id.shanchu);
        final TextView sl = (TextView) convertView.findViewById(R.id.sl);
        final LinearLayout xuanze_kuang1 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang1);
        final TextView zb_text1 = (TextView) convertView.findViewById(R.id.zb_text1);
        final LinearLayout xuanze_kuang2 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang2);
        final TextView zb_text2 = (TextView) convertView.findViewById(R.id.zb_text2);
        final LinearLayout xuanze_kuang3 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang3);
        final TextView zb_text3 = (EditText) convertView.findViewById(R.id.zb_text3);
        final LinearLayout xuanze_kuang4 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang4);
        final TextView zb_text4 = (TextView) convertView.findViewById(R.id.zb_text4);
        final LinearLayout xuanze_kuang5 = (LinearLayout) convertView.findViewById(R.id.xuanze_kuang5);
        final TextView zb_text5 = (TextView) convertView.findViewById(R.id.zb_text5);

        final TextView tu1=(TextView)convertView.findViewById(R.id.tu1);
        final TextView tu2=(TextView)convertView.findViewById(R.id.tu2);
        final TextView tu3=(TextView)convertView.findViewById(R.id.tu3);
        final TextView tu4=(TextView)convertView.findViewById(R.id.tu4);
        final TextView tu5=(TextView)convertView.findViewById(R.id.tu5);
        final TextView tu6=(TextView)convertView.findViewById(R.id.tu6);

        final TextView zfl_t1=(TextView)convertView.findViewById(R.id.zfl_t1);
        final TextView zfl_t2=(TextView)convertView.findViewById(R.id.zfl_t2);
        final TextView zfl_t3=(TextView)convertView.findViewById(R.id.zfl_t3);
        final TextView zfl_t4=(TextView)convertView.findViewById(R.id.zfl_t4);
        final TextView zfl_t5=(TextView)convertView.findViewById(R.id.zfl_t5);
        final TextView zfl_t6=(TextView)convertView.findViewById(R.id.zfl_t6);

        // Appended in the same order as in the loader, so the index alignment holds across loaded
        // and added rows.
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

        //在每次展示子表的最后记录一下当前是第几个子表
        for (int p = 0; p < TEXT1.size(); p++) {
            SSLL = p;
        }
        sl.setText(SSLL + 1 + "");

        //子表删除
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        //拍照按钮
        for (int x = 0; x < TEXT1.size(); x++) {
            LAYOUT5.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int row = LAYOUT5.indexOf(v);
                    TU_ZFL1=ZFL_T1.get(row).getText().toString();
                    TU_mingzi1=TU1.get(row).getText().toString();
                    TU_ZFL2=ZFL_T2.get(row).getText().toString();
                    TU_mingzi2=TU2.get(row).getText().toString();
                    TU_ZFL3=ZFL_T3.get(row).getText().toString();
                    TU_mingzi3=TU3.get(row).getText().toString();
                    TU_ZFL4=ZFL_T4.get(row).getText().toString();
                    TU_mingzi4=TU4.get(row).getText().toString();
                    TU_ZFL5=ZFL_T5.get(row).getText().toString();
                    TU_mingzi5=TU5.get(row).getText().toString();
                    TU_ZFL6=ZFL_T6.get(row).getText().toString();
                    TU_mingzi6=TU6.get(row).getText().toString();
                    Intent intent = new Intent();
                    //关键
                    intent.putExtra("WeiZhi",row);
                    intent.putExtra("TU_ZFL1",TU_ZFL1);
                    intent.putExtra("TU_mingzi1",TU_mingzi1);
                    intent.putExtra("TU_ZFL2",TU_ZFL2);
                    intent.putExtra("TU_mingzi2",TU_mingzi2);
                    intent.putExtra("TU_ZFL3",TU_ZFL3);
                    intent.putExtra("TU_mingzi3",TU_mingzi3);
                    intent.putExtra("TU_ZFL4",TU_ZFL4);
                    intent.putExtra("TU_mingzi4",TU_mingzi4);
                    intent.putExtra("TU_ZFL5",TU_ZFL5);
                    intent.putExtra("TU_mingzi5",TU_mingzi5);
                    intent.putExtra("TU_ZFL6",TU_ZFL6);
                    intent.putExtra("TU_mingzi6",TU_mingzi6);

                    // No mode extra is sent and the photo screen is ZiBiaoPaiZhao; the result
                    // still comes back through request code 888.
                    intent.setClass(AnQuanXunJian_XiangQing.this, ZiBiaoPaiZhao.class);
                    startActivityForResult(intent, 888);
                }
            });

            LAYOUT1.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int row = LAYOUT1.indexOf(view);
                    // The item list is filtered by the second header value, so a blank value stops
                    // here with a prompt before any request is sent.
                    if(ValidateUtil.isNull(zb_xuanze_zi2.getText().toString())){
                        showToast("请选择检查项目！");
                        return;
                    }
                    // Shown only after the header check passes, so the early return above leaves
                    // no dialog open.
                    dialog.show();
                    getDeptNo().substring(0, 4);
                    FangDaJing3 kw = new FangDaJing3(getAccessToken(), "945", "1", "999", " b.CusFld_1='"+sqlLiteral(zb_xuanze_zi2.getText().toString())+"'");
                    new NewSender().send(kw, new RequestListener<FangDaJingss>() {
                        @Override
                        public void onReceived(BaseResultEntity<FangDaJingss> result, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    fangdajing = (ArrayList<FangDaJingss>) result.getRespResult();
                                    ArrayList<String> list = new ArrayList<String>();
                                    for (int i = 0; i < fangdajing.size(); i++) {
                                        FangDaJingss entity = fangdajing.get(i);
                                        list.add(entity.getCusfld_D_1());
                                    }
                                    SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this, list, 1, TEXT1.get(row));
                                }
                            });
                        }

                        @Override
                        public void onError(final Exception e, IRequest<?> message) {
                            MyPost.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if ("token失效".equals(e.getMessage())) {
                                        showToast("你的账号已经在别的设备登陆,请检查！");
                                        userInfo.remove("userPass");
                                        Intent intent = new Intent(AnQuanXunJian_XiangQing.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        System.gc();
                                    }
                                }
                            });
                        }
                    });
                }
            });
            LAYOUT2.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list1=new ArrayList<>();
                    list1.add("正常");
                    list1.add("异常");
                    list1.add("不涉及");
                    SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this,list1,1, TEXT2.get(LAYOUT2.indexOf(view)));
                }
            });
            LAYOUT4.get(x).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list3=new ArrayList<>();
                    list3.add("立即整改");
                    list3.add("逾期整改");
                    SingleOptionsPicker.openOptionsPicker(AnQuanXunJian_XiangQing.this,list3,1, TEXT4.get(LAYOUT4.indexOf(view)));
                }
            });
        }
    }

    /*
    * 日常维护保存方法
    * */
    private void RiChangWeiHuBaoCun() {
        // Builds one DataD element per row from the current lists, numbering SeqNo from 1 by list
        // position, so numbers are contiguous after deletions. Only the free-text column passes
        // through xmlAttr; the others come from pickers. Two rows give <DataD SeqNo='1'
        // ...></DataD><DataD SeqNo='2' ...></DataD>, and no rows give an empty string.
        String A1 = "";
        for (int i = 0; i < TEXT1.size(); i++) {
            A1 = A1
                    + "<DataD " + "SeqNo='" + (i + 1) + "'"
                    + " CusFld_D_1='" + TEXT1.get(i).getText().toString() + "'"
                    + " CusFld_D_2='" + TEXT2.get(i).getText().toString() + "'"
                    + " CusFld_D_3='" + xmlAttr(TEXT3.get(i).getText().toString()) + "'"
                    + " CusFld_D_4='" + TEXT4.get(i).getText().toString() + "'"
                    + "></DataD>";
        }

        // Shown before the photo loop, so each early return below, taken when a file cannot be
        // read, dismisses it along with its toast.
        dialog.show();
        // ZDDD joins every row's photos. Each photo is "row,value", photos of one row are joined
        // by "|" and rows by "~", with 1-based row numbers. Row 1 with slots 1 and 2 plus row 2
        // with slot 1 gives 1,A|1,B~2,C. A row whose slot 1 is empty starts its segment with "|",
        // as in |2,B.
        String ZDDD="";
        for (int i=0;i<ZFL_T1.size();i++){
            String TUZFL="";
            String PD1 = ZFL_T1.get(i).getText().toString();
            String PD2 = ZFL_T2.get(i).getText().toString();
            String PD3 = ZFL_T3.get(i).getText().toString();
            String PD4 = ZFL_T4.get(i).getText().toString();
            String PD5 = ZFL_T5.get(i).getText().toString();
            String PD6 = ZFL_T6.get(i).getText().toString();
            // Slot 1 is handled separately because it opens the row's segment: the first row gets
            // no "~" prefix and every later row does.
            if (i==0) {
                // A "../" value is an existing server path and is sent as it is; anything else is
                // read as a local file through encodeBase64File. A read failure aborts the whole
                // save with a toast when the slot had text, and is ignored for an empty slot.
                if (PD1.indexOf("../") != -1) {
                    ZIFULIU_M1 = ZFL_T1.get(i).getText().toString();
                } else {
                    try {
                        ZIFULIU_M1 = encodeBase64File(ZFL_T1.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M1 = "";
                        e.printStackTrace();
                        if (!ValidateUtil.isNull(PD1)) {
                            dialog.dismiss();
                            showToast("照片读取失败！");
                            return;
                        }
                    }
                }
                // For the first row, slot 1 is added when its text is non-empty.
                if (!ValidateUtil.isNull(ZFL_T1.get(i).getText().toString())) {
                    TUZFL = (i + 1) + "," + ZIFULIU_M1;
                }


            }else {

                // Later rows apply the same path-or-encode rule to slot 1.
                if (PD1.indexOf("../") != -1) {
                    ZIFULIU_M1 = ZFL_T1.get(i).getText().toString();
                } else {
                    try {
                        ZIFULIU_M1 = encodeBase64File(ZFL_T1.get(i).getText().toString());
                    } catch (Exception e) {
                        ZIFULIU_M1 = "";
                        e.printStackTrace();
                        if (!ValidateUtil.isNull(PD1)) {
                            dialog.dismiss();
                            showToast("照片读取失败！");
                            return;
                        }
                    }
                }
                // For later rows the test is on the encoded value, so a slot whose encoding came
                // back empty is left out.
                if (!ValidateUtil.isNull(ZIFULIU_M1)) {
                    TUZFL = "~" + (i + 1) + "," + ZIFULIU_M1;
                }
            }

            // Slots 2 to 6 repeat the path-or-encode rule and append "|row,value" when the slot
            // text is non-empty.
            if (PD2.indexOf("../")!=-1) {
                ZIFULIU_M2=ZFL_T2.get(i).getText().toString();
            }else {
                try {
                    ZIFULIU_M2= encodeBase64File(ZFL_T2.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M2="";
                    e.printStackTrace();
                    if (!ValidateUtil.isNull(PD2)) {
                        dialog.dismiss();
                        showToast("照片读取失败！");
                        return;
                    }
                }
            }
            if (!ValidateUtil.isNull(ZFL_T2.get(i).getText().toString())){
                TUZFL+="|"+(i+1)+","+ZIFULIU_M2;
            }

            if (PD3.indexOf("../")!=-1) {
                ZIFULIU_M3=ZFL_T3.get(i).getText().toString();
            }else {
                try {
                    ZIFULIU_M3= encodeBase64File(ZFL_T3.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M3="";
                    e.printStackTrace();
                    if (!ValidateUtil.isNull(PD3)) {
                        dialog.dismiss();
                        showToast("照片读取失败！");
                        return;
                    }
                }
            }
            if (!ValidateUtil.isNull(ZFL_T3.get(i).getText().toString())){
                TUZFL+="|"+(i+1)+","+ZIFULIU_M3;
            }

            if (PD4.indexOf("../")!=-1) {
                ZIFULIU_M4=ZFL_T4.get(i).getText().toString();
            }else {
                try {
                    ZIFULIU_M4= encodeBase64File(ZFL_T4.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M4="";
                    e.printStackTrace();
                    if (!ValidateUtil.isNull(PD4)) {
                        dialog.dismiss();
                        showToast("照片读取失败！");
                        return;
                    }
                }
            }
            if (!ValidateUtil.isNull(ZFL_T4.get(i).getText().toString())){
                TUZFL+="|"+(i+1)+","+ZIFULIU_M4;
            }

            if (PD5.indexOf("../")!=-1) {
                ZIFULIU_M5=ZFL_T5.get(i).getText().toString();
            }else {
                try {
                    ZIFULIU_M5= encodeBase64File(ZFL_T5.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M5="";
                    e.printStackTrace();
                    if (!ValidateUtil.isNull(PD5)) {
                        dialog.dismiss();
                        showToast("照片读取失败！");
                        return;
                    }
                }
            }
            if (!ValidateUtil.isNull(ZFL_T5.get(i).getText().toString())){
                TUZFL+="|"+(i+1)+","+ZIFULIU_M5;
            }

            if (PD6.indexOf("../")!=-1) {
                ZIFULIU_M6=ZFL_T6.get(i).getText().toString();
            }else {
                try {
                    ZIFULIU_M6= encodeBase64File(ZFL_T6.get(i).getText().toString());
                } catch (Exception e) {
                    ZIFULIU_M6="";
                    e.printStackTrace();
                    if (!ValidateUtil.isNull(PD6)) {
                        dialog.dismiss();
                        showToast("照片读取失败！");
                        return;
                    }
                }
            }
            if (!ValidateUtil.isNull(ZFL_T6.get(i).getText().toString())){
                TUZFL+="|"+(i+1)+","+ZIFULIU_M6;
            }

            // Segments are appended in list order, so the row numbers in ZDDD match the SeqNo
            // values in A1.
            ZDDD+=TUZFL;
        }

        // Header attributes: the two header texts as CusFld_1 and CusFld_2, Flag '2', the current
        // staff number as both AuStaff and StaffNo, an empty CusFld_3, the status as CusFld_4 and
        // the record's DocNo.
        String PJ1="CusFld_1='"+zb_xuanze_zi1.getText().toString()+"' Flag='2' AuStaff='"+getStaffno()+"' StaffNo='"+getStaffno()+"' CusFld_2='"+zb_xuanze_zi2.getText().toString()+"' CusFld_3='' CusFld_4='"+ZhuangTai+"' DocNo='"+DocNo+"'";
        // signList1 entry i goes out as CusFld_(i+5) and the first signList2 entry as CusFld_8,
        // separated by single spaces. Example: [p, q] and [r] give CusFld_5='p' CusFld_6='q'
        // CusFld_8='r'. With both lists null or empty, SignStr stays empty.
        String SignStr = "";
        if(signList1!=null && !signList1.isEmpty()){
            for (int i=0;i<signList1.size();i++){
                SignStr += (SignStr.isEmpty() ? "" : " ")+"CusFld_"+String.valueOf(i+5)+"='"+signList1.get(i)+"'";
            }
        }
        if(signList2!=null && !signList2.isEmpty()){
            // Only the first entry of signList2 is sent, so the second group holds a single
            // signature.
            SignStr += (SignStr.isEmpty() ? "" : " ")+"CusFld_8='"+signList2.get(0)+"'";
        }

        // All four strings go out in one request; the screen closes only on success.
        AnQuanXunJianBaoCun1 bc = new AnQuanXunJianBaoCun1(getAccessToken(), PJ1, A1,ZDDD,SignStr);
        new NewSender().send(bc, new RequestListener<BaoCun>() {

            @Override
            public void onReceived(BaseResultEntity<BaoCun> result, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the dialog closes, the reply is kept in baocun_list and the
                        // screen finishes, returning to the caller.
                        dialog.dismiss();
                        baocun_list = (ArrayList<BaoCun>) result.getRespResult();
                        showToast("保存成功");
                        finish();
                    }
                });
            }

            @Override
            public void onError(final Exception e, IRequest<?> message) {
                MyPost.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // An expired token sends the user back to MainActivity without the saved
                        // password; any other failure keeps the screen open with a toast, so the
                        // user can retry.
                        if ("token失效".equals(e.getMessage())) {
                            showToast("你的账号已经在别的设备登陆,请检查！");
                            userInfo.remove("userPass");
                            Intent intent = new Intent(AnQuanXunJian_XiangQing.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            System.gc();
                        } else {
                            showToast("保存失败！");
                        }
                    }
                });
            }
        });
    }

    /*
     * 返回数据
     * */
    ArrayList<String> signList1 = null;
    /**
     * Both signature lists start null, which the confirm check treats as unsigned. initview seeds
     * them from the extras, and onActivityResult replaces or clears them.
     */
    ArrayList<String> signList2 = null;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 888 is the photo screen, and 296 and 297 are the two signing screens.
        switch (requestCode) {
            case 888:
                // Photo results count only with result code 999; any other code leaves the row as
                // it was.
                if (resultCode == 999) {
                    TU_ZFL1=data.getStringExtra("TU_ZFL1");
                    TU_mingzi1=data.getStringExtra("TU_mingzi1");
                    TU_ZFL2=data.getStringExtra("TU_ZFL2");
                    TU_mingzi2=data.getStringExtra("TU_mingzi2");
                    TU_ZFL3=data.getStringExtra("TU_ZFL3");
                    TU_mingzi3=data.getStringExtra("TU_mingzi3");
                    TU_ZFL4=data.getStringExtra("TU_ZFL4");
                    TU_mingzi4=data.getStringExtra("TU_mingzi4");
                    TU_ZFL5=data.getStringExtra("TU_ZFL5");
                    TU_mingzi5=data.getStringExtra("TU_mingzi5");
                    TU_ZFL6=data.getStringExtra("TU_ZFL6");
                    TU_mingzi6=data.getStringExtra("TU_mingzi6");
                    // Row to update; it falls back to 0 when the extra is missing.
                    int WeiZhi=data.getIntExtra("WeiZhi",0);
                    // Each slot is set from the reply: an empty reference hides the name view and
                    // clears the stored reference, and a filled one stores both. Each filled slot
                    // sets the count label in turn, so the label ends on the highest filled slot;
                    // slots 1 and 2 filled with 3 to 6 empty give "2张照片". An empty slot 1 clears
                    // the label first.
                    if (ValidateUtil.isNull(TU_ZFL1)){
                        TU1.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T1.get(WeiZhi).setText("");
                        TEXT5.get(WeiZhi).setText("");
                    }else {
                        TU1.get(WeiZhi).setText(TU_mingzi1);
                        ZFL_T1.get(WeiZhi).setText(TU_ZFL1);
                        TEXT5.get(WeiZhi).setText("1张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL2)){
                        TU2.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T2.get(WeiZhi).setText("");
                    }else {
                        TU2.get(WeiZhi).setText(TU_mingzi2);
                        ZFL_T2.get(WeiZhi).setText(TU_ZFL2);
                        TEXT5.get(WeiZhi).setText("2张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL3)){
                        TU3.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T3.get(WeiZhi).setText("");
                    }else {
                        TU3.get(WeiZhi).setText(TU_mingzi3);
                        ZFL_T3.get(WeiZhi).setText(TU_ZFL3);
                        TEXT5.get(WeiZhi).setText("3张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL4)){
                        TU4.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T4.get(WeiZhi).setText("");
                    }else {
                        TU4.get(WeiZhi).setText(TU_mingzi4);
                        ZFL_T4.get(WeiZhi).setText(TU_ZFL4);
                        TEXT5.get(WeiZhi).setText("4张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL5)){
                        TU5.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T5.get(WeiZhi).setText("");
                    }else {
                        TU5.get(WeiZhi).setText(TU_mingzi5);
                        ZFL_T5.get(WeiZhi).setText(TU_ZFL5);
                        TEXT5.get(WeiZhi).setText("5张照片");
                    }
                    if (ValidateUtil.isNull(TU_ZFL6)){
                        TU6.get(WeiZhi).setVisibility(View.GONE);
                        ZFL_T6.get(WeiZhi).setText("");
                    }else {
                        TU6.get(WeiZhi).setText(TU_mingzi6);
                        ZFL_T6.get(WeiZhi).setText(TU_ZFL6);
                        TEXT5.get(WeiZhi).setText("6张照片");
                    }
                }
                break;
            // A result other than RESULT_OK clears the first group entirely, dropping any names
            // seeded from the extras.
            case 296:
                //签字
                if (resultCode == RESULT_OK) {
                    // With RESULT_OK the signing screen must include signNameList; a missing extra
                    // gives null and size() throws.
                    signList1 = data.getStringArrayListExtra("signNameList");
                    sign_tv1.setText(signList1.size()+"个签字");

                } else {
                    signList1=null;
                    sign_tv1.setText("");
                }
                break;
            // The second group follows the same rules, with a fixed label instead of a count.
            case 297:
                //签字
                if (resultCode == RESULT_OK) {
                    signList2 = data.getStringArrayListExtra("signNameList");
                    sign_tv2.setText("已签字");

                } else {
                    signList2=null;
                    sign_tv2.setText("");
                }
                break;
        }
        // Runs after every result, including request codes not handled above.
        dialog.dismiss();
    }
}
