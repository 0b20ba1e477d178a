/*
 * Shows whether the user's submitted information is still under review or was rejected. The title
 * bar is removed. The "type" extra picks the status text, and only the rejected state shows a link
 * to WriteUserInfoSecondActivity. The back key needs two presses within two seconds: the first
 * shows a toast, and the second finishes every activity ActivityManager tracks, then exits the
 * process. The login_again view opens LoginActivity and finishes this screen.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.ActivityManager;

public class CheckInfoActivity extends BaseActivity {
    /**
     * 1 (also the default when the extra is missing) means under review; any other value is
     * treated as rejected.
     */
    int type = 1;
    @Bind(R.id.check_image)
    RoundedImageView checkImage;
    @Bind(R.id.tv_check_text)
    TextView tvCheckText;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_update_info)
    TextView tvUpdateInfo;
    @Bind(R.id.login_again)
    TextView loginAgain;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
     */
    private long exitTime;

    @Override
    public void initView() {
        contentView(R.layout.weima_info_check);
        ButterKnife.bind(this);
        hideTitle();
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            tvCheckText.setText("审核中");
            tvUpdateInfo.setVisibility(View.GONE);
        } else {
            tvCheckText.setText("审核未通过");
            tvUpdateInfo.setVisibility(View.VISIBLE);
        }
        tvUpdateInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WriteUserInfoSecondActivity.class);
                startActivity(intent);
            }
        });
    }

    //退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at time t followed by one at t+1500 exits. A second press at
            // t+2500 shows the toast again and restarts the window from that moment.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().finishAllActivity();
                System.exit(0);
                finish();
            }
            // Returning true without calling the superclass consumes the back press, so the
            // default handling never closes just this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.login_again})
    public void OnClick(View view) {
        Intent intent = new Intent();
        // Only R.id.login_again is bound to this handler; any other id falls through to default
        // and does nothing.
        switch (view.getId()) {
            case R.id.login_again:
                intent.setClass(context, LoginActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }
}
