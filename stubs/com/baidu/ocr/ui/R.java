/*
 * Stand-in for the Baidu OCR UI's resource class: the flash on/off button images, which live in the
 * app's res/drawable (bd_ocr_light_on, bd_ocr_light_off), as a merged build would give them.
 */
package com.baidu.ocr.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int bd_ocr_light_on = com.xh.xzsq.R.drawable.bd_ocr_light_on;
        public static final int bd_ocr_light_off = com.xh.xzsq.R.drawable.bd_ocr_light_off;

        private drawable() {
        }
    }
}
