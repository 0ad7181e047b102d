/*
 * Holds two address strings, game_url and shop_url, with plain getters and setters and no checks;
 * each is null until set.
 */
package com.calletro.weiguang.bean;

public class CommonParamsBean {

    private String game_url;
    private String shop_url;

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }
}
