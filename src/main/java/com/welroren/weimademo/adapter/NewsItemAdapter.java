package com.welroren.weimademo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.activity.WebViewActivity;
import com.welroren.weimademo.model.News;

import java.util.List;

/**
 * Lists the home page's news with picture, title and time. Tapping a row opens WebViewActivity
 * with the item's url under "url" and its title under "title".
 */
public class NewsItemAdapter extends RecyclerView.Adapter<NewsItemAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<News> myList;
    private Context context;

    public NewsItemAdapter(Context context, List<News> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {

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
        final News news = myList.get(position);
        // A null or empty picture URL shows the app logo instead.
        if(news.getImage()!=null&&!news.getImage().isEmpty())
            Picasso.with(context).load(news.getImage()).into(holder.image);
        else
            holder.image.setImageResource(R.mipmap.logo);
        holder.title.setText(news.getTitle());
        holder.time.setText(news.getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without a link opens nothing.
                if(news.getUrl()==null||news.getUrl().isEmpty()){
                    return;
                }
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("url",news.getUrl());
                intent.putExtra("title",news.getTitle());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        return myList == null ? 0 : myList.size();
    }

}
