package com.zenvinia.ttxc.view.pullableview;

/**
 * 让一个View实现Pullable的接口
 */
public interface Pullable {
    /**
     * 判断是否可以下来，比如，ListView的话，就是看第一个Item是不是在最上面，也就是看
     * 第一个Item的getTop的值是不是为0
     */
    boolean canPullDown();

    /**
     * 判断是否可以上拉，比如，ListView的话，就是看最后一个Item是不是显示在最下面，
     * 也就是最后一个Item的getBottom的值是不是等于ListView的高度
     */
    boolean canPullUp();
}
