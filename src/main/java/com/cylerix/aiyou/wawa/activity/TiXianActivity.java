/*
 * Withdrawal screen: it loads the user's profile through the presenter and shows the avatar,
 * nickname, payee account and the balance for currency type id 6. A withdrawal takes two requests.
 * A check request sends the typed amount, the server's description is shown in a confirm dialog,
 * and the positive button sends the real check-out request. A successful check-out clears the
 * input and reloads the profile. Every presenter result comes back to onSuccess or onFailure and
 * is routed by its request code. isFirstLoad decides whether a profile failure shows the full-page
 * error with retry or only a toast.
 */
package com.cylerix.aiyou.wawa.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.TiXianActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.TiXianActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoCheckOut;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoCheckTixian;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestGetUserInfo;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.domain.BalanceInfo;
import com.cylerix.aiyou.wawa.domain.UserInfo;
import com.cylerix.aiyou.wawa.utils.DialogUtil;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_CHECK_OUT;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_CHECK_TIXIAN;
import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_USER_INFO;

/**
 * 提现页
 */
public class TiXianActivity extends ABaseActivity implements BaseView{

    private ImageView iv_header;
    private TextView tv_username;
    private TextView tv_balance;
    private TextView tv_pay_account;
    private TextView tv_yue;
    private EditText et_out;
    private Button btn_out;

    private TiXianActivityPresenter presenter;
    /**
     * True from initData until the first successful profile load. While it is true, a profile
     * failure shows the retryable error page instead of a toast.
     */
    private boolean isFirstLoad;
    /**
     * Latest profile from the server. It is null until the first successful load, and setUserInfo
     * and getBalanceInfo read it.
     */
    private UserInfo userInfo;

    @Override
    protected String setTitle() {
        return "提现";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_ti_xian;
    }

    @Override
    protected void initUI() {
        iv_header = $(R.id.iv_header);
        tv_username = $(R.id.tv_username);
        tv_balance = $(R.id.tv_balance);
        tv_pay_account = $(R.id.tv_pay_account);
        tv_yue = $(R.id.tv_yue);
        et_out = $(R.id.et_out);
        btn_out = $(R.id.btn_out);
        setClickListener(btn_out);
    }

    @Override
    protected void initData() {
        // Results for every request started through this presenter arrive in this activity's
        // onSuccess and onFailure, keyed by request code.
        presenter = new TiXianActivityPresenterImpl(this,this);
        toggleShowLoading(true,null);
        isFirstLoad = true;
        // The retry button in onFailure repeats this same call with false, while the refresh after
        // a successful withdrawal passes true.
        presenter.getUserInfo(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_out:
                String posMoneyS = et_out.getText().toString().trim();//提现
                if(TextUtils.isEmpty(posMoneyS)){
                    showToast("提现余额不能为空");
                    return;
                }
                // Only emptiness is checked here; the trimmed text goes to the server as is. A
                // successful check (REQUEST_CODE_DO_CHECK_TIXIAN) asks for confirmation before the
                // real withdrawal request (REQUEST_CODE_DO_CHECK_OUT) is sent.
                presenter.checkTixian(posMoneyS);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        switch (requestCode){
            case REQUEST_CODE_GET_USER_INFO:  //获取用户信息
                // Only the first successful load hides the loading overlay. Later refreshes never
                // showed it, so they skip this step.
                if(isFirstLoad){
                    isFirstLoad = false;
                    toggleShowLoading(false,null);
                }
                userInfo = ((RequestGetUserInfo)response).getData();
                setUserInfo();
                break;
            case REQUEST_CODE_DO_CHECK_TIXIAN:     //提现申请检测
                // The dialog text is the server's description of the pending withdrawal. Only the
                // positive button acts, by calling doTixian. Cancel and the negative button do
                // nothing, so the amount stays in the field for another try.
                DialogUtil.showCommonDialog(TiXianActivity.this,
                        "提醒",
                        ((RequestDoCheckTixian)response).getData().getDescription(),
                        "提现",
                        "取消",
                        new DialogUtil.DialogButtonClickListener(){
                            @Override
                            public void positiveClick() {
                                doTixian();
                            }

                            @Override
                            public void dialogCancel() {

                            }

                            @Override
                            public void negativeClick() {}
                        });
                break;
            case REQUEST_CODE_DO_CHECK_OUT:       //提现申请
                // After a successful withdrawal the field is emptied and the profile is reloaded,
                // so the balance labels show the new value. isFirstLoad is already false here, so
                // a failed reload only shows a toast.
                DialogUtil.showCommonDialog(TiXianActivity.this,"提示","申请提现成功!"+((RequestDoCheckOut)response).getData().getDescription());
                et_out.setText("");
                presenter.getUserInfo(true);
                break;
        }
    }

    /**
     * Reads the amount from the field again at confirmation time rather than reusing the checked
     * string. An empty field stops with the same toast as onClick.
     */
    private void doTixian() {
        String posMoneyS = et_out.getText().toString().trim();//提现
        if(TextUtils.isEmpty(posMoneyS)){
            showToast("提现余额不能为空");
            return;
        }
        presenter.checkOut(posMoneyS);
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode){
            case REQUEST_CODE_GET_USER_INFO:  //获取用户信息
                if(isFirstLoad){
                    toggleShowError(true, msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isFirstLoad is still true here, so the next successful load hides
                            // this overlay again.
                            toggleShowLoading(true,null);
                            presenter.getUserInfo(false);
                        }
                    });
                }else{
                    showToast(msg);
                }
                break;
            case REQUEST_CODE_DO_CHECK_TIXIAN:     //提现申请检测
            case REQUEST_CODE_DO_CHECK_OUT:
                showToast(msg);
                break;
        }
    }

    private void setUserInfo() {
        if(userInfo!=null){
            Glide.with(getApplicationContext())
                    .load(userInfo.getHead_img_url())
                    .into(iv_header);
            tv_username.setText(userInfo.getNickname());
            // Both labels show the balance for currency type id 6. One has a prefix and the other
            // is the bare number.
            tv_balance.setText("当前余额："+getBalanceInfo(6));
            tv_yue.setText(getBalanceInfo(6));
            tv_pay_account.setText("支付宝账号："+userInfo.getPayeeAccount());
        }
    }

    /**
     * Returns the balance string of the first entry whose currency type id matches. A null
     * profile, a null or empty balance list, or no matching id all give "0". Example: balances
     * [{id 5, "12"}] asked for id 6 find no match and return "0".
     */
    public String getBalanceInfo(int currency_type_id){//获取余额数字
        if(userInfo!=null&&userInfo.getBalance()!=null&&userInfo.getBalance().size()!=0){
            for(BalanceInfo info:userInfo.getBalance()){
                if(info.getCurrency_type_id()==currency_type_id){
                    return info.getBalance();
                }
            }
            if(currency_type_id == 5){
                return "0";
            }else if(currency_type_id == 6){
                return "0";
            }
        }else{
            if(currency_type_id == 5){
                return "0";
            }else if(currency_type_id == 6){
                return "0";
            }
        }
        return "0";
    }

}
