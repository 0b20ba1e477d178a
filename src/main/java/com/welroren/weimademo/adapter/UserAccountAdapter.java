/*
 * Lists UserAccount records as rows with an avatar and a nickname, and reports a tap to the
 * caller. onCreateViewHolder inflates weima_user_account and finds both views once per holder, and
 * onBindViewHolder refills them for each position. A tap calls the OnClickItemProcess given to
 * setOnClickItemProcess with the account and its position, so the setter has to be called before
 * rows can be tapped.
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
import com.welroren.weimademo.model.UserAccount;

import java.util.List;

public class UserAccountAdapter extends RecyclerView.Adapter<UserAccountAdapter.ViewHolder> {


    private LayoutInflater mInflater;
    private List<UserAccount> myList;
    private Context context;
    /**
     * Stays null until setOnClickItemProcess is called.
     */
    protected OnClickItemProcess onClickItemProcess;
    public UserAccountAdapter(Context context, List<UserAccount> datas) {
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

        // Same row layout and view ids as MyFansAdapter.
        View view = mInflater.inflate(R.layout.weima_user_account, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.rivHead = (RoundedImageView) view.findViewById(R.id.riv_user_head);
        viewHolder.userName = (TextView) view.findViewById(R.id.tv_user_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserAccount userAccount= myList.get(position);
        // An empty head loads nothing, as a missing one does.
        Picasso.with(context).load(TextUtils.isEmpty(userAccount.getHead()) ? null : userAccount.getHead())
                .into(holder.rivHead);
        // The nickname is shown as stored, with no fallback text.
        holder.userName.setText(userAccount.getNickname());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands back the account and the position this holder was bound with.
                onClickItemProcess.onClickItem(userAccount,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

}
