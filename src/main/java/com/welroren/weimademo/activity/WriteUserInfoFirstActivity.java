/*
 * Collects the first step of the store form. When the next button is tapped, the five fields are
 * read, trimmed and checked in screen order. Only a full set is passed on as Intent extras to
 * EditUserInfoSecondActivity.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.ToastUtil;

/**
 * 填写店铺资料第一步：店铺名称、店主、地址、行业和身份证号，全部填写后交给EditUserInfoSecondActivity
 */
public class WriteUserInfoFirstActivity extends BaseActivity {

    private EditText etStoreName;
    private EditText etStoreMaster;
    private EditText etStoreAddress;
    private EditText etStoreIndustry;
    private EditText etMemberCardId;
    private TextView tvNext;

    @Override
    public void initView() {
        contentView(R.layout.weima_write_user_info_first);
        setTitleStr("填写资料");
        etStoreName = (EditText) findViewById(R.id.et_store_name);
        etStoreMaster = (EditText) findViewById(R.id.et_store_master);
        etStoreAddress = (EditText) findViewById(R.id.et_store_address);
        etStoreIndustry = (EditText) findViewById(R.id.et_store_industry);
        etMemberCardId = (EditText) findViewById(R.id.et_member_card_id);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // Checking happens only on this tap, not while the user types.
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * 检查每一项都已填写，提示第一个未填的项，否则进入下一步
     */
    private void next() {
        // Trimming makes a field of only spaces count as empty: "  " becomes "" and triggers its
        // prompt.
        String storeName = etStoreName.getText().toString().trim();
        String storeMaster = etStoreMaster.getText().toString().trim();
        String storeAddress = etStoreAddress.getText().toString().trim();
        String storeIndustry = etStoreIndustry.getText().toString().trim();
        String memberCardId = etMemberCardId.getText().toString().trim();
        // The else-if chain stops at the first empty field, so only one prompt shows. For example,
        // with the name filled but the owner and address empty, only "请输入店主姓名" appears.
        if (storeName.isEmpty()) {
            ToastUtil.showToast(context, "请输入店铺名称");
        } else if (storeMaster.isEmpty()) {
            ToastUtil.showToast(context, "请输入店主姓名");
        } else if (storeAddress.isEmpty()) {
            ToastUtil.showToast(context, "请输入店铺地址");
        } else if (storeIndustry.isEmpty()) {
            ToastUtil.showToast(context, "请输入所属行业");
        } else if (memberCardId.isEmpty()) {
            // Only presence is checked here, for the ID number as for the other fields.
            ToastUtil.showToast(context, "请输入身份证号码");
        } else {
            // These extra keys, including the mixed-case "member_cardId", are what the next step
            // reads; renaming a key on one side breaks the hand-off.
            Intent intent = new Intent(context, EditUserInfoSecondActivity.class);
            intent.putExtra("store_name", storeName);
            intent.putExtra("store_master", storeMaster);
            intent.putExtra("store_address", storeAddress);
            intent.putExtra("store_industry", storeIndustry);
            intent.putExtra("member_cardId", memberCardId);
            // This activity is not finished, so Back returns to it with the entered text still in
            // place.
            startActivity(intent);
        }
    }
}
