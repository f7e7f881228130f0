/*
 * Lottery-detail presenter. It fetches a lottery instance's detail and joins it through
 * NetworkRequestUtil, and it also long-polls a separate polling host for status updates. Each poll
 * runs on its own thread with Apache HttpClient and parses JSON into RequestDoPolling with Gson.
 * Results go back on the UI thread, and each response drives the next poll: a success carries the
 * next code, while other outcomes retry with the same code. Polling continues until setClose(true)
 * is called or the Activity is finishing.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.cylerix.aiyou.wawa.control.presenter.ManKaiLotteryDetialActivityPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestDoPolling;
import com.cylerix.aiyou.wawa.control.requestmodel.RequestLotteryDetail;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.HostManager;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestUtil;

import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ManKaiLotteryDetialActivityPresenterImpl extends BasePresenter implements ManKaiLotteryDetialActivityPresenter {
    private BaseView view;

    public ManKaiLotteryDetialActivityPresenterImpl(Activity context,  @NonNull BaseView baseView) {
        super(context, baseView);
        this.view = baseView;
    }
    // Last "Date" header from the polling server, sent back as If-Modified-Since
    private String ifModifiedSince;
    /**
     * This holds the last parsed polling response. It is written on the polling thread and read
     * inside the runnable posted to the UI thread.
     */
    private RequestDoPolling orderStatusInfo;
    /**
     * Every retry and every UI callback checks this flag, so once setClose(true) is called the
     * polling chain stops at its next check.
     */
    private boolean close;
    @Override
    public void setClose(boolean close) {
        this.close = close;


    }

    @Override
    public void getLotteryDetial(String sessionkey, String instanceid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionkey", sessionkey);
        param.put("instance_id", instanceid);
        // This sends the session key and instance id as a GET and parses the reply as
        // RequestLotteryDetail.
        NetworkRequestUtil.doGet(mContext.getApplicationContext(),NetworkRequestConstantPool.REQUEST_GET_LOTTERY_DETAIL, param, NetworkRequestConstantPool.REQUEST_CODE_GET_LOTTERY_DETAIL, this, RequestLotteryDetail.class, true);
    }

    @Override
    public void JoinLottery(String sessionkey, String instanceid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("sessionkey", sessionkey);
        param.put("instance_id", instanceid);
        // This posts the same two parameters; the reply is parsed only as BaseRequestModel, so
        // only its status is available.
        NetworkRequestUtil.doPost(mContext.getApplicationContext(),NetworkRequestConstantPool.REQUEST_JOIN_LOTTERY, param, NetworkRequestConstantPool.REQUEST_CODE_JOIN_LOTTERY, this, BaseRequestModel.class, true);
    }

    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }

    @Override
    public void getLotteryDetailPolling(final String sessionkey, final String code) {
        // The blocking HttpClient call runs off the UI thread, and every follow-up poll or retry
        // starts another new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpGet get = null;
                try {
                    final HttpClient client = new DefaultHttpClient();
                    // Both timeouts are 100000 ms, so one request may wait up to 100 seconds to
                    // connect and up to 100 seconds for data.
                    client.getParams().setParameter("http.connection.timeout", 100000);
                    client.getParams().setParameter("http.socket.timeout", 100000);
                    // The code is URL-encoded into the query and marks the position in the polling
                    // stream; it changes after each successful response.
                    get = new HttpGet("http://" + HostManager.host("polling.example") + "/sub?code=" + URLEncoder.encode(code, "UTF-8"));
                    // This echoes back the Date header saved from the previous 200 response.
                    get.setHeader("If-Modified-Since", ifModifiedSince);
                    HttpResponse response = client.execute(get);
                    if (response.getStatusLine().getStatusCode() == 200) {
                        final HttpEntity entity = response.getEntity();
                        // This is read before the body, and only the first Date header is used. If
                        // the header is absent, the array access throws and the catch block
                        // retries.
                        ifModifiedSince = response.getHeaders("Date")[0].getValue();
                        if (entity != null) {
                            final String result = EntityUtils.toString(entity, "utf-8");
                            Gson gson = new Gson();
                            orderStatusInfo = gson.fromJson(result, RequestDoPolling.class);
                            // A success status delivers the data and continues with the next code
                            // from the server. A failure status shows the message and retries with
                            // the same code.
                            if(orderStatusInfo.getStatus().isSuccess()){
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // These checks run on the UI thread right before any view
                                        // callback, so a closed or finishing screen receives
                                        // nothing and the chain ends here.
                                        if (!close && !mContext.isFinishing()) {
                                            view.onSuccess(NetworkRequestConstantPool.REQUEST_CODE_LOTTERY_DETAIL_POLLING, orderStatusInfo);
                                            String nextCode = orderStatusInfo.getData().getCode();
                                            // This chains the next poll, e.g. a request for code A
                                            // returns data carrying code B, and B is used for the
                                            // following request.
                                            getLotteryDetailPolling(sessionkey,nextCode);
                                        }
                                    }
                                });
                            }else {
                                mContext.runOnUiThread(() -> {
                                    if (!close && !mContext.isFinishing()) {
                                        // The fixed text replaces only a null message; an empty
                                        // message is shown as it is.
                                        showToast(orderStatusInfo.getStatus().getMessage() == null ? "获取数据失败" : orderStatusInfo.getStatus().getMessage());

                                        getLotteryDetailPolling(sessionkey, code);
                                    }
                                });

                            }
                        }
                    } else {
                        // On a non-200 status the poll retries at once with the same code, with no
                        // delay between attempts.
                        if (!close && !mContext.isFinishing()) {
                            getLotteryDetailPolling(sessionkey,code);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a timeout, an I/O error, a JSON parse error or a
                    // missing Date header, also triggers an immediate retry with the same code
                    // unless polling is closed.
                    if (!close && !mContext.isFinishing()) {
                        getLotteryDetailPolling(sessionkey,code);
                    }
                } finally {
                    if (get != null) {
                        // The request is aborted whether it succeeded or failed, which releases
                        // its connection.
                        get.abort();
                    }
                }
            }
        }).start();
    }
}
