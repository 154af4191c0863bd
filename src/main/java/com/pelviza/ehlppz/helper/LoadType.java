package com.pelviza.ehlppz.helper;

/**
 * Picks the loading indicator: full-screen spinner, pull-to-refresh or load-more.
 */
public enum LoadType {
    Dialog,/*全屏转圈*/
    Refresh,/*下拉刷新*/
    LoadMore/* 加载更多 */
}
