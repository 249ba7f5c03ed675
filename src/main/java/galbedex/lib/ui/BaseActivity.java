/*
 * Applies theme settings from AppConfig2 to every subclassed screen. In onCreate it can make the
 * status bar transparent and choose its icon style. After any setContentView overload, it makes
 * the first content child fit system windows unless full-screen mode is on. Subclasses override
 * the three use* methods to change these choices per screen.
 */
package galbedex.lib.ui;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import galbedex.lib.AppConfig2;

@Keep
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * On API 23 and above, outside full-screen mode, the root layout is padded for system windows
     * so it does not draw under the status bar. This only works once content exists, which is why
     * it runs after setContentView.
     */
    private void fitWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!useFullScreenMode()) {
                View content = findViewById(android.R.id.content);
                if (content instanceof ViewGroup) {
                    View child = ((ViewGroup) content).getChildAt(0);
                    if (child != null) {
                        child.setFitsSystemWindows(true);
                    }
                }
            }
        }
    }

    private void setStatusBarStyle(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both branches lay content out behind the status bar. With true (onCreate passes
            // useLightMode()), LIGHT_STATUS_BAR turns the status bar icons dark; otherwise
            // LAYOUT_STABLE is set instead.
            getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 通用设置
     */
    protected void afterSetContentView() {
        fitWindow();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useTransparentStatusBar()) {
            setStatusBarStyle(useLightMode());
            // The transparent color is set at any API level, while the visibility flags above
            // apply only on API 23 and above.
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        afterSetContentView();
    }

    /**
     * 设置是否全面屏
     *
     * @return full screen
     */
    protected boolean useFullScreenMode() {
        return AppConfig2.getConfig().getTheme().getFullScreen();
    }

    /**
     * 是否使用浅色模式，即状态栏图标变为深色，沉浸式状态栏有用
     *
     * @return light mode
     */
    protected boolean useLightMode() {
        return AppConfig2.getConfig().getTheme().getLightMode();
    }

    /**
     * 设置是否使用透明状态栏
     *
     * @return translucent status bar
     */
    protected boolean useTransparentStatusBar() {
        return AppConfig2.getConfig().getTheme().getTransparentStatusBar();
    }

}
