/*
 * Lets the user draw a signature and return it as a PNG file. onCreate first finds the three
 * views, then asks for both external storage permissions. Only when the request emits true does it
 * set the text and canvas colors on the signature view and register a text-recognition callback.
 * The save button writes the drawing to weima_sign.png in the external storage root. It then
 * returns the absolute path in the "path" extra with result code 1001 and finishes. The clear
 * button wipes the canvas.
 */
package com.welroren.weimademo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.welroren.weimademo.R;
import com.welroren.weimademo.view.CustomSignatureView;

import java.io.File;

import rx.functions.Action1;

/**
 * 个人签名界面
 */

public class PersonSignActivity extends AppCompatActivity {

    /**
     * Clear button; its clicks call toolClearCanvas.
     */
    private TextView mClearSignatureTex;
    /**
     * Save button; its clicks write the signature file and end the activity.
     */
    private TextView mSaveSignatureTex;
    /**
     * Drawing surface found in initView; both click handlers check it for null before use.
     */
    private CustomSignatureView mCustomSignatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weima_person_sign);
        // The views must be looked up before toolCofig and initListener use them, so this order
        // matters.
        initView();
        toolCofig();
        initListener();
    }

    private void initView() {
        mCustomSignatureView = (CustomSignatureView) findViewById(R.id.csv_sign);
        mSaveSignatureTex = (TextView) findViewById(R.id.tv_save_sign);
        mClearSignatureTex = (TextView) findViewById(R.id.tv_clean_sign);
    }

    private void toolCofig() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Requests both permissions at once; RxPermissions emits true only when every requested
        // permission is granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // When permission is denied, the view keeps its default setup and no
                        // recognition callback is registered.
                        if (aBoolean) {
                            mCustomSignatureView
                                    .tooSetTextColor(R.color.back_textColor)
                                    .toolSetCanvasColor(R.color.white)
                                    //识别签名
                                    .toolRecognizeText(new CustomSignatureView.RecognizeTextBack() {
                                        @Override
                                        public void toolToText(String mText) {
                                        }
                                    });
                        }
                    }
                });
    }

    private void initListener() {
        // RxView.clicks emits an item for each click on the save text.
        RxView.clicks(mSaveSignatureTex)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (null != mCustomSignatureView) {
                            // The name is always weima_sign.png, so each save overwrites the
                            // previous file at that path.
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                                    , "weima_sign" + ".png");
                            // The result is only returned when the view reports the file was
                            // written. On false the activity stays open with nothing set.
                            if (mCustomSignatureView.toolSaveSignatureFile(file)) {
                                // The launching intent is reused as the result carrier. The caller
                                // reads the "path" extra after receiving result code 1001.
                                Intent intent = getIntent();
                                intent.putExtra("path", file.getAbsolutePath());
                                setResult(1001, intent);
                                finish();
                            }

                        }
                    }
                });

        // Clears only the drawing; no file or result is changed.
        RxView.clicks(mClearSignatureTex)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (null != mCustomSignatureView) {
                            mCustomSignatureView.toolClearCanvas();
                        }
                    }
                });


    }

}
