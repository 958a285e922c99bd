/*
 * Collects a complaint and hands it to ComplaintPresenter. The text watcher keeps the character
 * count current. The camera button asks for the camera permission when it is needed and then opens
 * the camera app, and the returned thumbnail is held as Base64 in image. Submit sends the order
 * number, the text, the stored mobile and that image. A success message closes the screen, while a
 * failure only shows its message, so the user can send again.
 */
package com.selletec.xiamibike.module.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selletec.xiamibike.R;
import com.selletec.xiamibike.base.BaseActivity;
import com.selletec.xiamibike.module.contact.ComplaintContact;
import com.selletec.xiamibike.module.presenter.ComplaintPresenter;
import com.selletec.xiamibike.utils.SPUtil;

import java.io.ByteArrayOutputStream;

/**
 * A complaint about the order in the "order_sn" extra: a text of up to 200 characters, whose
 * length tv_number shows, and an optional photo taken with the camera app.
 */
public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintContact.View {

    /**
     * Request codes that mark this screen's own camera and permission answers; each callback
     * ignores any other code.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_PERMISSION = 2;

    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_carame)
    ImageView ivCarame;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Read from the intent once in initData and sent unchanged with every complaint; it is null
     * when the extra is absent.
     */
    private String order_sn;
    /**
     * The photo as Base64 JPEG, or "" without one.
     */
    private String image = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected ComplaintPresenter initPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    protected void initData() {
        order_sn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void initListener() {
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing, deleting and pasting all refresh the count; an
                // empty field shows 0.
                tvNumber.setText(String.format(getString(R.string.text_count), s.length()));
            }
        });
    }

    @Override
    public void showDialog() {
        displayDialog();
    }

    @Override
    public void hideDialog() {
        dissmissDialog();
    }

    @OnClick({R.id.iv_carame, R.id.tv_commit, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_carame:
                // Without the permission the camera is not opened yet; the answer arrives in
                // onRequestPermissionsResult, which opens the camera only on a grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION);
                } else {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
                }
                break;
            case R.id.iv_close:
                // Removing the photo resets image to "", so the next submit sends no picture, and
                // puts the camera icon back.
                image = "";
                ivCarame.setImageResource(android.R.drawable.ic_menu_camera);
                ivClose.setVisibility(View.GONE);
                break;
            case R.id.tv_commit:
                // Trimmed, so a text of only spaces counts as empty and is refused before any
                // request is made.
                String content = edtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    toast("请输入投诉内容");
                    return;
                }
                // The mobile is the one saveUserInfo stored; image is "" when no photo was taken
                // or it was removed.
                mPresenter.complaint(order_sn, "1", content, SPUtil.getInstance().getString("mobile"), image);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty grantResults, as when the request is cancelled, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
            } else {
                toast("请打开照相机权限");
            }
        }
    }

    /**
     * The camera app hands back a small bitmap under "data"; it is shown and kept as JPEG.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            // The intent carries no EXTRA_OUTPUT, so the camera app returns only this thumbnail; a
            // cancel gives RESULT_CANCELED and leaves any earlier photo in place.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // JPEG at quality 80, then NO_WRAP Base64, so the string has no line breaks; a new
                // photo replaces the previous one.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
                ivCarame.setImageBitmap(bitmap);
                ivClose.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void success(String message) {
        // The server's message is shown before the screen closes.
        toast(message);
        finish();
    }

    @Override
    public void fail(String errorMsg) {
        toast(errorMsg);
    }
}
