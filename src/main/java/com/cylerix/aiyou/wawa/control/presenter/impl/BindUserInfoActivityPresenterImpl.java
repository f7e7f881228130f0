/*
 * Submits payout details in one of two ways. The full variant is a multipart upload this class
 * performs itself on a background thread. The name-and-account variant goes through
 * NetworkRequestManager.bindZFB. The upload path rewrites each given photo file in place, posts
 * the text fields and photos, and parses the JSON reply. It reports each outcome to the view on
 * the UI thread after dismissing the loading dialog. The second path relies on BasePresenter's
 * callbacks for dialog and result handling.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.BindUserInfoActivityPresenter;
import com.cylerix.aiyou.wawa.control.view.BindUserInfoView;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.NetworkRequestManager;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.Bimp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class BindUserInfoActivityPresenterImpl extends BasePresenter implements BindUserInfoActivityPresenter {

    private BindUserInfoView view;
    public BindUserInfoActivityPresenterImpl(Activity activity, @NonNull BindUserInfoView baseView) {
        super(activity, baseView);
        view = baseView;
    }

    /**
     * Holds the server's failure message so the UI-thread runnable can read it. It is written on
     * the worker thread just before that runnable is posted.
     */
    private String message;

    @Override
    public void uploadInfo(final String name, final String idCard, final String pay_account, final String pay_accountname, final String pic1, final String pic2) {
        // File and network work runs on a new thread so the UI thread is not blocked. Every dialog
        // or view call below is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Dialog calls must run on the UI thread, so showing is posted. The dialog may
                // therefore appear only after the upload has already started.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                    }
                });
                try {
                    // Each non-empty photo path is overwritten on disk with the bitmap that
                    // Bimp.revitionImageSize returns, encoded as JPEG at quality 90, before it is
                    // attached. The original file at that path is lost.
                    if (!TextUtils.isEmpty(pic1))saveBitmap(Bimp.revitionImageSize(pic1), pic1);
                    if (!TextUtils.isEmpty(pic2))saveBitmap(Bimp.revitionImageSize(pic2), pic2);

                    HttpPost httpPost = new HttpPost(NetworkRequestConstantPool.REQUEST_UPLOAD_PAY_INFO);
                    MultipartEntity mpEntity = new MultipartEntity();
                    // All text parts are encoded as UTF-8. The session key is read from the shared
                    // SessionInfo for the current Activity.
                    mpEntity.addPart("sessionkey",new StringBody(SessionInfo.getInstance(mContext).getSessionkey(), Charset.forName("utf-8")));
                    mpEntity.addPart("name", new StringBody(name, Charset.forName("utf-8")));
                    mpEntity.addPart("pay_accountname",new StringBody(pay_accountname, Charset.forName("utf-8")));
                    mpEntity.addPart("pay_account", new StringBody(pay_account, Charset.forName("utf-8")));
                    mpEntity.addPart("idcard_number", new StringBody(idCard, Charset.forName("utf-8")));
                    // A photo part is added only when its path is non-empty, so an empty pic1 or
                    // pic2 simply leaves that field out of the request.
                    if (!TextUtils.isEmpty(pic1))mpEntity.addPart("idcard_photo1",new FileBody(new File(pic1)));
                    if (!TextUtils.isEmpty(pic2))mpEntity.addPart("idcard_photo2", new FileBody(new File(pic2)));

                    httpPost.setEntity(mpEntity);
                    HttpClient httpClient = new DefaultHttpClient();
                    // The connection must open within 20000 ms, and each socket read may then wait
                    // up to 300000 ms (5 minutes) before timing out.
                    httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
                    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 300000);

                    HttpResponse response = httpClient.execute(httpPost);
                    // Only HTTP 200 is parsed. Any other status is reported as an upload failure.
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        System.out.println(strResult);
                        // An empty body counts as a failure to get data, even though the status
                        // was 200.
                        if (TextUtils.isEmpty(strResult)) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dissDialog();
                                    view.onFailure(NetworkRequestConstantPool.REQUEST_CODE_UPLOAD_PAY_INFO, "获取数据失败，请稍后再试");
                                }
                            });
                        } else {

                            try {
                                JSONObject jsonObject = new JSONObject(strResult);
                                // The reply is expected to hold a status object with a success
                                // boolean. On success it also needs data.msg, and on failure
                                // status.message. A missing key throws JSONException and ends in
                                // the parse-failure branch below.
                                final JSONObject status = jsonObject.getJSONObject("status");
                                boolean suc = status.getBoolean("success");
                                if (suc) {
                                    JSONObject dataObj = jsonObject.getJSONObject("data");
                                    // This is the text handed to the view's uploadSucc. It is
                                    // final so the UI-thread runnable can capture it.
                                    final String data = dataObj.getString("msg");
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dissDialog();
                                            view.uploadSucc(data);
                                        }
                                    });

                                } else {
                                    message = status.getString("message");
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dissDialog();
                                            view.onFailure(NetworkRequestConstantPool.REQUEST_CODE_UPLOAD_PAY_INFO, message);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any exception while parsing, including a missing field or a
                                // wrong type, is reported as a parse failure rather than an upload
                                // failure.
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dissDialog();
                                        view.onFailure(NetworkRequestConstantPool.REQUEST_CODE_UPLOAD_PAY_INFO, "解析数据失败，请稍后再试");
                                    }
                                });
                                e.printStackTrace();
                            }
                        }
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissDialog();
                                view.onFailure(NetworkRequestConstantPool.REQUEST_CODE_UPLOAD_PAY_INFO, "上传数据失败，请稍后再试");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached for failures before a reply is read, such as timeouts or errors from
                    // execute, and for exceptions from the bitmap step. A NullPointerException
                    // from saveBitmap on a null bitmap also lands here.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissDialog();
                            view.onFailure(NetworkRequestConstantPool.REQUEST_CODE_UPLOAD_PAY_INFO, "上传数据失败，请稍后再试");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void uploadInfoV2(String payeeName,String payeeAccount){
        // The loading dialog is shown for this request. The outcome comes back through
        // BasePresenter.doSuccess, or through doFailure below for transport failures.
        NetworkRequestManager.bindZFB(mContext, payeeName, payeeAccount, this, true);
    }

    /**
     * Deletes any existing file at the path, then writes the bitmap there as JPEG at quality 90.
     * IO errors are printed, not rethrown, so uploadInfo goes on and uploads whatever the path now
     * holds. A null bitmap throws NullPointerException to the caller.
     */
    public static void saveBitmap(Bitmap bm, String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failures reported through onFailure reach the view's onFailure with their message.
     */
    @Override
    protected void doFailure(String msg, int requestCode) {
        view.onFailure(requestCode, msg);
    }
}
