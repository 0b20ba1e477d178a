/*
 * Lists Turnover records from the server in pages inside a pull-to-refresh view. onCreateView
 * binds the views, loads the stored cookie, and sends both refresh and load-more to initData.
 * initData increments the page counter and posts it together with the cookie. The handler then
 * gets the response as a Message. It sets a new adapter for page 1, adds rows for later pages, and
 * stops load-more when a page is empty or short. It also steps the counter back when a request
 * fails. The counter, the adapter and the accumulated list are shared across these steps.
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
public class PutMoneyfragment extends Fragment {
    /**
     * Overwritten with the host activity in onCreate, whichever constructor built the fragment.
     */
    private Context context;
    /**
     * Taken from shared preferences in onCreateView and attached to each request.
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
     * True after a non-empty page, false after an empty one.
     */
    boolean hasNextPage = false;
    /**
     * Page most recently requested: 0 before the first call, incremented by initData before
     * posting and decremented on failure; a refresh and then one failed load-more leave it at 1.
     */
    int page=0;
    /**
     * Gathers every non-empty page, while the adapter holds the list of the page it was created
     * with.
     */
    private List<Turnover> turnoverList = new ArrayList<>();

    public PutMoneyfragment(Context context) {
        this.context = context;
    }

    /**
     * Used when the system recreates the fragment, which then takes its host as the Context.
     */
    public PutMoneyfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity supplies the host, so the context is set after either constructor.
        context = getActivity();
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.weima_fragment_refresh, container, false);
        // Must run before rvList, refresh or ivNothing is touched, since it is what fills them.
        ButterKnife.bind(this, view);
        // Fetched only when the view is created, so a cookie stored later takes effect the next
        // time onCreateView runs.
        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
        mLinearLayoutManager = new DaluzyLayoutManager(context);
        mLinearLayoutManager.setScroll_v(false);
        rvList.setLayoutManager(mLinearLayoutManager);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset so that the next request is for page 1, which leads the handler to make a
                // new adapter.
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
        // Initial request, taking page from 0 to 1.
        initData();
        return view;
    }



    public void initData() {
        // Incremented first so the handler knows the page of the reply; for example 0 becomes 1
        // and "p" is posted as "1".
        page++;
        FormBody formBody = new FormBody.Builder()
                .add("p", String.valueOf(page)).build();
        // The callback just passes the result on as a Message, leaving all view changes to the
        // handler.
        HttpUtil.postWithCookie(UserTest.MY_TURNOVER_PUT, cookie, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity json) {
                Message msg = new Message();
                // handleMessage only acts on this value.
                msg.what = 1;
                msg.obj = json;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Results are handed over through this handler so view changes run on the looper of the thread
     * that built the fragment, whatever thread postWithCookie uses.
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
                    // A failed response leaves the list untouched, takes the page counter back so
                    // the same page is asked for again, and the indicators below are stopped.
                    if (jsonEntity.isSuccess()) {

                        // The data part is read as a list of Turnover, which may be null.
                        List<Turnover> turnoverList = GsonUtil.fromJson(jsonEntity.getData(), new TypeToken<List<Turnover>>() {
                        }.getType());
                        if (turnoverList != null&&turnoverList.size()>0) {
                            hasNextPage = true;
                            // A first page swaps in a new adapter, so a refresh shows only the
                            // rows just fetched.
                            if(page==1) {
                                ivNothing.setVisibility(View.GONE);
                                PutMoneyfragment.this.turnoverList.addAll(turnoverList);
                                turnoverItemAdapter = new TurnoverItemAdapter(context, turnoverList);
                                // Assumes the default item animator is still set, and turns off
                                // its change animation so changed rows redraw without a
                                // cross-fade.
                                DefaultItemAnimator animator = (DefaultItemAnimator) rvList.getItemAnimator();
                                animator.setSupportsChangeAnimations(false);
                                rvList.setAdapter(turnoverItemAdapter);
                            }else{
                                PutMoneyfragment.this.turnoverList.addAll(turnoverList);
                                turnoverItemAdapter.addData(turnoverList);
                            }
                            // Fewer than 20 items marks the end: a page of 20 leaves load-more on,
                            // and a page of 3 switches it off.
                            if (turnoverList.size()<20){
                                refresh.setEnableLoadMore(false);
                            }
                        } else {
                            // The placeholder shows only when the first page is empty, and is
                            // hidden when a later page is empty.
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
                    // Either gesture may have started the request, so both indicators are stopped
                    // whether the request succeeded or failed.
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, and the null check on rvList in handleMessage depends on that.
        ButterKnife.unbind(this);
    }

}
