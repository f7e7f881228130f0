/*
 * Lets the user pick a screenshot from the gallery and upload it with the device ID through
 * WeishiUploadInfoActivityPresenter. getPhoto opens the system picker. onActivityResult decodes
 * the chosen image, re-encodes it as a JPEG at a fixed path on external storage and shows a
 * preview read back from that file. The upload button checks that the file exists and a device ID
 * is available before calling the presenter. A successful upload opens WeishiUploadSuccActivity
 * and closes this page; a failure only shows a toast with the message.
 */
package com.cylerix.aiyou.wawa.activity.weishi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.activity.ABaseActivity;
import com.cylerix.aiyou.wawa.control.presenter.WeishiUploadInfoActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.WeishiUploadInfoActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.view.BaseView;
import com.cylerix.aiyou.wawa.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_GET_WEISHI_DO_UPLOAD;

/**
 * 微视上传截图页面
 */

public class WeishiUploadInfoActivity extends ABaseActivity implements BaseView {
    private ImageView iv_add_pic;
    private Button btn_upload;
    private TextView tv_desp;

    /**
     * Request code that links startActivityForResult to onActivityResult. Results with any other
     * code are ignored there.
     */
    private static final int PIC = 2;
    /**
     * Absolute path of the saved JPEG. It is null until a pick succeeds, and every pick reuses it
     * because the file name is fixed.
     */
    private String picPath;
    /**
     * Appended to the external storage root both when the folder is created and when picPath is
     * built, so the two paths must agree.
     */
    private String picDir = "/aiyou/weishi/upload/pic";
    private WeishiUploadInfoActivityPresenter presenter;

    @Override
    protected void initUI() {
        ImageView iv_shili = $(R.id.iv_shili);
        ImageView iv_bg = $(R.id.iv_bg);
        iv_add_pic = $(R.id.iv_add_pic);
        btn_upload = $(R.id.btn_upload);
        tv_desp = $(R.id.tv_desp);

        Glide.with(getApplicationContext()).load(R.drawable.icon_add_pic).into(iv_add_pic);
        Glide.with(getApplicationContext()).load(R.drawable.icon_add_pic_shili).into(iv_shili);
        Glide.with(getApplicationContext()).load(R.drawable.weishi_bg).into(iv_bg);

        setClickListener(iv_add_pic, btn_upload);
    }

    @Override
    protected void initData() {
        String desp = getIntent().getStringExtra("desp");
        tv_desp.setText(desp);

        presenter = new WeishiUploadInfoActivityPresenterImpl(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_pic://选择上传图片
                getPhoto();
                break;
            case R.id.btn_upload://上传信息
                // Checks the file on disk, not just the path, so a deleted copy forces a new pick.
                if (TextUtils.isEmpty(picPath) || !(new File(picPath).exists())) {
                    showToast("请点击图片选择照片");
                    return;
                }
                if (TextUtils.isEmpty(getIMEI())) {
                    showToast("未获取到设备的唯一标示，请确认设备可用");
                    return;
                }

                // getIMEI is called a second time to get the value actually sent.
                presenter.uploadInfo(getIMEI(), picPath);
                break;
            default:
                super.onClick(view);
        }
    }

    //打开照片选择器
    public void getPhoto() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + picDir);
        // The folder must exist before saveBitmap opens its output stream. mkdirs returns false
        // when the folder already exists, and that result is ignored.
        file.mkdirs();
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED, which means readable and writable, opens the picker. Read-only or
        // removed storage shows a toast instead.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PIC);//打开系统自带的照片资源管理器
        } else {
            Toast.makeText(getApplicationContext(), "存储卡不可用", Toast.LENGTH_LONG).show();
        }
    }

    //得到intent返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PIC && resultCode == RESULT_OK) {
            try {
                // Decodes the full-size image from the returned content URI. A null intent or a
                // decode error ends in the catch below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + "/pic.jpg";
                // The same path is used every time, so each new pick overwrites the previous file.
                WeishiUploadInfoActivity.saveBitmap(bitmap, picPath);

                // The preview is read back from the saved copy, not from the decoded bitmap.
                Bitmap newBitmap = ImageUtils.getLocalImg(picPath, 8);
                iv_add_pic.setImageBitmap(newBitmap);

            } catch (Exception e) {
                // Restores the placeholder image. If getBitmap threw, picPath keeps whatever value
                // it had before.
                Glide.with(getApplicationContext()).load(R.drawable.icon_add_pic).into(iv_add_pic);
                showToast("解析图片数据出错");
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes any existing file, then writes the bitmap as a JPEG at quality 90. The finally block
     * closes the stream even if compress or flush throws. IOExceptions are only printed, so the
     * caller cannot tell whether the file was written.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //获取IMEI码
    @SuppressLint("HardwareIds")
    public String getIMEI() {
        // getDeviceId needs the READ_PHONE_STATE permission and may return null. The caller checks
        // with TextUtils.isEmpty, which treats null and empty the same.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            return manager.getDeviceId();
        }
        return "";
    }

    //接口请求成功
    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_CODE_GET_WEISHI_DO_UPLOAD) {
            showToast("上传成功");
            readyGo(WeishiUploadSuccActivity.class);
            // finish() removes this page from the back stack, so pressing back on the success page
            // does not return to the upload form.
            finish();
        }
    }

    //接口请求失败
    @Override
    public void onFailure(int requestCode, String msg) {
        if (requestCode == REQUEST_CODE_GET_WEISHI_DO_UPLOAD) {
            showToast(msg);
        }
    }

    @Override
    protected String setTitle() {
        return "上传截图";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_weishi_upload_info;
    }
}
