/*
 * Maps an integer source code to a bracketed label, so 2 gives "【提现】"; codes 0 to 9 each have one
 * label.
 */
package com.welroren.weimademo.tools;

public class MoneyFrom {
    public static String getMonryFrom(int source) {
        String monry = "";
        switch (source) {
            case 0:
                monry="【系统】";
                break;
            case 1:
                monry="【分成】";
                break;
            case 2:
                monry="【提现】";
                break;
            case 3:
                monry="【消费】";
                break;
            case 4:
                monry="【平台】";
                break;
            case 5:
                monry="【收款】";
                break;
            case 6:
                monry="【营业收入】";
                break;
            case 7:
                monry="【跨界分润】";
                break;
            case 8:
                monry="【流水分润】";
                break;
            case 9:
                monry="【商家管理费分润】";
                break;
        }
        // There is no default case, so any code outside 0 to 9, negatives included, returns the
        // empty string rather than null.
        return monry;
    }
}
