package com.belvivia.mechanic_main.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.b;
import cn.jzvd.e;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_main.R;

/**
 * Each override runs the superclass step first, so the settings added after it take effect last.
 */
public class MyJCVideoPlayer extends JZVideoPlayerStandard {

    private Context hostContext;

    public MyJCVideoPlayer(Context context) {
        this(context, null);
    }

    public MyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    /**
     * Runs after super.u() and forwards v's current width and height to b.a, only when b.a is
     * non-null.
     */
    @Override
    public void u() {
        super.u();
        if (b.a != null) {
            b.a.a(v.getWidth(), v.getHeight());

        }
    }

    /**
     * x and w are set to GONE again after each of these inherited steps, so they stay hidden
     * whichever step ran last.
     */
    @Override
    public void I() {
        super.I();
        x.setVisibility(GONE);
        w.setVisibility(GONE);
    }

    @Override
    public void L() {
        super.L();
        x.setVisibility(GONE);
        w.setVisibility(GONE);
    }

    @Override
    public void c(Context context) {
        super.c(context);
        x.setVisibility(GONE);
        w.setVisibility(GONE);
        // Clicks on q and on ak both hide x and w before calling d().
        q.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                x.setVisibility(GONE);
                w.setVisibility(GONE);
                d();
            }
        });
        ak.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                x.setVisibility(GONE);
                w.setVisibility(GONE);
                d();
            }
        });

    }

    @Override
    public void a(String url, int screen, Object... objects) {
        super.a(url, screen, objects);
        if (n == 2) {
            x.setVisibility(GONE);
            w.setVisibility(GONE);
        } else {
            x.setVisibility(GONE);
            w.setVisibility(GONE);
        }
    }

    @Override
    public void i() {
        super.i();
        q.setVisibility(View.GONE);
    }

    @Override
    public void m() {
        super.m();
        q.setVisibility(View.VISIBLE);
    }

    /**
     * After every state change, q and W are reset to 40dp square, overriding whatever size
     * super.c(state) applied.
     */
    @Override
    public void c(int state) {
        super.c(state);
        ViewGroup.LayoutParams params1 = q.getLayoutParams();
        params1.width = X3ScreenUtils.dipToPx(40,this.hostContext);
        params1.height = X3ScreenUtils.dipToPx(40,this.hostContext);
        q.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = W.getLayoutParams();
        params2.width = X3ScreenUtils.dipToPx(40,this.hostContext);
        params2.height = X3ScreenUtils.dipToPx(40,this.hostContext);
        W.setLayoutParams(params2);
    }

    /**
     * super.n() is not called, so only this body runs for n().
     */
    @Override
    public void n() {
        e.a(hostContext, -1);
        x.setVisibility(GONE);
        w.setVisibility(GONE);
    }


    @Override
    public void U() {
        super.U();
        q.setImageResource(R.mipmap.x3_video_play_icon);
    }
}
