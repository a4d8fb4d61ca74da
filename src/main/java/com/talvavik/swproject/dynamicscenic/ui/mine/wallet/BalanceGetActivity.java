/*
 * Sets up a balance-withdrawal screen with a total-amount label, an amount input, a code input,
 * and get-code and submit controls, titling it in initView. The click handler tells the two
 * controls apart by view id.
 */
package com.talvavik.swproject.dynamicscenic.ui.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.activity.BaseActivity;

public class BalanceGetActivity extends BaseActivity {


    @BindView(R.id.total_money_num_tv)
    TextView mTotalMoneyNumTv;
    @BindView(R.id.input_money_num_tv)
    EditText mInputMoneyNumTv;
    @BindView(R.id.get_money_num_tv)
    TextView mGetMoneyNumTv;
    @BindView(R.id.code_edt)
    EditText mCodeEdt;
    @BindView(R.id.get_code_tv)
    TextView mGetCodeTv;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_get;
    }

    @Override
    protected void initView() {
        setTitle("余额提现");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }



    /**
     * BalanceGetActivity_ViewBinding wires both ids to this one method and filters rapid repeat
     * taps before passing on the view.
     */
    @OnClick({R.id.get_code_tv, R.id.submit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code_tv:
                break;
            case R.id.submit_tv:
                break;
        }
    }
}
