/*
 * Binds a list of News items to rows of weima_news_item. onCreateViewHolder inflates a row and
 * looks up its three views once into a ViewHolder. onBindViewHolder fills those views from the
 * item at each position. The list is kept by reference, so a caller that changes it must notify
 * the adapter itself.
 */
package com.welroren.weimademo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.News;

import java.util.List;

/**
 * Lists the home page's news with picture, title and time.
 */
public class NewsItemAdapter extends RecyclerView.Adapter<NewsItemAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    /**
     * The caller's own list object; it may be null, which getItemCount treats as empty.
     */
    private List<News> myList;
    private Context context;

    public NewsItemAdapter(Context context, List<News> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * These three fields are filled by onCreateViewHolder, not by the constructor.
         */
        ImageView image;
        TextView title;
        TextView time;
        public ViewHolder(View itemView)
        {
            super(itemView);
        }

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for layout parameters.
        View view = mInflater.inflate(R.layout.weima_news_item,parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.image = (ImageView) view.findViewById(R.id.iv_news_image);
        viewHolder.title = (TextView) view.findViewById(R.id.tv_news_title);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_news_time);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        News news = myList.get(position);
        // The picture is loaded only when the item has one.
        if(news.getImage()!=null&&!news.getImage().isEmpty())
            Picasso.with(context).load(news.getImage()).into(holder.image);
        holder.title.setText(news.getTitle());
        holder.time.setText(news.getTime());

    }

    @Override
    public int getItemCount()
    {
        // A null list yields 0 rows, so onBindViewHolder is never called and myList.get never runs
        // on null.
        return myList == null ? 0 : myList.size();
    }

}
