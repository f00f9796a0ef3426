package cn.cb.watermarkcamera.activity.v2

private const val FAST_CLICK_DELAY_TIME = 1000
/**
 * Private to this file, so other files need their own tag.
 */
private const val TAG: String = "Camera2Activity.class"
