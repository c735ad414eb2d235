// Stand-in for the Kernal barcode scanner screen (com.kernal.barcode), which no registry serves:
// the scanner is a device, so the user types the code; only the members this app calls.
package com.kernal.barcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class BarCodeCamera extends Activity {
    private static final String TYPED_CODE_TYPE = "CODE_128";

    /** True while this screen is in front. */
    public boolean isInFront;
    /** Autofocus ticks from a camera preview; no preview runs here, so they are simply dropped. */
    public Handler mAutoFocusHandler = new Handler(Looper.getMainLooper());

    private volatile boolean finished;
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
        input.setHint("请输入条码");
        root.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = input.getText().toString().trim();
                if (code.isEmpty()) {
                    Toast.makeText(BarCodeCamera.this, "请输入条码", Toast.LENGTH_SHORT).show();
                    return;
                }
                scanComplete(code, TYPED_CODE_TYPE);
            }
        });
        root.addView(confirm, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInFront = true;
    }

    @Override
    protected void onPause() {
        isInFront = false;
        super.onPause();
    }

    public boolean isHaveFinished() {
        return finished;
    }

    /** Returns the code to the caller; may be called from any thread, only the first call counts. */
    public void scanComplete(final String barString, final String barStringType) {
        if (finished) {
            return;
        }
        finished = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra("BarString", barString);
                data.putExtra("BarStringType", barStringType);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
