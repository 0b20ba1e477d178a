/*
 * Pages through the fixed list of views given to the constructor, and getCount follows that list.
 * Each page's key object is the view itself, so isViewFromObject compares by identity. setImages
 * supplies the banners that a tap on a page looks up by the same position.
 */
package com.welroren.weimademo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welroren.weimademo.activity.WebViewActivity;
import com.welroren.weimademo.model.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over the home page's banner views. Page i belongs to banner i of setImages; tapping it
 * opens WebViewActivity with that banner's url under "url" and title under "title".
 */
public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private Context context;
    /**
     * Separate from views: it must be set, with at least as many entries as views, before any page
     * is tapped, because onClick indexes it by page position.
     */
    private List<Banner> images;

    public ViewPagerAdapter(ArrayList<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    /**
     * 保存banner数据，点击页面时打开对应的链接
     */
    public void setImages(List<Banner> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // The adapter adds the page view to the container itself; destroyItem removes the same
        // view.
        container.addView(view);
        // A new listener is set each time the page is instantiated and replaces the previous one;
        // position is final so the inner class can use it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // images is read at tap time, so a later setImages call changes where an existing
                // page leads.
                Banner banner = images.get(position);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", banner.getUrl());
                intent.putExtra("title", banner.getTitle());
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
