/*
 * initData shows the name and ID number passed in the intent, and these are later sent unchanged
 * with the photo. Tapping the camera image checks the CAMERA permission and asks for it with
 * request code 2 when it is missing. Both an existing grant and a later grant lead to takePhoto.
 * The capture result is shown and encoded into image, which commit requires before calling
 * identityVerify. success stores is_verifing as 1 before moving on.
 */
package com.selletec.xiamibike.module.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.SubmitContact;
import com.selletec.xiamibike.module.presenter.SubmitInfoPresenter;
import com.selletec.xiamibike.utils.CommonUtil;
import com.selletec.xiamibike.utils.SPUtil;
import com.selletec.xiamibike.widget.CustomTitleBar;

import java.io.ByteArrayOutputStream;

/**
 * Manual identity review: the name and ID number from the extras plus a photo taken with the
 * camera app, sent as Base64 JPEG. Success marks the review pending and opens ReviewActivity.
 */
public class SubmitInfoActivity extends BaseActivity<SubmitInfoPresenter> implements SubmitContact.View {
    /**
     * Request code for the capture intent; the permission request uses a different code, 2.
     */
    private static final int REQUEST_CAMERA = 1;
    @BindView(R.id.titleBar)
    CustomTitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.iv_carame)
    ImageView ivCarame;

    private String name;
    private String idCard;
    /**
     * Base64 JPEG of the latest capture. It is null until a photo arrives, and each new capture
     * replaces it.
     */
    private String image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_info;
    }

    @Override
    protected SubmitInfoPresenter initPresenter() {
        return new SubmitInfoPresenter();
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        tvName.setText("姓名：" + name);
        tvIdCard.setText("身份证号：" + idCard);
    }

    @Override
    protected void initListener() {
        titleBar.setLeftImageOnClickListener(view -> finish());
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.iv_carame, R.id.tv_commit})
    public void onViewClicked(View view) {
        if (!CommonUtil.throttleFirst()) return;
        switch (view.getId()) {
            case R.id.iv_carame:
                // With the permission missing, no photo is taken now; onRequestPermissionsResult
                // calls takePhoto after a grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
                } else {
                    takePhoto();
                }
                break;
            case R.id.tv_commit:
                // isEmpty also covers null, so commit is refused until a capture has succeeded.
                if (TextUtils.isEmpty(image)) {
                    toast("请先拍摄身份证照片");
                    return;
                }
                mPresenter.identityVerify(name, idCard, image);
                break;
        }
    }

    private void takePhoto() {
        try {
            // startActivityForResult throws ActivityNotFoundException when no app handles the
            // capture intent; that case becomes a toast.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            toast("无法打开相机");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            // An empty result array, which a request can return when interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                toast("请打开照相机权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera app returns a small thumbnail in the "data" extra when no output file is given.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // A cancelled capture or missing extras skip this block and leave the previous photo
            // and image in place.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                ivCarame.setImageBitmap(bitmap);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality 90 JPEG; NO_WRAP keeps the Base64 text on one line, without newline
                // characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
        }
    }

    @Override
    public void success(String data) {
        // Stored before navigating, so the pending flag is already set when ReviewActivity opens.
        SPUtil.getInstance().putInt("is_verifing", 1);
        toast(data);
        startActivity(new Intent(this, ReviewActivity.class));
        // Finishing keeps this form off the back stack, so pressing back on the review screen does
        // not return to it.
        finish();
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
