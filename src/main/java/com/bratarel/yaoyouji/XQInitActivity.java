/*
 * Configures the shared AppManager settings for an Android game launcher screen, puts the window
 * into fullscreen before the base InitActivity starts, and hands off to XQUpdateActivity when an
 * update is entered. The base class drives the flow by calling initSetting and
 * enterUpdateActivity; this subclass only supplies values and the next screen.
 */
package com.bratarel.yaoyouji;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import hc.x.AppManager;
import hc.x.sdk.ui.InitActivity;

public class XQInitActivity extends InitActivity {

    private static final String VERSION_FLAG = "b14xlj0804";
    //IP地址
    private static final String SERVER_IP = "203.0.113.10";

    @Override
    public void initSetting(boolean isDebug) {
        AppManager.getAppManager().getSettingInfo().setGameDocName(VERSION_FLAG);
        AppManager.getAppManager().getSettingInfo().setGameResDirName("Resource");
        AppManager.getAppManager().getSettingInfo().setSoFileName("libxf.so");
        AppManager.getAppManager().getSettingInfo().setSoLibName("xf");
        AppManager.getAppManager().getSettingInfo().setLogFileName("xf.log");
        AppManager.getAppManager().getSettingInfo().setUpLoadFileUrl("http://" + SERVER_IP + ":8080/XQCenter/LogUpload");
        //更新服务器（开始解压和完成解压回调）
        String finishUnzipCBUrl = "http://" + SERVER_IP + ":8080/NYControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=";
        // The %1$s to %4$s placeholders are positional format arguments for type, mobile, platform
        // and old_version.
        String beginUnzipCBUrl = "http://" + SERVER_IP + ":8080/NYControl/servlet/DownloadFinish?type=%1$s&mobile=%2$s&platform=%3$s&filename=&old_version=%4$s&info=";
        AppManager.getAppManager().getSettingInfo().setBeginUnzipCBUrl(beginUnzipCBUrl);
        AppManager.getAppManager().getSettingInfo().setFinishUnzipCBUrl(finishUnzipCBUrl);

        //设置是否支持多点触控
        AppManager.getAppManager().setMultiTouch(false);

        // 设置是否输出日志
        AppManager.getAppManager().setPrintLog(true);
    }

    /**
     * 进入更新activity
     */
    @Override
    public void enterUpdateActivity() {
        // The base handling runs first; then this screen is replaced by the update screen and
        // finished, so Back does not return to it.
        super.enterUpdateActivity();
        Intent intent = new Intent();
        intent.setClass(XQInitActivity.this, XQUpdateActivity.class);
        Log.e("ming", "XQInitActivity2 ");
        startActivity(intent);
        XQInitActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        // Display cutout modes exist only from Android P, so older devices skip this block and get
        // only the system UI flags below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window extend into the notch area along the short screen edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        View decorView = getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // OR-ing keeps any visibility bits already set and adds fullscreen, hidden navigation and
        // stable layout behind them.
        uiOptions |= flag;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        Log.e("ming", "XQInitActivity1 ");
        // The window feature request must come before any content view is added, so all window
        // setup precedes the base onCreate.
        super.onCreate(savedInstanceState);
    }

}
