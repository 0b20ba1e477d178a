/*
 * Lists User records as rows with an avatar and a nickname. onCreateViewHolder inflates the
 * weima_user_account row and finds both views once per holder, and onBindViewHolder refills them
 * for each position. The list is the caller's, held by reference, and getItemCount reads its
 * current size.
 */
package com.welroren.weimademo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.User;

import java.util.List;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<User> myList;
    private Context context;
    /**
     * Stays null until setOnClickItemProcess is called.
     */
    protected OnClickItemProcess onClickItemProcess;
    public MyFansAdapter(Context context, List<User> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        myList = datas;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView rivHead;
        TextView userName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
    //设置回调监听
    public void setOnClickItemProcess(OnClickItemProcess onClickItemProcess) {
        this.onClickItemProcess = onClickItemProcess;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Same row layout and view ids as UserAccountAdapter, so fans and accounts render alike.
        View view = mInflater.inflate(R.layout.weima_user_account, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivHead = (RoundedImageView) view.findViewById(R.id.riv_user_head);
        viewHolder.userName = (TextView) view.findViewById(R.id.tv_user_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final User user = myList.get(position);
        // The avatar comes only from the head URL; an empty one loads nothing, as a missing one
        // does. No placeholder or error image is set here.
        Picasso.with(context).load(TextUtils.isEmpty(user.getHead()) ? null : user.getHead()).into(holder.rivHead);
        // The nickname is shown as stored, with no fallback text.
        holder.userName.setText(user.getNickname());

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

}
