/*
 * 代替摄像头二维码/条码扫描界面（zxing 的 CaptureActivity）。
 * 扫描需要摄像头设备，这里改为让用户手动输入码的内容：
 * 点“确定”后以 RESULT_OK 返回，结果放在 extra "qr_scan_result" 里；内容为空时提示。
 */
package com.fenvatec.yp_zbb.zbb.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatec.yp_zbb.zbb.util.Constant;

/**
 * Builds its form in code with no layout resource: a title, a single-line field and two buttons
 * stacked vertically. The caller gets either RESULT_CANCELED with no data, or RESULT_OK with the
 * trimmed entry under Constant.INTENT_EXTRA_KEY_QR_SCAN.
 */
public class CaptureActivity extends Activity {
    /**
     * Kept as a field because confirm reads it after onCreate.
     */
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to whole pixels, e.g. 32 px at density 2.
        int pad = dp(16);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("请输入二维码/条码内容");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        input = new EditText(this);
        input.setSingleLine(true);
        // The capital-characters flag only asks the keyboard for upper case; typed text is
        // returned as entered.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        input.setHint("码内容");
        root.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Intent is attached, so the caller receives null data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void confirm() {
        // Leading and trailing spaces are removed before the empty check, so a field of only
        // blanks is refused with a toast and the screen stays open.
        String code = input.getText().toString().trim();
        if (code.length() == 0) {
            Toast.makeText(this, "请输入二维码/条码内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(Constant.INTENT_EXTRA_KEY_QR_SCAN, code);
        // The result has to be set before finish for the caller to receive it.
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(int value) {
        // The cast truncates toward zero, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
