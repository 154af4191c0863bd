/*
 * Part of the stand-in API server (see ApiServer): the endpoints for Discover articles and the
 * invitation tasks: the pages of the articles that have a url, and the pages the invitation page
 * links to on the invitation host (profit, friend list, cash-out, rules), each for the user of its
 * token. The other /h5/ pages the server hands out (banners, ads, messages, the share link,
 * redirectUrls) are plain pages with their title.
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class DiscoverApi {
    static final String PAGES = "/invitation/html/";

    private DiscoverApi() {
    }

    static void register(ApiServer s) {
        for (JSONObject a : s.list("articles")) {
            String url = a.getString("url");
            if (url.startsWith(ApiServer.BASE)) {
                s.raw(URI.create(url).getPath(), r -> page(a.getString("title"), a.getString("content")));
            }
        }
        s.raw(PAGES + "profit.html", r -> userPage(s, r, "额度收益", u -> "<p>我的邀请码：" + u.id + "</p>"
                + link(ApiServer.BASE + PAGES + "friend.html?token=" + r.get("token"), "好友列表")));
        s.raw(PAGES + "friend.html", r -> userPage(s, r, "好友列表", u -> "<p>邀请码 " + u.id + " 邀请的好友</p>"));
        s.raw(PAGES + "cashOut.html", r -> userPage(s, r, "申请提现", u -> "<p>提现到 " + masked(u) + " 的账户</p>"
                + link("tel:" + servicePhone(s), "客服电话") + link("sms:" + servicePhone(s) + "?body=提现", "短信咨询")));
        s.raw(PAGES + "agreement.html", r -> page("邀请好友任务活动规则协议", s.catalog.getJSONObject("invitation").getString("rules")));
        s.raw("/h5/", r -> h5Page(s, r));
    }

    /** A plain page with the title of the catalogue entry that hands out its address (its url, or a message's content), else pageTitles'. */
    static ApiServer.Reply h5Page(ApiServer s, ApiServer.Req r) {
        String url = ApiServer.BASE + r.path;
        for (String key : new String[]{"banners", "ads", "drainageAds", "messages"}) {
            for (JSONObject o : s.list(key)) {
                if (url.equals(o.getString("url")) || url.equals(o.getString("content"))) return page(o.getString("title"), "");
            }
        }
        String title = s.catalog.getJSONObject("pageTitles").getString(r.path);
        return title == null ? new ApiServer.Reply(404, "text/plain", "no such page") : page(title, "");
    }

    /** The links of TaskFragment's invitation page, which ApiServer serves on the invitation host. */
    static String invitationLinks(String token) {
        String cashOut = ApiServer.BASE + PAGES + "cashOut.html?token=" + token;
        return link(ApiServer.BASE + PAGES + "profit.html?token=" + token, "额度收益")
                + link(ApiServer.BASE + "/invitation/cashOut?" + URLEncoder.encode(cashOut, StandardCharsets.UTF_8), "申请提现")
                + link("invite:share", "邀请好友")
                + link(ApiServer.BASE + PAGES + "agreement.html", "活动规则");
    }

    interface Body {
        String of(ApiServer.User u);
    }

    static ApiServer.Reply userPage(ApiServer s, ApiServer.Req r, String title, Body body) {
        String mobile = s.tokens.get(r.get("token"));
        ApiServer.User u = mobile == null ? null : s.users.get(mobile);
        return page(title, u == null ? "<p>请先登录</p>" : body.of(u));
    }

    static ApiServer.Reply page(String title, String body) {
        return new ApiServer.Reply(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + href + "\">" + text + "</a></p>";
    }

    static String masked(ApiServer.User u) {
        return u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
    }

    static String servicePhone(ApiServer s) {
        return s.catalog.getJSONObject("invitation").getString("servicePhone");
    }
}
