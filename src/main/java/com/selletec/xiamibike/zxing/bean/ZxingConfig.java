/*
 * A Serializable holder of five scan options that CaptureActivity reads after taking it from the
 * intent. The three switches start on and both colour ids start at 0.
 */
package com.selletec.xiamibike.zxing.bean;

import java.io.Serializable;

/**
 * How CaptureActivity scans (passed as the extra "zxingConfig"). Colours are colour resource ids;
 * 0 keeps the default green.
 */
public class ZxingConfig implements Serializable {
    private boolean playBeep = true;
    private boolean shake = true;
    /**
     * When true the scanner also accepts EAN-13, EAN-8, UPC-A, Code 128 and Code 39 alongside QR.
     */
    private boolean decodeBarCode = true;
    /**
     * Colour of the scan frame's outline; scanLineColor colours the moving line.
     */
    private int reactColor;
    private int scanLineColor;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public int getReactColor() {
        return reactColor;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
