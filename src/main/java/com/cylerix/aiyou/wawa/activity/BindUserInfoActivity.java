/*
 * Binds an Alipay account before withdrawal and lets the user fill two photo slots from the camera
 * or the gallery. Tapping a slot records clickPos and opens a bottom popup whose buttons start a
 * camera capture or a gallery pick. The result returns to onActivityResult, which uses clickPos,
 * the CAR and PIC request codes and the timestamped file names to find the image, store it under
 * the app's folder on external storage and show it in the slot. Upload sends only the trimmed
 * account holder name and account to the presenter. A success callback opens the withdrawal screen
 * and closes this one.
 */
package com.cylerix.aiyou.wawa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cylerix.aiyou.wawa.R;
import com.cylerix.aiyou.wawa.control.presenter.BindUserInfoActivityPresenter;
import com.cylerix.aiyou.wawa.control.presenter.impl.BindUserInfoActivityPresenterImpl;
import com.cylerix.aiyou.wawa.control.view.BindUserInfoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.cylerix.aiyou.wawa.net.NetworkRequestConstantPool.REQUEST_CODE_DO_BIND_ZFB;

/**
 * 支付宝用户信息绑定页面
 */
public class BindUserInfoActivity extends ABaseActivity implements BindUserInfoView {

    private ImageView iv_pic_1;
    private ImageView iv_pic_2;
    private ImageView iv_shili_1;
    private ImageView iv_shili_2;
    private EditText et_employee_num;
    private EditText et_username;
    private EditText et_idcard_id;
    private EditText et_ocr_address;
    private EditText et_ocr_born_data;
    private EditText et_ocr_ethnicity;
    private EditText et_ocr_name;
    private EditText et_ocr_number;
    private EditText et_ocr_sex;
    private TextView tv_shili;
    private TextView tv_remark;
    private LinearLayout ll_pic;
    private LinearLayout ll_employee_num;
    private LinearLayout ll_idcard_num;
    private LinearLayout ll_pay_info;
    private LinearLayout ll_shili;
    private EditText et_pay_account;

    private EditText et_payaccount_name;

    private Button btn_upload_info;

    /**
     * Pixel heights worked out in initUI from the screen width: one for the two photo slots and
     * one for the two sample images.
     */
    private int iv_height;
    private int iv_height_tishi;
    private int employee_upload = 1;
    private int idcard_upload = 1;
    private int payaccount_upload = 1;

    private BindUserInfoActivityPresenter presenter;
    /**
     * Photo slot (1 or 2) of the last tap; cameraMethod and onActivityResult read it after the
     * camera or gallery returns, so it must be set before the popup opens.
     */
    private int clickPos = 0;

    /**
     * Stay empty until an image has been loaded into a slot; a cancelled or failed result resets
     * both to empty.
     */
    private String pic1Path = "";
    private String pic2Path = "";
    /**
     * Each camera capture or gallery pick replaces these with names carrying the current time in
     * milliseconds, so every image goes to a new file.
     */
    private String pic1Name = "pic1.jpg";
    private String pic2Name = "pic2.jpg";

    private String picDir = "/wwj/userinfo/pic/";

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private static final int CAR = 1;
    private static final int PIC = 2;

    private String remark;

