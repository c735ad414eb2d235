// Stand-in for the Kernal VIN recognition camera (com.kernal.smartvision), which no registry serves:
// the OCR camera is a device, so the user types the VIN; only the members this app calls.
package com.kernal.smartvision.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Shows a single-line field that upper-cases what is typed, plus a confirm button; a blank trimmed
 * entry only raises a toast, otherwise the text is returned with RESULT_OK under the extra
 * "RecogResult".
 */
public class SmartvisionCameraActivity extends Activity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        input = new EditText(this);
        input.setSingleLine(true);
        input.setHint("请输入VIN码");
        input.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        root.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String vin = input.getText().toString().trim();
                if (vin.isEmpty()) {
                    Toast.makeText(SmartvisionCameraActivity.this, "请输入VIN码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("RecogResult", vin);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
