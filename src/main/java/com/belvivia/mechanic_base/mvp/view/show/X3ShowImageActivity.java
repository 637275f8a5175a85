/*
 * Shows a swipeable, full-screen list of images and mp4 videos passed in through the launching
 * intent, starting at a given index. initView reads the "imageList" and "index" extras, attaches
 * MyPageAdapter to the ViewPager and keeps the "n/total" counter in step with the selected page.
 * The adapter builds each page on demand and picks a zoomable PhotoView or a video player by how
 * the URL ends. Video playback follows the activity lifecycle: onPause releases all players, and
 * the back key goes to the player first.
 */
package com.belvivia.mechanic_base.mvp.view.show;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.R2;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图展示页
 */
@Route(path = "/showimage/ShowImageActivity")
public class X3ShowImageActivity extends X3BaseActivity {

    @BindView(R2.id.vp_image)
    ViewPager vp_image;
    @BindView(R2.id.tv_num)
    TextView tv_num;

    /**
     * Media paths or URLs from the intent; its size sets both the page count and the counter's
     * denominator.
     */
    private List<String> imageList;
    private MyPageAdapter myPageAdapter;
    private List<JZVideoPlayerStandard> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.x3_activity_show_image;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the page with no exit transition.
        overridePendingTransition(0, 0);
    }
    @Override
    protected void initView() {
        // Android 8.0 throws when a translucent activity requests a fixed orientation, and
        // isTransparent returns true here, so the portrait lock is skipped on that release only.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        swipeBackLayout.setEnableGesture(false);
        mList = new ArrayList<>();
        // The intent must carry this extra; without it imageList is null and the size call below
        // throws.
        imageList = (List<String>) getIntent().getSerializableExtra("imageList");
        int index = getIntent().getIntExtra("index", 0);
        // Set here because setCurrentItem does not call onPageSelected when index is already the
        // current item, as with index 0; with index 2 and five items this shows "3/5".
        tv_num.setText((index + 1) + "/" + imageList.size());
        myPageAdapter = new MyPageAdapter();
        vp_image.setAdapter(myPageAdapter);
        vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions are zero-based, so position 0 of 4 items reads "1/4".
                tv_num.setText((i + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vp_image.setCurrentItem(index);
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        // The page has no presenter.
        return null;
    }

    @OnClick(R2.id.iv_back)
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the inflated page view itself as the key, so an identity
            // check matches a page to its key.
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(X3ShowImageActivity.this, R.layout.x3_all_image_item, null);
            PhotoView imageView = view.findViewById(R.id.iv_image);
            JZVideoPlayerStandard jzView = view.findViewById(R.id.jz_view);
            mList.add(jzView);
            String url = imageList.get(position);
            // Values containing "storage" are kept as given; other non-empty values are passed
            // through X3StringUtils.getImageUrl first.
            if (!X3StringUtils.isEmpty(url) && !url.contains("storage")) {
                url = X3StringUtils.getImageUrl(url);
            }
            // Only a URL ending in "mp4" is shown as video; every other value is loaded as an
            // image.
            if (url.endsWith("mp4")) {
                imageView.setVisibility(View.GONE);
                jzView.setVisibility(View.VISIBLE);
                // The video thumbnail is loaded into the player's thumbImageView before playback is set
                // up.
                X3GlideNewUtils.loadNormalNoCropImage(X3ShowImageActivity.this,
                        url, jzView.thumbImageView, Color.BLACK);
                jzView.fullscreenButton.setVisibility(View.GONE);
                String proxyUrl = url;
                // remote videos are played through the caching proxy
                if (url.contains("http://")) {
                    proxyUrl = AppManager.getInstance().
                            getProxyCacheServer(X3ShowImageActivity.this).getProxyUrl(url);
                }
                jzView.setUp(proxyUrl, 0, "");
                // ViewPager also builds neighbouring pages ahead of time; only the page that is
                // current when built starts playing on its own.
                if (position == vp_image.getCurrentItem()) {
                    jzView.startVideo();
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                jzView.setVisibility(View.GONE);
                X3GlideNewUtils.loadNormalNoCropImage(X3ShowImageActivity.this,

                        url, imageView, Color.BLACK);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, such as by leaving full screen,
        // and the activity then stays open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so Umeng times the span this page is in the
        // foreground.
        MobclickAgent.onPageEnd("图片预览页");
        // Stops and frees every player so playback does not go on after the page leaves the
        // foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图片预览页");
    }
}
