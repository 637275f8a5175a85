/*
 * Forwards a pager's scroll, selection and scroll-state callbacks one to one to a MagicIndicator,
 * so the indicator follows swipes and programmatic page changes alike. One method serves the
 * classic ViewPager and the other ViewPager2. Each call adds a new listener and none is ever
 * removed, so binding the same pager twice feeds the indicator every event twice.
 */
package com.belvivia.mechanic_base.utils;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Lets a pager's scrolling and page changes drive its tab indicator.
 */
public class X3ViewPagerBind {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    public static void bindViewpager2(final MagicIndicator magicIndicator, ViewPager2 viewPager) {
        // ViewPager2 takes a registered callback object instead of a listener, and the same three
        // events are passed on unchanged.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
