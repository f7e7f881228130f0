/*
 * Uploads one image and an imei string on a background thread. It shows a dialog, recompresses the
 * image file in place, and posts the file as a multipart form with the session key. It then reads
 * the JSON status and returns to the UI thread to close the dialog and report to the view. Every
 * outcome, success or any of five failure paths, is reported with the upload request code.
 */
package com.cylerix.aiyou.wawa.control.presenter.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cylerix.aiyou.wawa.control.presenter.WeishiUploadInfoActivityPresenter;
import com.cylerix.aiyou.wawa.control.requestmodel.BaseRequestModel;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool;
import com.cylerix.aiyou.wawa.net.SessionInfo;
import com.cylerix.aiyou.wawa.utils.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeishiUploadInfoActivityPresenterImpl extends BasePresenter implements WeishiUploadInfoActivityPresenter {

    /**
     * Holds the server's failure message. It is written on the worker thread just before the UI
     * runnable that reads it is posted.
     */
    private String message;

    public WeishiUploadInfoActivityPresenterImpl(Activity activity, @NonNull BaseView view) {
        super(activity, view);
    }

    @Override
    public void uploadInfo(final String imei, final String path) {
        // HttpClient.execute blocks, so the whole upload runs off the main thread. Every dialog
        // and view call below is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {


                // Posted rather than called directly, since this runs on the worker thread.
                // runOnUiThread requires mContext to be an Activity.
                mContext.runOnUiThread(()-> showDialog());

                try {
                    // 压缩保存
                    if (!TextUtils.isEmpty(path)) {
                        // Runs only for a non-empty path. The file at path is then replaced by the
                        // recompressed bitmap before it is attached below.
                        Bitmap bitmap = Bimp.revitionImageSize(path);
                        saveBitmap(bitmap, path);
                    }

                    String requestURL = NetworkRequestConstantPool.REQUEST_GET_WEISHI_DO_UPLOAD;
                    HttpPost httpPost = new HttpPost(requestURL);
                    MultipartEntity entity = new MultipartEntity();
                    // The form has three parts: the current session key and the imei argument as
                    // UTF-8 text, and the file at path.
                    entity.addPart("sessionkey", new StringBody(SessionInfo.getInstance(mContext).getSessionkey(), Charset.forName("utf-8")));
                    entity.addPart("imei", new StringBody(imei, Charset.forName("utf-8")));
                    entity.addPart("file", new FileBody(new File(path)));
                    httpPost.setEntity(entity);

                    HttpClient httpClient = new DefaultHttpClient();
                    //请求超时
                    httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
                    //读取超时
                    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5 * 60 * 1000);
                    // An exception anywhere in the outer try, including a timeout here, ends in
                    // the outer catch with the upload-exception message.
                    HttpResponse response = httpClient.execute(httpPost);

                    // Only HTTP 200 is read. Any other status reports the upload-failed message
                    // without looking at the body.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        String strResult = EntityUtils.toString(response.getEntity());
                        System.out.println(strResult);

                        if (!TextUtils.isEmpty(strResult)) {
                            try {
                                JSONObject jsonObject = new JSONObject(strResult);
                                // A missing status object, success field or message throws
                                // JSONException, which the inner catch turns into the parse-failed
                                // message.
                                JSONObject status = jsonObject.getJSONObject("status");
                                if (status.getBoolean("success")) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dissDialog();
                                            // The view receives a new, empty BaseRequestModel, not
                                            // the parsed reply.
                                            getView().onSuccess(NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD, new BaseRequestModel());
                                        }
                                    });
                                } else {
                                    message = status.getString("message");
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dissDialog();
                                            getView().onFailure(NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD, message);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dissDialog();
                                        getView().onFailure(NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD, "解析数据失败，请稍后再试");
                                    }
                                });
                                e.printStackTrace();
                            }
                        } else {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dissDialog();
                                    getView().onFailure(NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD, "获取数据失败，请稍后再试");
                                }
                            });
                        }
                    } else {
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dissDialog();
                                getView().onFailure(NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD, "上传数据失败，请稍后再试");
                            }
                        });
                    }
                    // Releases the client's connections. It is reached only when a response was
                    // handled without an exception.
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception e) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dissDialog();
                            getView().onFailure(NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD, "上传数据异常，请稍后再试");
                        }
                    });
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    protected void doFailure(String errorMessage, int requestCode) {
        getView().onFailure(requestCode, errorMessage);
    }

    /**
     * 保存文件
     *
     * @param bm
     * @param path
     */
    private static void saveBitmap(Bitmap bm, String path) {
        // Deletes the old file, then writes bm to the same path as a JPEG at quality 90. An
        // IOException is printed and swallowed, so uploadInfo goes on with whatever is at path. A
        // null bm makes compress throw NullPointerException, which is not caught here and ends in
        // uploadInfo's outer catch.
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
                // Sits in finally so the stream is closed even when compress or flush throws.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
