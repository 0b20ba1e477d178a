// Stand-in for Umeng share's com.umeng.socialize.shareboard.ShareBoardConfig: the share board's
// title; there is no share board here.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    private String titleText;

    public ShareBoardConfig setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }
}