    @Override
    protected void initUI() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Screen width minus 34dp, scaled by 177/654; e.g. a 1080px wide screen at density 3 gives
        // (1080 - 102) * 177 / 654 = 264.7, cut to 264px.
        iv_height = (int) ((wm.getDefaultDisplay().getWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics())) * 177f / 654);
        // Same width scaled by 624/3000; with the numbers above, 978 * 624 / 3000 = 203.4, cut to
        // 203px.
        iv_height_tishi = (int) ((wm.getDefaultDisplay().getWidth() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics())) * 624f / 3000);

        iv_pic_1 = $(R.id.iv_pic_1);
        iv_pic_2 = $(R.id.iv_pic_2);

        iv_shili_1 = $(R.id.iv_shili_1);
        iv_shili_2 = $(R.id.iv_shili_2);

        tv_remark = $(R.id.tv_remark);
        et_username = $(R.id.et_username);
        et_idcard_id = $(R.id.et_idcard_id);
        et_payaccount_name = $(R.id.et_payaccount_name);
        et_pay_account = $(R.id.et_pay_account);

        ll_pic = $(R.id.ll_pic);

        tv_shili = $(R.id.tv_shili);
        ll_shili = $(R.id.ll_shili);
        ll_pay_info = $(R.id.ll_pay_info);
        ll_idcard_num = $(R.id.ll_idcard_num);

        btn_upload_info = $(R.id.btn_upload_info);

        // The computed heights are written into each view's existing layout params, so the widths
        // from the layout stay unchanged.
        ViewGroup.LayoutParams layoutParams1 = iv_pic_1.getLayoutParams();
        layoutParams1.height = iv_height;
        iv_pic_1.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = iv_pic_2.getLayoutParams();
        layoutParams2.height = iv_height;
        iv_pic_2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = iv_shili_1.getLayoutParams();
        layoutParams3.height = iv_height_tishi;
        iv_shili_1.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = iv_shili_2.getLayoutParams();
        layoutParams4.height = iv_height_tishi;
        iv_shili_2.setLayoutParams(layoutParams4);

        btn_upload_info.setOnClickListener(this);

        iv_pic_1.setOnClickListener(this);
        iv_pic_2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If the extra is missing, getStringExtra returns null and the concatenation yields the
        // text "null" followed by two spaces.
        remark = getIntent().getStringExtra("remark") + "  ";
        presenter = new BindUserInfoActivityPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first; only the upload button and the two photo slots
        // are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_upload_info:
                uploadInfo();
                break;
            case R.id.iv_pic_1:
                clickPos = 1;
                // The popup shows itself from its constructor, so no reference is kept.
                new PopupWindows(BindUserInfoActivity.this, v);
                break;
            case R.id.iv_pic_2:
                clickPos = 2;
                new PopupWindows(BindUserInfoActivity.this, v);
                break;
        }
    }

    /**
     * Checks run in order, holder name and then account, each trimmed; the first empty one shows a
     * toast and stops the upload.
     */
    private void uploadInfo() {
        if (TextUtils.isEmpty(et_payaccount_name.getText().toString().trim())) {
            showToast("支付宝账号所有人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_pay_account.getText().toString().trim())) {
            showToast("支付宝账号不能为空");
            return;
        }

        presenter.uploadInfoV2(et_payaccount_name.getText().toString().trim(), et_pay_account.getText().toString().trim());
    }

    /**
     * Like the REQUEST_CODE_DO_BIND_ZFB path in onSuccess, it opens the withdrawal screen and
     * finishes this one so Back does not return here.
     */
    @Override
    public void uploadSucc(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        readyGo(TiXianActivity.class);
        BindUserInfoActivity.this.finish();
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        switch (requestCode) {
            // user info bound
            case REQUEST_CODE_DO_BIND_ZFB:
                Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                readyGo(TiXianActivity.class);
                BindUserInfoActivity.this.finish();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        showToast(msg);
    }

    /**
     * Full-screen chooser shown at the bottom of the screen with camera, gallery and cancel
     * buttons; it is an inner class so its buttons can call the activity's capture methods.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            super(mContext);

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // An empty background together with focusable and outside-touchable lets a touch
            // outside the content dismiss the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = view
                    .findViewById(R.id.item_popupwindows_camera);
            Button btnPhoto = view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btnCancel = view
                    .findViewById(R.id.item_popupwindows_cancel);
            // Each button starts its action and then dismisses the popup; the action reads
            // clickPos, which was set before the popup was built.
            btnCamera.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    cameraMethod();
                    dismiss();
                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    getPhoto();
                    dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    dismiss();
                }
            });

        }

    }

    /**
     * 启动摄像头拍照
     */
    private void cameraMethod() {
        // Without mounted external storage no file can be made, so the capture is not started.
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), "请检查您的存储卡是否可用", Toast.LENGTH_SHORT).show();
            return;
        }
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + picDir);
        path.mkdirs();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The target file is created first and its Uri passed as EXTRA_OUTPUT, so the camera
        // writes there; if creation fails, a toast is shown and the camera is not launched.
        if (clickPos == 1) {
            pic1Name = "pic1" + System.currentTimeMillis() + ".jpg";
            File file = new File(path + "/" + pic1Name);
            if (file.exists()) {
                file.delete();
            }
            try {
                if (!file.createNewFile()) {
                    Toast.makeText(getApplicationContext(), "创建文件失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = Uri.fromFile(file);
                //为拍摄的图片指定一个存储的路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "创建文件失败", Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (clickPos == 2) {
            pic2Name = "pic2" + System.currentTimeMillis() + ".jpg";
            File file = new File(path + "/" + pic2Name);
            if (file.exists()) {
                file.delete();
            }
            try {
                if (!file.createNewFile()) {
                    Toast.makeText(getApplicationContext(), "创建文件失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = Uri.fromFile(file);
                //为拍摄的图片指定一个存储的路径
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "创建文件失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A clickPos other than 1 or 2 reaches this point without EXTRA_OUTPUT being set.
        intent.putExtra("return-data", true);
        intent.putExtra("android.intent.extra.videoQuality", 1);
        startActivityForResult(intent, CAR);

    }

    public void getPhoto() {
        // The folder is created before the storage check; the pick itself starts only on mounted
        // storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + picDir;
        File file = new File(path);
        file.mkdirs();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PIC);
        } else {
            Toast.makeText(getApplicationContext(), "存储卡不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == CAR) {
                if (clickPos == 1) {
                    // The path is rebuilt from the name cameraMethod chose, since the camera wrote
                    // straight into that file.
                    pic1Path = Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + pic1Name;
                    Glide.with(getApplicationContext()).load(new File(pic1Path)).into(iv_pic_1);
                } else if (clickPos == 2) {
                    pic2Path = Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + pic2Name;
                    Glide.with(getApplicationContext()).load(new File(pic2Path)).into(iv_pic_2);
                }
            } else if (requestCode == PIC) {
                // A gallery image is decoded, copied into the app's folder under a fresh name and
                // loaded from that copy; any failure, such as a null Uri or unreadable image, is
                // caught and shown as a toast.
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    if (clickPos == 1) {
                        pic1Name = "pic1" + System.currentTimeMillis() + ".jpg";
                        pic1Path = Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + pic1Name;
                        saveBitmap(bitmap, pic1Path);
                        Glide.with(getApplicationContext()).load(new File(pic1Path)).into(iv_pic_1);
                    } else if (clickPos == 2) {
                        pic2Name = "pic2" + System.currentTimeMillis() + ".jpg";
                        pic2Path = Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + pic2Name;
                        saveBitmap(bitmap, pic2Path);
                        Glide.with(getApplicationContext()).load(new File(pic2Path)).into(iv_pic_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // On cancel or failure, the file named for the tapped slot (the one cameraMethod
            // created) is deleted only if it exists and is zero bytes, so a file holding image
            // data is kept. Any clickPos other than 1 is handled as slot 2.
            try {
                if (clickPos == 1) {
                    File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + pic1Name);
                    if (file1.exists() && file1.length() == 0) {
                        file1.delete();
                    }
                } else {
                    File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + picDir + pic2Name);
                    if (file1.exists() && file1.length() == 0) {
                        file1.delete();
                    }
                }
            } catch (Exception e) {

            } finally {
                // Runs whether or not the delete succeeded, clearing both slots' paths, not only
                // the one that was tapped.
                pic1Path = "";
                pic2Path = "";
            }
        }
    }

    /**
     * Any existing file at filePath is deleted and rewritten as a JPEG at quality 90. I/O errors
     * are only printed, so callers go on to load the path whether or not the write
     * succeeded.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        try {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }

            // The inner finally closes the stream even when compress or flush throws.
            FileOutputStream out = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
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

    @Override
    protected String setTitle() {
        return "绑定用户信息";
    }

    @Override
    protected int setViewResID() {
        return R.layout.activity_bind_user_info;
    }

}
