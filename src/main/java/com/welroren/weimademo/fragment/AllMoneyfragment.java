/*
 * Shows a paged turnover list with pull-to-refresh and load-more. initData raises page and posts
 * it as "p" with the saved cookie. The JSON callback hands the response to a Handler bound to the
 * looper of the thread that built the fragment. That handler parses a list of Turnover, creates a
 * new adapter for page 1 or appends to the adapter for later pages, and turns load-more off after
 * an empty page or one shorter than rows. Refresh resets page to 0 and turns load-more back on, so
 * the cycle starts again from page 1.
 */
package com.welroren.weimademo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.TurnoverItemAdapter;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.Turnover;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * The lint check is silenced because of the constructor that takes a Context.
 */
@SuppressLint("ValidFragment")
public class AllMoneyfragment extends Fragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.iv_nothing)
    ImageView ivNothing;
    boolean hasNextPage = false;
    /**
     * Number of the last page requested; 0 until the first request.
     */
    int page = 0;
    /**
     * Expected page size, compared against each response; it is not sent with the request.
     */
    int rows = 20;
    int lastVisibleItem;
    private Context context;
    private TurnoverItemAdapter turnoverItemAdapter;
    private List<Turnover> turnoverList = new ArrayList<>();
    private DaluzyLayoutManager mLinearLayoutManager;
    private View view;
    private String cookie;

    public AllMoneyfragment(Context context) {
        // onCreate replaces this value with getActivity().
        this.context = context;
    }

    /**
     * Used when the system recreates the fragment, which then takes its host as the Context.
     */
    public AllMoneyfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.weima_fragment_refresh, container, false);
        ButterKnife.bind(this, view);
        // The cookie is read once each time the view is created, with an empty string as the
        // default.
        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
        mLinearLayoutManager = new DaluzyLayoutManager(context);//新建DaluzyLayoutManager对象
        mLinearLayoutManager.setScroll_v(false);//**此代码应设于setlayoutmanager之前。意思是设置是否可以滑动
        rvList.setLayoutManager(mLinearLayoutManager);//设置线性布局
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes initData ask for p=1. The handler then builds a new adapter
                // from that page, and load more is on again until a short page.
                page = 0;
                refresh.setEnableLoadMore(true);
                initData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        // The first load runs as soon as the view exists, which moves page from 0 to 1.
        initData();//初始化数据
        return view;
    }


    public void initData() {
        // page advances when the request is sent, not when the response arrives; a failed
        // response takes it back.
        page ++;
        // Example: the first call sends p=1, and a load-more after it sends p=2.
        FormBody requestBody = new FormBody.Builder()
                .add("p", String.valueOf(page))
                .build();
        HttpUtil.postWithCookie(UserTest.MY_TURNOVER_ALL, cookie, requestBody, new JsonProcessor() {//请求网络获取流水列表
            @Override
            public void process(final JsonEntity entity) {
                // what=1 is the only case the handler acts on.
                Message message = new Message();
                message.what = 1;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });

    }


    /**
     * Looper.myLooper() is read when the field is initialised, so messages run on the thread that
     * constructed the fragment, normally the main thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A response that comes after onDestroyView finds no views and is dropped.
            if (rvList == null) {
                return;
            }
            JsonEntity entity = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    // On failure only the refresh and load indicators are finished. The list stays
                    // as it was, and the same page is asked for next time.
                    if (entity.isSuccess()) {
                        List<Turnover> list = GsonUtil.fromJson(entity.getData(), new TypeToken<List<Turnover>>() {
                        }.getType());
                        // A null parse result and an empty list both go to the last-page branch.
                        if (list != null && list.size() > 0) {
                            hasNextPage = true;
                            // Page 1 builds a fresh adapter from the parsed list and turns off
                            // change animations on the default animator, which stops changed items
                            // from cross-fading.
                            if (page == 1) {
                                ivNothing.setVisibility(View.GONE);
                                turnoverList.addAll(list);
                                turnoverItemAdapter = new TurnoverItemAdapter(context, list);
                                ((DefaultItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
                                rvList.setAdapter(turnoverItemAdapter);
                            } else {
                                turnoverList.addAll(list);
                                // Appending needs the adapter created by an earlier page-1
                                // response.
                                turnoverItemAdapter.addData(list);
                            }
                            // Example with rows 20: a response of 20 items keeps load-more on,
                            // while 12 items turns it off.
                            if (list.size()<rows){
                                refresh.setEnableLoadMore(false);
                            }

                        } else {
                            // =0说明一条数据都没有，显示空视图
                            if (page == 1) {
                                ivNothing.setVisibility(View.VISIBLE);
                            } else {
                                ivNothing.setVisibility(View.GONE);
                            }
                            //等于null说明这一次获取的数据是最后一页了
                            refresh.setEnableLoadMore(false);
                            hasNextPage=false;
                        }
                    } else {
                        // Example: load-more from page 2 sends p=3, and a failure brings page back
                        // to 2, so the next attempt asks for p=3 again.
                        page--;
                    }
                    // Both finish calls run for every response, so whichever indicator started the
                    // request is stopped.
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                    break;
            }
        }
    };



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls rvList, which makes late handler messages return early.
        ButterKnife.unbind(this);
    }
}
