/*
 * Runs the old Camera API on a SurfaceView with one-shot preview callbacks, which arrive on the
 * thread that opened the camera, here the main thread. A frame with no code schedules the next
 * one-shot request 200 ms later through the handler. openCamera is called from both onResume and
 * surfaceCreated but opens only once a surface exists and no camera is held. closeCamera, called
 * from onPause, surfaceDestroyed and handleDecode, does nothing when the camera is already closed.
 */
package com.selletec.xiamibike.zxing;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.selletec.xiamibike.R;
import com.selletec.xiamibike.widget.CustomTitleBar;
import com.selletec.xiamibike.zxing.bean.ZxingConfig;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Scans a code with the back camera: each preview frame goes through decode(data, width, height)
 * until one holds a code; then the screen closes with RESULT_OK and the text as the extra
 * "codedContent". The extra "zxingConfig" (ZxingConfig) sets the beep, vibration, formats and
 * colours.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * One reader is reused for every frame; its hints are set once in onCreate and it is reset
     * after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Main-thread handler for the delayed next-frame request and for releasing the beep tone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ZxingConfig config;
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * Re-arms a single preview callback, skipped if the camera was closed in the meantime.
     */
    private final Runnable nextFrame = () -> {
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        // Without the extra the defaults apply: beep, vibration, barcodes on and default colours.
        if (config == null) {
            config = new ZxingConfig();
        }
        // QR codes are always searched; decodeBarCode adds five 1D formats.
        EnumSet<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        if (config.isDecodeBarCode()) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        ((CustomTitleBar) findViewById(R.id.titleBar)).setLeftImageOnClickListener(v -> finish());
        GradientDrawable frame = new GradientDrawable();
        // 4-pixel outline; a colour id of 0 falls back to green in color().
        frame.setStroke(4, color(config.getReactColor()));
        findViewById(R.id.view_scan_frame).setBackground(frame);
        findViewById(R.id.view_scan_line).setBackgroundColor(color(config.getScanLineColor()));
        ((SurfaceView) findViewById(R.id.surface_preview)).getHolder().addCallback(this);
    }

    private int color(int colorRes) {
        // Example: a colour id of 0 gives color67D12A; any other id is looked up as given.
        return getResources().getColor(colorRes != 0 ? colorRes : R.color.color67D12A);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // The camera is released before the activity pauses, because only one client can hold the
        // camera at a time.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        closeCamera();
    }

    /**
     * Starts the preview once the surface exists; without a camera the screen says so and closes.
     */
    private void openCamera() {
        // Returns early if the camera is already open, before the surface exists, or while the
        // screen is finishing; this lets both callers run without opening twice.
        if (camera != null || holder == null || isFinishing()) {
            return;
        }
        try {
            camera = Camera.open();
            // setDisplayOrientation turns only what the surface shows; the frames passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when listed as supported; otherwise the camera's
            // default mode stays.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.startPreview();
            // Only one frame is requested; onPreviewFrame asks for the next after a miss.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            closeCamera();
            Toast.makeText(this, R.string.frame_camera_fail, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        // Cancels a pending next-frame request before the camera goes away.
        handler.removeCallbacks(nextFrame);
        if (camera != null) {
            // The callback is cleared before stopping so no further frame is delivered.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The preview size is read for each frame because decode needs the frame's width and
        // height.
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (decode(data, size.width, size.height) == null) {
            // A miss waits 200 ms before asking again, so at most about five frames a second are
            // decoded.
            handler.postDelayed(nextFrame, 200);
        }
    }

    /**
     * Looks for a code in one frame (its luminance plane, width x height bytes first, as the
     * camera's NV21 frames have). Returns the text found, after handing it to handleDecode, or
     * null.
     */
    public String decode(byte[] data, int width, int height) {
        try {
            // Reads the whole frame at offset 0,0 and full width x height, not just the on-screen
            // scan frame; false means no horizontal flip.
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
            // On a hit, handleDecode closes the camera and finishes, so onPreviewFrame schedules
            // no retry.
            handleDecode(text);
            return text;
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on hit and miss alike, clearing state that decodeWithState keeps between calls.
            reader.reset();
        }
    }

    /**
     * Beeps and vibrates as configured and returns the text to the caller.
     */
    public void handleDecode(String text) {
        // The camera is closed first so no more frames are decoded while the result is returned.
        closeCamera();
        if (config.isShake()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        if (config.isPlayBeep()) {
            // Volume 80 on ToneGenerator's 0 to 100 scale.
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            // The tone is released 300 ms later, after the 150 ms beep ends; the posted release
            // still runs after finish.
            handler.postDelayed(tone::release, 300);
        }
        setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        finish();
    }
}
