/*
 * Entry of the home main list. It has the same title, picture, type, special and jump_url fields
 * as a banner, plus a sub_title. Fields are public and also have getter and setter pairs, and the
 * class is Serializable so entries can be stored as part of a home response.
 */
package cn.zalvovo.rhino.entity.ResponseEntry;

import sydelio.sydelio.json.JsonNode;
import sydelio.sydelio.volley.falcon.CommEntity;

import java.io.Serializable;

/**
 * <code>{@link ResponseMainList}</code>
 * summary entry of main_list
 */
public class ResponseMainList extends CommEntity implements Serializable {
    @JsonNode(key = "title")
    public String title;
    @JsonNode(key = "picture")
    public String picture;
    /**
     * type is a primitive int, so it reads 0 when never assigned; this class gives no meaning to
     * its values.
     */
    @JsonNode(key = "type")
    public int type;
    /**
     * As in ResponseBanner, the "special" key fills a BannerSpecial field under a different name.
     */
    @JsonNode(key = "special")
    public BannerSpecial bannerSpecial;
    @JsonNode(key = "jump_url")
    public String jump_url;
    @JsonNode(key = "sub_title")
    public String sub_title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BannerSpecial getBannerSpecial() {
        return bannerSpecial;
    }

    public void setBannerSpecial(BannerSpecial bannerSpecial) {
        this.bannerSpecial = bannerSpecial;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
