/*
 * Shows a server list of Turnover records page by page in a pull-to-refresh list. onCreateView
 * binds the views, reads the saved cookie, and points both refresh and load-more at initData,
 * which raises the page counter and posts it with the cookie. The response comes back as a Message
 * to the handler. On page 1 the handler builds a new adapter and on later pages it appends. It
 * turns load-more off on an empty or short page, and on a failure it lowers the counter again. The
 * page counter, the adapter and the collected list are the state these steps share.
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

@SuppressLint("ValidFragment")
public class DivideMoneyfragment extends Fragment {
    /**
     * Replaced by the host activity in onCreate, whichever constructor was used.
     */
    private Context context;
    /**
     * Read in onCreateView and sent with every page request.
     */
    private String cookie;
    private View view;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    private DaluzyLayoutManager mLinearLayoutManager;
    @Bind(R.id.iv_nothing)
    ImageView ivNothing;
    private TurnoverItemAdapter turnoverItemAdapter;
    int lastVisibleItem;
    /**
     * Set true by a non-empty page and false by an empty one.
     */
    boolean hasNextPage = false;
    /**
     * Last page number asked for: 0 before any request, raised by initData before it posts and
     * lowered by a failed response; a refresh followed by two successful load-mores leaves it at
     * 3.
     */
    int page=0;
    /**
     * Each non-empty page is appended here, while the adapter is given the page's own list, not
     * this one.
     */
    private List<Turnover> turnoverList = new ArrayList<>();

    public DivideMoneyfragment(Context context) {
        this.context = context;
    }

    /**
     * Used when the system recreates the fragment, which then takes its host as the Context.
     */
    public DivideMoneyfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is known here, so the context is set even when the no-argument
        // constructor was used.
        context = getActivity();
    }
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.weima_fragment_refresh, container, false);
        // Fills refresh, rvList and ivNothing, which every step below uses, so it has to come
        // first.
        ButterKnife.bind(this, view);
        // Read each time the view is built, so a cookie saved later is used only from the next
        // onCreateView.
        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
        mLinearLayoutManager = new DaluzyLayoutManager(context);
        mLinearLayoutManager.setScroll_v(false);
        rvList.setLayoutManager(mLinearLayoutManager);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to 0 so that initData asks for page 1, which makes the handler build a
                // fresh adapter.
                page=0;
                // Load-more is on again until a short page.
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

        // First load, which takes page from 0 to 1.
        initData();
        return view;
    }

    public void initData() {
        // Raised before the request so the handler can read which page the response is for; for
        // example 2 becomes 3 and "p" is sent as "3".
        page++;
        FormBody formBody = new FormBody.Builder()
                .add("p", String.valueOf(page)).build();
        // The callback only wraps the result in a Message, and all view work waits for the
        // handler.
        HttpUtil.postWithCookie(UserTest.MY_TURNOVER_DIVIDE, cookie, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity json) {
                Message msg = new Message();
                // 1 is the only value handleMessage acts on.
                msg.what = 1;
                msg.obj = json;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Responses are posted here so view updates run on the looper of the thread that created the
     * fragment, whatever thread postWithCookie calls back on.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A response that comes after onDestroyView finds no views and is dropped.
            if (rvList == null) {
                return;
            }
            JsonEntity jsonEntity = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    // On a failed response the list is left as it is, the page counter goes back
                    // so the same page is asked for again, and the indicators below are stopped.
                    if (jsonEntity.isSuccess()) {
                        // The data part is parsed into a list, which may come back null.
                        List<Turnover> turnoverList = GsonUtil.fromJson(jsonEntity.getData(), new TypeToken<List<Turnover>>() {
                        }.getType());
                        if (turnoverList != null&&turnoverList.size()>0) {
                            hasNextPage = true;

                            // Page 1 replaces the adapter, so after a refresh the list shows only
                            // the new first page.
                            if(page==1) {
                                ivNothing.setVisibility(View.GONE);
                                DivideMoneyfragment.this.turnoverList.addAll(turnoverList);
                                turnoverItemAdapter = new TurnoverItemAdapter(context, turnoverList);
                                // The cast expects the RecyclerView's DefaultItemAnimator, and
                                // change animations are turned off so that changed items are
                                // redrawn without a cross-fade.
                                DefaultItemAnimator animator = (DefaultItemAnimator) rvList.getItemAnimator();
                                animator.setSupportsChangeAnimations(false);
                                rvList.setAdapter(turnoverItemAdapter);
                            }else{
                                DivideMoneyfragment.this.turnoverList.addAll(turnoverList);
                                turnoverItemAdapter.addData(turnoverList);
                            }
                            // A page shorter than 20 counts as the last one: 20 items keep
                            // load-more on, and 7 items turn it off.
                            if (turnoverList.size()<20){
                                refresh.setEnableLoadMore(false);
                            }
                        } else {
                            // An empty first page shows the placeholder image, and an empty later
                            // page hides it because rows are already shown.
                            if(page==1)
                                ivNothing.setVisibility(View.VISIBLE);
                            else
                                ivNothing.setVisibility(View.GONE);
                            refresh.setEnableLoadMore(false);
                            hasNextPage = false;

                        }
                    } else {
                        page--;
                    }
                    // One handler serves both refresh and load-more, so both calls are made to
                    // stop whichever indicator is running, on success or failure.
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, which the rvList check in handleMessage uses to drop late
        // responses.
        ButterKnife.unbind(this);
    }

}
